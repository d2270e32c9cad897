package chart;

import com.galnerex.belsator.predictor.ui.home.TableFragment;

/**
 * Draws the Martin index lines in the table screen's chart page (showChartMartinIndex of
 * www/chartjs.html). Kind 1: the big/small and odd/even index histories, entry [4] of the results.
 */
public final class ChartRenderTask implements Runnable {

    public final TableFragment fragment;
    public final String labels;
    public final String[] bigSmallResult;
    public final String[] oddEvenResult;
    public final int kind;

    public ChartRenderTask(TableFragment fragment, String labels, String[] bigSmallResult, String[] oddEvenResult, int kind) {
        this.fragment = fragment;
        this.labels = labels;
        this.bigSmallResult = bigSmallResult;
        this.oddEvenResult = oddEvenResult;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 1:
                this.fragment.binding.martinChart.loadUrl("javascript:showChartMartinIndex('" + this.labels + "', '"
                        + this.bigSmallResult[4] + "', '" + this.oddEvenResult[4] + "')");
                return;
        }
    }
}
