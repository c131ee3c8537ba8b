/*
 * Lists all daily live courses in pages of 10, with pull-to-refresh and load-more on the refresh
 * layout. The lives list is shared with RecentDailyLiveAdapter, so the callbacks edit it in place
 * and then notify the adapter. Refresh and retry set pageNum to 1, load-more increments it, and
 * loadLives sends the current page. The first page replaces the list and later pages are appended
 * to it.
 */
package sx.map.com.ui.home.openCourse.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.OpenCourseAllDailyLivesBean;
import sx.map.com.opencourse.adapter.RecentDailyLiveAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.ClassicsHeaderNew;
import sx.map.com.view.emptyview.EmptyView;

@SuppressLint("NonConstantResourceId")
public class OpenCourseAllDailyLivesActivity extends BaseActivity {
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.pull_layout)
  SmartRefreshLayout mPullLayout;

  private RecentDailyLiveAdapter adapter;
  private final List<OpenCourseAllDailyLivesBean.ListBean> lives = new ArrayList<>();
  /**
   * Reused for every request and cleared first, so each call sends only the current page and size.
   */
  private final HashMap<String, Integer> params = new HashMap<>();
  private int pageNum = 1;

  private void loadLives() {
    params.clear();
    params.put("pageNum", pageNum);
    params.put("pageSize", 10);
    // Captured at send time so the failure handler can tell whether pageNum still points at the
    // page that failed.
    final int requestedPage = pageNum;
    PackOkhttpUtils.postString(this, "sapp/sapp-api/open/getAllDailyOpenCourse", params, new RSPCallback<OpenCourseAllDailyLivesBean>(this) {

      @Override
      public void onSuccess(OpenCourseAllDailyLivesBean data) {
        if (mPullLayout == null) {
          return;
        }
        // Tests pageNum at reply time, not requestedPage, so a page-1 reply clears the list and
        // re-enables load-more.
        if (pageNum == 1) {
          lives.clear();
          mPullLayout.setEnableLoadMore(true);
          mPullLayout.setNoMoreData(false);
        }
        if (data != null) {
          lives.addAll(data.getList());
          // Fewer than 10 entries means this is the last page, so the footer switches to its
          // no-more-data state.
          if (data.getList().size() < 10) {
            mPullLayout.finishLoadMoreWithNoMoreData();
          }
        }
        if (lives.isEmpty()) {
          showEmptyView(EmptyView.STATE_EMPTY);
        } else {
          hideEmptyView();
        }
      }

      @Override
      protected void onFail(RSPBean rspBean) {
        // A failed later page is asked for again on the next pull-up.
        if (requestedPage > 1 && pageNum == requestedPage) {
          // For example, if page 3 fails while pageNum is still 3, pageNum goes back to 2 so the
          // next pull-up asks for 3 again. If a refresh has already set pageNum to 1, it is left
          // alone.
          pageNum--;
        }
        // Lives already shown stay visible instead of being replaced by the error view.
        if (!lives.isEmpty()) {
          return;
        }
        if (rspBean.getCode().startsWith("4")) {
          showEmptyView(EmptyView.STATE_ERROR);
        } else if (rspBean.getText().contains("网络请求")) {
          showEmptyView(EmptyView.STATE_ERROR);
        }
      }

      @Override
      protected void onFinish() {
        if (mPullLayout == null) {
          return;
        }
        adapter.notifyDataSetChanged();
        mPullLayout.finishRefresh();
        mPullLayout.finishLoadMore();
        // With nothing loaded, load-more is turned off so that pulling up on an empty screen
        // cannot trigger it.
        if (lives.isEmpty()) {
          mPullLayout.setEnableLoadMore(false);
        }
      }
    });
  }

  @Override
  protected void initData() {
    mPullLayout.setRefreshHeader(new ClassicsHeaderNew(mContext));
    ClassicsFooter classicsFooter = new ClassicsFooter(mContext);
    classicsFooter.setFinishDuration(0);
    mPullLayout.setRefreshFooter(classicsFooter);
    mPullLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum++;
        loadLives();
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        loadLives();
      }
    });
    // The adapter is given the lives list itself, which is why the callbacks change it in place
    // and then call notifyDataSetChanged.
    adapter = new RecentDailyLiveAdapter(mContext, lives);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    loadLives();
  }

  @Override
  public void retryToLoadData() {
    pageNum = 1;
    loadLives();
  }

  @Override
  public List<View> setVisibleViews() {
    return Collections.singletonList(mPullLayout);
  }

  public static void start(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, OpenCourseAllDailyLivesActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.open_course_activity_all_lives_layout;
  }

  @Override
  public boolean isShowEmptyView() {
    return true;
  }

  @Override
  public boolean isShowTitleBar() {
    return true;
  }
}
