/*
 * Checks that the application object has filled in the shared settings that other modules read:
 * package name, channel and brand id from BuildConfig, platform "1" and the production API base
 * for host id 1. It also checks that the network, bug-report, Fresco and tracking singletons are
 * ready to use. Then it fires the package's launcher intent and expects StartUpActivity, whose
 * window shows the app name and whose layout root has a ProgressBar as its second child.
 */
package com.ralbevo.vipabctv.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.HostManager;
import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitManager;
import com.ralbevo.baseframeworklibrary.common.bugreport.BugReportManager;
import com.ralbevo.baseframeworklibrary.common.tracktool.TrackUtils;
import com.ralbevo.baseframeworklibrary.common.utils.DeviceInfo;
import com.ralbevo.baseframeworklibrary.common.utils.UserInfoUtils;
import com.ralbevo.businesscompont.databean.DataTransferTool;
import com.ralbevo.host.Tv;
import com.ralbevo.host.TvTestRunner;
import com.ralbevo.tvapp.business.startup.StartUpActivity;
import com.ralbevo.vipabctv.BuildConfig;
import com.ralbevo.vipabctv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(TvTestRunner.class)
public class RalbevoTVAPPTest {

    @Test
    public void applicationSetsEveryPartUpAndTheLauncherOpensItsLayout() {
        // Robolectric creates the application before the test runs; the cast fails unless that
        // application is RalbevoTVAPP.
        RalbevoTVAPP app = (RalbevoTVAPP) RuntimeEnvironment.getApplication();

        assertNotNull(app.getGainInfo());
        assertEquals(BuildConfig.APPLICATION_ID, DeviceInfo.PackageName);
        // The channel and the brand id are each expected in two separate holders, so both holders
        // must be set from the same BuildConfig value.
        assertEquals(BuildConfig.fromwhere, DeviceInfo.AppCHANNEL);
        assertEquals(BuildConfig.fromwhere, DataTransferTool.getFromWhere());
        assertEquals(BuildConfig.brandId, DataTransferTool.getBrandID());
        assertEquals(BuildConfig.brandId, UserInfoUtils.getsBrandId());
        // The platform is compared as the string "1", not as a number.
        assertEquals("1", UserInfoUtils.getsPlatForm());
        // This call, and the setUserId and onEvent calls below, carry no assertion; the test
        // relies on them not throwing.
        RetrofitManager.getInstance().checkContext();
        // Host id 1 must resolve to the production mobcommon webapi base, ending in a slash.
        assertEquals("http://api-prod.example/mobcommon/webapi/", HostManager.getInstance().getHostApiHost(1));
        BugReportManager.getsInstance().setUserId("");
        assertTrue(Fresco.hasBeenInitialized());
        TrackUtils.getsInstance().onEvent(app, "check");

        // getLaunchIntentForPackage resolves the activity that the manifest declares as launcher;
        // it returns null when none is declared.
        Tv tv = Tv.begin(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(tv.activity() instanceof StartUpActivity);
        assertTrue(Tv.texts(tv.activity().getWindow().getDecorView()).contains(app.getString(R.string.app_name)));
        // android.R.id.content is the frame holding the view set by setContentView. Its child 0 is
        // therefore the layout's root, and that root's child 1 must be the ProgressBar.
        ViewGroup layout = (ViewGroup) ((ViewGroup) tv.activity().findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(layout.getChildAt(1) instanceof ProgressBar);
        tv.settle();
    }
}
