/*
 * Binds the image viewer activity's back button, image pager, dot indicator and save button onto
 * its fields, and clears them when unbinding.
 */
package sx.map.com.ui.community.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.ViewPageDotView;

public class ImageSeeActivity_ViewBinding implements Unbinder {
  private ImageSeeActivity target;

  /**
   * The one-argument form searches the activity's whole window, using the decor view as the root.
   */
  @UiThread
  public ImageSeeActivity_ViewBinding(ImageSeeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageSeeActivity_ViewBinding(ImageSeeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or, for typed lookups, if the view is not of the
    // requested class, so a layout change fails at bind time.
    target.fl_back = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'fl_back'", FrameLayout.class);
    target.image_page = Utils.findRequiredViewAsType(source, R.id.image_page, "field 'image_page'", ViewPager.class);
    // The field tips_ll is filled from the view with id ll_dot.
    target.tips_ll = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'tips_ll'", ViewPageDotView.class);
    target.btn_save = Utils.findRequiredView(source, R.id.btn_save, "field 'btn_save'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSeeActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_back = null;
    target.image_page = null;
    target.tips_ll = null;
    target.btn_save = null;
  }
}
