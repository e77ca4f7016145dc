/*
 * Shows a member's contract session history in a dialog, with a presenter doing the work and this
 * fragment rendering its result. The view and the presenter are built in onCreateView. Each
 * onResume sizes the dialog window, clears the empty state, asks the presenter for details and
 * shows the host activity's loading dialog. The presenter answers through displayDetails, which
 * closes that loading dialog and then either shows the empty image and text or binds the session
 * list. onDestroy tells the presenter to drop its request, and the host activity must be a
 * BaseActivity because the loading-dialog calls cast to it.
 */
package com.ralbevo.tvapp.business.center.member.contractDetails;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbevo.baseframeworklibrary.common.utils.CommonUtils;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.businesscompont.base.BaseActivity;
import com.ralbevo.businesscompont.center.member.contractDetails.presenter.ContractDetailsPresenterImpl;
import com.ralbevo.businesscompont.center.member.contractDetails.presenter.IContractDetailsPresenter;
import com.ralbevo.businesscompont.center.member.contractDetails.view.IContractDetailsView;
import com.ralbevo.businesscompont.databean.SessionHistoryData;
import com.ralbevo.tvapp.R;

public class ContractDetailsFragment extends DialogFragment implements IContractDetailsView {
    private IContractDetailsPresenter contractDetailsPresenter;

    private RecyclerView rvRecentCourse;

    private RecentSessionAdapter recentSessionAdapter;
    private ImageView emptyImgView;
    private TextView emptyTextView;

    public static ContractDetailsFragment newInstance() {
        return new ContractDetailsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The layout is inflated with a null root, so its own root size is not applied; the
        // dialog's size is set on the window in onResume instead.
        View parentView = inflater.inflate(R.layout.fr_member_contract_details, null);
        rvRecentCourse = (RecyclerView) parentView.findViewById(R.id.rvRecentCourse);
        emptyImgView = (ImageView) parentView.findViewById(R.id.empty_img);
        emptyTextView = (TextView) parentView.findViewById(R.id.text_empty);

        rvRecentCourse.setLayoutManager(new LinearLayoutManager(getContext()));

        // The presenter is created here and keeps this fragment as its view, so onResume and
        // onDestroy depend on onCreateView having run first.
        contractDetailsPresenter = new ContractDetailsPresenterImpl(this);

        parentView.requestFocus();

        return parentView;
    }

    /**
     * INVISIBLE is used rather than GONE, so the list and the empty views keep their layout space
     * when toggled; true shows the empty image and text and hides the list, and false does the
     * reverse.
     */
    private void setEmpty(boolean flag) {
        TraceLog.i("flag:"+flag);
        if (flag) {
            emptyImgView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.VISIBLE);
            rvRecentCourse.setVisibility(View.INVISIBLE);
        } else {
            emptyImgView.setVisibility(View.INVISIBLE);
            emptyTextView.setVisibility(View.INVISIBLE);
            rvRecentCourse.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        contractDetailsPresenter.clearRequest();
    }

    @Override
    public void onResume() {
        super.onResume();

        int width = CommonUtils.getWindowWidth(getActivity());
        int height = CommonUtils.getWindowHeight(getActivity());
        // The window is sized as fractions of the activity window, truncated by the int cast: a
        // 1920x1080 window gives an 895x881 dialog.
        getDialog().getWindow().setLayout((int) (width * 0.466664f), (int) (height * 0.8157778f));
        getDialog().getWindow().setBackgroundDrawableResource(com.ralbevo.businesscompont.R.color.transparent);

        // The empty state is reset before each request, so an earlier empty result does not stay
        // visible while the new one loads.
        setEmpty(false);
        contractDetailsPresenter.getContractDetails();
        if(getActivity()!=null) {
            ((BaseActivity) getActivity()).showLoadingDialog();
        }
    }

    @Override
    public void displayDetails(SessionHistoryData sessionHistoryData) {
        TraceLog.i();
        // The loading dialog is dismissed before the null check, so it closes on both the empty
        // path and the data path; the activity check covers a reply that arrives after the
        // fragment has detached.
        if(getActivity()!=null) {
            ((BaseActivity) getActivity()).dismissLoadingDialog();
        }

        if (sessionHistoryData == null || sessionHistoryData.getData() == null) {
            TraceLog.w(" displayDetails get data is null ");
            setEmpty(true);
            return;
        }

        // The adapter is created only on the first non-null result; later results reuse it
        // together with the list it was first given.
        if (recentSessionAdapter == null) {
            recentSessionAdapter = new RecentSessionAdapter(getContext(), sessionHistoryData.getData().getVideoInfo());
        }
        rvRecentCourse.setAdapter(recentSessionAdapter);
        rvRecentCourse.requestFocus();
        rvRecentCourse.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        rvRecentCourse.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        rvRecentCourse.setHasFixedSize(true);
        rvRecentCourse.setClipChildren(false);
        rvRecentCourse.setClipToPadding(false);
        rvRecentCourse.setClickable(false);
        rvRecentCourse.setFocusable(true);
        rvRecentCourse.setFocusableInTouchMode(true);

        setEmpty(false);
    }

}
