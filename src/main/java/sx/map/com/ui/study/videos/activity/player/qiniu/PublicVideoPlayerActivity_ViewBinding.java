/*
 * Fills the activity's six bound view fields by looking each one up by id under a root view, and
 * clears them again on unbind.
 */
package sx.map.com.ui.study.videos.activity.player.qiniu;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.media.IjkVideoView;
import sx.map.com.view.videoControl.VideoController2;

public class PublicVideoPlayerActivity_ViewBinding implements Unbinder {
  private PublicVideoPlayerActivity target;

  @UiThread
  public PublicVideoPlayerActivity_ViewBinding(PublicVideoPlayerActivity target) {
    // The one-argument form uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublicVideoPlayerActivity_ViewBinding(PublicVideoPlayerActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the view is missing or of the wrong
    // type.
    target.mMediaPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mMediaPlayer'", IjkVideoView.class);
    target.mVideoController = Utils.findRequiredViewAsType(source, R.id.video_controller_new, "field 'mVideoController'", VideoController2.class);
    target.course_name = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'course_name'", TextView.class);
    target.play_num = Utils.findRequiredViewAsType(source, R.id.play_num, "field 'play_num'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.introduce_webview, "field 'webView'", WebView.class);
    target.mTopRl = Utils.findRequiredViewAsType(source, R.id.replay_top_rl, "field 'mTopRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicVideoPlayerActivity target = this.target;
    // Unbinding twice throws; the target is cleared before its fields, so a second call always
    // hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMediaPlayer = null;
    target.mVideoController = null;
    target.course_name = null;
    target.play_num = null;
    target.webView = null;
    target.mTopRl = null;
  }
}
