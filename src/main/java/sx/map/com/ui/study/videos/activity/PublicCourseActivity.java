/*
 * Shows a paged list of public courses with pull-to-refresh and load-more. loadCourses posts the
 * page number and size to the course-list endpoint. On success, page 1 replaces the shared courses
 * list and later pages append to it, and the adapter, built over that same list, is told to
 * redraw. A play-count event from EventManager bumps the matching course's count in place. The
 * subscription is made in initData and released in onDestroy with the same processor.
 */
package sx.map.com.ui.study.videos.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import io.reactivex.processors.FlowableProcessor;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.PublicCourseBean;
import sx.map.com.listener.LoadCallback;
import sx.map.com.utils.JsonUtils;
import sx.map.com.utils.EventManager;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.home.openCourse.adapter.PublicCourseAdapter;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;
import sx.map.com.view.emptyview.EmptyView;

public class PublicCourseActivity extends BaseActivity {

    @BindView(R.id.pull_layout)
    PullToRefreshLayout pull_layout;

    @BindView(R.id.public_course_recycle)
    PullableRecyclerView public_course_recycle;

    private HashMap<String, Integer> requestParams;

    private PublicCourseAdapter adapter;

    private PublicCourseBean coursePage;

    /**
     * The last page requested. It only advances on load-more after a load has succeeded.
     */
    private int pageNo = 1;

    private final int pageSize = 10;

    private List<PublicCourseBean.ListBean> courses;

    private FlowableProcessor<String> playNumSubject;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_course_layout;
    }

    @Override
    protected void initData() {
        requestParams = new HashMap<>(10);
        // The adapter created in doBusiness holds this same list object, so every later clear or
        // addAll changes what it shows.
        courses = new ArrayList<>();
        loadCourses(1, null);

        playNumSubject = EventManager.getInstance().register("public_play_num");//监听观看的课程数量刷新
        playNumSubject.subscribe(new Consumer<String>() {
            public void accept(String s) throws Exception {
                for (PublicCourseBean.ListBean listBean : courses) {
                    if (listBean.getId().equals(s)) {
                        // The count is kept as a string, so it is parsed, incremented and stored
                        // back, e.g. "12" becomes "13"; the loop does not stop at the first match,
                        // so every course with that id is bumped.
                        listBean.setPlayFrequency("" + (Integer.parseInt(listBean.getPlayFrequency()) + 1));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    @Override
    public void doBusiness() {
        adapter = new PublicCourseAdapter(this, R.layout.public_course_item_layout, courses);
        public_course_recycle.setLayoutManager(new LinearLayoutManager(this));
        public_course_recycle.setAdapter(adapter);
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public void retryToLoadData() {
        // Retrying from the error or empty state reloads page 1 with no callback to finish.
        loadCourses(1, null);
    }

    @Override
    public List<View> setVisibleViews() {
        List<View> list = new ArrayList<>();
        list.add(pull_layout);
        return list;
    }

    /**
     * Set in onSuccess, so a second load-more pulled before the previous load finishes, or after it
     * fails, requests the same page again.
     */
    private boolean canLoadNextPage = false;

    @Override
    protected void initListener() {
        pull_layout.setOnRefreshListener(new PullToRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Refresh resets to page 1 so that onSuccess clears the list before adding,
                // replacing the content rather than appending to it.
                pageNo = 1;
                loadCourses(pageNo, new LoadCallback() {
                    @Override
                    public void onComplete() {
                        // pull_layout becomes null once the view binding is unbound, so a response
                        // arriving after that must not touch it.
                        if (pull_layout != null)
                            pull_layout.refreshFinish(0);
                    }
                });
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Example: after page 1 succeeds the flag is true, so this pull moves pageNo to 2
                // and clears the flag; if page 2 then fails, the next pull asks for page 2 again
                // instead of 3.
                if (canLoadNextPage) {
                    pageNo++;
                    canLoadNextPage = false;
                }

                loadCourses(pageNo, new LoadCallback() {
                    @Override
                    public void onComplete() {
                        if (pull_layout != null)
                            pull_layout.loadMoreFinish(0);
                    }
                });
            }
        });
    }

    private void loadCourses(final int page, final LoadCallback callback) {
        // One map is reused for every request and cleared first, so no key from an earlier call is
        // carried into the next.
        requestParams.clear();
        requestParams.put("pageNo", page);
        requestParams.put("pageSize", pageSize);
        PackOkhttpUtils.postString(this, "sapp/sapp-api/open/getOpenCourseList", requestParams, new RSPCallback(this, false, true) {
            @Override
            protected void onFail(RSPBean rspBean) {
                if (rspBean.getCode().startsWith("4") || rspBean.getText().contains("网络请求")) {
                    showEmptyView(EmptyView.STATE_ERROR);
                }
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                // Only a page-1 response clears the list, so both the first load and a refresh
                // replace the content while later pages append.
                if (page == 1) {
                    courses.clear();
                }

                canLoadNextPage = true;
                coursePage = JsonUtils.parseObject(rspBean.getData(), PublicCourseBean.class);

                if (coursePage != null && coursePage.getList() != null)
                    courses.addAll(coursePage.getList());

                // Whether the empty state shows is decided from this response alone; a non-empty
                // page hides it and redraws the list.
                if (coursePage == null || coursePage.getList() == null || coursePage.getList().size() == 0) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                } else {
                    hideEmptyView();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void onFinish() {
                // coursePage is a field, so this reads the value from the latest successful parse;
                // isLastPage turns load-more off, otherwise it is turned back on.
                if (coursePage != null) {
                    if (coursePage.isIsLastPage()) {
                        pull_layout.setCanLoadmore(false);
                    } else {
                        pull_layout.setCanLoadmore(true);
                    }
                }

                //列表刷新完成
                if (callback != null) {
                    // The pull callback runs after load-more is updated; the first load and the
                    // retry pass null and skip it.
                    callback.onComplete();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消观看课程观看频次订阅
        EventManager.getInstance().unregister("public_play_num", playNumSubject);
    }

    /**
     * Launches this screen from any context with an explicit intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PublicCourseActivity.class);
        context.startActivity(intent);
    }

}
