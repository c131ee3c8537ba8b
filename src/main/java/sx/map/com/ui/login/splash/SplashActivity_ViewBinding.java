/*
 * Butter Knife binding for SplashActivity. It looks up each of the seven annotated views under the
 * given root and stores it in the matching field, and unbind() sets them all back to null.
 * findRequiredViewAsType throws if a view id is missing or its view is not of the expected class.
 * layoutTop and layoutBottom are bound as plain View without a type check.
 */
package sx.map.com.ui.login.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class SplashActivity_ViewBinding implements Unbinder {

  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target) {
    // The one-argument form searches the window's decor view, so it must run after setContentView,
    // as SplashActivity.onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivAd = Utils.findRequiredViewAsType(source, R.id.iv_ad_image, "field 'ivAd'", ImageView.class);
    target.tvSentence = Utils.findRequiredViewAsType(source, R.id.tv_encourage_sentence, "field 'tvSentence'", TextView.class);
    target.tvAnnoyingSentence = Utils.findRequiredViewAsType(source, R.id.tv_annoying_sentence, "field 'tvAnnoyingSentence'", TextView.class);
    target.layoutTop = Utils.findRequiredView(source, R.id.layout_top, "field 'layoutTop'");
    target.layoutBottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.ivAd = null;
    target.tvSentence = null;
    target.tvAnnoyingSentence = null;
    target.layoutTop = null;
    target.layoutBottom = null;
    target.tvName = null;
  }
}
