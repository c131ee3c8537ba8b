/*
 * Connects the activity's annotated view fields to the views in its layout and clears them again.
 * The one-argument constructor searches the window's decor view, and the two-argument constructor
 * looks up each id under the given root. ButterKnife's findRequiredViewAsType raises an error when
 * a view is missing or has a different type. unbind nulls every field and works only once.
 */
package sx.map.com.ui.study.videos.activity.player.qiniu;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.VideoControllerNew;

public class OpenCourseSlicePlayActivity_ViewBinding implements Unbinder {
	private OpenCourseSlicePlayActivity target;

	@UiThread
	public OpenCourseSlicePlayActivity_ViewBinding(OpenCourseSlicePlayActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public OpenCourseSlicePlayActivity_ViewBinding(OpenCourseSlicePlayActivity target, View source) {
		this.target = target;

		target.textureViewContainer = Utils.findRequiredViewAsType(source, R.id.surface_container, "field 'textureViewContainer'", FrameLayout.class);
		target.controller_load_iv = Utils.findRequiredViewAsType(source, R.id.controller_load_iv, "field 'controller_load_iv'", ImageView.class);
		target.mVideoController = Utils.findRequiredViewAsType(source, R.id.video_controller_new, "field 'mVideoController'", VideoControllerNew.class);
		target.course_name = Utils.findRequiredViewAsType(source, R.id.course_name, "field 'course_name'", TextView.class);
		target.play_num = Utils.findRequiredViewAsType(source, R.id.play_num, "field 'play_num'", TextView.class);
		target.introduce_webview = Utils.findRequiredViewAsType(source, R.id.introduce_webview, "field 'introduce_webview'", WebView.class);
		target.mTopRl = Utils.findRequiredViewAsType(source, R.id.mTopRl, "field 'mTopRl'", FrameLayout.class);
		target.ll_no_wifi = Utils.findRequiredViewAsType(source, R.id.ll_no_wifi, "field 'll_no_wifi'", LinearLayout.class);
		target.continue_play = Utils.findRequiredViewAsType(source, R.id.continue_play, "field 'continue_play'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		OpenCourseSlicePlayActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.textureViewContainer = null;
		target.controller_load_iv = null;
		target.mVideoController = null;
		target.course_name = null;
		target.play_num = null;
		target.introduce_webview = null;
		target.mTopRl = null;
		target.ll_no_wifi = null;
		target.continue_play = null;
	}
}
