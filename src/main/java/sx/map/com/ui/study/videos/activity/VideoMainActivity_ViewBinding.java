/*
 * Binds VideoMainActivity's two tab labels and back button from its window and wires the back
 * button to onViewClicked. Unbind undoes all of it.
 */
package sx.map.com.ui.study.videos.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class VideoMainActivity_ViewBinding implements Unbinder {
    private VideoMainActivity target;
    private View backView;

    @UiThread
    public VideoMainActivity_ViewBinding(VideoMainActivity videoMainActivity) {
        this( videoMainActivity,  videoMainActivity.getWindow().getDecorView());
    }

    @UiThread
    public VideoMainActivity_ViewBinding(final VideoMainActivity videoMainActivity, View view) {
        this.target = videoMainActivity;
        videoMainActivity.all_course_tv = Utils.findRequiredViewAsType(view, R.id.all_course_tv, "field 'all_course_tv'", TextView.class);
        videoMainActivity.select_course_tv = Utils.findRequiredViewAsType(view, R.id.select_course_tv, "field 'select_course_tv'", TextView.class);
        // The back view is both a field and a click target, so it is found once untyped and then
        // cast for the field; the description names both uses in any missing-view error.
        View back = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        videoMainActivity.ivBack = Utils.castView(back, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept so that unbind can remove the click listener it sets.
        this.backView = back;
        // Butter Knife's debouncing listener drops clicks that follow too quickly after one it has
        // just handled.
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View view2) {
                videoMainActivity.onViewClicked();
            }
        });
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        VideoMainActivity videoMainActivity = this.target;
        if (videoMainActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        videoMainActivity.all_course_tv = null;
        videoMainActivity.select_course_tv = null;
        videoMainActivity.ivBack = null;
        // The listener is cleared before backView is dropped, so the view no longer holds the
        // listener that captured the activity.
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
