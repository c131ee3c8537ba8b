/*
 * Binds the slice player's three views by id under a root view into the activity's fields, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * root, and unbind runs only once.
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

public class KnowledgeSlicePlayActivity_ViewBinding implements Unbinder {

  /**
   * Null after unbind; a second unbind sees this and fails.
   */
  private KnowledgeSlicePlayActivity activity;

  @UiThread
  public KnowledgeSlicePlayActivity_ViewBinding(KnowledgeSlicePlayActivity activity) {
    // Searches the whole window, so this must run after the activity's layout is set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public KnowledgeSlicePlayActivity_ViewBinding(KnowledgeSlicePlayActivity activity,
      View source) {
    this.activity = activity;

    // Each lookup throws with the field's name if the id is missing or the view has another type.
    activity.textureViewContainer = Utils.findRequiredViewAsType(source,
        R.id.surface_container, "field 'textureViewContainer'", FrameLayout.class);
    activity.controller_load_iv = Utils.findRequiredViewAsType(source,
        R.id.controller_load_iv, "field 'controller_load_iv'", ImageView.class);
    activity.mVideoController = Utils.findRequiredViewAsType(source,
        R.id.video_controller_new, "field 'mVideoController'", VideoControllerNew.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KnowledgeSlicePlayActivity activity = this.activity;
    // Repeated unbind fails here rather than nulling the fields of an activity bound again.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.textureViewContainer = null;
    activity.controller_load_iv = null;
    activity.mVideoController = null;
  }
}
