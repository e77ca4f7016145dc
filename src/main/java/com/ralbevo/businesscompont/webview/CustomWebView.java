/*
 * WebView that draws a thin horizontal progress bar along its top and passes each page-loading
 * progress value to an optional listener. Both constructors call init, which sizes the bar, adds
 * it as a child at the top-left, enables JavaScript and installs a chrome client. That client
 * updates the bar, hides it once loading reaches 100, then notifies the listener.
 */
package com.ralbevo.businesscompont.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

/**
 * WebView with a CustomWebViewProgress along its top; reports page progress to its listener.
 */
public class CustomWebView extends WebView {

    public interface ProcessChangeListener {
        void onChange(int prcent);
    }

    private static final int PROGRESS_HEIGHT_DP = 3;

    private CustomWebViewProgress progressView;
    private ProcessChangeListener processChangeListener;

    public CustomWebView(Context context) {
        super(context);
        init(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        progressView = new CustomWebViewProgress(context, null, android.R.attr.progressBarStyleHorizontal);
        // Converts dp to pixels and truncates, e.g. 3 dp at density 1.5 gives 4.5, stored as 4 px.
        int height = (int) (PROGRESS_HEIGHT_DP * getResources().getDisplayMetrics().density);
        // WebView lays out its children as an AbsoluteLayout, so x=0, y=0 pins the bar to the top
        // edge at full width.
        addView(progressView, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, 0, 0));
        // The H5 pages are scripted.
        getSettings().setJavaScriptEnabled(true);
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressView.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressView.setVisibility(GONE);
                }
                // The listener stays null until setProcessChangeListener is called; once set, it
                // receives every value, including 100.
                if (processChangeListener != null) {
                    processChangeListener.onChange(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    public void setProcessChangeListener(ProcessChangeListener processChangeListener) {
        this.processChangeListener = processChangeListener;
    }
}
