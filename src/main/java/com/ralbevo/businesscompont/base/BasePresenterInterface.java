package com.ralbevo.businesscompont.base;

/**
 * Lifecycle and request-cancelling calls a view forwards to its presenter.
 */
public interface BasePresenterInterface {
    void onStart();

    void onResume();

    /**
     * 点击返回按钮
     */
    void onBackClick();
    /**
     * Called when the owning view is destroyed.
     */
    void onDestroy();

    /**
     * 根据Call Id 取消Retrofit 请求
     * @param id call Id
     */
    void cancelRequest(long id);
    /**
     * 取消所有Retrofit请求
     */
    void clearRequest();

}
