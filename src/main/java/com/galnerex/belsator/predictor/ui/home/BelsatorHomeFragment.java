/*
 * Home screen that fills three WebViews with HTML built by HtmlContentFragment.buildHtml, one
 * fixed id per view. Every lifecycle override except onResume only calls the parent.
 */
package com.galnerex.belsator.predictor.ui.home;

import app.listener.HtmlContentFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BelsatorHomeFragment extends HtmlContentFragment {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onResume() {
        // Reloads all three views on every resume, not only the first, so returning to the screen
        // rebuilds their content.
        super.onResume();
        // app home pages
        String topHtml = HtmlContentFragment.buildHtml("FAaNFvNPP14");
        // loadData uses the built string as the page itself, declared as HTML in UTF-8.
        binding.topWebView.loadData(topHtml, "text/html", "utf-8");

        String middleHtml = HtmlContentFragment.buildHtml("0Hzjf9NZN2c");
        binding.middleWebView.loadData(middleHtml, "text/html", "utf-8");

        String bottomHtml = HtmlContentFragment.buildHtml("JU99RBNPJEo");
        binding.bottomWebView.loadData(bottomHtml, "text/html", "utf-8");
    }

}
