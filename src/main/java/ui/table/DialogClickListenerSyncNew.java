package ui.table;

import android.content.DialogInterface;

import com.galnerex.belsator.predictor.ui.home.TableFragment;

/**
 * OK of the table screen's new-game questions. Kind 0: reset the board; kind 1: after the sync
 * started. Both start a new game: the board is cleared and the next saved round opens a new game
 * row; the old game stays stored for the analysis screen.
 */
public final class DialogClickListenerSyncNew implements DialogInterface.OnClickListener {

    public final TableFragment fragment;
    public final int kind;

    public DialogClickListenerSyncNew(TableFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
            case 1:
                this.fragment.gameRecord = null;
                this.fragment.clearViews();
                this.fragment.resultsAdapter.items = null;
                this.fragment.resultsAdapter.notifyDataSetChanged();
                this.fragment.refreshSummary();
                return;
        }
    }
}
