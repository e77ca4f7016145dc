/*
 * Callbacks that a startup screen implements. StartPresenterImpl calls each one from the
 * StartUtils listener event of the same meaning.
 */
package com.ralbevo.businesscompont.deviceutils.view;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.businesscompont.base.IBaseView;

public interface IStartView extends IBaseView {

    /**
     * 开始显示
     */
    void onShowBegin();

    /**
     * 开始结束
     */
    void onStartFinished();

    /**
     * 开始失败
     *
     * @param status 状态
     */
    void onStartError(Entry.Status status);

    /**
     * 网络丢失
     */
    void onNetWorkLost();
}
