/*
 * Binds a list of session history entries to rows of the contract-details list. Each row is
 * inflated at a height tied to the window height. It is then filled with the session date and time
 * range, the local title, an attended or not-attended label, and a name built from the duration
 * and a session type label. The divider is hidden on the last row, and the list passed in is held
 * as given and never changed here.
 */
package com.ralbevo.tvapp.business.center.member.contractDetails;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbevo.baseframeworklibrary.common.utils.CalendarUtils;
import com.ralbevo.baseframeworklibrary.common.utils.CommonUtils;
import com.ralbevo.baseframeworklibrary.common.utils.TraceLog;
import com.ralbevo.businesscompont.databean.SessionHistoryData;
import com.ralbevo.businesscompont.databean.TutorConfig;
import com.ralbevo.tvapp.R;

import java.util.List;

public class RecentSessionAdapter extends RecyclerView.Adapter<RecentSessionAdapter.RecentCurriculumHolder> {

    /**
     * May be null, in which case getItemCount reports zero and onBindViewHolder is never reached.
     */
    private final List<SessionHistoryData.VideoInfoBean> datas;

    private final Context context;

    /**
     * 构造函数
     *
     * @param context
     * @param datas    List<SessionHistoryData.VideoInfoBean>
     */
    public RecentSessionAdapter(Context context, List<SessionHistoryData.VideoInfoBean> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecentCurriculumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.contract_details_session_item, parent, false);
        RecentCurriculumHolder recentCurriculumHolder = new RecentCurriculumHolder(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Row height is 14.2% of the window height, truncated: a 1080-pixel window gives 153-pixel
        // rows.
        layoutParams.height = (int)(CommonUtils.getWindowHeight(context)*0.142) ;
        TraceLog.i(" onCreateViewHolder height = "+String.valueOf(layoutParams.height));
        view.setLayoutParams(layoutParams);
        return recentCurriculumHolder;
    }

    @Override
    public void onBindViewHolder(RecentCurriculumHolder holder, int position) {
        SessionHistoryData.VideoInfoBean videoInfoBean = datas.get(position);
        holder.itemView.setTag(position);




        // Start and end are in seconds; the date part and the two clock times take them times 1000L.
        holder.txtTime.setText(CalendarUtils.getyyyyMMddstr(videoInfoBean.getSessionStartDate() * 1000L) + "  " + CalendarUtils.getSessionTimeToString(videoInfoBean.getSessionStartDate() * 1000L) + "-" + CalendarUtils.getSessionTimeToString(videoInfoBean.getSessionEndDate() * 1000L));
        holder.tvIntroduction.setText(videoInfoBean.getTitleLocal());
        String sessionValue = TutorConfig.getSessionValueBySessionType(videoInfoBean.getSessionType());
        // Only an attend value of exactly 1 counts as attended; any other value shows the
        // not-attended text.
        holder.tvAttend.setText(videoInfoBean.getAttend() == 1 ? context.getString(R.string.member_center_contract_attend) : context.getString(R.string.member_center_contract_not_attend));
        // Both branches set the divider because holders are recycled; without the else, a row that
        // was once last would keep its divider hidden.
        if(position == datas.size() - 1){
            holder.line.setVisibility(View.GONE);
        }else{
            holder.line.setVisibility(View.VISIBLE);
        }
        // The session-type format string receives the duration in minutes and the label looked up
        // from the session type.
        holder.txtName.setText(String.format(context.getResources().getString(R.string.member_center_contract_session_type), videoInfoBean.getDurationByMinutes(), sessionValue));
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }


    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * view tree again.
     */
    public static class RecentCurriculumHolder extends RecyclerView.ViewHolder {
        private final TextView txtName;       //名称
        private final TextView txtTime;       //时间
        private final TextView tvIntroduction;
        private final TextView tvAttend;
        private final View line;

        public RecentCurriculumHolder(View itemView) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.tvTitle);
            txtTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvIntroduction = (TextView) itemView.findViewById(R.id.tvIntroduction);
            tvAttend = (TextView) itemView.findViewById(R.id.tvAttend);
            line = itemView.findViewById(R.id.viewLine);
        }
    }

}
