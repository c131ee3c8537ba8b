/*
 * Connects ApplyActivity's annotated fields and click handler to views. The constructor looks up
 * each view in the source hierarchy and assigns it to the activity's fields, and unbind reverses
 * this. Both click targets go through a debouncing listener to the activity's single onClick,
 * which tells them apart by view id. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package sx.map.com.ui.mine.scholarship;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.InputCountEditText;

public class ApplyActivity_ViewBinding implements Unbinder {
    private ApplyActivity target;

    /**
     * Kept so that unbind can detach their listeners.
     */
    private View inputScoreView;
    private View nextStepView;

    @UiThread
    public ApplyActivity_ViewBinding(ApplyActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyActivity_ViewBinding(final ApplyActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a wrong view type fails here, and the message
        // names the field.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.applyStepView = Utils.findRequiredViewAsType(source, R.id.apply_step_view, "field 'applyStepView'", ApplyStepView.class);
        target.layoutProfession = Utils.findRequiredViewAsType(source, R.id.layout_professional, "field 'layoutProfession'", LinearLayout.class);
        target.layoutInputScore = Utils.findRequiredViewAsType(source, R.id.layout_input_score, "field 'layoutInputScore'", LinearLayout.class);
        target.etExtra = Utils.findRequiredViewAsType(source, R.id.et_extra_msg, "field 'etExtra'", InputCountEditText.class);
        target.rgTypeSelect = Utils.findRequiredViewAsType(source, R.id.rg_apply_type, "field 'rgTypeSelect'", RadioGroup.class);
        target.rbSingleCourse = Utils.findRequiredViewAsType(source, R.id.rb_single_course_scholarship, "field 'rbSingleCourse'", RadioButton.class);
        target.rbTenThousand = Utils.findRequiredViewAsType(source, R.id.rb_ten_thousand_scholarship, "field 'rbTenThousand'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.tv_input_score, "method 'onClick'");
        inputScoreView = view;
        // The debouncing listener drops rapid repeat taps before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'onClick'");
        nextStepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a second unbind fails the check above.
        this.target = null;

        target.scrollView = null;
        target.applyStepView = null;
        target.layoutProfession = null;
        target.layoutInputScore = null;
        target.etExtra = null;
        target.rgTypeSelect = null;
        target.rbSingleCourse = null;
        target.rbTenThousand = null;

        inputScoreView.setOnClickListener(null);
        inputScoreView = null;
        nextStepView.setOnClickListener(null);
        nextStepView = null;
    }
}
