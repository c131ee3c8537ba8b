/*
 * Loads every reservable course for one level and profession from the server and shows them in a
 * pull-to-refresh list, with an empty-state view when there are none. onViewCreated reads the ids
 * and freeze flag from the arguments, installs the refresh listener and sends the first request.
 * Pull-down and reload send the same request for page 1. The response refills the courses list
 * that was handed to the adapter in initViews2 and sorts it; onFinish then toggles the empty view,
 * passes the freeze flag to the adapter and redraws it.
 */
package sx.map.com.ui.mine.bookcourse.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.BookCourseListAllBean;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.callback.Refreshable;
import sx.map.com.course.reserve.CourseReserveAdapter;
import sx.map.com.course.reserve.ReserveCallback;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.mine.bookcourse.activity.BookCourseActivity;
import map.com.utils.JsonUtils;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class BookCourseListAllFragment extends BaseFragment {


    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;
    @BindView(R.id.my_course_recycle)
    PullableRecyclerView my_course_recycle;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;

    /**
     * Created in initViews2 and dereferenced in onFinish, so initViews2 must have run before any
     * request completes.
     */
    private CourseReserveAdapter adapter;
    /**
     * The list object given to the adapter; each request clears and refills it in place rather
     * than replacing it.
     */
    private List<BookCourseListAllBean.ListBean> courses = new ArrayList<>();

    private BookCourseListAllBean courseListData;
    private static final int PAGE_SIZE = 10;
    /**
     * Stays 1, because refresh and reload both reset it before requesting.
     */
    private int pageNum = 1;
    private String levelId;
    private String professionId;
    /**
     * Copied into the adapter on every onFinish, so a reload with a new freeze value takes effect
     * when its request finishes.
     */
    private boolean isFrozen = false;
    /**
     * Must be set before initViews2 builds the adapter, because the adapter receives the value
     * held at that moment.
     */
    private ReserveCallback listener;

    /**
     * 请求课程列表数据
     *
     * @param levelId         阶段id
     * @param professionId    专业Id
     * @param pageNum         要请求第几页的数据
     * @param completeRefresh 更新完数据后的回调，下拉刷新调用
     */
    private void requestCourses(String levelId, String professionId, int pageNum, final Refreshable completeRefresh) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("levelTypeUid", levelId);// 分类id
        map.put("professionId", professionId);// 专业id
        map.put("pageNum", pageNum);// 第几页

        PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/subscribe/queryAllSubscribeCourse", map, new RSPCallback(getActivity(), false) {
            @Override
            protected void onFinish() {
                // Stops the pull-to-refresh spinner when the request came from a pull gesture;
                // initial loads and reloads pass null.
                if (null != completeRefresh) {
                    completeRefresh.refresh();
                }
                // The bound views are null after unbind, so this guard skips the empty-state
                // update when a response arrives after the view is gone.
                if (BookCourseListAllFragment.this.no_data_view != null) {
                    //判断无数据
                    if (null == courses || courses.size() == 0) {
                        //显示无数据
                        no_data_view.setNoData(R.mipmap.empty_course, "暂无可预约的课程~");
                        no_data_view.setVisibility(View.VISIBLE);
                        // Empty state gets a white list background; a list with courses gets the
                        // light grey #F5F5F5.
                        my_course_recycle.setBackgroundColor(Color.WHITE);
                    } else {
                        no_data_view.setVisibility(View.GONE);
                        my_course_recycle.setBackgroundColor(Color.parseColor("#F5F5F5"));
                    }
                }

                adapter.setFrozen(isFrozen);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                // Clearing first means a non-200 code, missing data or a zero total all leave the
                // list empty, which onFinish shows as the empty state. For example, code "200"
                // with total 0 clears the list and returns.
                courses.clear();
                if (null == rspBean.getData() || !rspBean.getCode().equals("200"))
                    return;
                courseListData = JsonUtils.parseObject(rspBean.getData(), BookCourseListAllBean.class);
                // A total of 0 or less returns before copying, even if the parsed list has
                // entries.
                if (null == courseListData || courseListData.getTotal() <= 0) return;
                // The sort relies on ListBean's natural ordering, so ListBean must be Comparable;
                // Collections.sort is stable, so ties keep the server's order.
                courses.addAll(courseListData.getList());
                //预约课程排序
                Collections.sort(courses);
            }

            @Override
            protected void onFail(RSPBean rspBean) {

            }
        });
    }


    /**
     * 主动请求一次数据，无刷新动态，一般用于刚初始化时
     */
    private void refreshCourses() {
        requestCourses(levelId, professionId, pageNum, null);
    }


    /**
     * 配置下拉刷新的监听事件
     */
    private void setupPullRefresh() {
        //下拉刷新
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down always starts again from page 1.
                pageNum = 1;
                requestCourses(levelId, professionId, pageNum, new Refreshable() {
                    @Override
                    public void refresh() {
                        if (pull_layout != null) {
                            pull_layout.refreshFinish(0);
                        }
                    }
                });
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            }
        });
    }

    @Override
    public void initViews2() {
        my_course_recycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new CourseReserveAdapter(mContext, R.layout.book_course_all_fragment_item, courses, listener);
        my_course_recycle.setAdapter(adapter);


    }

    @Override
    public int getLayoutId2() {
        return R.layout.book_course_all_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (null != getArguments()) {
            // Missing keys fall back to the fixed default strings; with no arguments at all, the
            // ids stay null and isFrozen stays false.
            levelId = getArguments().getString(BookCourseActivity.levelTypeUidKey, "1234567890");
            professionId = getArguments().getString(BookCourseActivity.professionIdKey, "123456789");
            isFrozen = getArguments().getBoolean(BookCourseActivity.isFreezeKey, false);
        }
        // The listener is installed first, then the initial request, which passes no Refreshable
        // because no pull gesture is running.
        setupPullRefresh();
        refreshCourses();
    }

    /**
     * Replaces the ids and freeze flag when given a profession and keeps the old values for null,
     * then requests page 1 again without a spinner callback.
     */
    public void reload(MineProfessionInfoBean mineProfessionInfoBean) {
        if (mineProfessionInfoBean != null) {
            this.levelId = mineProfessionInfoBean.getLevelId();
            this.professionId = mineProfessionInfoBean.getProfessionId();
            this.isFrozen = mineProfessionInfoBean.isFreeze();
        }
        this.pageNum = 1;
        requestCourses(levelId, professionId, pageNum, null);
    }

    public void setListener(ReserveCallback listener) {
        this.listener = listener;
    }
}
