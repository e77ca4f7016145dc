/*
 * Saves a DownloadConfig under its class name, re-inits the helper as a new app start would, reads
 * the bean back by class, and then checks that saving null makes getObject return null. The key is
 * the class name on every call, so all three calls address the same entry.
 */
package com.ralbevo.baseframeworklibrary.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralbevo.baseframeworklibrary.common.download.DownloadConfig;
import com.ralbevo.host.TvTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(TvTestRunner.class)
public class SharedPreferencesHelperTest {

    @Test
    public void aBeanComesBackFromTheFileAndNullOverwritesIt() {
        DownloadConfig config = new DownloadConfig();
        // The assertion below expects this constant to read back as "2".
        config.upgradeState = DownloadConfig.UPGRGRADE_STATE_COMPEL;
        config.upgradeUrl = "http://media.example/app/vipabctv.apk";
        SharedPreferencesHelper.saveObject(DownloadConfig.class.getName(), config);

        // The read that follows comes after a fresh init, so it checks that the bean survives into
        // the next start.
        SharedPreferencesHelper.init(RuntimeEnvironment.getApplication()); // as the next start does
        DownloadConfig saved = SharedPreferencesHelper.getObject(DownloadConfig.class.getName(), DownloadConfig.class);
        assertEquals("2", saved.upgradeState);
        assertEquals("http://media.example/app/vipabctv.apk", saved.upgradeUrl);

        // Saving null under the key overwrites the bean instead of keeping the old value.
        SharedPreferencesHelper.saveObject(DownloadConfig.class.getName(), null);
        assertNull(SharedPreferencesHelper.getObject(DownloadConfig.class.getName(), DownloadConfig.class));
    }
}
