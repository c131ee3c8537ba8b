/*
 * Binds three views of RecordCoursePlayerActivity by id onto its annotated fields and clears them
 * on unbind. The lookups search either the window's decor view or a given root.
 * Utils.findRequiredViewAsType raises an error naming the field when an id is missing or has the
 * wrong view type.
 */
package sx.map.com.ui.study.videos.activity.player.qiniu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.VideoControllerNew;

public class RecordCoursePlayerActivity_ViewBinding implements Unbinder {
  private RecordCoursePlayerActivity target;

  @UiThread
  public RecordCoursePlayerActivity_ViewBinding(RecordCoursePlayerActivity target) {
    // With no root given, the views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordCoursePlayerActivity_ViewBinding(RecordCoursePlayerActivity target, View source) {
    this.target = target;

    target.textureViewContainer = Utils.findRequiredViewAsType(source, R.id.surface_container, "field 'textureViewContainer'", FrameLayout.class);
    target.controller_load_iv = Utils.findRequiredViewAsType(source, R.id.controller_load_iv, "field 'controller_load_iv'", ImageView.class);
    target.mVideoController = Utils.findRequiredViewAsType(source, R.id.video_controller_new, "field 'mVideoController'", VideoControllerNew.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordCoursePlayerActivity target = this.target;
    // unbind works once; a second call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textureViewContainer = null;
    target.controller_load_iv = null;
    target.mVideoController = null;
  }
}
