/*
 * Binds one OpenCourseDailyLiveBean into a card showing its image, name, start time, reservation
 * label, live status badge and, for a live not yet started, a countdown. The binder keeps a single
 * CountDownTimer field shared across all binds. Each bind cancels the timer it holds before
 * possibly starting a new CountDownView, and cancelCountDown lets the owner stop it. The
 * reservation label is first set from the reservation status, then overwritten when the live is
 * running or has ended. Tapping the card opens the detail screen by id, and the "more" link opens
 * the full list of lives.
 */
package sx.map.com.opencourse.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;
import sx.map.com.R;
import sx.map.com.bean.OpenCourseDailyLiveBean;
import sx.map.com.ui.home.openCourse.activity.OpenCourseAllDailyLivesActivity;
import sx.map.com.ui.home.openCourse.activity.OpenCourseDailyLiveDetailActivity;
import map.com.utils.ImageLoader;
import sx.map.com.view.countdown.CountDownView;

public class DailyLiveAdapter extends ItemViewBinder<OpenCourseDailyLiveBean, DailyLiveAdapter.DailyLiveViewHolder> {

    private final Context context;
    /**
     * Only one timer is tracked for the whole binder; each bind that starts a countdown replaces
     * this reference after the old timer was cancelled.
     */
    private CountDownTimer countDownTimer;


    public DailyLiveAdapter(Context context) {
        this.context = context;
    }

    /**
     * 取消倒计时
     */
    public void cancelCountDown() {
        // Does nothing until some bind has started a countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull DailyLiveViewHolder holder, @NonNull OpenCourseDailyLiveBean dailyLive) {
        // Stops the earlier timer before this bind may start another; otherwise the old one would
        // keep writing into hour, minute and second views that may now belong to this item.
        cancelCountDown();
        ImageLoader.loadDefault(context, dailyLive.getCourseImg(), holder.courseImage);
        holder.courseNameView.setText(dailyLive.getCourseName());
        holder.liveStartTimeView.setText(String.format("直播时间: %s", dailyLive.getLiveStartTime()));
        //1 预约
        if (dailyLive.getReservationStatus() == 1) {
            holder.reserveStatusView.setText("已预约>");
            holder.reserveStatusView.setTextColor(Color.parseColor("#E41515"));
        } else {
            holder.reserveStatusView.setText(holder.defaultReserveText);
            holder.reserveStatusView.setTextColor(holder.defaultReserveColors);
        }
        //0 直播中  1 直播结束  2 直播未开始
        int liveStatus = dailyLive.getLiveStatus();
        // For a running or ended live, the reservation label is replaced with a grey "进入学习>"
        // whatever was set above. Status 2 or any other value leaves the badge as it was.
        if (liveStatus == 0) {
            holder.liveStatusView.setText("正在直播");
            holder.liveStatusView.setTextColor(Color.WHITE);
            holder.liveStatusView.setBackgroundColor(Color.parseColor("#E41515"));
            holder.reserveStatusView.setText("进入学习>");
            holder.reserveStatusView.setTextColor(Color.parseColor("#999999"));
        } else if (liveStatus == 1) {
            holder.liveStatusView.setText("直播结束");
            holder.liveStatusView.setTextColor(Color.WHITE);
            holder.liveStatusView.setBackgroundColor(Color.parseColor("#666666"));
            holder.reserveStatusView.setText("进入学习>");
            holder.reserveStatusView.setTextColor(Color.parseColor("#999999"));
        }
        // Milliseconds until the start. For example, a start stamp of 1,000,000 with a current
        // time of 940,000 gives 60,000, a one-minute countdown. The value is zero or negative once
        // the start has passed.
        long millSecond = dailyLive.getLiveStartTimeStamp() - System.currentTimeMillis();
        // Only status 2 shows the countdown container and starts a timer; every other status hides
        // it.
        if (liveStatus == 2) {
            holder.countTimeContent.setVisibility(View.VISIBLE);
            // CountDownView is used as the CountDownTimer and writes the remaining time into the
            // three text views.
            countDownTimer = new CountDownView(millSecond, holder.hourView, holder.minuteView,
                    holder.secondView);
            countDownTimer.start();
        } else {
            holder.countTimeContent.setVisibility(View.GONE);
        }

        // The listener captures this bind's bean, so a recycled card opens the live it currently
        // shows.
        holder.dailyLiveContainer.setOnClickListener(v -> OpenCourseDailyLiveDetailActivity.launch(context, dailyLive.getId()));

        holder.moreLiveView.setOnClickListener(v -> OpenCourseAllDailyLivesActivity.start(context));

    }

    @NonNull
    @Override
    protected DailyLiveViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_day_live_class_layout, parent, false);
        return new DailyLiveViewHolder(view);
    }

    /**
     * Holds the card's views plus the reservation label's layout defaults, which are captured once
     * at inflation before any bind changes them.
     */
    static class DailyLiveViewHolder extends RecyclerView.ViewHolder {

        View dailyLiveContainer;
        View moreLiveView;
        ImageView courseImage;
        TextView courseNameView;
        TextView liveStartTimeView;
        TextView hourView;
        TextView minuteView;
        TextView secondView;
        TextView reserveStatusView;
        TextView liveStatusView;
        LinearLayout countTimeContent;
        CharSequence defaultReserveText;
        ColorStateList defaultReserveColors;

        DailyLiveViewHolder(View itemView) {
            super(itemView);
            dailyLiveContainer = itemView.findViewById(R.id.fl_daily_live_container);
            moreLiveView = itemView.findViewById(R.id.tv_more_live);
            courseImage = itemView.findViewById(R.id.id_course_image);
            courseNameView = itemView.findViewById(R.id.id_course_name);
            liveStartTimeView = itemView.findViewById(R.id.id_liveStartTime);
            hourView = itemView.findViewById(R.id.id_tv_hour);
            minuteView = itemView.findViewById(R.id.id_tv_minute);
            secondView = itemView.findViewById(R.id.id_tv_second);
            reserveStatusView = itemView.findViewById(R.id.id_tv_reserve_status);
            defaultReserveText = reserveStatusView.getText();
            defaultReserveColors = reserveStatusView.getTextColors();
            liveStatusView = itemView.findViewById(R.id.id_tv_live_status);
            countTimeContent = itemView.findViewById(R.id.id_layout_count_time_content);
        }
    }
}
