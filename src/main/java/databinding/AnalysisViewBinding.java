/*
 * Inflates the analysis layout and finds each of its views once, so a screen can reach them as
 * typed fields. The views are a chart web view, a results list, a start-time text, six count
 * texts, and three tables, each with its own horizontal scroll view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnerex.belsator.predictor.R;

/**
 * Views of fragment_analysis.xml.
 */
public final class AnalysisViewBinding {

    public final View root;
    public final WebView chartWebView;
    public final RecyclerView resultsList;
    public final TextView startTimeText;
    public final TextView totalCountText;
    public final TextView bigCountText;
    public final TextView smallCountText;
    public final TextView oddCountText;
    public final TextView evenCountText;
    public final TextView tripleCountText;
    public final LinearLayout numbersTable;
    public final LinearLayout bigSmallTable;
    public final LinearLayout oddEvenTable;
    public final HorizontalScrollView numbersScroll;
    public final HorizontalScrollView bigSmallScroll;
    public final HorizontalScrollView oddEvenScroll;

    /**
     * Each view is found once by its id inside root; an id absent from the layout leaves its field
     * null rather than failing here.
     */
    private AnalysisViewBinding(View root) {
        this.root = root;
        this.chartWebView = root.findViewById(R.id.chartWebView);
        this.resultsList = root.findViewById(R.id.resultsList);
        this.startTimeText = root.findViewById(R.id.startTimeText);
        this.totalCountText = root.findViewById(R.id.totalCountText);
        this.bigCountText = root.findViewById(R.id.bigCountText);
        this.smallCountText = root.findViewById(R.id.smallCountText);
        this.oddCountText = root.findViewById(R.id.oddCountText);
        this.evenCountText = root.findViewById(R.id.evenCountText);
        this.tripleCountText = root.findViewById(R.id.tripleCountText);
        this.numbersTable = root.findViewById(R.id.numbersTable);
        this.bigSmallTable = root.findViewById(R.id.bigSmallTable);
        this.oddEvenTable = root.findViewById(R.id.oddEvenTable);
        this.numbersScroll = root.findViewById(R.id.numbersScroll);
        this.bigSmallScroll = root.findViewById(R.id.bigSmallScroll);
        this.oddEvenScroll = root.findViewById(R.id.oddEvenScroll);
    }

    public View getRoot() {
        return this.root;
    }

    /**
     * With attachToRoot false, container only supplies layout params. With true, inflate returns
     * container itself, so root becomes the container and every id is searched there.
     */
    public static AnalysisViewBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return new AnalysisViewBinding(inflater.inflate(R.layout.fragment_analysis, container, attachToRoot));
    }
}
