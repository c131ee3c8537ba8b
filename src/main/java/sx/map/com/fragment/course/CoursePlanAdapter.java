/*
 * Binds CoursePlanBean rows into one layout given by the caller and routes row taps and
 * download-icon taps to a single listener. Each bind recomputes the status text and the icon's
 * visibility from the bean and installs fresh click handlers that check the frozen flag first. The
 * listener can be set through either setter, since OnPlanListener extends OnCoursePlanListener,
 * and the last call wins.
 */
package sx.map.com.fragment.course;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;

/**
 * The older schedule's list of a day's (or a month's) classes: course, teacher, date and time,
 * live status (0 live now, 1 replay, 2/3 not started, 4 no replay) and a download icon when the
 * class has a replay or courseware. A frozen class asks for the freeze notice instead.
 */
public class CoursePlanAdapter extends RecyclerView.Adapter<CoursePlanAdapter.PlanHolder> {

    private final Activity activity;
    private final int layoutId;
    /**
     * Held by reference, not copied; a caller that changes this list has to notify the adapter
     * itself, and a null list shows no rows.
     */
    private final List<CoursePlanBean> plans;
    /**
     * May stay null, in which case every tap is ignored.
     */
    private OnCoursePlanListener listener;

    public CoursePlanAdapter(Activity activity, int layoutId, List<CoursePlanBean> plans) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.plans = plans;
    }

    public void setOnCoursePlanListener(OnCoursePlanListener listener) {
        this.listener = listener;
    }

    public void setOnPlanListener(OnPlanListener listener) {
        this.listener = listener;
    }

    @Override
    public PlanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout has to contain the five ids PlanHolder looks up, or those holder fields are
        // null and binding fails.
        return new PlanHolder(LayoutInflater.from(activity).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(PlanHolder holder, int position) {
        final CoursePlanBean bean = plans.get(position);
        String courseTypeName = bean.getCourseTypeName();
        // The type name is added in full-width brackets only when it is non-empty, e.g. course
        // Math with type Live shows Math（Live）.
        holder.courseName.setText(bean.getCourseName() + (TextUtils.isEmpty(courseTypeName) ? "" : "（" + courseTypeName + "）"));
        holder.teacher.setText(bean.getLectruerName());
        holder.time.setText(bean.getDate() + "  " + bean.getTimeSlot());
        // Freezing overrides whatever the live status says.
        holder.status.setText(bean.isFreeze() ? "已冻结" : statusText(bean.getLiveStatus()));
        // Visibility is set on every bind, so a recycled row never keeps the icon state of the
        // bean it showed before.
        holder.download.setVisibility(hasDownload(bean) ? View.VISIBLE : View.GONE);
        // The listener field is read at tap time, not bind time, so a listener set after binding
        // still receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                if (bean.isFreeze()) {
                    listener.showFreezeDialog();
                } else {
                    listener.onItemClick(bean);
                }
            }
        });
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                // A frozen class shows the notice from the icon too and never reaches onDownload.
                if (bean.isFreeze()) {
                    listener.showFreezeDialog();
                } else {
                    listener.onDownload(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return plans == null ? 0 : plans.size();
    }

    /**
     * Any other value, including null, "2" and "3", reads as not started; calling equals on the
     * literal keeps null from throwing.
     */
    static String statusText(String liveStatus) {
        if ("0".equals(liveStatus)) return "直播中";
        if ("1".equals(liveStatus)) return "观看回放";
        if ("4".equals(liveStatus)) return "暂无回放";
        return "未开始";
    }

    /** A replay (status 1) or courseware to download. */
    static boolean hasDownload(CoursePlanBean bean) {
        // Either condition is enough: status "4" with an empty URL hides the icon, while status
        // "0" with a courseware URL shows it.
        return "1".equals(bean.getLiveStatus()) || !TextUtils.isEmpty(bean.getCoursewareUrl());
    }

    public interface OnCoursePlanListener {
        void onItemClick(CoursePlanBean bean);

        void showFreezeDialog();

        void onDownload(CoursePlanBean bean);
    }

    /** The same listener, under the name the course detail screen implements. */
    public interface OnPlanListener extends OnCoursePlanListener {
    }

    /**
     * Finds the child views once per holder, so binding does no lookups.
     */
    static class PlanHolder extends RecyclerView.ViewHolder {
        final TextView courseName;
        final TextView teacher;
        final TextView time;
        final TextView status;
        final ImageView download;

        PlanHolder(View itemView) {
            super(itemView);
            courseName = itemView.findViewById(R.id.new_live_course_name_tv);
            teacher = itemView.findViewById(R.id.new_live_teacher_tv);
            time = itemView.findViewById(R.id.new_live_time_tv);
            status = itemView.findViewById(R.id.new_live_status_tv);
            download = itemView.findViewById(R.id.new_live_download_img);
        }
    }
}
