/*
 * Feeds a RecyclerView from a shared list of multi-type items, choosing a header, daily live,
 * label, good lesson or footer row from each item's type field. getItemViewType decides the row
 * kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it from the
 * item's bean. The footer is an extra row after the list that exists only while hasMore is false,
 * so setHasMore changes the row count and redraws everything. Daily live rows run one countdown
 * timer per holder, and taps open the full daily live list or a course detail screen through the
 * context passed in.
 */
package sx.map.com.ui.home.openCourse.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.OpenCourseDailyLiveBean;
import sx.map.com.bean.OpenCourseGoodLessonBean;
import sx.map.com.bean.OpenCourseMultipleTypeBean;
import sx.map.com.listener.ClickListener;
import sx.map.com.ui.home.openCourse.activity.OpenCourseAllDailyLivesActivity;
import sx.map.com.ui.home.openCourse.activity.OpenCourseDailyLiveDetailActivity;
import sx.map.com.utils.ImageLoader;
import sx.map.com.utils.log.LogUtils;
import sx.map.com.view.RoundImageView;
import sx.map.com.view.countdown.LiveCountDownTimer;

public class OpenCourseGoodLessonAdapter extends RecyclerView.Adapter {
    private OpenCourseMultipleTypeBean selectedItem;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Row kinds. Each item's type field must hold one of the first four values, while the footer
     * kind comes only from getItemViewType.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_DAILY_LIVE = 1;
    private final int TYPE_LABEL = 2;
    private final int TYPE_GOOD_LESSON = 3;
    private final int TYPE_FOOTER = 4;

    /**
     * Stored by reference, so the caller's list and this adapter share entries, and the caller
     * must notify the adapter after changing it.
     */
    private List<OpenCourseMultipleTypeBean> items;

    /**
     * Used as the item view of every header holder, and stays null until setHeaderView is called.
     */
    private View headerView = null;

