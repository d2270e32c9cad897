/*
 * Plain data holder for one table row, linked to its casino settings.
 */
package model;

/**
 * A row of belsator_table.
 */
public class SicboTable {

    public Long id;
    public String name;
    public String inputDate;
    public Long casinoId;
    public BettingSettings casino;

    public final BettingSettings getCasino() {
        return this.casino;
    }
}
