/*
 * Inflates the three-WebView home layout and turns on JavaScript in each view. buildHtml builds
 * the small HTML page that holds one embedded YouTube player; such a page is meant to be loaded
 * into those views once onViewCreated has run.
 */
package app.listener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import databinding.FragmentHomeBinding;

/**
 * A screen of three WebViews that subclasses fill with pages from buildHtml.
 */
public class HtmlContentFragment extends Fragment {

    public FragmentHomeBinding binding;

    /** A page that embeds the video with the given id. */
    public static String buildHtml(String videoId) {
        // The video id is placed into the embed address exactly as given. The viewport tag and the
        // 200-pixel frame height fit the player to the screen width.
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:0}iframe{border:0;width:100%;height:200px}</style></head><body>"
                + "<iframe src=\"https://www.youtube.com/embed/" + videoId + "\" allowfullscreen></iframe>"
                + "</body></html>";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = FragmentHomeBinding.inflate(inflater, container, false);
        return this.binding.root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The embedded player needs JavaScript. The setting is made here because binding only
        // exists once onCreateView has created the views.
        this.binding.topWebView.getSettings().setJavaScriptEnabled(true);
        this.binding.middleWebView.getSettings().setJavaScriptEnabled(true);
        this.binding.bottomWebView.getSettings().setJavaScriptEnabled(true);
    }
}
