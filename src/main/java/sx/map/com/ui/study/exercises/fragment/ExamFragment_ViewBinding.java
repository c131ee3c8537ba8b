/*
 * Looks up the five views that ExamFragment uses in an inflated root view and assigns them to the
 * fragment's fields. unbind later sets those fields back to null and detaches the fragment from
 * this binding.
 */
package sx.map.com.ui.study.exercises.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.HoverView.HoverView;

public class ExamFragment_ViewBinding implements Unbinder {
    private ExamFragment target;

    @UiThread
    public ExamFragment_ViewBinding(ExamFragment target, View source) {
        this.target = target;

        // Butter Knife's required lookups throw when an id is missing from the layout or the view
        // has a different type. Each of these five views must therefore exist in
        // fragment_exercise_layout with the stated class.
        target.contentView = Utils.findRequiredViewAsType(source, R.id.fl_contentView, "field 'contentView'", FrameLayout.class);
        target.hoverView = Utils.findRequiredViewAsType(source, R.id.hover_view, "field 'hoverView'", HoverView.class);
        target.rl_pull = Utils.findRequiredViewAsType(source, R.id.rl_pull, "field 'rl_pull'", RelativeLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
        target.tv_child_position = Utils.findRequiredViewAsType(source, R.id.tv_child_position, "field 'tv_child_position'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamFragment target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Sets all five view fields to null, so the fragment no longer refers to views from the
        // released layout.
        target.contentView = null;
        target.hoverView = null;
        target.rl_pull = null;
        target.viewPager = null;
        target.tv_child_position = null;
    }
}
