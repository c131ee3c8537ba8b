/*
 * Lists recent live sessions, each row showing a reservation label, a status badge, a countdown,
 * an image, a name and a start time. Each holder owns its own CountDownView, which is cancelled
 * and cleared at the start of every bind, so a recycled row never runs two countdowns or shows the
 * previous live's time. The layout's default reservation label and status badge are captured in
 * the holder constructor and restored whenever the bound status doesn't set them. Tapping a row
 * opens the detail screen by id through a DebouncedClickListener.
 */
package sx.map.com.opencourse.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.OpenCourseAllDailyLivesBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.ui.home.openCourse.activity.OpenCourseDailyLiveDetailActivity;
import map.com.utils.ImageLoader;
import sx.map.com.view.countdown.CountDownView;

/**
 * @desc:最近直播
 */

public class RecentDailyLiveAdapter extends RecyclerView.Adapter<RecentDailyLiveAdapter.RecentDailyLiveViewHolder> {

    private final Context context;
    private final List<OpenCourseAllDailyLivesBean.ListBean> lessons;
    /**
     * Created once from the context and reused by every onCreateViewHolder call.
     */
    private final LayoutInflater inflater;

    public RecentDailyLiveAdapter(Context context, List<OpenCourseAllDailyLivesBean.ListBean> lessons) {
        this.context = context;
        this.lessons = lessons;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecentDailyLiveViewHolder holder, int position) {
        OpenCourseAllDailyLivesBean.ListBean recentDailyLive = lessons.get(position);
        // A null entry returns before any view is touched, so the row keeps what it last
        // displayed.
        if (recentDailyLive == null) {
            return;
        }
        // Status 1 shows the reserved label in red. Otherwise the layout's default text and
        // colours are restored, so a recycled row drops an earlier reserved label.
        if (recentDailyLive.getReservationStatus() == 1) {
            holder.goReserveView.setText("已预约>");
            holder.goReserveView.setTextColor(Color.parseColor("#E41515"));
        } else {
            holder.goReserveView.setText(holder.defaultReserveText);
            holder.goReserveView.setTextColor(holder.defaultReserveColors);
        }
        // A reused row stops the countdown of the live it showed before.
        if (holder.countDownView != null) {
            holder.countDownView.cancel();
            holder.countDownView = null;
        }
        //0 直播中  1 直播结束  2 直播未开始
        int liveStatus = recentDailyLive.getLiveStatus();
        // Running and ended lives hide the countdown and replace the reservation label with a grey
        // "进入学习>", overriding what the reservation status set above.
        if (liveStatus == 0) {
            holder.countTimeContainer.setVisibility(View.GONE);
            holder.recentStatusTip.setText("正在直播");
            holder.recentStatusTip.setTextColor(Color.WHITE);
            holder.recentStatusTip.setBackgroundColor(Color.parseColor("#E41515"));
            holder.goReserveView.setText("进入学习>");
            holder.goReserveView.setTextColor(Color.parseColor("#999999"));
        } else if (liveStatus == 1) {
            holder.countTimeContainer.setVisibility(View.GONE);
            holder.recentStatusTip.setText("直播结束");
            holder.recentStatusTip.setTextColor(Color.WHITE);
            holder.recentStatusTip.setBackgroundColor(Color.parseColor("#666666"));
            holder.goReserveView.setText("进入学习>");
            holder.goReserveView.setTextColor(Color.parseColor("#999999"));
        } else {
            // A reused row shows the layout's "即将开始" again, not the status it showed before.
            holder.recentStatusTip.setText(holder.defaultStatusText);
            holder.recentStatusTip.setTextColor(holder.defaultStatusColors);
            // The background is restored as well, since the running and ended branches overwrite
            // it with a flat colour.
            holder.recentStatusTip.setBackground(holder.defaultStatusBackground);
            //可能需要倒计时
            long millSecond = recentDailyLive.getLiveStartTimeStamp() - System.currentTimeMillis();
            // A countdown starts only when more than one second remains. For example, 500 ms left
            // starts none and hides the container.
            if (millSecond > 1000) {
                // For example, a start 90,000 ms away shows the container and counts down from
                // 90,000.
                holder.countTimeContainer.setVisibility(View.VISIBLE);
                // Stored on the holder so that the next bind of this row can cancel it.
                holder.countDownView = new CountDownView(millSecond,
                        holder.hourView,
                        holder.minuteView,
                        holder.secondView);
                holder.countDownView.start();
            } else {
                holder.countTimeContainer.setVisibility(View.GONE);
            }
        }

        // Image, name and start time are set for every status.
        ImageLoader.loadDefault(context, recentDailyLive.getCourseImg(), holder.courseImage);
        holder.courseNameView.setText(recentDailyLive.getCourseName());
        // The start time is shown as given, without the "直播时间" prefix used by DailyLiveAdapter.
        holder.liveStartTimeView.setText(recentDailyLive.getLiveStartTime());

        // Replaced on every bind so the listener captures the live this row currently shows.
        holder.dailyLiveContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                OpenCourseDailyLiveDetailActivity.launch(context, recentDailyLive.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of zero instead of throwing.
        return lessons == null ? 0 : lessons.size();
    }

    @NonNull
    @Override
    public RecentDailyLiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecentDailyLiveViewHolder(inflater.inflate(R.layout.open_course_recent_daily_live_lesson, parent, false));
    }

    static class RecentDailyLiveViewHolder extends RecyclerView.ViewHolder {

        TextView recentStatusTip;
        ImageView courseImage;
        TextView courseNameView;
        TextView liveStartTimeView;
        LinearLayout countTimeContainer;
        TextView hourView;
        TextView minuteView;
        TextView secondView;
        TextView goReserveView;
        LinearLayout dailyLiveContainer;
        CharSequence defaultReserveText;
        ColorStateList defaultReserveColors;
        /**
         * The countdown running for this row, or null when none is running.
         */
        CountDownView countDownView;
        /**
         * The badge's layout text, colours and background, restored for lives that have not
         * started.
         */
        CharSequence defaultStatusText;
        ColorStateList defaultStatusColors;
        Drawable defaultStatusBackground;

        public RecentDailyLiveViewHolder(View view) {
            super(view);
            recentStatusTip = (TextView) view.findViewById(R.id.id_recent_live_status_tip);
            // Captured right after lookup, before any bind, so these values are the layout's own.
            defaultStatusText = recentStatusTip.getText();
            defaultStatusColors = recentStatusTip.getTextColors();
            defaultStatusBackground = recentStatusTip.getBackground();
            courseImage = (ImageView) view.findViewById(R.id.id_course_image);
            courseNameView = (TextView) view.findViewById(R.id.id_recent_course_name);
            liveStartTimeView = (TextView) view.findViewById(R.id.id_liveStartTime);
            countTimeContainer = (LinearLayout) view.findViewById(R.id.id_layout_count_time_container);
            hourView = (TextView) view.findViewById(R.id.id_tv_hour);
            minuteView = (TextView) view.findViewById(R.id.id_tv_minute);
            secondView = (TextView) view.findViewById(R.id.id_tv_second);
            goReserveView = (TextView) view.findViewById(R.id.id_tv_go_reserve_course);
            defaultReserveText = goReserveView.getText();
            defaultReserveColors = goReserveView.getTextColors();
            dailyLiveContainer = (LinearLayout) view.findViewById(R.id.id_layout_daily_live_container);
        }
    }
}
