package game;

import java.util.ArrayList;
import java.util.stream.Collectors;

import org.json.JSONObject;

import model.BetRecord;
import model.SicboTable;

/**
 * A game (belsator_table_game) with its rounds, oldest first. setting is its JSON:
 * "betting_unit" (a string without commas), "start_position" (7, 13 or 19), "step_length" and
 * "commission".
 */
public class GameRecord {

    public Long id;
    public String startTime;
    public Long tableId;
    public String setting;
    public ArrayList<BetRecord> numbers = new ArrayList<>();

    /** The table, with its casino; set by the unsent-games query only. */
    public SicboTable table;

    public final SicboTable getTable() {
        return this.table;
    }

    private int settingInt(String key, int defaultValue) {
        try {
            return new JSONObject(this.setting).optInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public final int getBetUnit() {
        return settingInt("betting_unit", 1);
    }

    public final int getStartPosition() {
        return settingInt("start_position", 7);
    }

    /** Rounds needed before a prediction shows: the start position. */
    public final int getMinimumCount() {
        return getStartPosition();
    }

    /**
     * The last round with the counts of the whole game on it, or null when there is none. A triple
     * counts as neither big/small nor odd/even, so big + small + triple = odd + even + triple =
     * the number of rounds.
     */
    public final BetRecord getLastNumber() {
        if (this.numbers.isEmpty()) {
            return null;
        }
        BetRecord last = this.numbers.get(this.numbers.size() - 1);
        last.bigCount = last.smallCount = last.oddCount = last.evenCount = last.tripleCount = 0;
        for (BetRecord number : this.numbers) {
            String size = number.sizeResult();
            if (size.equals("T")) {
                last.tripleCount++;
            } else if (size.equals("B")) {
                last.bigCount++;
            } else {
                last.smallCount++;
            }
            String parity = number.parityResult();
            if (parity.equals("O")) {
                last.oddCount++;
            } else if (parity.equals("E")) {
                last.evenCount++;
            }
        }
        return last;
    }

    /** The sums of the rounds for the number chart, comma-separated, e.g. "11,7,15". */
    public final String getNumberChartData() {
        return this.numbers.stream().map(number -> number.value).collect(Collectors.joining(","));
    }

    /** "B", "S" or "T" per round. */
    public final ArrayList<String> getBigSmallResults() {
        ArrayList<String> results = new ArrayList<>();
        for (BetRecord number : this.numbers) {
            results.add(number.sizeResult());
        }
        return results;
    }

    /** "O", "E" or "T" per round. */
    public final ArrayList<String> getOddEvenResults() {
        ArrayList<String> results = new ArrayList<>();
        for (BetRecord number : this.numbers) {
            results.add(number.parityResult());
        }
        return results;
    }

    /**
     * The rounds sent to /generate2 as resultMessage: one entry per round, oldest first, joined by
     * ",". Each entry is BetRecord.getName(): the size letter (B, S or T) then the parity letter
     * (O, E or T), e.g. "BO,SE,TT".
     */
    public final String buildResultMessage() {
        return this.numbers.stream().map(BetRecord::getName).collect(Collectors.joining(","));
    }
}
