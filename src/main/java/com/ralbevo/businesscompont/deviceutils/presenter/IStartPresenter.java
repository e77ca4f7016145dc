/*
 * Presenter contract that adds one start trigger to the base presenter lifecycle.
 */
package com.ralbevo.businesscompont.deviceutils.presenter;

import com.ralbevo.businesscompont.base.BasePresenterInterface;

public interface IStartPresenter extends BasePresenterInterface {

    void start();
}
