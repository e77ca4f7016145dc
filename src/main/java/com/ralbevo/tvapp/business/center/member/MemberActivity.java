/*
 * Member center screen that shows the user's profile and one card per effective contract. onCreate
 * creates both presenters, starts the profile request behind a loading dialog, and fills the
 * contract row at once from the contract presenter. The profile answer comes back through
 * showUserPersonInfo or getUserPersonInfoFail, and both close that loading dialog. Clicking a card
 * opens the contract details dialog fragment. Logging out hands off through MemberCenterManager
 * and then finishes this screen.
 */
package com.ralbevo.tvapp.business.center.member;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralbevo.baseframeworklibrary.common.tracktool.TrackUtils;
import com.ralbevo.baseframeworklibrary.common.utils.CommonUtils;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.baseframeworklibrary.widget.PercentLinearLayout;
import com.ralbevo.businesscompont.center.member.presenter.IMemberContractPresenter;
import com.ralbevo.businesscompont.center.member.presenter.IMemberPresenter;
import com.ralbevo.businesscompont.center.member.presenter.MemberContractPresenterImpl;
import com.ralbevo.businesscompont.center.member.presenter.MemberPresenterImpl;
import com.ralbevo.businesscompont.center.member.view.IMemberContractView;
import com.ralbevo.businesscompont.center.member.view.IMemberView;
import com.ralbevo.businesscompont.databean.EffectiveContractData;
import com.ralbevo.businesscompont.databean.UserPersonInfo;
import com.ralbevo.tvapp.R;
import com.ralbevo.tvapp.base.BaseTVActivity;
import com.ralbevo.tvapp.business.center.member.contractDetails.ContractDetailsFragment;
import com.ralbevo.tvapp.business.center.qrlogin.MemberCenterManager;
import com.ralbevo.tvapp.utils.AppTools;

import java.util.List;

public class MemberActivity extends BaseTVActivity implements IMemberView, IMemberContractView {


    private SimpleDraweeView imgHead;
    private TextView txtName;
    private TextView txtLevel;
    private PercentLinearLayout layoutContract;
    private TextView memberCallUs;
    private ImageView img_no_contract_id;

    private IMemberPresenter memberPresenter;


    private IMemberContractPresenter memberContractPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);

        // The presenters take this activity as their view, so their results arrive through the
        // IMemberView and IMemberContractView callbacks below.
        memberPresenter = new MemberPresenterImpl(this);

        memberContractPresenter = new MemberContractPresenterImpl(this);

        View txtLogout = findViewById(R.id.txtLogout);
        imgHead = (SimpleDraweeView) findViewById(R.id.imgHead);
        txtName = (TextView) findViewById(R.id.txtName);
        txtLevel = (TextView) findViewById(R.id.txtLevel);
        layoutContract = (PercentLinearLayout) findViewById(R.id.layoutContract);
        memberCallUs = (TextView) findViewById(R.id.member_callus);
        img_no_contract_id = (ImageView) findViewById(R.id.img_no_contract_id);


        // The logout view may be absent from the layout; without it no logout action is wired.
        if (txtLogout != null) {
            txtLogout.setOnClickListener(onLogoutClickListener);
        }
        loadUserInfoToUI();

        loadContract();
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfoToUI() {
        // The dialog stays up until one of the two profile callbacks dismisses it.
        showLoadingDialog();
        memberPresenter.getPersonInfo();
    }

    private void loadContract() {
        TraceLog.i();
        // Unlike the profile, contracts are read synchronously from the presenter and turned into
        // cards right away.
        List<EffectiveContractData.EffectiveContract> effectiveContracts = memberContractPresenter.getContracts();

        // A null or empty list shows the no-contract image instead of cards.
        if (effectiveContracts != null && effectiveContracts.size() > 0) {
            boolean isRequestFous = false;

            for (EffectiveContractData.EffectiveContract effectiveContract : effectiveContracts) {
                TraceLog.i();
                ContractItemView contractItemView = new ContractItemView(this);
                contractItemView.loadContract(effectiveContract);
                contractItemView.setOnShowContractLinstener(onShowContractLinstener);

                PercentLinearLayout.LayoutParams layoutParams = new PercentLinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

                // Card width and margins scale with the window width. On a 1920-pixel window a
                // card is 972 wide, with a 60 margin on the left and 30 on the right.
                layoutParams.width = (int) (CommonUtils.getWindowWidth(this) * 0.50625f);
                int leftMargins = (int) (CommonUtils.getWindowWidth(this) * 0.03125);
                layoutParams.setMargins(leftMargins, 0, leftMargins / 2, 0);
                layoutContract.addView(contractItemView, layoutParams);
                // Only the first card requests focus, which gives the remote a starting point.
                if (!isRequestFous) {
                    isRequestFous = true;
                    contractItemView.requestFocus();
                }
            }
            img_no_contract_id.setVisibility(View.GONE);
        } else {
            TraceLog.w(" contract list is null ");
            img_no_contract_id.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void showUserPersonInfo(UserPersonInfo userPersonInfo) {
        TraceLog.i();
        dismissLoadingDialog();
        // Without profile data the name falls back to the unknown string, and the avatar and level
        // stay unchanged. The call-us text is set in either case.
        if (userPersonInfo != null && userPersonInfo.getData() != null) {
            TraceLog.d();
            imgHead.setImageURI(userPersonInfo.getData().getHeadImgUrl());
            txtLevel.setText(String.format(getString(R.string.member_user_level), userPersonInfo.getData().getLevel()));
            if (!TextUtils.isEmpty(userPersonInfo.getData().getName())) {
                txtName.setText(userPersonInfo.getData().getName());
            } else {
                txtName.setText(getString(R.string.member_user_name_unknow));
            }
        } else {
            txtName.setText(getString(R.string.member_user_name_unknow));
        }

        memberCallUs.setText(AppTools.getCallUs());

    }

    @Override
    public void getUserPersonInfoFail() {
        dismissLoadingDialog();
    }

    private View.OnClickListener onLogoutClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Logs out and records the event, then hands off to
            // MemberCenterManager.gotoMemberActivity before closing this instance.
            memberPresenter.logout();
            TrackUtils.getsInstance().onEvent(getApplicationContext(), "logout");
            MemberCenterManager.gotoMemberActivity(MemberActivity.this);
            finish();
        }
    };

    private ContractItemView.OnShowContractLinstener onShowContractLinstener = new ContractItemView.OnShowContractLinstener() {
        @Override
        public void onClick(ContractItemView view, EffectiveContractData.EffectiveContract effectiveContract) {
            TraceLog.i();
            ContractDetailsFragment contractDetailsFragment = ContractDetailsFragment.newInstance();
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Shown as a dialog fragment with a null tag; the ShowContractInfo event is then
            // tracked.
            contractDetailsFragment.show(fragmentManager, null);

            TrackUtils.getsInstance().onEvent(getApplicationContext(), "ShowContractInfo");
        }
    };
}
