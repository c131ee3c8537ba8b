/*
 * Connects PracticeSectionActivity's view fields to views in its layout by id, and clears them
 * again. The constructor looks up twelve views under the source view, failing if one is missing or
 * of another type; the one-argument form uses the activity's window decor view as that root.
 * unbind nulls the same fields and the stored target, so a second call throws.
 */
package sx.map.com.activity.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;

import sx.map.com.R;
import sx.map.com.view.CommonNoDataView;

public class PracticeSectionActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null afterwards marks the bindings as cleared.
   */
  private PracticeSectionActivity target;

  @UiThread
  public PracticeSectionActivity_ViewBinding(PracticeSectionActivity target) {
    // The decor view reaches every view of the activity's content, so the activity must have set
    // its layout before this runs or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeSectionActivity_ViewBinding(PracticeSectionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view cannot be cast, naming the
    // quoted field in the error.
    target.practice_num = Utils.findRequiredViewAsType(source, R.id.practice_num, "field 'practice_num'", TextView.class);
    target.ll_storage = Utils.findRequiredViewAsType(source, R.id.ll_storage, "field 'll_storage'", LinearLayout.class);
    target.ll_do_error = Utils.findRequiredViewAsType(source, R.id.ll_do_error, "field 'll_do_error'", LinearLayout.class);

    target.practice_page = Utils.findRequiredViewAsType(source, R.id.practice_page, "field 'practice_page'", ViewPager.class);
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
    target.ll_maoti = Utils.findRequiredViewAsType(source, R.id.ll_maoti, "field 'll_maoti'", LinearLayout.class);

    target.practice_type_tv = Utils.findRequiredViewAsType(source, R.id.practice_type_tv, "field 'practice_type_tv'", TextView.class);
    target.maoti_num = Utils.findRequiredViewAsType(source, R.id.maoti_num, "field 'maoti_num'", TextView.class);
    target.storage_tv_status = Utils.findRequiredViewAsType(source, R.id.storage_tv_status, "field 'storage_tv_status'", TextView.class);

    target.storage_img = Utils.findRequiredViewAsType(source, R.id.storage_img, "field 'storage_img'", ImageView.class);
    target.do_error_img = Utils.findRequiredViewAsType(source, R.id.do_error_img, "field 'do_error_img'", ImageView.class);
    target.no_data_view = Utils.findRequiredViewAsType(source, R.id.no_data_view, "field 'no_data_view'", CommonNoDataView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeSectionActivity target = this.target;
    // Rejects a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no view references after unbinding.
    target.practice_num = null;
    target.ll_storage = null;
    target.ll_do_error = null;

    target.practice_page = null;
    target.photoView = null;
    target.ll_maoti = null;

    target.practice_type_tv = null;
    target.maoti_num = null;
    target.storage_tv_status = null;

    target.storage_img = null;
    target.do_error_img = null;
    target.no_data_view = null;
  }
}
