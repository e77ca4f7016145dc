/*
 * Drives RetrofitSyncHelper through two batches on one instance. onNetworkStart sets how many
 * results to wait for and reports "start"; each onNetworkResult counts one, and only the last
 * result of the batch triggers onTaskFinished. The callback writes each report as a line in
 * reports.
 */
package com.ralbevo.baseframeworklibrary.apisdk.net.retrofit;

import static org.junit.Assert.assertEquals;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.host.TvTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

@RunWith(TvTestRunner.class)
public class RetrofitSyncHelperTest {

    private final List<String> reports = new ArrayList<>();
    private final RetrofitSyncHelper helper = new RetrofitSyncHelper();
    private final RetrofitSyncHelper.INetworkCallBack callBack = new RetrofitSyncHelper.INetworkCallBack() {
        public void onTaskStart() { reports.add("start"); }
        // A null status is written as "null", which is how the all-success batch is expected to
        // report.
        public void onTaskFinished(boolean isSuccess, Entry.Status status) { reports.add(isSuccess + " " + (status == null ? null : status.getCode())); }
    };

    @Test
    public void reportsOnceWhenTheLastOfTheBatchArrives() {
        // Batch of three: the expected report comes once, after the third result, not after each
        // one.
        helper.onNetworkStart(3, callBack);
        helper.onNetworkResult(status(100000));
        helper.onNetworkResult(status(100101));
        helper.onNetworkResult(status(100013));
        // The same helper starts a second batch, so the count and outcome must start afresh
        // instead of carrying the earlier failure.
        helper.onNetworkStart(2, callBack);
        helper.onNetworkResult(status(100000));
        helper.onNetworkResult(status(100000));
        // The first batch holds the non-success code 100101 and reports false with that status;
        // the second holds only 100000 and reports true with no status.
        assertEquals(List.of("start", "false 100101", "start", "true null"), reports);
    }

    /**
     * Builds a status with only its code set; the message stays unset.
     */
    private static Entry.Status status(int code) {
        Entry.Status status = new Entry.Status();
        status.setCode(code);
        return status;
    }
}
