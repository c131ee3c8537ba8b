/*
 * Loads the user's own reserved courses for one level and profession and shows them in a
 * pull-to-refresh list, with an empty-state view when there are none. It follows the same flow as
 * the all-courses fragment. The arguments give the ids and freeze flag, onViewCreated installs
 * pull refresh and sends the first request, and reload repeats it for page 1 with new ids. The
 * response also carries a number that reaches the adapter through setRemainNum. When the list
 * comes back empty, an extra item with sx_type 4097 is added along with that number.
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
import sx.map.com.bean.BookCourseReservedBean;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.callback.Refreshable;
import sx.map.com.course.reserve.ReserveCallback;
import sx.map.com.course.reserve.ReservedCourseAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.mine.bookcourse.activity.BookCourseActivity;
import map.com.utils.JsonUtils;
import sx.map.com.view.CommonNoDataView;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;

/**
 * 我的预约课
 */

public class BookCourseReservedFragment extends BaseFragment {


    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;
    @BindView(R.id.my_course_recycle)
    PullableRecyclerView my_course_recycle;
    @BindView(R.id.no_data_view)
    CommonNoDataView no_data_view;

    /**
     * Created in initViews2 and used in both onSuccess and onFinish, so it must exist before any
     * response arrives.
     */
    private ReservedCourseAdapter adapter;
    /**
     * Handed to the adapter; each request clears and refills this same list, and onFinish may
     * append one sx_type 4097 item to it.
     */
    private List<BookCourseReservedBean.MyCourseListVOPageInfoBean.ListBean> courses = new ArrayList<>();

    /**
     * Kept across requests: a response with null data or a non-200 code returns before reassigning
     * it, so onFinish then reads the previous response's num.
     */
    private BookCourseReservedBean reservedData;
    private static final int PAGE_SIZE = 10;
    private int pageNum = 1;
    private String levelId;
    private String professionId;
    private boolean isFrozen;
    /**
     * Must be set before initViews2, because the adapter receives the value held at that moment.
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

        PackOkhttpUtils.postString(getActivity(), "sapp/sapp-api/subscribe/queryMySubscribeCourse", map, new RSPCallback(getActivity(), false) {
            @Override
            protected void onFinish() {
                // Ends the pull spinner for pull-down requests; other callers pass null.
                if (null != completeRefresh) {
                    completeRefresh.refresh();
                }
                // Views are null after unbind, so a late response skips the empty-state work,
                // including the extra item.
                if (BookCourseReservedFragment.this.no_data_view != null) {
                    //判断无数据
                    if (null == courses || courses.size() == 0) {
                        //显示无数据
                        no_data_view.setNoData(R.mipmap.empty_course, "暂无已预约的课程~");
                        no_data_view.setVisibility(View.VISIBLE);
                        my_course_recycle.setBackgroundColor(Color.WHITE);

                        // 无课程时仍添加一个特殊类型的条目，并传入剩余数量
                        if (null != reservedData && null != reservedData.getNum()) {
                            BookCourseReservedBean.MyCourseListVOPageInfoBean.ListBean item = new BookCourseReservedBean.MyCourseListVOPageInfoBean.ListBean();
                            item.sx_type = 4097;
                            courses.add(item);
                            // Integer.valueOf throws NumberFormatException unless num is a decimal
                            // integer string.
                            adapter.setRemainNum(Integer.valueOf(reservedData.getNum()));
                        }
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
                String jsonStr = rspBean.getData();
                // Clearing before any check means null data, a non-200 code or an empty page all
                // end with no courses, so onFinish shows the empty state.
                courses.clear();
                if (null == jsonStr || !rspBean.getCode().equals("200"))
                    return;
                reservedData = JsonUtils.parseObject(jsonStr, BookCourseReservedBean.class);
                if (null == reservedData) return;
                // Only a non-empty list reaches the sort and setRemainNum here; an empty list gets
                // its remain count in onFinish instead.
                if (null == reservedData.getMyCourseListVOPageInfo()
                        || null == reservedData.getMyCourseListVOPageInfo().getList()
                        || reservedData.getMyCourseListVOPageInfo().getList().size() <= 0) {
                    return;
                }
                // ListBean must be Comparable for this sort; Collections.sort is stable, so ties
                // keep the server's order.
                courses.addAll(reservedData.getMyCourseListVOPageInfo().getList());
                //预约课程排序
                Collections.sort(courses);
                if (null != reservedData.getNum()) {
                    adapter.setRemainNum(Integer.valueOf(reservedData.getNum()));
                }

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
                // Pull-down always restarts from page 1.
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
        adapter = new ReservedCourseAdapter(mContext, R.layout.book_course_reserved_fragment_item, courses, listener);
        my_course_recycle.setAdapter(adapter);


    }

    @Override
    public int getLayoutId2() {
        return R.layout.book_course_reserved_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        if (null != getArguments()) {
            // Missing keys fall back to fixed default strings; with no arguments, the ids stay
            // null and isFrozen keeps its false default.
            levelId = getArguments().getString(BookCourseActivity.levelTypeUidKey, "1234567890");
            professionId = getArguments().getString(BookCourseActivity.professionIdKey, "123456789");
            isFrozen = getArguments().getBoolean(BookCourseActivity.isFreezeKey, false);
        }
        setupPullRefresh();
        refreshCourses();
    }

    /**
     * A null profession keeps the current ids and flag; either way page 1 is requested again, with
     * no spinner callback.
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
