/*
 * Binds the three tappable views and the pager of CourseScheduleActivity. Debounced taps on the
 * left tab, the right tab and the back icon all go to the activity's single onClick, which tells
 * them apart by view id. unbind nulls the four fields, removes the three listeners and throws on a
 * second call.
 */
package sx.map.com.ui.mine.course.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class CourseScheduleActivity_ViewBinding implements Unbinder {

    private CourseScheduleActivity target;

    /**
     * The listener views are kept here because unbind clears the activity's fields before it
     * detaches the listeners.
     */
    private View leftView;
    private View rightView;
    private View backView;

    @UiThread
    public CourseScheduleActivity_ViewBinding(CourseScheduleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseScheduleActivity_ViewBinding(final CourseScheduleActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onClick'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view along so onClick can switch on its id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onClick'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The pager has no click handler, so it is bound with a typed lookup only.
        target.vpCourseSchedule = Utils.findRequiredViewAsType(source, R.id.viewpager_course_schedule, "field 'vpCourseSchedule'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseScheduleActivity target = this.target;
        // A null target marks a cleared binding; calling unbind again throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLeft = null;
        target.tvRight = null;
        target.ivBack = null;
        target.vpCourseSchedule = null;

        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
