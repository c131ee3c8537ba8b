/*
 * Lists the user's course video study records in a pull-to-refresh list, grouped under sticky date
 * headers labelled today, yesterday, within seven days and earlier. initData creates the adapter
 * over the shared coursePlans list, installs a StickyDecoration whose callbacks read each record's
 * stickyText, and starts the first load. loadStudyRecords posts to the study-record endpoint,
 * sorts the reply newest first, fills in playback fields, tags the first record of each date
 * bucket, and refills coursePlans in place. Event-bus watch events then update progress and add
 * watched minutes to the matching record. The adapter, the decoration and the event handler all
 * read the same coursePlans instance, so it is cleared and refilled rather than replaced.
 */
package sx.map.com.ui.mine.learnRecord.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.event.WatchRecordEvent;
import sx.map.com.callback.Refreshable;
import sx.map.com.e.annotation.Registered;
import sx.map.com.course.plan.CoursePlanAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.DensityUtils;
import map.com.utils.DateUtils;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pinnerGroupRecyclerView.StickyDecoration;
import sx.map.com.view.pullableview.PullableRecyclerView;
import sx.map.com.view.emptyview.EmptyView;

//学习情况
@Registered
public class LearnRecordActivity extends BaseActivity {

    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;
    @BindView(R.id.video_course_recycle)
    PullableRecyclerView video_course_recycle;
    private CoursePlanAdapter courseAdapter;
    /**
     * Owned by the activity and handed to the adapter by reference; keeping it final keeps the
     * adapter and the sticky callbacks pointing at the same list.
     */
    private final List<CoursePlanBean> coursePlans = new ArrayList<>();
    /**
     * Holds the most recent start event, stamped with the time it arrived, so a later stop event
     * for the same number can work out how long was watched.
     */
    private WatchRecordEvent currentWatchEvent;