    public OpenCourseGoodLessonAdapter(Context context, List<OpenCourseMultipleTypeBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    /**
     * True by default, meaning more pages may follow and no footer row is shown.
     */
    private boolean hasMore = true;

    @Override
    public int getItemCount() {
        // With five items the count is five while more may load, and six once the end is reached,
        // the sixth row being the footer.
        return hasMore ? items.size() : items.size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // Only the last row can be the footer. With five items and hasMore false, position 5 gives
        // 5 + 1 == 6 and returns TYPE_FOOTER, while position 4 reads items.get(4).type.
        if (position + 1 == getItemCount() && !hasMore) {
            return TYPE_FOOTER;
        } else {
            return items.get(position).type;
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // A full refresh is needed because the row count changes by one when the footer appears or
        // disappears.
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        // No refresh is triggered here, so the view should be set before any header row is
        // created.
        this.headerView = headerView;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        LogUtils.d("onBindViewHolder position=" + position + ", 类型=" + viewType + ", getItemCount()=" + getItemCount());
        switch (viewType) {
            case TYPE_DAILY_LIVE:
                OpenCourseDailyLiveBean dailyliveBean = items.get(position).getDailyliveBean();
                DailyLiveViewHolder holder = (DailyLiveViewHolder) viewHolder;
                if (dailyliveBean == null || holder == null) {
                    return;
                }
                ImageLoader.load(context, dailyliveBean.getCourseImg(), holder.idCourseImage);
                holder.idCourseName.setText(dailyliveBean.getCourseName());
                holder.idLiveStartTime.setText("直播时间: " + dailyliveBean.getLiveStartTime());
                //给frameLayout设置tag为id，用于跳转页面
                holder.frameLayoutContainer.setTag(dailyliveBean.getId());
                //状态显示
                if (dailyliveBean.getReservationStatus() == 1) {
                    // The reserved state is written first, and the live status checks below may
                    // overwrite this text and color.
                    holder.idTvReserveStatus.setText("已预约>");
                    holder.idTvReserveStatus.setTextColor(Color.parseColor("#E41515"));
                } else {
                    // Restores the text and colors captured in the holder's constructor, because a
                    // recycled holder may still show a previous item's reserved label.
                    holder.idTvReserveStatus.setText(holder.defaultReserveText);
                    holder.idTvReserveStatus.setTextColor(holder.defaultReserveColors);
                }
                // Statuses 0 and 1 both switch the action label to the grey enter text and
                // override the reservation label set above, so a reserved item that is live shows
                // 进入学习> in grey.
                if (dailyliveBean.getLiveStatus() == 0) {//正在直播中
                    holder.idTvLiveStatus.setText("正在直播");
                    holder.idTvLiveStatus.setTextColor(Color.WHITE);
                    holder.idTvLiveStatus.setBackgroundColor(Color.parseColor("#E41515"));
                    holder.idTvReserveStatus.setText("进入学习>");
                    holder.idTvReserveStatus.setTextColor(Color.parseColor("#999999"));
                } else if (dailyliveBean.getLiveStatus() == 1) {//直播结束
                    holder.idTvLiveStatus.setText("直播结束");
                    holder.idTvLiveStatus.setTextColor(Color.WHITE);
                    holder.idTvLiveStatus.setBackgroundColor(Color.parseColor("#666666"));
                    holder.idTvReserveStatus.setText("进入学习>");
                    holder.idTvReserveStatus.setTextColor(Color.parseColor("#999999"));
                }

                //倒计时显示
                long totalTime = dailyliveBean.getLiveStartTimeStamp() - System.currentTimeMillis();
                // This holder's previous timer is cancelled and dropped first, so a recycled row
                // never keeps counting down for the item it showed before.
                if (holder.countDownTimer != null) {
                    holder.countDownTimer.cancel();
                    holder.countDownTimer = null;
                }
                // Only status 2 shows the countdown. totalTime is the start stamp minus now in
                // milliseconds, so a live starting 90 seconds from now passes 90000 to the new
                // timer along with the hour, minute and second views.
                if (dailyliveBean.getLiveStatus() == 2) {//未直播，此状态才显示倒计时布局
                    holder.idLayoutCountTimeContent.setVisibility(View.VISIBLE);
                    holder.countDownTimer = new LiveCountDownTimer(totalTime, holder.idTvHour, holder.idTvMinute, holder.idTvSecond);
                    holder.countDownTimer.start();
                } else {
                    holder.idLayoutCountTimeContent.setVisibility(View.GONE);
                }
                break;
            case TYPE_GOOD_LESSON:
                final OpenCourseGoodLessonBean.ListBean subLesson = items.get(position).getSubGoodLesson();
                GoodLessonViewHolder goodLessonHolder = (GoodLessonViewHolder) viewHolder;
                if (subLesson == null || goodLessonHolder == null) {
                    return;
                }
                //设置container的Tag为课程名字
                goodLessonHolder.container.setTag(subLesson.getCourseName());
                // A new listener is attached on each bind so it captures this row's lesson and
                // opens the detail screen with that lesson's id under the course_id extra.
                goodLessonHolder.container.setOnClickListener(new ClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        Intent intent = new Intent(context, OpenCourseDailyLiveDetailActivity.class);
                        intent.putExtra("course_id", subLesson.getId());
                        context.startActivity(intent);
                    }
                });
                ImageLoader.load(context, subLesson.getCourseImg(), goodLessonHolder.coverImage);
                goodLessonHolder.titleText.setText(subLesson.getCourseName());
                goodLessonHolder.countText.setText(subLesson.getPlayFrequency() + "次播放");
                break;
            case TYPE_FOOTER:
                FootViewHolder footHolder = (FootViewHolder) viewHolder;
                // Visibility follows hasMore: hidden while more may load, shown once the list has
                // ended.
                if (hasMore) {
                    footHolder.footText.setVisibility(View.GONE);
                } else {
                    footHolder.footText.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            // The header holder wraps headerView as given, so setHeaderView must have run before
            // an item of type 0 is laid out.
            case TYPE_HEADER:
                return new HeaderViewHolder(headerView);
            case TYPE_DAILY_LIVE:
                return new DailyLiveViewHolder(inflater.inflate(R.layout.open_course_main_item_daily_lesson, parent, false));
            case TYPE_LABEL:
                return new LabelViewHolder(inflater.inflate(R.layout.open_course_recycleview_item_label, parent, false));
            case TYPE_GOOD_LESSON:
                return new GoodLessonViewHolder(inflater.inflate(R.layout.open_course_main_item_good_lesson, parent, false));
            case TYPE_FOOTER:
                return new FootViewHolder(inflater.inflate(R.layout.open_course_recycleview_item_footview, parent, false));
            default:
                return null;
        }
    }

    /**
     * Maps a holder's layout position to a data index by subtracting zero, one or two, depending
     * on whether a header view is set and whether the item at that layout position carries a daily
     * live bean. For example, with no header and no daily live bean at layout position 5, it
     * returns 3.
     */
    private int getDataPosition(RecyclerView.ViewHolder holder) {
        int layoutPosition = holder.getLayoutPosition();
        if (null == headerView) {
            if (items.get(layoutPosition).getDailyliveBean() != null) {
                return layoutPosition - 1;
            } else {
                return layoutPosition - 2;
            }
        } else {
            if (items.get(layoutPosition).getDailyliveBean() != null) {
                return layoutPosition;
            } else {
                return layoutPosition - 1;
            }
        }
    }

    /**
     * 每日一课
     */
    class DailyLiveViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.id_tv_main_item_title)
        TextView idTvMainItemTitle;
        @BindView(R.id.id_tv_main_item_go_recent_daily_lives)
        TextView idTvMainItemGoRecentDailyLives;
        @BindView(R.id.id_course_image)
        RoundImageView idCourseImage;
        @BindView(R.id.id_course_name)
        TextView idCourseName;
        @BindView(R.id.id_liveStartTime)
        TextView idLiveStartTime;
        @BindView(R.id.id_tv_hour)
        TextView idTvHour;
        @BindView(R.id.id_tv_minute)
        TextView idTvMinute;
        @BindView(R.id.id_tv_second)
        TextView idTvSecond;
        @BindView(R.id.id_tv_reserve_status)
        TextView idTvReserveStatus;
        @BindView(R.id.id_layout_count_time)
        LinearLayout idLayoutCountTime;
        @BindView(R.id.id_layout_count_time_content)
        LinearLayout idLayoutCountTimeContent;
        @BindView(R.id.id_tv_live_status)
        TextView idTvLiveStatus;
        @BindView(R.id.fl_layout_daily_live_container)
        FrameLayout frameLayoutContainer;

