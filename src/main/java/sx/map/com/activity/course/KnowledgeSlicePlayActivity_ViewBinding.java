/*
 * Binds KnowledgeSlicePlayActivity's annotated view fields to the views with matching ids,
 * following ButterKnife's Unbinder contract. The one-argument constructor searches the window's
 * decor view, and the other looks each id up in the given root, throwing if a view is missing or
 * of another type. unbind nulls the fields and may run only once, because a second call finds
 * target already null and throws IllegalStateException.
 */
package sx.map.com.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.VideoControllerNew;

public class KnowledgeSlicePlayActivity_ViewBinding implements Unbinder {
  private KnowledgeSlicePlayActivity target;

  @UiThread
  public KnowledgeSlicePlayActivity_ViewBinding(KnowledgeSlicePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeSlicePlayActivity_ViewBinding(KnowledgeSlicePlayActivity target, View source) {
    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceView, "field 'surfaceView'", SurfaceView.class);
    target.controller_load_iv = Utils.findRequiredViewAsType(source, R.id.controller_load_iv, "field 'controller_load_iv'", ImageView.class);
    target.mVideoController = Utils.findRequiredViewAsType(source, R.id.video_controller_new, "field 'mVideoController'", VideoControllerNew.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeSlicePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.controller_load_iv = null;
    target.mVideoController = null;
  }
}
