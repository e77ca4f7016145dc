/*
 * Tracks a batch of count network results reported one by one, counting status code 100000 as
 * success. Once the last result arrives, it tells the callback whether all of them succeeded, and
 * if not, which failure came first. onNetworkStart resets the counters and must come before the
 * results.
 */
package com.ralbevo.baseframeworklibrary.apisdk.net.retrofit;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;

import java.util.ArrayList;

public class RetrofitSyncHelper {
    private int mTotalCount;
    private int mSuccessCount;
    private int mIndex;
    private boolean isThreadRun;
    private INetworkCallBack mCallBack;
    private ArrayList<Entry.Status> failStatusList = new ArrayList<>();

    public void onNetworkStart(int count, INetworkCallBack callBack) {
        this.mTotalCount = count;
        this.mSuccessCount = 0;
        this.mIndex = 0;
        this.mCallBack = callBack;
        failStatusList.clear();
        isThreadRun = true;

        if (mCallBack != null) {
            mCallBack.onTaskStart();
        }
    }

    public void onNetworkResult(Entry.Status status) {
        mIndex++;
        // Every code other than 100000 is kept as a failure, in arrival order.
        if (status.getCode() == 100000) {
            mSuccessCount++;
        } else {
            failStatusList.add(status);
        }

        // Finish fires only when the count reaches exactly mTotalCount. With count 3 and results
        // success, success, failure, it reports false with that failure's status. With count 0 it
        // never fires from here.
        if (mIndex == mTotalCount) {
            TraceLog.i("upload is finished:" + mSuccessCount + " /" + mTotalCount);
            onNetworkFinish(mSuccessCount == mTotalCount);
        }
    }

    public void onNetworkFinish(boolean isSuccess) {
        isThreadRun = false;
        if (isSuccess) {
            if (mCallBack != null) {
                mCallBack.onTaskFinished(true, null);
            }
        } else {
            if (mCallBack != null) {
                mCallBack.onTaskFinished(false, failStatusList.get(0));
            }
        }
    }

    public boolean isThreadRun() {
        return isThreadRun;
    }

    public interface INetworkCallBack {
        void onTaskStart();

        void onTaskFinished(boolean isSuccess, Entry.Status status);

    }

}
