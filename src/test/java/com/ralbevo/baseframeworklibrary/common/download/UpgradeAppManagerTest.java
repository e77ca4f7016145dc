package com.ralbevo.baseframeworklibrary.common.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;

import com.ralbevo.host.Tv;
import com.ralbevo.host.TvHost;
import com.ralbevo.host.TvTestRunner;
import com.ralbevo.tvapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(TvTestRunner.class)
public class UpgradeAppManagerTest {

    private static final String APK_URL = "http://media.example/app/vipabctv-2.apk";

    private final Application app = RuntimeEnvironment.getApplication();
    private final DownloadManager downloads = app.getSystemService(DownloadManager.class);

    @Test
    public void suggestedUpgradeDownloadsOnUpdateAndInstallsAfterAGarbageCollection() throws IOException {
        TvHost.backend.setUpgrade(DownloadConfig.UPGRGRADE_STATE_SUGGEST, APK_URL);
        Tv tv = startAgain();
        assertEquals(Arrays.asList("A new version is available. Update now?", "Update", "Later"), Tv.texts(tv.dialog().getWindow().getDecorView()));
        tv.press("OK");
        assertNull(tv.dialog());
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals(Uri.parse(APK_URL), shadowOf(shadowOf(downloads).getRequest(0)).getUri());

        // A device keeps no dismissed dialog; Robolectric's record of them would keep its listener alive.
        ShadowDialog.reset();
        System.gc();
        String file = complete(tv, 0, app.getPackageName());
        assertEquals(1, tv.outsideIntents.size());
        assertEquals(Uri.parse("file://" + file), tv.outsideIntents.get(0).getData());
    }

    @Test
    public void forcedUpgradeDownloadsWithProgressAndInstallsOnlyThisAppsApk() throws IOException {
        TvHost.backend.setUpgrade(DownloadConfig.UPGRGRADE_STATE_COMPEL, APK_URL);
        Tv tv = startAgain();
        Dialog update = tv.dialog();
        assertEquals(Arrays.asList("A new version is available. Update now?", "Update"), Tv.texts(update.getWindow().getDecorView()));

        update.findViewById(R.id.btn_ok).performClick();
        // The device has half of the file.
        shadowOf(shadowOf(downloads).getRequest(0)).setTotalSize(1000);
        write(0, 500);
        ProgressDialog progress = (ProgressDialog) tv.settle().dialog();
        assertEquals(50, progress.getProgress());
        assertTrue(update.isShowing());
        // At 95 % the polling stops, and the progress dialog goes with it.
        write(0, 950);
        tv.waitFor(200);
        assertEquals(95, progress.getProgress());
        assertFalse(progress.isShowing());

        // A file of another package is not installed.
        complete(tv, 0, "com.example.other");
        assertTrue(tv.outsideIntents.isEmpty());

        // This app's package with its signatures is.
        update.findViewById(R.id.btn_ok).performClick();
        String file = complete(tv, 1, app.getPackageName());
        assertEquals(1, tv.outsideIntents.size());
        assertEquals(Intent.ACTION_VIEW, tv.outsideIntents.get(0).getAction());
        assertEquals(Uri.parse("file://" + file), tv.outsideIntents.get(0).getData());
        assertFalse(progress.isShowing());
    }

    /**
     * Home reads the saved app config once, as it opens; the first start's config may answer after
     * that. The user starts the app again, and home opens on the config saved the first time.
     */
    private static Tv startAgain() {
        Tv.launch();
        return Tv.launch();
    }

    private String write(long id, int size) throws IOException {
        File file = new File(shadowOf(shadowOf(downloads).getRequest(id)).getDestination().getPath());
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file.getPath();
    }

    /** The device finishes the download: the whole file, its package as the package parser reads it, the broadcast. */
    private String complete(Tv tv, long id, String packageName) throws IOException {
        String file = write(id, 1000);
        Signature[] signatures = {new Signature("0102")};
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = signatures;
        PackageInfo archive = new PackageInfo();
        archive.packageName = packageName;
        archive.signatures = signatures;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(file, archive);
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        tv.waitFor(200);
        return file;
    }
}
