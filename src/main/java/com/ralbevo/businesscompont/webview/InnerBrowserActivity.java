/*
 * Full-screen in-app browser that loads the URL passed in its intent into a CustomWebView.
 * goToInnerBrowser builds that intent after making sure the URL carries the app's isJr string;
 * onCreate reads it back, sets up the client and a loading dialog, then loads it. The dialog is
 * dismissed once the web view reports 90 percent, and the back key walks the page history before
 * leaving the activity.
 */
package com.ralbevo.businesscompont.webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebViewClient;

import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.businesscompont.R;
import com.ralbevo.businesscompont.base.BaseActivity;

public class InnerBrowserActivity extends BaseActivity {
    /**
     * Intent extra key shared by goToInnerBrowser, which writes it, and onCreate, which reads it.
     */
    public static final String URL = "InnerBrowserActivity.URL";

    protected String url;
    protected CustomWebView customWebView;
    WebViewClient webViewClient;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_inner_browser);

        customWebView = (CustomWebView) findViewById(R.id.webviewid);
        // The background colour is applied only when gain info exists; otherwise the layout's
        // default stays.
        if(null != getAppInstance().getGainInfo())
        {
            customWebView.setBackgroundColor(getAppInstance().getGainInfo().getH5Background());
        }


        url = getIntent().getStringExtra(URL);
        TraceLog.i(url);
        // An empty or missing URL closes the activity before any setup, so initSetting and loadUrl
        // never run.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        /**
         * 设置
         */
        initSetting();

        loadUrl();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && customWebView.canGoBack()) {
            customWebView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initSetting() {
        webViewClient = new WebViewClient();
        customWebView.setWebViewClient(webViewClient);

        // Shown only when no dialog is already up, so a second one is not stacked.
        if (!isProgressShowing()) {
            showLoadingDialog(true);
        }
        /**
         * 进度
         */
        customWebView.setProcessChangeListener(new CustomWebView.ProcessChangeListener() {
            @Override
            public void onChange(int prcent) {
                // Dismisses at 90 rather than 100, so the dialog goes away before the page fully
                // completes.
                if (prcent >= 90) {
                    dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    protected void loadUrl() {
        if (!TextUtils.isEmpty(url)) {
            customWebView.loadUrl(url);
        }
    }

    /**
     * 打开内置浏览器
     * url 中尚未包含 isJr 参数时 先追加再跳转
     *
     * @param activity
     * @param url
     */
    public static void goToInnerBrowser(BaseActivity activity,
                                        String url) {
        // Without gain info there is no isJr string to append
        String isJr = activity.getAppInstance().getGainInfo() == null ? "" : activity.getAppInstance().getGainInfo().getH5IsJrString();
        // Appends only when the string is absent, so a URL that already contains it passes through
        // unchanged and repeated calls do not stack it.
        if(!url.contains(isJr))
        {
            url += isJr;
        }
        TraceLog.i(url);
        Intent intent = new Intent(activity, InnerBrowserActivity.class);
        intent.putExtra(InnerBrowserActivity.URL, url);
        activity.startActivity(intent);
    }
}
