/*
 * Binds MineFragment's view fields from a root view and routes thirteen clickable views to the
 * fragment's single onViewClicked method, telling them apart by the View passed in. The
 * constructor finds each view by id, with required lookups that fail when a view is missing or has
 * the wrong type, and stores it in the fragment. Each clickable view gets a debouncing listener
 * and is also kept in a private field of the binding. unbind later uses those private fields to
 * detach the listeners, including those on views the fragment has no field for. The constructor
 * must run first, and unbind may be called only once.
 */
package sx.map.com.ui.mainPage;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;

import sx.map.com.R;
import sx.map.com.view.CommonListItemView;
import sx.map.com.view.ExpandMenu;
import sx.map.com.view.MajorSelectView;
import sx.map.com.view.RedPointImageView;

/**
 * Created by ButterKnife.bind, and returned to the fragment as its Unbinder.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; cleared at the start of unbind so that a second call can be detected.
   */
  private MineFragment target;

  /**
   * Listener-bearing views are held here rather than only in the fragment, because unbind nulls
   * the fragment fields and some clickable views have no fragment field at all.
   */
  private View refundCardView;

  private View majorView;

  private View myOrderView;

  private View welfareView;

  private View addServicesView;

  private View mineTopView;

  private View enrollmentView;

  private View coinView;

  private View msgView;

  private View examinationCenterView;

  private View mineTeacherView;

  private View themeView;

  private View settingsView;

  /**
   * Runs on the UI thread right after inflation, since it calls findViewById through the
   * ButterKnife Utils helpers.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description appears only in the exception raised when the id is missing or the
    // view is not a ScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
    target.imHead = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'imHead'", ImageView.class);
    // The local view is reused for each clickable view: it is stored in the fragment field, kept
    // privately, and given a listener.
    view = Utils.findRequiredView(source, R.id.fl_refund_card, "field 'flRefundCard' and method 'onViewClicked'");
    target.flRefundCard = view;
    refundCardView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable
    // step has run on the main thread, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_order, "field 'tvMineOrder' and method 'onViewClicked'");
    target.tvMineOrder = view;
    myOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A plain View field with no listener, so nothing needs detaching for it in unbind.
    target.tvOverdue = Utils.findRequiredView(source, R.id.tv_overdue, "field 'tvOverdue'");
    view = Utils.findRequiredView(source, R.id.rl_value_added_services, "field 'rlAddServices' and method 'onViewClicked'");
    // The fragment field is typed CommonListItemView through castView, while addServicesView keeps
    // the same object as a plain View for detaching.
    target.rlAddServices = Utils.castView(view, R.id.rl_value_added_services, "field 'rlAddServices'", CommonListItemView.class);
    addServicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A failed lookup on any of these ids aborts the constructor, leaving earlier fields set and
    // later ones null.
    target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.animationView, "field 'lottieAnimationView'", LottieAnimationView.class);
    target.tvCoinCount = Utils.findRequiredViewAsType(source, R.id.tv_coin_count, "field 'tvCoinCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_coin, "field 'rlCoin' and method 'onViewClicked'");
    target.rlCoin = view;
    coinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_welfare, "field 'tvWelfare' and method 'onViewClicked'");
    target.tvWelfare = view;
    welfareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.expandMenu = Utils.findRequiredViewAsType(source, R.id.expanded_menu, "field 'expandMenu'", ExpandMenu.class);
    // The message icon is cast to RedPointImageView for the fragment field, but its listener is
    // tracked through msgView.
    view = Utils.findRequiredView(source, R.id.img_msg, "field 'ivMsg' and method 'onViewClicked'");
    target.ivMsg = Utils.castView(view, R.id.img_msg, "field 'ivMsg'", RedPointImageView.class);
    msgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.serviceRecyclerView = Utils.findRequiredViewAsType(source, R.id.service_recycler_view, "field 'serviceRecyclerView'", RecyclerView.class);
    // The major layout is clickable while majorSelectView below it only receives a field; only the
    // layout is routed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.cl_major, "field 'majorLayout' and method 'onViewClicked'");
    target.majorLayout = view;
    majorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.majorSelectView = Utils.findRequiredViewAsType(source, R.id.major_selector, "field 'majorSelectView'", MajorSelectView.class);
    target.tvMajorName = Utils.findRequiredViewAsType(source, R.id.tv_major_name, "field 'tvMajorName'", TextView.class);
    target.tvServiceDays = Utils.findRequiredViewAsType(source, R.id.tv_service_days, "field 'tvServiceDays'", TextView.class);
    // From here on, views are bound only for clicks: the description names just the method, and
    // the binding's private field is the only reference it keeps.
    view = Utils.findRequiredView(source, R.id.tv_examination_center, "method 'onViewClicked'");
    examinationCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine_teacher, "method 'onViewClicked'");
    mineTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_theme, "method 'onViewClicked'");
    themeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_settings, "method 'onViewClicked'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mine_top, "method 'onViewClicked'");
    mineTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_enrollment, "method 'onViewClicked'");
    enrollmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the fragment's view fields and detaches all thirteen click listeners, so the fragment
   * no longer holds views after its view is destroyed.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind finds target null and throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding stops referring to the fragment even if a later
    // step fails.
    this.target = null;

    // These nineteen assignments mirror every fragment field set in the constructor, clickable or
    // not.
    target.scrollView = null;
    target.tvName = null;
    target.tvSignature = null;
    target.imHead = null;
    target.flRefundCard = null;
    target.tvMineOrder = null;
    target.tvOverdue = null;
    target.rlAddServices = null;
    target.lottieAnimationView = null;
    target.tvCoinCount = null;
    target.rlCoin = null;
    target.tvWelfare = null;
    target.expandMenu = null;
    target.ivMsg = null;
    target.serviceRecyclerView = null;
    target.majorLayout = null;
    target.majorSelectView = null;
    target.tvMajorName = null;
    target.tvServiceDays = null;

    // Each listener is removed before its reference is dropped, so a view outliving the binding no
    // longer calls into the fragment. The order here does not matter, but every clickable view
    // from the constructor must appear.
    refundCardView.setOnClickListener(null);
    refundCardView = null;
    myOrderView.setOnClickListener(null);
    myOrderView = null;
    addServicesView.setOnClickListener(null);
    addServicesView = null;
    coinView.setOnClickListener(null);
    coinView = null;
    welfareView.setOnClickListener(null);
    welfareView = null;
    msgView.setOnClickListener(null);
    msgView = null;
    majorView.setOnClickListener(null);
    majorView = null;
    examinationCenterView.setOnClickListener(null);
    examinationCenterView = null;
    mineTeacherView.setOnClickListener(null);
    mineTeacherView = null;
    themeView.setOnClickListener(null);
    themeView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
    mineTopView.setOnClickListener(null);
    mineTopView = null;
    enrollmentView.setOnClickListener(null);
    enrollmentView = null;
  }
}
