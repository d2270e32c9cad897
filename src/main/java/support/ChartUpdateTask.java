/*
 * Runs on the UI thread to draw a game's chart in a fragment's WebView. It builds a javascript:
 * URL that calls showChartNumber with the game's number count and the chart data, then loads it
 * into the web view that kind selects.
 */
package support;

import com.galnerex.belsator.predictor.ui.home.AnalysisFragment;
import com.galnerex.belsator.predictor.ui.home.TableFragment;

import game.GameRecord;

/**
 * Draws a game's sums in the number chart page (showChartNumber of www/chartjs2.html). Kind 7: the
 * table screen's current game; kind 4: the game picked on the analysis screen.
 */
public final class ChartUpdateTask implements Runnable {

    public final int kind;
    /**
     * Typed as Object so one field serves both screens. The kind must match the constructor used,
     * or the cast in run fails.
     */
    public final Object fragment;
    public final GameRecord game;
    public final String chartData;

    public ChartUpdateTask(TableFragment fragment, int kind, String chartData) {
        this.kind = kind;
        this.fragment = fragment;
        // The game is read once, here. A game record set on the fragment later is not seen, and a
        // null one makes run fail.
        this.game = fragment.gameRecord;
        this.chartData = chartData;
    }

    public ChartUpdateTask(AnalysisFragment fragment, GameRecord game, String chartData, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.game = game;
        this.chartData = chartData;
    }

    @Override
    public void run() {
        // Example: a game of 12 numbers with data 1,2 gives javascript:showChartNumber(12, '1,2').
        String script = "javascript:showChartNumber(" + this.game.numbers.size() + ", '" + this.chartData + "')";
        // Any kind other than 7 or 4 loads nothing.
        switch (this.kind) {
            case 7:
                ((TableFragment) this.fragment).binding.numberChart.loadUrl(script);
                return;
            case 4:
                ((AnalysisFragment) this.fragment).binding.chartWebView.loadUrl(script);
                return;
        }
    }
}
