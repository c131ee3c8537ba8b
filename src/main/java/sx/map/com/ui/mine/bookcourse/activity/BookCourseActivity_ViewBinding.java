/*
 * Connects BookCourseActivity's tab strip and pager fields to views in its layout, and clears them
 * again on unbind.
 */
package sx.map.com.ui.mine.bookcourse.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;

import sx.map.com.R;

public class BookCourseActivity_ViewBinding implements Unbinder {
    private BookCourseActivity target;

    @UiThread
    public BookCourseActivity_ViewBinding(BookCourseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BookCourseActivity_ViewBinding(BookCourseActivity target, View source) {
        this.target = target;

        target.tabIndicator = Utils.findRequiredViewAsType(source, R.id.tab_message, "field 'tabIndicator'", SlidingTabLayout.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, because the first one already cleared target.
        BookCourseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabIndicator = null;
        target.vpContent = null;
    }
}
