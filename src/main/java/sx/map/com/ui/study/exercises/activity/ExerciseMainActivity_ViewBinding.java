/*
 * Binds ExerciseMainActivity's views to its fields and routes four clicks to onViewClicked, then
 * undoes both in unbind. The short constructor binds against the window's decor view, and the long
 * one does the lookups; a missing id throws from the Utils lookup, with the given description in
 * the message. Views that get a click listener are also kept here so unbind can remove their
 * listeners, and unbind clears target so a second call throws.
 */
package sx.map.com.ui.study.exercises.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.SXViewPagerIndicator;

public class ExerciseMainActivity_ViewBinding implements Unbinder {
    private ExerciseMainActivity target;

    /**
     * Kept only so unbind can detach the listeners; the other bound views get no listener and need
     * no reference here.
     */
    private View viewLayoutBrush;
    private View viewIvBack;
    private View viewLayoutError;
    private View viewLayoutStorage;

    @UiThread
    public ExerciseMainActivity_ViewBinding(ExerciseMainActivity target) {
        // Uses the decor view as the search root, so the activity's layout must already be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExerciseMainActivity_ViewBinding(final ExerciseMainActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_brush, "field 'layoutBrush' and method 'onViewClicked'");
        target.layoutBrush = view;
        viewLayoutBrush = view;
        // Each click listener here is a DebouncingOnClickListener, which drops a click that comes
        // too soon after another and otherwise forwards the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Typed lookups fail with the field name in the message if the id is missing or the view
        // has another class.
        target.practiceIc = Utils.findRequiredViewAsType(source, R.id.practice_ic, "field 'practiceIc'", SXViewPagerIndicator.class);
        target.vp_practice = Utils.findRequiredViewAsType(source, R.id.vp_practice, "field 'vp_practice'", ViewPager.class);
        target.btnGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'btnGroup'", RadioGroup.class);
        target.btnDoExeMode = Utils.findRequiredViewAsType(source, R.id.btn_do_exercise, "field 'btnDoExeMode'", RadioButton.class);
        target.btnPracticeMode = Utils.findRequiredViewAsType(source, R.id.btn_practice, "field 'btnPracticeMode'", RadioButton.class);
        target.btnReciteMode = Utils.findRequiredViewAsType(source, R.id.btn_recite, "field 'btnReciteMode'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_error, "method 'onViewClicked'");
        viewLayoutError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_storage, "method 'onViewClicked'");
        viewLayoutStorage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExerciseMainActivity target = this.target;
        // Guards against a second unbind, since target is cleared just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutBrush = null;
        target.practiceIc = null;
        target.vp_practice = null;
        target.btnGroup = null;
        target.btnDoExeMode = null;
        target.btnPracticeMode = null;
        target.btnReciteMode = null;

        // Removing the listeners drops the anonymous listeners' reference to the activity through
        // target.
        viewLayoutBrush.setOnClickListener(null);
        viewLayoutBrush = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewLayoutError.setOnClickListener(null);
        viewLayoutError = null;
        viewLayoutStorage.setOnClickListener(null);
        viewLayoutStorage = null;
    }
}
