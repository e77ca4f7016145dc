/*
 * Connects the startup screen to StartUtils. Calling start passes StartUtils.init a listener whose
 * four callbacks each forward to the matching IStartView method, and the error status is passed on
 * unchanged. The stored view and context are used only inside start. The lifecycle hooks and the
 * back click do nothing.
 */
package com.ralbevo.businesscompont.deviceutils.presenter;

import android.content.Context;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.businesscompont.base.BasePresenter;
import com.ralbevo.businesscompont.deviceutils.StartUtils;
import com.ralbevo.businesscompont.deviceutils.view.IStartView;

public class StartPresenterImpl extends BasePresenter implements IStartPresenter {

    IStartView view;
    Context appContext;

    public StartPresenterImpl(IStartView view, Context context) {
        this.view = view;
        this.appContext = context;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void start() {
        // The context given to the constructor is passed as the second argument. Nothing is
        // returned, so progress reaches the view only through this listener.
        StartUtils.init(new StartUtils.StartListener() {
            @Override
            public void onBegin() {
                view.onShowBegin();
            }

            @Override
            public void onComplete() {
                view.onStartFinished();
            }

            @Override
            public void onError(Entry.Status status) {
                view.onStartError(status);
            }

            @Override
            public void onNetWorkError() {
                view.onNetWorkLost();
            }

        }, appContext);
    }

    @Override
    public void onBackClick() {

    }
}
