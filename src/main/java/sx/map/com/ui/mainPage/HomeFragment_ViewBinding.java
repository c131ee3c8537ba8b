/*
 * Binds the home screen's views into a HomeFragment and sends their clicks back to it. The
 * constructor looks up each id in the source view, casts it where a type is needed and stores it
 * in a field of the target. For seven views it also attaches a listener that calls
 * target.onViewClicked. Those seven views are kept in this object's own fields so that unbind can
 * detach their listeners later. The constructor runs on the UI thread once per inflated layout,
 * and unbind may be called only once, after which every bound field of the fragment is null.
 */
package sx.map.com.ui.mainPage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import sx.map.com.R;
import sx.map.com.view.badgeview.banner.HomeBannerIndicator;
import sx.map.com.view.badgeview.banner.HomeBannerView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets this to null, and that is how a second unbind
   * call is detected.
   */
  private HomeFragment target;

  /**
   * This field and the six below it hold clickable views only so that unbind can clear their
   * listeners; they stay non-null until unbind runs.
   */
  private View timeView;

  private View annualReportView;

  private View freeCourseView;

  private View examEnterView;

  private View liveLessonView;

  private View openClassMoreView;

  private View searchView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, with the quoted description in its message, if the id is not found
    // under source; castView then fails the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_home_time, "field 'ivHomeTime' and method 'onViewClicked'");
    target.ivHomeTime = Utils.castView(view, R.id.iv_home_time, "field 'ivHomeTime'", ImageView.class);
    timeView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession. All seven
    // listeners call the same target method, which has to tell the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_annual_report, "field 'ivAnnualReport' and method 'onViewClicked'");
    target.ivAnnualReport = Utils.castView(view, R.id.iv_home_annual_report, "field 'ivAnnualReport'", ImageView.class);
    annualReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_free_course, "field 'ivHomeFreeCourse' and method 'onViewClicked'");
    target.ivHomeFreeCourse = Utils.castView(view, R.id.iv_home_free_course, "field 'ivHomeFreeCourse'", ImageView.class);
    freeCourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_exam_enter, "field 'ivHomeExamEnter' and method 'onViewClicked'");
    target.ivHomeExamEnter = Utils.castView(view, R.id.iv_home_exam_enter, "field 'ivHomeExamEnter'", ImageView.class);
    examEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The live lesson container is stored as a plain View, so no cast is needed here.
    view = Utils.findRequiredView(source, R.id.live_lesson_container, "field 'liveLessonContainer' and method 'onViewClicked'");
    target.liveLessonContainer = view;
    liveLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no listeners, so unbind only has to null their fields.
    target.imgOpenCourse = Utils.findRequiredViewAsType(source, R.id.id_course_image, "field 'imgOpenCourse'", ImageView.class);
    target.tvOpenCourseName = Utils.findRequiredViewAsType(source, R.id.id_course_name, "field 'tvOpenCourseName'", TextView.class);
    target.tvOpenCourseLiveStartTime = Utils.findRequiredViewAsType(source, R.id.id_liveStartTime, "field 'tvOpenCourseLiveStartTime'", TextView.class);
    // liveTimerContainer, like openClassContainer below, is kept as a plain View with no cast.
    target.liveTimerContainer = Utils.findRequiredView(source, R.id.id_layout_count_time_container, "field 'liveTimerContainer'");
    target.tvHour = Utils.findRequiredViewAsType(source, R.id.id_tv_hour, "field 'tvHour'", TextView.class);
    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.id_tv_minute, "field 'tvMinute'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.id_tv_second, "field 'tvSecond'", TextView.class);
    target.tvLiveStatus = Utils.findRequiredViewAsType(source, R.id.live_status_image, "field 'tvLiveStatus'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'viewPager'", ViewPager.class);
    target.homeBannerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'homeBannerView'", HomeBannerView.class);
    target.bannerIndicator = Utils.findRequiredViewAsType(source, R.id.banner_indicator, "field 'bannerIndicator'", HomeBannerIndicator.class);
    target.openClassContainer = Utils.findRequiredView(source, R.id.open_class_container, "field 'openClassContainer'");
    target.openClassGridView = Utils.findRequiredViewAsType(source, R.id.grid_view_open_class, "field 'openClassGridView'", RecyclerView.class);
    // The "more" link and the search bar only get a click listener; the fragment has no field for
    // them, so only the two fields here can reach them.
    view = Utils.findRequiredView(source, R.id.tv_open_class_more, "method 'onViewClicked'");
    openClassMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The binding is copied to a local first so it can be marked cleared before the fragment's
    // fields are nulled through that local.
    HomeFragment target = this.target;
    // A second call finds target null and throws here, before it reaches the listener fields,
    // which were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.ivHomeTime = null;
    target.ivAnnualReport = null;
    target.ivHomeFreeCourse = null;
    target.ivHomeExamEnter = null;
    target.liveLessonContainer = null;
    target.imgOpenCourse = null;
    target.tvOpenCourseName = null;
    target.tvOpenCourseLiveStartTime = null;
    target.liveTimerContainer = null;
    target.tvHour = null;
    target.tvMinute = null;
    target.tvSecond = null;
    target.tvLiveStatus = null;
    target.swipeRefreshLayout = null;
    target.appBarLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.homeBannerView = null;
    target.bannerIndicator = null;
    target.openClassContainer = null;
    target.openClassGridView = null;

    // Detaching each listener drops the anonymous class's reference to the fragment, so a view
    // that outlives the fragment does not keep it reachable.
    timeView.setOnClickListener(null);
    timeView = null;
    annualReportView.setOnClickListener(null);
    annualReportView = null;
    freeCourseView.setOnClickListener(null);
    freeCourseView = null;
    examEnterView.setOnClickListener(null);
    examEnterView = null;
    liveLessonView.setOnClickListener(null);
    liveLessonView = null;
    openClassMoreView.setOnClickListener(null);
    openClassMoreView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
