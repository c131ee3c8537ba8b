/*
 * Shows the open-course home list, built from three separate requests whose results share one
 * items list rendered by a MultiTypeAdapter. initData registers one binder per item class, clears
 * the list and fires the banner, daily-live and course requests together. Each callback inserts
 * its own item, so the final order is banner, daily live, course section, whatever order the
 * replies arrive in. Only the course section is paged: refresh and retry reset pageNum to 1,
 * load-more increments it, and loadOpenCourses rebuilds or extends the single section item.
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

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import sx.map.com.R;
import sx.map.com.bean.OpenCourseBannerBean;
import sx.map.com.bean.OpenCourseDailyLiveBean;
import sx.map.com.bean.OpenCourseGoodLessonBean;
import sx.map.com.opencourse.adapter.AllOpenClassAdapter;
import sx.map.com.opencourse.adapter.DailyLiveAdapter;
import sx.map.com.opencourse.adapter.OpenCourseBannerAdapter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.view.ClassicsHeaderNew;
import sx.map.com.view.emptyview.EmptyView;

@SuppressLint("NonConstantResourceId")
public class MainOpenCourseListActivity extends BaseActivity {

  /**
   * Page size sent with each course request, and also the end test: a page that returns fewer
   * lessons than this marks the list as fully loaded.
   */
  private static final int pageSize = 10;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  @BindView(R.id.pull_layout)
  SmartRefreshLayout pullLayout;

  private final MultiTypeAdapter adapter = new MultiTypeAdapter();
  /**
   * A single list row that holds every loaded lesson. Each page is appended to its lessons list
   * rather than added as new rows, and this same instance is used to find the section's position.
   */
  private final AllOpenClassAdapter.ClassListItem goodLessonSection = new AllOpenClassAdapter.ClassListItem();
  private final Items items = new Items();
  private DailyLiveAdapter dailyLiveBinder;
  /**
   * 1-based page of courses for the next request. The refresh and load-more listeners change it
   * before loadOpenCourses reads it.
   */
  private int pageNum = 1;

  private void loadBanners() {
    PackOkhttpUtils.postString(this, "sapp/sapp-api/open/openCourseBanner", new HashMap<>(), new RSPCallback<OpenCourseBannerBean>(this) {
      @Override
      public void onSuccess(List<OpenCourseBannerBean> data) {
        if (data == null || data.isEmpty()) {
          return;
        }
        // The banner always stays at the top of the list
        if (items.isEmpty()) {
          items.add(new OpenCourseBannerAdapter.BannerItem(data));
        } else {
          items.add(0, new OpenCourseBannerAdapter.BannerItem(data));
        }
        adapter.notifyDataSetChanged();
      }
    });
  }

  private void loadDailyLive() {
    PackOkhttpUtils.postString(mContext, "sapp/sapp-api/open/getDailyOpenCourse", new HashMap<>(pageSize), new RSPCallback<OpenCourseDailyLiveBean>(mContext) {

      @Override
      public void onSuccess(OpenCourseDailyLiveBean data) {
        // A missing body, or an id of zero or below, means there is no live to show, so nothing is
        // added.
        if (data == null || data.getId() <= 0) {
          return;
        }
        // The daily live goes right above the course list section
        if (items.contains(goodLessonSection)) {
          // Inserting at the section's index pushes the section down: [banner, section] becomes
          // [banner, live, section]. If the section has not arrived yet, the live is appended and
          // the section later lands after it.
          items.add(items.indexOf(goodLessonSection), data);
        } else {
          items.add(data);
        }
        adapter.notifyDataSetChanged();
      }
    });
  }

  private void loadOpenCourses() {
    HashMap<String, Integer> params = new HashMap<>();
    params.put("pageNum", pageNum);
    params.put("pageSize", pageSize);
    PackOkhttpUtils.postString(this, "sapp/sapp-api/open/getAllOpenCourse", params, new RSPCallback<OpenCourseGoodLessonBean>(this) {
      @Override
      public void onSuccess(OpenCourseGoodLessonBean data) {
        // A null pullLayout means the views are no longer bound, so the reply is ignored.
        if (pullLayout == null) {
          return;
        }
        // The first page empties the section but keeps its place in the list, adds it on the first
        // load only, and re-enables the load-more that an earlier last page or empty result turned
        // off.
        if (pageNum == 1) {
          goodLessonSection.lessons.clear();
          if (!items.contains(goodLessonSection)) {
            items.add(goodLessonSection);
          }
          pullLayout.setEnableLoadMore(true);
          pullLayout.setNoMoreData(false);
        }
        if (data != null && data.getTotal() > 0 && data.getList() != null) {
          goodLessonSection.lessons.addAll(data.getList());
          // A short page ends paging: with pageSize 10, a third page of 7 lessons puts the footer
          // into its no-more-data state.
          if (data.getList().size() < pageSize) {
            pullLayout.finishLoadMoreWithNoMoreData();
          }
        }
        if (goodLessonSection.lessons.isEmpty()) {
          showEmptyView(EmptyView.STATE_EMPTY);
        } else {
          hideEmptyView();
        }
      }

      @Override
      protected void onFail(RSPBean rspBean) {
        // A failed load-more asks for the same page again next time.
        if (pageNum > 1) {
          pageNum--;
        }
        // Lessons already shown stay visible instead of being replaced by the error view.
        if (!goodLessonSection.lessons.isEmpty()) {
          return;
        }
        // With nothing on screen, the error view appears only for codes starting with 4 or for a
        // message containing this text. Any other failure leaves the current view as it is.
        if (rspBean.getCode().startsWith("4")) {
          showEmptyView(EmptyView.STATE_ERROR);
        } else if (rspBean.getText().contains("网络请求")) {
          showEmptyView(EmptyView.STATE_ERROR);
        }
      }

      @Override
      protected void onFinish() {
        if (pullLayout == null) {
          return;
        }
        adapter.notifyDataSetChanged();
        pullLayout.finishRefresh();
        pullLayout.finishLoadMore();
        if (goodLessonSection.lessons.isEmpty()) {
          pullLayout.setEnableLoadMore(false);
        }
      }
    });
  }

  public static void start(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, MainOpenCourseListActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected void initData() {
    pullLayout.setRefreshHeader(new ClassicsHeaderNew(mContext));
    ClassicsFooter classicsFooter = new ClassicsFooter(mContext);
    // A finish duration of 0 makes the footer close without delay after each page.
    classicsFooter.setFinishDuration(0);
    pullLayout.setRefreshFooter(classicsFooter);
    pullLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        pageNum++;
        loadOpenCourses();
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        pageNum = 1;
        loadOpenCourses();
      }
    });
    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
    recyclerView.setLayoutManager(layoutManager);
    adapter.register(OpenCourseBannerAdapter.BannerItem.class, new OpenCourseBannerAdapter(mContext));
    adapter.register(OpenCourseDailyLiveBean.class, dailyLiveBinder = new DailyLiveAdapter(mContext));
    adapter.register(AllOpenClassAdapter.ClassListItem.class, new AllOpenClassAdapter(mContext));
    adapter.setItems(items);
    recyclerView.setAdapter(adapter);
    recyclerView.setNestedScrollingEnabled(false);
    // Emptied before the three requests so that every callback starts from the same empty list.
    items.clear();
    loadBanners();
    loadDailyLive();
    loadOpenCourses();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (dailyLiveBinder != null) {
      dailyLiveBinder.cancelCountDown();
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.open_course_activity_main_layout;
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
   * Retry reloads only the course section from page 1; the banner and daily live are not requested
   * again.
   */
  @Override
  public void retryToLoadData() {
    pageNum = 1;
    loadOpenCourses();
  }

  @Override
  public List<View> setVisibleViews() {
    return Collections.singletonList(pullLayout);
  }

}