        /**
         * Cancelled on every bind of this holder and recreated only for items that are not yet
         * live.
         */
        LiveCountDownTimer countDownTimer;
        /**
         * Text and colors the layout gives the reservation label, kept so that unreserved items
         * can be restored to them.
         */
        CharSequence defaultReserveText;
        ColorStateList defaultReserveColors;

        public DailyLiveViewHolder(View itemView) {
            super(itemView);
            // Binding must come before the reads below, since the fields are null until
            // ButterKnife fills them.
            ButterKnife.bind(this, itemView);
            defaultReserveText = idTvReserveStatus.getText();
            defaultReserveColors = idTvReserveStatus.getTextColors();
            idTvMainItemGoRecentDailyLives.setOnClickListener(new ClickListener() {
                @Override
                public void onSingleClick(View v) {
                    OpenCourseAllDailyLivesActivity.start(context);
                }
            });

            // Set once per holder, this listener reads the live id that onBindViewHolder stores as
            // the container's tag and opens the detail screen for that id.
            frameLayoutContainer.setOnClickListener(new ClickListener() {
                @Override
                public void onSingleClick(View v) {
                    OpenCourseDailyLiveDetailActivity.launch(context, (Integer) v.getTag());
                }
            });
        }
    }


    /**
     * 标签
     */
    class LabelViewHolder extends RecyclerView.ViewHolder {

        TextView labelText;

        public LabelViewHolder(View itemView) {
            super(itemView);
            labelText = itemView.findViewById(R.id.id_open_course_rcy_item_label);
        }
    }

    /**
     * Holds the cover, title, play count and clickable container of a good lesson row, each looked
     * up once when the holder is created.
     */
    class GoodLessonViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage;
        TextView titleText;
        TextView countText;
        LinearLayout container;

        public GoodLessonViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.id_nice_lesson_item_img);
            titleText = itemView.findViewById(R.id.id_nice_lesson_item_tv_title);
            countText = itemView.findViewById(R.id.id_nice_lesson_item_tv_counts);
            container = itemView.findViewById(R.id.id_nice_lesson_item_layout);
        }
    }


    /**
     * Footer row shown after the last item once no more data is expected.
     */
    class FootViewHolder extends RecyclerView.ViewHolder {

        TextView footText;

        public FootViewHolder(View itemView) {
            super(itemView);
            footText = itemView.findViewById(R.id.id_open_course_rcy_item_footview);
        }
    }

    /**
     * Wraps the externally supplied header view without binding anything to it.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

    }
}
