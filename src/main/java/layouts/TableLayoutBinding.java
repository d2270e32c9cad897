/*
 * Holds the table screen's views as fields so callers reach them directly instead of looking them
 * up by id. The caller passes twenty-three views it has already found, and the constructor then
 * finds five more inside root by id. root must therefore already hold the full inflated layout
 * when the binding is made. Every field is final, so a binding belongs to one inflated layout, and
 * a new one is needed whenever the views are inflated again.
 */
package layouts;

import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galnerex.belsator.predictor.R;

/**
 * The views of the table screen (fragment_table). The five panels the menu shows and hides are
 * taken from the root.
 */
public final class TableLayoutBinding {

    /**
     * root is both a screen view and the scope searched for the five panels below; the constructor
     * calls findViewById on it, so it must not be null.
     */
    public final LinearLayout root;
    public final HorizontalScrollView numberScroll;
    public final HorizontalScrollView bigSmallScroll;
    public final HorizontalScrollView oddEvenScroll;
    public final LinearLayout numberChartLayout;
    public final LinearLayout martinChartLayout;
    public final LinearLayout numberRowContainer;
    public final LinearLayout bigSmallRowContainer;
    public final LinearLayout oddEvenRowContainer;
    public final LinearLayout firstArrayLayout;
    public final LinearLayout secondArrayLayout;
    public final LinearLayout contentLayout;
    public final RecyclerView resultList;
    public final TextView bigCountText;
    public final TextView evenCountText;
    public final TextView oddCountText;
    public final TextView smallCountText;
    public final TextView totalCountText;
    public final TextView tripleCountText;
    public final TextView disclaimerText;
    public final TextView startTimeText;
    public final WebView numberChart;
    public final WebView martinChart;

    /**
     * Typed as plain View because they come from findViewById on root rather than from the caller;
     * findViewById returns null when root holds no view with that id, so each of these may be null
     * for a layout that lacks the panel.
     */
    public final View gameTipsView;
    public final View gameTipsDetailView;
    public final View statisticsView;
    public final View patternsView;
    public final View evenOddsView;

    /**
     * Stores the twenty-three views exactly as given, with no null checks, then searches root's
     * subtree for the panels; root itself is included in that search, since findViewById also
     * matches the view it is called on.
     */
    public TableLayoutBinding(LinearLayout root, HorizontalScrollView numberScroll, HorizontalScrollView bigSmallScroll,
            HorizontalScrollView oddEvenScroll, LinearLayout numberChartLayout, LinearLayout martinChartLayout,
            LinearLayout numberRowContainer, LinearLayout bigSmallRowContainer, LinearLayout oddEvenRowContainer,
            LinearLayout firstArrayLayout, LinearLayout secondArrayLayout, LinearLayout contentLayout,
            RecyclerView resultList, TextView bigCountText, TextView evenCountText, TextView oddCountText,
            TextView smallCountText, TextView totalCountText, TextView tripleCountText, TextView disclaimerText,
            TextView startTimeText, WebView numberChart, WebView martinChart) {
        this.root = root;
        this.numberScroll = numberScroll;
        this.bigSmallScroll = bigSmallScroll;
        this.oddEvenScroll = oddEvenScroll;
        this.numberChartLayout = numberChartLayout;
        this.martinChartLayout = martinChartLayout;
        this.numberRowContainer = numberRowContainer;
        this.bigSmallRowContainer = bigSmallRowContainer;
        this.oddEvenRowContainer = oddEvenRowContainer;
        this.firstArrayLayout = firstArrayLayout;
        this.secondArrayLayout = secondArrayLayout;
        this.contentLayout = contentLayout;
        this.resultList = resultList;
        this.bigCountText = bigCountText;
        this.evenCountText = evenCountText;
        this.oddCountText = oddCountText;
        this.smallCountText = smallCountText;
        this.totalCountText = totalCountText;
        this.tripleCountText = tripleCountText;
        this.disclaimerText = disclaimerText;
        this.startTimeText = startTimeText;
        this.numberChart = numberChart;
        this.martinChart = martinChart;
        // The lookups run only here, at construction, so a panel added to root afterwards is never
        // picked up by this binding.
        this.gameTipsView = root.findViewById(R.id.game_tips_view);
        this.gameTipsDetailView = root.findViewById(R.id.game_tips_detail_view);
        this.statisticsView = root.findViewById(R.id.statistics_view);
        this.patternsView = root.findViewById(R.id.patterns_view);
        this.evenOddsView = root.findViewById(R.id.even_odds_view);
    }
}
