package com.ralbevo.baseframeworklibrary.common.bugreport;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.ralbevo.businesscompont.login.presenter.AutoLoginPresenterImpl;
import com.ralbevo.host.Tv;
import com.ralbevo.host.TvTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(TvTestRunner.class)
public class BugReportManagerTest {

    @Test
    public void passwordsAreMaskedInWhatReachesBugly() throws Exception {
        String account = "bugly" + System.nanoTime();
        // A refused login reports its request body (account, password, ...) to Bugly.
        new AutoLoginPresenterImpl().login(account, "pw" + account);
        new Tv().settle();
        // An old and a new password in one message: both are masked.
        BugReportManager.getsInstance().reportIssue("retry " + account + " with password=pw" + account + "&password=new" + account);
        String reports = buglyCrashStores("account=" + account + "&******&deviceId", "retry " + account + " with ******&******");
        assertTrue(reports.contains("account=" + account + "&******&deviceId") && reports.contains("retry " + account + " with ******&******"));
        assertFalse(reports.contains("pw" + account) || reports.contains("new" + account));
    }

    @Test
    public void everyCallBeforeInitThrows() {
        BugReportManager manager = new BugReportManager();
        Runnable[] calls = {
                () -> manager.setUserId("amy"), () -> manager.postCatchedException(new Throwable(), Thread.currentThread()),
                () -> manager.reportIssue("m"), () -> manager.reportIssue(new Throwable()),
                () -> manager.reportIssue("p", "b", new Throwable()), () -> manager.i("t", "m")};
        for (Runnable call : calls) {
            try {
                call.run();
                fail();
            } catch (RuntimeException e) {
                assertTrue(e.getMessage().contains("has not been init"));
            }
        }
    }

    /**
     * The crash reports that Bugly keeps for upload, once the two texts given are stored (on
     * its own thread). Bugly's statics outlive the host's fresh apps, so it keeps the database of the
     * first app in this JVM: the same file of every app data dir of the host is read.
     */
    private static String buglyCrashStores(String first, String second) throws InterruptedException {
        File db = RuntimeEnvironment.getApplication().getDatabasePath("bugly_db_");
        File run = db.getParentFile().getParentFile().getParentFile();
        String inRun = run.toURI().relativize(db.toURI()).getPath();
        StringBuilder reports = new StringBuilder();
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(100)) {
            reports.setLength(0);
            for (File other : run.getParentFile().listFiles()) {
                File store = new File(other, inRun);
                if (store.exists()) {
                    try (SQLiteDatabase read = SQLiteDatabase.openDatabase(store.getPath(), null, SQLiteDatabase.OPEN_READONLY);
                         Cursor cursor = read.rawQuery("select _dt from t_cr", null)) {
                        while (cursor.moveToNext()) {
                            reports.append(new String(cursor.getBlob(0), StandardCharsets.ISO_8859_1)).append('\n');
                        }
                    } catch (SQLiteException notYetOrGone) {
                        // Bugly has not made its tables yet, or another run's dir went away.
                    }
                }
            }
            if (reports.indexOf(first) >= 0 && reports.indexOf(second) >= 0) {
                break;
            }
        }
        return reports.toString();
    }
}
