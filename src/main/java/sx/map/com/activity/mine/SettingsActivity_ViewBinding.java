/*
 * Wires SettingsActivity to its layout. Three rows are stored in the activity's fields and also
 * get a click listener, the about row gets only a listener, and the red-point label and notice
 * checkbox are stored without one. Every listener forwards to onViewClicked(View), which switches
 * on the view id. Each clickable view is kept here so unbind() can detach its listener before
 * nulling the activity's fields.
 */
package sx.map.com.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity activity;

  /**
   * These four fields exist only for unbind(); the about row has no matching field on the
   * activity.
   */
  private View changePwView;

  private View logoutView;

  private View clearCacheView;

  private View aboutUsView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.activity = target;

    View view;
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a LinearLayout before it is stored.
    view = Utils.findRequiredView(source, R.id.settings_change_pw_ll, "field 'mChangePwLl' and method 'onViewClicked'");
    target.mChangePwLl = Utils.castView(view, R.id.settings_change_pw_ll, "field 'mChangePwLl'", LinearLayout.class);
    changePwView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread, so a double tap does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_logout_ll, "field 'mLogoutLl' and method 'onViewClicked'");
    target.mLogoutLl = Utils.castView(view, R.id.settings_logout_ll, "field 'mLogoutLl'", LinearLayout.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_clear_memory_ll, "field 'mClearCacheLl' and method 'onViewClicked'");
    target.mClearCacheLl = Utils.castView(view, R.id.settings_clear_memory_ll, "field 'mClearCacheLl'", LinearLayout.class);
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tvRedPoint'", TextView.class);
    target.cbMessageNotcie = Utils.findRequiredViewAsType(source, R.id.cb_message_notice, "field 'cbMessageNotcie'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.settings_about_us_ll, "method 'onViewClicked'");
    aboutUsView = view;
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
    SettingsActivity target = this.activity;
    // activity is the bound flag, so unbind() works once and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mChangePwLl = null;
    target.mLogoutLl = null;
    target.mClearCacheLl = null;
    target.tvRedPoint = null;
    target.cbMessageNotcie = null;

    changePwView.setOnClickListener(null);
    changePwView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
  }
}
