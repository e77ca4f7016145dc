/*
 * A focusable card showing one effective contract: its service period, remaining sessions and
 * remaining days, each as text plus a progress bar. initUI inflates the layout and looks up the
 * child views once. loadContract then fills them from the contract and keeps that contract in
 * data. A click on the center area passes the card and the stored contract to the listener set
 * through setOnShowContractLinstener. Focus on the card or on the center area swaps the details
 * label's background between focused and normal.
 */
package com.ralbevo.tvapp.business.center.member;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralbevo.baseframeworklibrary.common.utils.CalendarUtils;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.businesscompont.databean.EffectiveContractData;
import com.ralbevo.tvapp.R;

public class ContractItemView extends LinearLayout {

    private TextView txtContractDetails;
    private TextView txtSurplusSession;
    private TextView txtDaySessionDetails;
    private ProgressBar pbSurplusSession;
    private ProgressBar pbDaySession;
    private View layoutCenter;
    //无限课时
    private View layoutUnlimited;
    //有效合同
    private EffectiveContractData.EffectiveContract data;

    private TextView txtTime;

    private TextView txtContractName;

    public ContractItemView(Context context) {
        super(context);
        initUI();
    }

    public ContractItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
    }

    public ContractItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI();
    }

    private void initUI() {
        LayoutInflater.from(getContext()).inflate(R.layout.member_item_contract_view, this);
        // In the layout editor preview only the inflated layout is shown; no views are looked up
        // and no listeners are set.
        if (!this.isInEditMode()) {
            this.setOnFocusChangeListener(new FocusChange());
            txtContractDetails = (TextView) findViewById(R.id.txtContractDetail);
            layoutCenter = findViewById(R.id.layoutCenter);
            layoutCenter.setOnFocusChangeListener(new FocusChange());
            txtSurplusSession = (TextView) findViewById(R.id.txtSurplusSession);
            pbSurplusSession = (ProgressBar) findViewById(R.id.pbSurplusSession);
            txtDaySessionDetails = (TextView) findViewById(R.id.txtDaySessionDetails);
            pbDaySession = (ProgressBar) findViewById(R.id.pbDaySession);
            txtTime = (TextView) findViewById(R.id.txtTime);
            layoutUnlimited = findViewById(R.id.layoutUnlimited);
            txtContractName = (TextView) findViewById(R.id.txtContractName);

            // onClickListener is a field initializer, which runs before any constructor body, so
            // it is already set when initUI attaches it here.
            layoutCenter.setOnClickListener(onClickListener);
        }

    }

    public void loadContract(EffectiveContractData.EffectiveContract effectiveContract) {

        // Stored even when null, which turns later clicks into no-ops.
        this.data = effectiveContract;
        if (effectiveContract != null) {
            txtTime.setText(String.format(getResources().getString(R.string.member_center_contract_time), CalendarUtils.getyyyyMdstr(getContext(), effectiveContract.getServiceStartDate()), CalendarUtils.getyyyyMdstr(getContext(), effectiveContract.getServiceEndDate())));

            // A contract that is no longer in service replaces the period text with the expired
            // string.
            if (!effectiveContract.getIsInService()) {
                txtTime.setText(getResources().getString(R.string.member_center_contract_expired));
            }
            //剩余课时
            double surplus = effectiveContract.getAvailableSessions();
            //总课时
            double totalSurplus = effectiveContract.getContractTotalSessions();

            //剩余课时

            String remainingSurplus = String.format(getResources().getString(R.string.member_center_contract_surplus_session_detail), String.valueOf(surplus), String.valueOf(totalSurplus));

            SpannableStringBuilder styleSurplus = new SpannableStringBuilder(remainingSurplus);
            // Colors the first place the remaining count appears in the formatted text. For
            // example, surplus 12.0 gives "12.0", and the span covers those four characters.
            int fstart = remainingSurplus.indexOf(String.valueOf(surplus));
            int fend = fstart + String.valueOf(surplus).length();

            styleSurplus.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), fstart, fend,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            txtSurplusSession.setText(styleSurplus);
            //计算服务期限
            //结束时间减开始时间
            int totalday = CalendarUtils.getSubbtractionDate(effectiveContract.getServiceEndDate(), effectiveContract.getServiceStartDate()) + 1;
            if (totalday < 0) {
                totalday = 0;
            }
            // Remaining days are measured from the current time to the end date, not from the
            // start date.
            int useDay = CalendarUtils.getSubbtractionDate(effectiveContract.getServiceEndDate(), System.currentTimeMillis());
            if (useDay < 0) {
                useDay = 0;
            }

            String remainingDay = String.format(getResources().getString(R.string.member_center_contract_surplus_day_detail), useDay, totalday);

            SpannableStringBuilder styleDay = new SpannableStringBuilder(remainingDay);
            fstart = remainingDay.indexOf(String.valueOf(useDay));
            fend = fstart + String.valueOf(useDay).length();

            styleDay.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), fstart, fend,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


            txtDaySessionDetails.setText(styleDay);


            // Session counts are doubles cast to int, so 12.5 of 40.0 sets progress 12 on a
            // maximum of 40.
            pbSurplusSession.setMax((int) totalSurplus);
            pbSurplusSession.setProgress((int) surplus);

            pbDaySession.setMax(totalday);
            pbDaySession.setProgress(useDay);

            // Power-session or unlimited contracts hide the session text and show the unlimited
            // layout instead; loadContract only changes visibility in this direction.
            if (effectiveContract.getPowerSession() || effectiveContract.isUnLimit()) {
                txtSurplusSession.setVisibility(GONE);
                layoutUnlimited.setVisibility(VISIBLE);
            }

            txtContractName.setText(effectiveContract.getProductNameLocal());

        }

    }

    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            TraceLog.i();
            // Fires only when a listener is set and loadContract received a non-null contract.
            if (onShowContractLinstener != null && data != null) {
                TraceLog.d();
                onShowContractLinstener.onClick(ContractItemView.this, data);
            }
        }
    };

    private OnShowContractLinstener onShowContractLinstener;

    public void setOnShowContractLinstener(OnShowContractLinstener onShowContractLinstener) {
        this.onShowContractLinstener = onShowContractLinstener;
    }

    public interface OnShowContractLinstener {
        void onClick(ContractItemView view, EffectiveContractData.EffectiveContract effectiveContract);
    }

    /**
     * Shared by the card and its center area, so focus on either one highlights the same details
     * label.
     */
    private class FocusChange implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            TraceLog.d();
            TraceLog.i("onFocusChange v:btn_free_class hasFocus:" + hasFocus);
            if (hasFocus) {
                txtContractDetails.setBackgroundResource(R.drawable.button_focus);
            } else {
                txtContractDetails.setBackgroundResource(R.drawable.button_normal);
            }
        }
    }
}
