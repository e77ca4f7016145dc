package com.ralbevo.tvapp.business.startup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ralbevo.baseframeworklibrary.apisdk.http.Entry;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.businesscompont.deviceutils.presenter.IStartPresenter;
import com.ralbevo.businesscompont.deviceutils.presenter.StartPresenterImpl;
import com.ralbevo.businesscompont.deviceutils.view.IStartView;
import com.ralbevo.businesscompont.webview.WebJumpProxy;
import com.ralbevo.tvapp.R;
import com.ralbevo.tvapp.base.BaseTVActivity;
import com.ralbevo.tvapp.business.center.qrlogin.MemberCenterManager;
import com.ralbevo.tvapp.business.home.BaseMainActivity;
import com.ralbevo.tvapp.business.subject.SubjectActivity;
import com.ralbevo.tvapp.business.videodetail.VideoDetailActivity;

public class StartUpActivity extends BaseTVActivity implements IStartView {
    public static final String VIPTVURL = "viptv://";
    public static final String URL = "url";

    IStartPresenter startPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        // The presenter receives this activity both as its context and as the view it calls back,
        // so start() can only run after it is created here.
        startPresenter = new StartPresenterImpl(this, this);
        startPresenter.start();
    }


    @Override
    public void onStartError(Entry.Status status) {
        showErrorDialog(status);
    }

    @Override
    public void onStartFinished() {
        navigateActivityWithParams();

    }

    @Override
    public void onShowBegin() {
    }

    private void navigateActivityWithParams() {
        TraceLog.i(getIntent().toString());
        String url = getIntent().getStringExtra(URL);
        TraceLog.i(url);
        // TextUtils.isEmpty treats a missing extra (null) and an empty string the same way, so
        // both lead to the main screen.
        if (TextUtils.isEmpty(url)) {
            navigateMainActivity();
            return;
        }
        navigateOtherActivity(url);
    }

    private void navigateOtherActivity(String url) {
        if (!(url.startsWith(VIPTVURL))) {
            navigateMainActivity();
            return;
        }
        WebJumpProxy.JumpData data = WebJumpProxy.parseUrl(url);
        // The home screen stays below the linked screen, as after a banner click.
        navigateMainActivity();
        if (data != null && data.type == WebJumpProxy.JumpType.TYPE_VIDEO_DETAIL) {
            VideoDetailActivity.gotoSelf(this, data.id, "banner");
        } else if (data != null && data.type == WebJumpProxy.JumpType.TYPE_CATEGORY) {
            SubjectActivity.gotoSelf(this, data.id);
        }
    }

    private void navigateMainActivity() {
        Intent intent = new Intent(this, BaseMainActivity.class);
        startActivity(intent);
        // Finishing takes the startup screen out of the task, so pressing Back on the main screen
        // never returns here.
        this.finish();
    }

    @Override
    public void navigateToLoginActivity() {
        // The QR login opens above the home screen, as from the member area.
        navigateMainActivity();
        MemberCenterManager.gotoLoginActivity(this);
    }

    @Override
    public void onCancelTokenExpireDialog() {
        navigateMainActivity();
    }

    @Override
    public void onNetWorkLost() {
        showNoSignalDialog();
    }
}
