/*
 * Checks that the manager's two OkHttp clients, indices 0 and 1, share one Cache object, and that
 * release followed by initManager with the stage host moves both the host service and the
 * no-interceptor service to the new host. The host helper only builds requests, through
 * Call.request(), and reads their URL host, so nothing is sent.
 */
package com.ralbevo.baseframeworklibrary.apisdk.net.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ralbevo.businesscompont.deviceutils.RetDeviceId;
import com.ralbevo.businesscompont.deviceutils.RetTrackStart;
import com.ralbevo.host.TvTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(TvTestRunner.class)
public class RetrofitManagerTest {

    @Test
    public void theClientsShareOneCacheAndAReInitMovesEveryServiceToItsHost() {
        RetrofitManager manager = RetrofitManager.getInstance();
        // Two caches on one directory would write over each other's journal.
        assertSame(manager.getOkHttpClient(0).cache(), manager.getOkHttpClient(1).cache());
        assertEquals("api-prod.example", host(manager));

        // The manager is released before it is initialized again on the stage host.
        manager.release();
        manager.initManager(RuntimeEnvironment.getApplication(), RetrofitConfig.HOST_STAGE);
        assertEquals("api-stage.example", host(manager));
    }

    /** The host of the host service's and of the no-interceptor service's requests, when they agree. */
    private static String host(RetrofitManager manager) {
        String track = manager.getHostService(RetTrackStart.class).trackStart("p", "m", 0).request().url().host();
        String device = manager.getNoInterceptorService(RetDeviceId.class).newId("1", "m", "i", "n", "35").request().url().host();
        // When the two services disagree, both hosts are returned, so the failure message shows
        // which service kept the old host.
        return track.equals(device) ? track : track + " / " + device;
    }
}
