/*
 * Binds the activity's views by id and routes clicks on the six image views to its onClick; unbind
 * later releases them. The constructor looks up each view, assigns it to the activity field and
 * stores the clickable ones. unbind nulls those fields and clears the listeners, and may be called
 * only once.
 */
package sx.map.com.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class EnterSchoolInforActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private EnterSchoolInforActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the activity
   * fields are nulled.
   */
  private View viewIdentityFront;

  private View viewIdentityBack;

  private View viewPhoto;

  private View viewHighSchool;

  private View viewSocial;

  private View viewHuizhi;

  @UiThread
  public EnterSchoolInforActivity_ViewBinding(EnterSchoolInforActivity target) {
    // Binding an activity searches its whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterSchoolInforActivity_ViewBinding(final EnterSchoolInforActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field if the id is absent or the view is of a different
    // type.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scv_school, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.img_identity_front, "field 'imgIdentityFront' and method 'onClick'");
    target.imgIdentityFront = Utils.castView(view, R.id.img_identity_front, "field 'imgIdentityFront'", ImageView.class);
    viewIdentityFront = view;
    // Rapid repeated taps are debounced before being forwarded to target.onClick with the tapped
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_identity_back, "field 'imgIdentityBack' and method 'onClick'");
    target.imgIdentityBack = Utils.castView(view, R.id.img_identity_back, "field 'imgIdentityBack'", ImageView.class);
    viewIdentityBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'imgPhoto' and method 'onClick'");
    target.imgPhoto = Utils.castView(view, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    viewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_high_school, "field 'imgSchool' and method 'onClick'");
    target.imgSchool = Utils.castView(view, R.id.img_high_school, "field 'imgSchool'", ImageView.class);
    viewHighSchool = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_social, "field 'imgSocial' and method 'onClick'");
    target.imgSocial = Utils.castView(view, R.id.img_social, "field 'imgSocial'", ImageView.class);
    viewSocial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_huizhi, "field 'imgHuizhi' and method 'onClick'");
    target.imgHuizhi = Utils.castView(view, R.id.img_huizhi, "field 'imgHuizhi'", ImageView.class);
    viewHuizhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two text fields are display-only bindings and get no click listener.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", TextView.class);
    target.edtIdCard = Utils.findRequiredViewAsType(source, R.id.edt_number, "field 'edtIdCard'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnterSchoolInforActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.imgIdentityFront = null;
    target.imgIdentityBack = null;
    target.imgPhoto = null;
    target.imgSchool = null;
    target.imgSocial = null;
    target.imgHuizhi = null;
    target.edtName = null;
    target.edtIdCard = null;

    // Removing the listeners drops their reference to the activity, so retained views do not keep
    // it alive.
    viewIdentityFront.setOnClickListener(null);
    viewIdentityFront = null;
    viewIdentityBack.setOnClickListener(null);
    viewIdentityBack = null;
    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
    viewHighSchool.setOnClickListener(null);
    viewHighSchool = null;
    viewSocial.setOnClickListener(null);
    viewSocial = null;
    viewHuizhi.setOnClickListener(null);
    viewHuizhi = null;
  }
}