    /**
     * Callers pass a Refreshable only from pull-to-refresh; the initial load and retries pass
     * null.
     */
    private void loadStudyRecords(Refreshable refreshable) {
        showLoadDialog();
        PackOkhttpUtils.postString(LearnRecordActivity.this, "/sapp/sapp-api/study/getCourseVideoStudyRecord", new HashMap<>(), new RSPCallback<CoursePlanBean>(this) {
            @Override
            public void onSuccess(List<CoursePlanBean> s) {
                // Cleared first so a reply never appends to rows from the previous load.
                coursePlans.clear();
                if (!s.isEmpty()) {
                    // Each flag lets only the first record of its bucket get a header label;
                    // because the list is sorted newest first, that record is the newest in the
                    // bucket.
                    boolean isToday = false,isYesteday=false,isOlder=false,isUnderSeven=false;
                    // the comparator parses only its first argument, so the head is parsed up front
                    long leaveTimes = DateUtils.parseToMillis(s.get(0).getLeaveTime(), "yyyy-MM-dd HH:mm:ss");
                    s.get(0).setLeaveTimes(leaveTimes);
                    // Sorts descending by leave time, so the bucket checks below see today's
                    // records before older ones.
                    Collections.sort(s, new LeaveTimeComparator());
                    for (CoursePlanBean edit : s) {
                        // Every record gets the same live status and watch type before the adapter
                        // sees it.
                        edit.setLiveStatus("1");
                        edit.setWatchType(1);
                        // For these records the room id, number and lookpsd values are copied into
                        // the playback fields, with the room id used twice.
                        if (edit.isBaiJia()) {
                            edit.setBaiJiaYunPlaybackClassid(edit.getRoomId());
                            edit.setBaiJiaYunPlaybackSessionId(edit.getNumber());
                            edit.setBaiJiaYunPlaybackToken(edit.getLookpsd());
                            edit.setBaijiayunRoomId(edit.getRoomId());
                        }
                        // Reads the value the comparator stored, not a fresh parse.
                        leaveTimes = edit.getLeaveTimes();
                        // The checks run in order and the first match wins, so a record is counted
                        // in one bucket only; with three today records and one yesterday record,
                        // stickyText is set on items 0 and 3 and left empty on the rest.
                        if (DateUtils.isSameDay(leaveTimes)){
                            if (!isToday){
                                isToday = true;
                                edit.stickyText = "今天";
                            }
                        }else if (DateUtils.isAdjacentDay(leaveTimes)){
                            if (!isYesteday){
                                isYesteday = true;
                                edit.stickyText = "昨天";
                            }
                        }else if (DateUtils.isWithinWeek(leaveTimes)){
                            if (!isUnderSeven){
                                isUnderSeven = true;
                                edit.stickyText = "七日内";
                            }
                        }else if (!isOlder){
                            isOlder = true;
                            edit.stickyText = "更早";
                        }
                    }

                    coursePlans.addAll(s);
                }

                // Runs even when the reply was empty, so rows that were cleared also disappear
                // from the screen.
                courseAdapter.notifyDataSetChanged();
                if (coursePlans.isEmpty()) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                } else {
                    hideEmptyView();
                }
            }

            @Override
            protected void onFinish() {
                // Lets pull-to-refresh stop its animation; null for loads that did not start from
                // a pull.
                if (refreshable != null) {
                    refreshable.refresh();
                }
                closeLoadDialog();
            }

            @Override
            protected void onFail(RSPBean bean) {
                // A failure clears the list instead of keeping older rows on screen.
                coursePlans.clear();
                courseAdapter.notifyDataSetChanged();
                // Code "404" or a message containing "失败" (failed) shows the error state, and a
                // message containing "无" (none) shows the empty state; any other failure changes
                // neither.
                if ("404".equals(bean.getCode()) || bean.getText().contains("失败")) {
                    showEmptyView(EmptyView.STATE_ERROR);
                } else if (bean.getText().contains("无")) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                }
            }
        });
    }
    public static void launch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LearnRecordActivity.class);
        context.startActivity(intent);
    }
    @Override
    public void initData() {
        coursePlans.clear();
        // The adapter must exist before loadStudyRecords runs, because its callbacks call
        // notifyDataSetChanged on it.
        courseAdapter = new CoursePlanAdapter(coursePlans, this);

        video_course_recycle.setLayoutManager(new LinearLayoutManager(this));
        video_course_recycle.addItemDecoration(new StickyDecoration(courseAdapter, new StickyDecoration.StickyCallback<TextView, SectionHeader>(){
            @Override
            public void bindStickyView(TextView page, SectionHeader data) {
                page.setText(data.title);
                // Only the "today" header stays black; every other section title is drawn in the
                // gray colour resource.
                if (data.title.equals("今天")){
                    page.setTextColor(Color.BLACK);
                }else {
                    page.setTextColor(ContextCompat.getColor(LearnRecordActivity.this, R.color.gray));
                }
            }

            @Override
            public TextView getStickyView() {
                // Builds the header view in code: 18-size text on white, vertically centred, full
                // width, with 15dp padding converted to pixels on every side.
                TextView page = new TextView(mContext);
                page.setTextSize(18);
                page.setBackgroundColor(Color.WHITE);
                page.setTextColor(Color.BLACK);
                page.setGravity(Gravity.CENTER_VERTICAL);
                page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                int paddingLeft=DensityUtils.dp2px(mContext, 15);
                page.setPadding(paddingLeft, paddingLeft, paddingLeft, paddingLeft);
                return page;
            }

            @Override
            public SectionHeader getNextStickyData(int position) {
                // Walks back from position to the nearest record that starts a section, giving the
                // header of the section that holds position; with headers at rows 0 and 3,
                // position 5 returns row 3's title, and null comes back if no earlier row has one.
                for (int i = position; i >= 0; i--) {
                    if (!TextUtils.isEmpty(coursePlans.get(i).stickyText)) {
                        SectionHeader todaySectionHeader = new SectionHeader();
                        todaySectionHeader.title = coursePlans.get(i).stickyText;
                        return todaySectionHeader;
                    }
                }
                return null;
            }

            @Override
            public SectionHeader getStickyData(int position) {
                // Returns a header only when the row at position itself starts a section; every
                // other row gets null.
                if (!TextUtils.isEmpty(coursePlans.get(position).stickyText)) {
                    SectionHeader todaySectionHeader = new SectionHeader();
                    todaySectionHeader.title = coursePlans.get(position).stickyText;
                    return todaySectionHeader;
                }
                return null;
            }
        }));

        video_course_recycle.setAdapter(courseAdapter);
        loadStudyRecords(null);
}

    /**
     * Orders records by leave time, newest first: a later time returns -1 so it sorts ahead, equal
     * times return 0. Each call parses o1's leave time and stores it on o1, which is how the
     * values read after sorting get set, while o2's stored value is used as it already stands.
     */
    public static class LeaveTimeComparator implements Comparator<CoursePlanBean> {
        @Override
        public int compare(CoursePlanBean o1, CoursePlanBean o2) {
            long leaveTimes = DateUtils.parseToMillis(o1.getLeaveTime(), "yyyy-MM-dd HH:mm:ss");
            o1.setLeaveTimes(leaveTimes);
            if (o1.getLeaveTimes() == o2.getLeaveTimes()) {
                return 0;
            }
            else if (o1.getLeaveTimes() > o2.getLeaveTimes()) {
                return -1;
            }else{
                return 1;
            }
        }
    }

    @Override
    public void initListener() {
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Reloads the whole list; the lambda stops the pull animation once the request
                // ends.
                loadStudyRecords(() -> {
                    // Guards against pull_layout having already been nulled by unbind when the
                    // request ends.
                    if (pull_layout != null) {
                        pull_layout.refreshFinish(0);
                    }
                });

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
    }

    @Subscribe
    public void onWatchRecordEvent(WatchRecordEvent event) {
        // Events that arrive before initData has built the adapter are ignored.
        if (courseAdapter != null) {
            // A start event only records the time. A stop event sets progress on the first record
            // whose number matches, then stops looking.
            if (!event.isStart) {
                for (CoursePlanBean coursePlan : coursePlans) {
                    if (event.number.equals(coursePlan.getNumber())) {
                        coursePlan.setStudySchedule(event.currentProgress);
                        if (currentWatchEvent != null && currentWatchEvent.number.equals(coursePlan.getNumber())) {
                            // Elapsed time is floored to whole minutes before it is added: a stop
                            // 150 seconds after the start adds 150 / 60 = 2 minutes, and anything
                            // under 60 seconds adds 0.
                            long second = (System.currentTimeMillis() - currentWatchEvent.startTime) / 1000;
                            coursePlan.setDuration(coursePlan.getDuration() + (int) (second / 60));
                        }
                        courseAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            } else {
                // Keeps the event object itself and writes the arrival time onto it.
                currentWatchEvent = event;
                currentWatchEvent.startTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void retryToLoadData() {
        // Retries reload without a Refreshable, since no pull animation is running.
        loadStudyRecords(null);
    }

    @Override
    public List<View> setVisibleViews() {
        return Collections.singletonList(pull_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_learn_record_layout;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }
    /**
     * Carries one section title from a record's stickyText to the decoration's bind call; the
     * callbacks create a new instance on each call.
     */
    public static class SectionHeader extends StickyDecoration.StickyHeaderData{
        public String title;
    }
}
