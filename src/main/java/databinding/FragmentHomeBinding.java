/*
 * Inflates the home layout, a scroll view, and finds its three stacked web views by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;

import com.galnerex.belsator.predictor.R;

/**
 * Views of fragment_home.xml.
 */
public final class FragmentHomeBinding {

    public final ScrollView root;
    public final WebView topWebView;
    public final WebView middleWebView;
    public final WebView bottomWebView;

    private FragmentHomeBinding(ScrollView root) {
        this.root = root;
        this.topWebView = root.findViewById(R.id.topWebView);
        this.middleWebView = root.findViewById(R.id.middleWebView);
        this.bottomWebView = root.findViewById(R.id.bottomWebView);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // The cast needs the returned view to be a ScrollView; with attachToRoot true that is
        // container itself, so callers pass false.
        return new FragmentHomeBinding((ScrollView) inflater.inflate(R.layout.fragment_home, container, attachToRoot));
    }
}
