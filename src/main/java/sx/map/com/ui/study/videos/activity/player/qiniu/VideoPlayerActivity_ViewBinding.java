/*
 * Connects VideoPlayerActivity's two annotated view fields to their views and clears them again.
 * The one-argument constructor searches the window's decor view, and the required lookups fail if
 * a view is missing or has another type. unbind nulls both fields and the stored target.
 */
package sx.map.com.ui.study.videos.activity.player.qiniu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.media.IjkVideoView;
import sx.map.com.view.videoControl.VideoController2;

public class VideoPlayerActivity_ViewBinding implements Unbinder {
    private VideoPlayerActivity target;

    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPlayerActivity_ViewBinding(VideoPlayerActivity target, View source) {
        this.target = target;

        target.mMediaPlayer = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mMediaPlayer'", IjkVideoView.class);
        target.mVideoController = Utils.findRequiredViewAsType(source, R.id.video_controller_new, "field 'mVideoController'", VideoController2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoPlayerActivity target = this.target;
        if (target == null) {
            // A second unbind fails here, because the first one already cleared the target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mMediaPlayer = null;
        target.mVideoController = null;
    }
}
