/*
 * Runnable that scrolls one of the analysis fragment's three scroll views to its end, chosen by
 * index. Index 0 picks the numbers view, 1 the big-small view and any other value the odd-even
 * view.
 */
package ui.table;

import com.galnerex.belsator.predictor.ui.home.AnalysisFragment;

public final class ScrollToEndTask implements Runnable {
    public final int index;
    public final AnalysisFragment fragment;

    public ScrollToEndTask(AnalysisFragment analysisFragment, int index) {
        this.index = index;
        this.fragment = analysisFragment;
    }

    @Override
    public final void run() {
        int index = this.index;
        AnalysisFragment fragment = this.fragment;
        switch (index) {
            case 0:
                // 66 is View.FOCUS_RIGHT, so fullScroll jumps to the right-hand end.
                fragment.binding.numbersScroll.fullScroll(66);
                return;
            case 1:
                fragment.binding.bigSmallScroll.fullScroll(66);
                return;
            default:
                fragment.binding.oddEvenScroll.fullScroll(66);
                return;
        }
    }
}
