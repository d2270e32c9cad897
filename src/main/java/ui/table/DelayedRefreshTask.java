package ui.table;

import android.view.View;

import com.galnerex.belsator.predictor.ui.home.TableFragment;

/**
 * Scrolls one of the table screen's rows to its newest round: kind 0 the numbers, 1 big/small,
 * any other the odd/even row.
 */
public final class DelayedRefreshTask implements Runnable {

    public final TableFragment fragment;
    public final int kind;

    public DelayedRefreshTask(TableFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                this.fragment.binding.numberScroll.fullScroll(View.FOCUS_RIGHT);
                return;
            case 1:
                this.fragment.binding.bigSmallScroll.fullScroll(View.FOCUS_RIGHT);
                return;
            default:
                this.fragment.binding.oddEvenScroll.fullScroll(View.FOCUS_RIGHT);
                return;
        }
    }
}
