/*
 * Contract a presenter calls on its view to show or hide loading, report server or network errors,
 * and reach the application object.
 */
package com.ralbevo.businesscompont.base;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;

public interface IBaseView {

    /**
     * 显示Loading图
     */
    void showLoadingDialog();

    /**
     * 显示loading框
     * @param isCancelable 是否可外部点击取消
     */
    void showLoadingDialog(boolean isCancelable);
    /**
     * 隐藏loading图
     */
    void dismissLoadingDialog();

    /**
     *
     * 显示服务器返回的错误
     * @param status
     */
    void showErrorDialog(Entry.Status status);
    /**
     * 用于提示后台返回错误
     */
    void showDefaultErrorDialog();


    BaseApp getAppInstance();



}
