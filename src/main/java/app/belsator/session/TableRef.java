/*
 * Pairs a fixed SicboTable with a replaceable Callback listener, null until assigned.
 */
package app.belsator.session;

import callback.Callback;
import model.SicboTable;

public final class TableRef {
    public Callback listener;

    public final SicboTable table;

    public TableRef(SicboTable table) {
        this.table = table;
    }
}
