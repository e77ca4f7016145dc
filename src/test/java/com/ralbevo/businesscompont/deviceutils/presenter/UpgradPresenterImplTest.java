/*
 * Launches home and builds an UpgradPresenterImpl from that activity and its dialog component. It
 * gives the presenter's upgradeAppManager a suggest-state config. checkUpgrade is expected to
 * return true and show the update dialog, and pressing OK starts a DownloadManager request for the
 * config's URL, which ties the dialog to this presenter's manager.
 */
package com.ralbevo.businesscompont.deviceutils.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;

import com.ralbevo.baseframeworklibrary.common.download.DownloadConfig;
import com.ralbevo.host.Tv;
import com.ralbevo.host.TvTestRunner;
import com.ralbevo.tvapp.base.BaseTVActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(TvTestRunner.class)
public class UpgradPresenterImplTest {

    @Test
    public void wiresTheUpdateDialogToItsUpgradeAppManager() {
        Tv tv = Tv.launch();
        BaseTVActivity home = (BaseTVActivity) tv.activity();
        UpgradPresenterImpl presenter = new UpgradPresenterImpl(home, home.getDialogCompont());
        DownloadConfig config = new DownloadConfig();
        config.upgradeState = DownloadConfig.UPGRGRADE_STATE_SUGGEST;
        config.upgradeUrl = "http://media.example/app/vipabctv-3.apk";
        // A suggest state with a URL counts as an upgrade to offer.
        assertTrue(presenter.upgradeAppManager.checkUpgrade(home, config));
        // Settles so the dialog is showing before OK is pressed.
        tv.settle().press("OK");
        DownloadManager downloads = RuntimeEnvironment.getApplication().getSystemService(DownloadManager.class);
        // Request 0 is read as the download started by that OK.
        assertEquals(config.upgradeUrl, shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }
}
