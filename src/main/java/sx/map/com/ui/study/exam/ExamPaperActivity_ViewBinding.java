/*
 * Connects ExamPaperActivity's viewPager field to the view with id R.id.view_pager. The
 * one-argument constructor looks it up in the activity's window decor view, and the two-argument
 * one looks it up under the given source view. unbind nulls the field, and calling it a second
 * time throws IllegalStateException.
 */
package sx.map.com.ui.study.exam;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ExamPaperActivity_ViewBinding implements Unbinder {
    private ExamPaperActivity activity;

    @UiThread
    public ExamPaperActivity_ViewBinding(ExamPaperActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamPaperActivity_ViewBinding(ExamPaperActivity target, View source) {
        this.activity = target;

        // Fails when the source has no view with this id or the view is not a ViewPager2.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager2.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamPaperActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the field is cleared, so a repeated unbind hits the
        // exception above.
        this.activity = null;

        target.viewPager = null;
    }
}
