/*
 * Connects ImageUploadActivity's annotated fields to the views in its layout and routes taps on
 * the commit button to onClick. Each lookup requires the view to exist, so a layout that lacks one
 * of these ids fails at bind time. unbind releases the views and the click listener, and it may be
 * called only once.
 */
package sx.map.com.ui.mine.imageUpload;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import map.com.utils.PhotoListAddView;

public class ImageUploadActivity_ViewBinding implements Unbinder {
  private ImageUploadActivity target;

  private View commitView;

  @UiThread
  public ImageUploadActivity_ViewBinding(ImageUploadActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageUploadActivity_ViewBinding(final ImageUploadActivity target, View source) {
    this.target = target;

    View view;
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.typeTitle = Utils.findRequiredView(source, R.id.type_title, "field 'typeTitle'");
    target.typeSpace = Utils.findRequiredView(source, R.id.type_space, "field 'typeSpace'");
    target.photoAddView = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'photoAddView'", PhotoListAddView.class);
    target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'typeRecyclerView'", RecyclerView.class);
    target.tvRemake = Utils.findRequiredViewAsType(source, R.id.tv_remake, "field 'tvRemake'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    commitView = view;
    // The debouncing listener drops extra taps that arrive before the previous click has been
    // dispatched, which guards against double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageUploadActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNotice = null;
    target.typeTitle = null;
    target.typeSpace = null;
    target.photoAddView = null;
    target.typeRecyclerView = null;
    target.tvRemake = null;

    // Detaching the listener stops taps from reaching the released activity.
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
