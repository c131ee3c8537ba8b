/*
 * Feeds a RecyclerView with one header row showing the major name, followed by one row per course
 * plan. Position 0 is the header, and each later position p binds plans.get(p - 1).
 * onCreateViewHolder and the CoursePlanViewHolder constructor branch on the same view type, so
 * each holder looks up only the views its own layout contains. Row and icon taps go to an optional
 * CoursePlanListener. setMajorName must be called before the header is bound for its text to
 * appear.
 */
package sx.map.com.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.net.download.DownloadUtil;
import sx.map.com.view.LiveStatusMark;

/**
 * 功能：直播课程计划Adapter
 */
public class CoursePlanAdapter extends RecyclerView.Adapter<CoursePlanAdapter.CoursePlanViewHolder> {

    /**
     * Kept by reference, so the caller's later edits to this list show up only after the adapter
     * is notified of the change.
     */
    private List<CoursePlanBean> plans;
    private CoursePlanListener listener;
    private String majorName;

    public CoursePlanAdapter(@NonNull List<CoursePlanBean> plans) {
        this.plans = plans;
    }

    /**
     * Turns an epoch-millisecond string into a "yyyy/MM/dd" date, then appends a space and the
     * time slot, e.g. "<date> 19:00-21:00". A null or empty start time returns null, which leaves
     * the time TextView empty. A non-numeric value makes Long.parseLong throw
     * NumberFormatException.
     */
    private String formatLiveTime(String liveStartTime, String timeSlot) {
        if (TextUtils.isEmpty(liveStartTime)) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        return sdf.format(new Date(Long.parseLong(liveStartTime))) + " " + timeSlot;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, but only when plans exist: 3 plans give 4 rows, while an
        // empty list gives 0 rows, so no header appears without plans.
        return plans.size() == 0 ? 0 : plans.size() + 1;
    }

    // 11：专业名称头部，12：课程条目
    @Override
    public int getItemViewType(int position) {
        // With an empty list the header/item split does not apply, and the default view type is
        // returned.
        if (plans.size() > 0) {
            return position == 0 ? 11 : 12;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull CoursePlanViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        if (itemViewType == 11) {
            holder.majorNameText.setText(majorName);
        } else {
            // Shifts by one to skip the header, so row 1 shows plans.get(0) and the last row shows
            // the last plan.
            final CoursePlanBean bean = plans.get(position - 1);
            String courseTypeName = bean.getCourseTypeName();
            // The course type is appended in full-width brackets, e.g. name "Math" with type
            // "Basic" becomes "Math（Basic）". An empty type adds nothing.
            if (TextUtils.isEmpty(courseTypeName)) {
                courseTypeName = "";
            } else {
                courseTypeName = "（" + courseTypeName + "）";
            }
            holder.liveNameText.setText(bean.getCourseName() + courseTypeName);
            String lectruerName = bean.getLectruerName();
            if (TextUtils.isEmpty(lectruerName)) {
                // Falls back to a fixed lecturer label when the plan carries no lecturer name.
                lectruerName = "升学讲师";
            }
            holder.teacherNameText.setText(lectruerName);
            holder.vcTimeText.setText(formatLiveTime(bean.getLiveStartTime(), bean.getTimeSlot()));
            String liveStatus = bean.getLiveStatus();
            // Frozen plans bypass the status number and use the frozen mark. Otherwise a missing
            // status defaults to "2", and a watch type of 1 replaces any status with 4. The result
            // is then parsed, so a non-numeric status throws NumberFormatException.
            if (bean.isFreeze()) {
                holder.liveStatusMark.setFrozen();
            } else {
                if (TextUtils.isEmpty(liveStatus)) {
                    liveStatus = "2";
                }
                if (bean.getWatchType() == 1) {
                    liveStatus = String.valueOf(4);
                }
                holder.liveStatusMark.setLiveStatus(Integer.parseInt(liveStatus));
            }

            // 无操作状态且无下载资料时隐藏操作图标
            if (bean.getOperationStatus() == null && !DownloadUtil.hasDownloadMaterial(bean)) {
                // INVISIBLE keeps the icon's space in the layout while hiding it.
                holder.operationIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.operationIcon.setVisibility(View.VISIBLE);
                // The listener is read when the icon is tapped, not when the row is bound, so a
                // listener set after binding still receives the tap.
                holder.operationIcon.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onOperationClick(bean);
                    }
                });
            }
            // A frozen plan reports onFrozenClick without the bean; any other plan passes its bean
            // to onPlanClick.
            holder.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    if (bean.isFreeze()) {
                        listener.onFrozenClick();
                    } else {
                        listener.onPlanClick(bean);
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public CoursePlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 11 inflates the header layout; every other type inflates the course item
        // layout.
        if (viewType == 11) {
            return new CoursePlanViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_course_major_name, parent, false), viewType);
        }
        return new CoursePlanViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_study_class, parent, false), viewType);
    }

    public void setListener(CoursePlanListener listener) {
        this.listener = listener;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public interface CoursePlanListener {
        void onPlanClick(CoursePlanBean plan);

        void onFrozenClick();

        void onOperationClick(CoursePlanBean plan);
    }

    /**
     * Serves both layouts. The fields of the layout that was not inflated stay null, so a holder
     * must be bound with the same view type it was created with.
     */
    static class CoursePlanViewHolder extends RecyclerView.ViewHolder {

        TextView majorNameText;

        /**
         * 直播课程名称
         */
        TextView liveNameText;

        /**
         * 老师名称
         */
        TextView teacherNameText;

        /**
         * 上课时间
         */
        TextView vcTimeText;

        /**
         * 直播状态提示，如 直播中
         */
        LiveStatusMark liveStatusMark;

        /**
         * 操作图标
         */
        ImageView operationIcon;

        /**
         * Looks up views by the view type passed from onCreateViewHolder, because one holder class
         * serves both layouts.
         */
        public CoursePlanViewHolder(@NonNull View itemView, int itemViewType) {
            super(itemView);
            if (itemViewType == 11) {
                majorNameText = itemView.findViewById(R.id.tv_major_name);
            } else {
                liveNameText = itemView.findViewById(R.id.tv_live_name);
                teacherNameText = itemView.findViewById(R.id.tv_teacher_name);
                operationIcon = itemView.findViewById(R.id.iv_operation);
                liveStatusMark = itemView.findViewById(R.id.mark_live_status);
                vcTimeText = itemView.findViewById(R.id.tv_vc_time);
            }
        }
    }
}
