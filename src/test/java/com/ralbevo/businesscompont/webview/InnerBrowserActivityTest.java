/*
 * Tests the in-app browser that an H5 banner opens, and the ways it closes. Robolectric's
 * ShadowWebView reports the loaded URL and the background, sends page progress through the page's
 * WebChromeClient, and fakes the back history. Each settle lets the loading dialog appear or go,
 * and removes finished activities from the Tv's stack, so activity() then shows the screen below.
 */
package com.ralbevo.businesscompont.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralbevo.businesscompont.R;
import com.ralbevo.host.Tv;
import com.ralbevo.host.TvTestRunner;
import com.ralbevo.tvapp.business.home.BaseMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowWebView;

@RunWith(TvTestRunner.class)
public class InnerBrowserActivityTest {

    @Test
    public void h5BannerOpensTheBrowserOnItsUrlAndBackWalksThePageHistory() {
        Tv tv = Tv.launch();
        tv.press("OK"); // the first banner of the stand-in is an H5 one
        InnerBrowserActivity browser = (InnerBrowserActivity) tv.activity();
        CustomWebView webView = (CustomWebView) browser.findViewById(R.id.webviewid);
        ShadowWebView page = shadowOf(webView);
        String url = page.getLastLoadedUrl();
        // Passing url as the message prints it if the check fails; the query must end with
        // "&jr=0".
        assertTrue(url, url.startsWith("http://h5.example/promo/spring?") && url.endsWith("&jr=0"));
        assertEquals(browser.getAppInstance().getGainInfo().getH5Background(), page.getBackgroundColor());

        // The device's web view reports the page's progress.
        page.getWebChromeClient().onProgressChanged(webView, 50);
        // At 50 % the loading dialog is still in front of the browser, and at 90 % it is gone.
        assertNotNull("loading until 90 %", tv.settle().dialog());
        page.getWebChromeClient().onProgressChanged(webView, 90);
        assertNull(tv.settle().dialog());

        page.pushEntryToHistory("http://h5.example/promo/spring/more");
        page.setCanGoBack(true);
        tv.press("BACK");
        // With history present and canGoBack true, BACK calls goBack exactly once and the browser
        // stays open.
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(tv.activity() instanceof InnerBrowserActivity);
        page.setCanGoBack(false);
        // With no history left, BACK finishes the browser and the home screen is on top again.
        tv.press("BACK");
        assertTrue(tv.activity() instanceof BaseMainActivity);
    }

    @Test
    public void anEmptyUrlClosesTheBrowser() {
        Tv tv = Tv.open(InnerBrowserActivity.class, new Intent().putExtra(InnerBrowserActivity.URL, ""));
        // With an empty URL the browser finishes during setup, so settling removes it and no
        // screen is left.
        assertNull(tv.activity());
    }
}
