/*
 * Shows a paged list of weekly learning reports fetched from the server, with pull-to-refresh and
 * pull-up load-more. The refresh listener sets pageNum and refreshing, then calls loadWeekReports,
 * whose callback fills the shared reports list that the adapter renders. A response for page 1
 * replaces the list and later pages append to it. The refreshing flag decides which indicator
 * onFinish ends and whether a failed request rolls pageNum back. Each row's share icon opens
 * WeekReportActivity with that row's report.
 */
package sx.map.com.ui.message.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.WeekReportBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;
import map.com.utils.DateUtils;
import sx.map.com.view.ClassicsHeaderNew;
import sx.map.com.view.emptyview.EmptyView;

public class NoticeWeekReportActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.notice_sx_rcv)
    RecyclerView mNoticeRcv;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Built over the same reports instance, so rows change only after that list is modified and
     * notifyDataSetChanged is called.
     */
    BaseRecyclerAdapter<WeekReportBean> adapter;
    /**
     * Final and never reassigned, so the adapter's reference stays valid; it is only cleared and
     * appended to.
     */
    private final List<WeekReportBean> reports = new ArrayList<>();
    /**
     * Sent to the server as the page size and also used as the threshold: a page shorter than this
     * ends load-more.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * One-based page of the request in flight: onRefresh resets it to 1, and onLoadMore increments
     * it before requesting.
     */
    private int pageNum = 1;
    private boolean refreshing = false;

    /**
     * Sends the current page and size as strings, e.g. page 3 gives pageNum "3" and pageSize "10";
     * the fields are read when the call is made.
     */
    private void loadWeekReports() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", PAGE_SIZE + "");
        PackOkhttpUtils.postString(this, "sapp/sapp-api/push/getLearningWeeklyList", params, new RSPCallback(this) {
            @Override
            protected void onFail(RSPBean reason) {
                // A "404" code shows the error empty view instead; other failures during refresh
                // or on page 1 leave pageNum as it is.
                if ("404".equals(reason.getCode())) {
                    NoticeWeekReportActivity.this.showEmptyView(EmptyView.STATE_ERROR);
                } else if (!refreshing && pageNum > 1) {
                    // A failed load-more gives its page back so the next pull-up requests it again.
                    pageNum--;
                }
            }

            @Override
            protected void onFinish() {
                // Ends whichever indicator started this request, judged by the flag's value when
                // the callback runs.
                if (refreshing)
                    smartRefreshLayout.finishRefresh();
                else
                    smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(RSPBean result) {
                // A response for page 1 replaces the list; later pages append to it.
                if (pageNum == 1) {
                    NoticeWeekReportActivity.this.reports.clear();
                }

                Type type = new TypeToken<List<WeekReportBean>>() {
                }.getType();
                // This local list shadows the field and holds only the current page, while the
                // qualified name refers to the accumulated list.
                List<WeekReportBean> reports = new Gson().fromJson(result.getData(), type);
                NoticeWeekReportActivity.this.reports.addAll(reports);

                // 当获取到的数量小于一页的数量时，标记没有更多数据
                if (reports.size() < PAGE_SIZE) {
                    // With PAGE_SIZE 10, a page of 7 ends load-more; a full page of 10 leaves it
                    // on, so the next request may return 0 items and end it then.
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
                // Checks the accumulated list, not this page, so an empty later page keeps the
                // earlier rows on screen.
                if (NoticeWeekReportActivity.this.reports.isEmpty()) {
                    NoticeWeekReportActivity.this.showEmptyView(EmptyView.STATE_EMPTY);
                } else {
                    NoticeWeekReportActivity.this.hideEmptyView();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Must run before the first load, because the load callback uses the adapter and the refresh
     * layout set up here.
     */
    private void setupRecyclerAndRefresh() {
        mNoticeRcv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BaseRecyclerAdapter<WeekReportBean>(getApplicationContext(), R.layout.message_notice_week_report_item, reports) {
            @Override
            public void bindItem(BaseViewHolder holder, WeekReportBean item) {
                // Because rows are recycled, each branch sets the last-time text color explicitly:
                // black here and the gray resource in the learned branch.
                if (!item.haveLearn) {
                    holder.setText2(R.id.tv_title_last, "本周您没有参与学习哦");
                    TextView mTvLastTime = (TextView) holder.getView(R.id.tv_last_time);
                    mTvLastTime.setTextColor(Color.BLACK);
                    mTvLastTime.setText("同学~ 下周要加油啦！");
                    holder.setText2(R.id.tv_video_sum, "--");
                    holder.setText2(R.id.tv_subject_sum, "--");
                    holder.setText2(R.id.tv_count_practice, "--");
                } else {
                    holder.setText2(R.id.tv_title_last, "最晚奋战到");
                    holder.setText2(R.id.tv_last_time, item.latestLearn);
                    TextView mTvLastTime = (TextView) holder.getView(R.id.tv_last_time);
                    mTvLastTime.setText(item.latestLearn);
                    mTvLastTime.setTextColor(ContextCompat.getColor(context, R.color.color_707074));
                    String watchDuration = item.watchDuration;
                    String text = "";
                    // watchDuration is a count of seconds as a string; e.g. 3725 gives 62 minutes,
                    // so 1 hour and 2 minutes, and 7200 gives 2 hours with the minutes omitted.
                    // Integer.parseInt throws on a non-numeric string.
                    int seconds = Integer.parseInt(watchDuration);
                    int minutes = seconds / 60;
                    int hours = minutes / 60;
                    minutes = minutes % 60;
                    if (hours != 0)
                        text += hours + "小时";
                    // 整小时时不显示分钟
                    if (hours == 0 || minutes != 0)
                        text = text + minutes + "分钟";
                    holder.setText2(R.id.tv_video_sum, text);
                    int doTitleNum = item.doTitleNum;
                    int correctRate;
                    if (doTitleNum == 0)
                        correctRate = 0;
                    else {
                        // Share of answered questions with no error, rounded; the float cast
                        // avoids integer division, e.g. 7 answered with 2 errors gives 500/7 ≈
                        // 71.43, so 71. Zero answered is handled above to avoid dividing by zero.
                        correctRate = Math.round((doTitleNum - item.errorNum) * 100 / (float) doTitleNum);
                    }
                    holder.setText2(R.id.tv_count_practice, item.doTitleNum + "道  正确率" + correctRate + "%");
                    holder.setText2(R.id.tv_subject_sum, item.learnSubjectList.size() + "科");
                }
                // Set only when non-empty; otherwise the view is left unchanged.
                if (!TextUtils.isEmpty(item.copyWriting)) {
                    holder.setText2(R.id.tv_encourage_sentence, item.copyWriting);
                }
                String time = item.pushDate;
                if (time != null) {
                    // pushDate is a numeric string, parsed to long and formatted with the given
                    // pattern.
                    holder.setText2(R.id.notice_time, DateUtils.formatTime(Long.parseLong(time), "yyyy-MM-dd HH:mm:ss"));
                }

                // Passes the item under "bean", which WeekReportActivity reads back with
                // getParcelableExtra.
                holder.getView(R.id.iv_share).setOnClickListener(v -> {
                    Intent intent = new Intent(NoticeWeekReportActivity.this, WeekReportActivity.class);
                    intent.putExtra("bean", item);
                    NoticeWeekReportActivity.this.startActivity(intent);
                });
            }
        };
        mNoticeRcv.setAdapter(adapter);

        smartRefreshLayout.setRefreshHeader(new ClassicsHeaderNew(this));

        ClassicsFooter footer = new ClassicsFooter(this);
        // A zero finish duration hides the footer as soon as load-more ends.
        footer.setFinishDuration(0);
        smartRefreshLayout.setRefreshFooter(footer);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Clears the refresh flag and moves to the next page before requesting; onFail
                // rolls the page back if the request fails.
                refreshing = false;
                pageNum++;
                loadWeekReports();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarts from page 1, so the success handler clears the old rows.
                pageNum = 1;
                refreshing = true;
                loadWeekReports();
            }
        });
    }

    @Override
    public void initData() {
        setupRecyclerAndRefresh();
        loadWeekReports();
    }

    @Override
    public void onClick(View v) {
        // Closes the screen on any click delivered to this listener.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_activity_notice_week_report;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    //重新加载
    @Override
    public void retryToLoadData() {
        // Retries with the current pageNum, not necessarily page 1.
        loadWeekReports();
    }

    @Override
    public List<View> setVisibleViews() {
        List<View> list = new ArrayList<>();
        // Returns a one-element list holding the refresh layout for the base activity.
        list.add(smartRefreshLayout);
        return list;
    }
}
