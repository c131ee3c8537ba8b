/*
 * Binds the fragment's single image view to its field and clears it when unbinding.
 */
package sx.map.com.ui.community.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ImageSeeFragment_ViewBinding implements Unbinder {
  private ImageSeeFragment target;

  @UiThread
  public ImageSeeFragment_ViewBinding(ImageSeeFragment target, View source) {
    this.target = target;

    // This throws if the layout has no image_long view or if that view is not an ImageView.
    target.image_long = Utils.findRequiredViewAsType(source, R.id.image_long, "field 'image_long'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSeeFragment target = this.target;
    // A second unbind call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image_long = null;
  }
}
