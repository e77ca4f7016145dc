/*
 * Gives presenters a lazily built four-thread pool for background work, a lazily built main-looper
 * Handler for posting results back, and a guard that throws on the main thread. It also keeps a
 * synchronized list of Retrofit call ids and forwards cancel requests to the RetrofitManager
 * singleton.
 */
package com.ralbevo.businesscompont.base;

import android.os.Handler;
import android.os.Looper;

import com.ralbevo.baseframeworklibrary.apisdk.net.retrofit.RetrofitManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Lifecycle hooks do nothing by default but onDestroy, which shuts the lazy worker pool down; also
 * offers a main-thread handler.
 */
public abstract class BasePresenter implements BasePresenterInterface {
    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // The worker pool's threads end with the presenter
        if (pool != null) {
            pool.shutdown();
        }
    }

    @Override
    public void onBackClick() {

    }


    /**
     * retrofit call的Id的集合，内部使用
     */
    protected List<Long> retrofitCallIds = new ArrayList<>();

    /**
     * Both list methods lock the presenter, so an add and a remove never interleave.
     */
    public synchronized void addCall(long id) {
        retrofitCallIds.add(id);
    }

    public synchronized void removeCall(long id) {
        // The long argument boxes to Long rather than narrowing to an int index, so this removes
        // the first matching id by value.
        retrofitCallIds.remove(id);
    }

    /**
     * 根据id取消请求
     * @param id
     */
    @Override
    public void cancelRequest(long id){
        // Cancellation goes through the manager only; the id stays in retrofitCallIds.
        RetrofitManager.getInstance().cancelCall(id);
    }

    /**
     * 取消所有请求
     */
    @Override
    public void clearRequest(){
        RetrofitManager.getInstance().cancelCall();
    }

    protected ExecutorService pool = null;
    private  void generatePool(){
        if(pool==null){
            // Four fixed threads; tasks beyond four wait in the executor's queue.
            pool = Executors.newFixedThreadPool(4);
        }
    }

    protected Handler mMainHandler = null;
    private void generateHandler() {
        if (mMainHandler == null) {
            // Bound to the main looper, so posted runnables run on the UI thread whichever thread
            // posts them.
            mMainHandler = new Handler(Looper.getMainLooper());
        }
    }

    protected void doBackground(Runnable runnable) {
        generatePool();
        // After onDestroy has shut the pool down it is still non-null, so execute here throws
        // RejectedExecutionException.
        pool.execute(runnable);
    }

    protected void updateInMainThread(Runnable runnable) {
        generateHandler();
        mMainHandler.post(runnable);
    }

    protected void updateInMainThreadDelay(Runnable runnable, long delayTimeMills) {
        generateHandler();
        mMainHandler.postDelayed(runnable,delayTimeMills);
    }

    protected void checkBackground(){
        // Pool threads have no looper, so myLooper returns null there and the check passes; on the
        // UI thread it throws.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("it must be running in work thread!");
        }
    }
}
