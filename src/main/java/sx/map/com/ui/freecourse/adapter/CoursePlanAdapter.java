/*
 * Renders a list of course plan rows in a RecyclerView, with one inflated item layout per row.
 * Each bind fills the row's texts from a CoursePlanBean, shows or hides the download and homework
 * buttons from the bean's status strings, and styles the start button by live status. The start,
 * homework and download buttons report clicks through OnCourseActionListener, passing the bean of
 * that row. setItems replaces the backing list without notifying the RecyclerView, so rows only
 * change after the caller signals a data change.
 */
package sx.map.com.ui.freecourse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;

public class CoursePlanAdapter extends RecyclerView.Adapter<CoursePlanAdapter.CoursePlanViewHolder> {

    private Context context;
    /**
     * Starts as an empty list so getItemCount returns 0 before setItems is called.
     */
    private List<CoursePlanBean> items = new ArrayList<>();
    private OnCourseActionListener listener;

    public CoursePlanAdapter(Context context, OnCourseActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CoursePlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CoursePlanViewHolder(LayoutInflater.from(context).inflate(R.layout.item_myfree_course_subpage, parent, false));
    }

    @Override
    public void onBindViewHolder(CoursePlanViewHolder holder, int position) {
        CoursePlanBean coursePlanBean = items.get(position);
        // Click listeners are set again on every bind, so a recycled holder always reports the
        // bean it currently shows.
        holder.startButton.setOnClickListener(v -> listener.onStart(coursePlanBean));
        holder.doTaskButton.setOnClickListener(v -> listener.onDoTask(coursePlanBean));
        holder.downloadButton.setOnClickListener(v -> listener.onDownload(coursePlanBean));

        // 下载按钮显隐
        String coursewareUrl = coursePlanBean.getCoursewareUrl();
        String liveStatus = coursePlanBean.getLiveStatus();
        // The button is hidden only when all three hold: no courseware URL, a non-empty live
        // status, and a status other than "1". For example, an empty URL with status "0" hides it,
        // while an empty URL with status "1" or with a null status shows it.
        boolean downloadVisible = !(TextUtils.isEmpty(coursewareUrl) && !TextUtils.isEmpty(liveStatus) && !"1".equals(liveStatus));
        holder.downloadButton.setVisibility(downloadVisible ? View.VISIBLE : View.GONE);
        // 做题按钮显隐
        String operationStatus = coursePlanBean.getOperationStatus();
        // A null status hides the homework button; "0", "1" and "2" each set their own label, and
        // any other value shows the button without changing its text.
        if (operationStatus == null) {
            holder.doTaskButton.setVisibility(View.GONE);
        } else {
            holder.doTaskButton.setVisibility(View.VISIBLE);
            switch (operationStatus) {
                //课后作业
                case "0":
                    holder.doTaskButton.setText("课后作业");
                    break;
                //继续做题
                case "1":
                    holder.doTaskButton.setText("继续做题");
                    break;
                //查看作业
                case "2":
                    holder.doTaskButton.setText("查看作业");
                    break;
            }
        }
        holder.weekText.setText(coursePlanBean.getWeek());
        holder.professionText.setText(String.format("专业：%s", coursePlanBean.getProfessionName()));
        holder.timeText.setText(String.format("%s %s", coursePlanBean.getDate(), coursePlanBean.getTimeSlot()));
        holder.titleText.setText(coursePlanBean.getCourseTypeName());
        holder.teacherText.setText(String.format("老师：%s", coursePlanBean.getLectruerName()));
        //直播状态标识
        if (!TextUtils.isEmpty(coursePlanBean.getLiveStatus())) {
            switch (coursePlanBean.getLiveStatus()) {
                case "0":
                    holder.startButton.setBackgroundResource(R.drawable.live_status_tv_bg_ing);
                    holder.startButton.setTextColor(context.getResources().getColor(R.color.color_ffffff));
                    holder.startButton.setText(context.getResources().getString(R.string.my_course_zhiboing));
                    break;
                // Java matches cases by value whatever their order, so this default still catches
                // only values other than "0", "1" and "4"; each break stops fall-through.
                default:
                    holder.startButton.setBackgroundResource(R.drawable.live_status_tv_bg_will);
                    holder.startButton.setTextColor(context.getResources().getColor(R.color.color_99A0A8));
                    holder.startButton.setText(context.getResources().getString(R.string.my_course_will_start));
                    break;
                case "1":
                    holder.startButton.setBackgroundResource(R.drawable.live_status_tv_bg_edl);
                    holder.startButton.setTextColor(context.getResources().getColor(R.color.color_F1BB00));
                    holder.startButton.setText(context.getResources().getString(R.string.my_course_ed));
                    break;
                case "4":
                    holder.startButton.setBackgroundResource(R.drawable.live_status_tv_bg_un_edl);
                    holder.startButton.setTextColor(context.getResources().getColor(R.color.color_99A0A8));
                    holder.startButton.setText(context.getResources().getString(R.string.my_course_un_ed));
                    break;
            }
        }
    }

    /**
     * Keeps the caller's list reference as is and does not refresh the view.
     */
    public void setItems(List<CoursePlanBean> items) {
        this.items = items;
    }

    /**
     * Looks up the row's views once when the holder is created, so binds only set content.
     */
    public class CoursePlanViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        TextView weekText;
        TextView titleText;
        TextView professionText;
        TextView teacherText;
        TextView startButton;
        TextView downloadButton;
        TextView doTaskButton;

        public CoursePlanViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tv_time);
            weekText = itemView.findViewById(R.id.tv_week);
            titleText = itemView.findViewById(R.id.tv_title);
            professionText = itemView.findViewById(R.id.tv_profession_name);
            teacherText = itemView.findViewById(R.id.teacher_name);
            startButton = itemView.findViewById(R.id.tv_start);
            downloadButton = itemView.findViewById(R.id.tv_download);
            doTaskButton = itemView.findViewById(R.id.tv_dotask);
        }
    }

    /**
     * Implemented by the screen that owns the adapter; each callback receives the bean of the
     * clicked row.
     */
    public interface OnCourseActionListener {
        //开始上课
        void onStart(CoursePlanBean coursePlanBean);

        //下载
        void onDownload(CoursePlanBean coursePlanBean);

        //做题
        void onDoTask(CoursePlanBean coursePlanBean);
    }
}
