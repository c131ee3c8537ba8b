/*
 * Assigns PracticeTiMaoTiActivity's view fields from a view tree and clears them on unbind,
 * following ButterKnife's Unbinder contract. The one-argument constructor searches the window's
 * decor view, while the other searches a given root. target is held only so unbind can null the
 * same fields.
 */
package sx.map.com.activity.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;

import sx.map.com.R;

public class PracticeTiMaoTiActivity_ViewBinding implements Unbinder {
  private PracticeTiMaoTiActivity target;

  @UiThread
  public PracticeTiMaoTiActivity_ViewBinding(PracticeTiMaoTiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PracticeTiMaoTiActivity_ViewBinding(PracticeTiMaoTiActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when its id is missing or of another view type.
    target.practice_type_tv = Utils.findRequiredViewAsType(source, R.id.practice_type_tv, "field 'practice_type_tv'", TextView.class);
    target.maoti_num = Utils.findRequiredViewAsType(source, R.id.maoti_num, "field 'maoti_num'", TextView.class);
    target.timaoti_page = Utils.findRequiredViewAsType(source, R.id.timaoti_page, "field 'timaoti_page'", ViewPager.class);
    target.ll_maoti = Utils.findRequiredViewAsType(source, R.id.ll_maoti, "field 'll_maoti'", LinearLayout.class);
    // The field name photoView differs from the id photo_view; the message names the field.
    target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PracticeTiMaoTiActivity target = this.target;
    // target is nulled below, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.practice_type_tv = null;
    target.maoti_num = null;
    target.timaoti_page = null;
    target.ll_maoti = null;
    target.photoView = null;
  }
}
