package model;

import game.GameRecord;

/**
 * One round: the three dice (no1..no3) and their sum (value), as stored in belsator_table_number.
 * The counts and the prediction fields live only in memory.
 */
public class BetRecord {

    public Long id;
    public String inputDate;
    public Long tableGameId;
    public Long memberId;
    public String value;
    public String no1;
    public String no2;
    public String no3;
    public Long big;
    public Long small;
    public Long odd;
    public Long even;

    /** The game, with its table and casino; set by the unsent-numbers query only. */
    public GameRecord game;

    // Running counts up to this round, set by GameRecord.getLastNumber.
    public int bigCount;
    public int smallCount;
    public int oddCount;
    public int evenCount;
    public int tripleCount;

    public int bigSmallMartinStep;
    public double bigSmallValue;
    public double bigSmallTotal;
    public String bigSmallPrediction;
    public String bigSmallStepHistory;
    public String bigSmallIndexHistory;
    public int bigSmallChartIndex;

    public int oddEvenMartinStep;
    public double oddEvenValue;
    public double oddEvenTotal;
    public String oddEvenPrediction;
    public String oddEvenStepHistory;
    public String oddEvenIndexHistory;
    public int oddEvenChartIndex;

    public final boolean isTriple() {
        return this.no1.equals(this.no2) && this.no2.equals(this.no3);
    }

    /** "T" for three equal dice, otherwise "S" for a sum of 4 to 10 and "B" for 11 to 17. */
    public final String sizeResult() {
        if (isTriple()) {
            return "T";
        }
        return Integer.parseInt(this.value) <= 10 ? "S" : "B";
    }

    /** "T" for three equal dice (odd and even both lose), otherwise "E" or "O" by the sum. */
    public final String parityResult() {
        if (isTriple()) {
            return "T";
        }
        return Integer.parseInt(this.value) % 2 == 0 ? "E" : "O";
    }

    /** The round's result as sent to /generate2: the size letter then the parity letter, e.g. "BO". */
    public final String getName() {
        return sizeResult() + parityResult();
    }

    public final String getValueInputDate() {
        return this.inputDate;
    }
}
