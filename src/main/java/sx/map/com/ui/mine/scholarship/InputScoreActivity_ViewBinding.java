/*
 * Connects InputScoreActivity's scroll view and score container to the layout by id. It wires the
 * confirm button to the activity's onClick through a debouncing listener. The single-argument
 * constructor uses the window's decor view as the root, so it only finds views after the content
 * view is set. unbind clears the fields and the click listener, and may run only once.
 */
package sx.map.com.ui.mine.scholarship;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class InputScoreActivity_ViewBinding implements Unbinder {
    private InputScoreActivity target;

    /**
     * Kept so unbind can detach the click listener.
     */
    private View viewConfirm;

    @UiThread
    public InputScoreActivity_ViewBinding(InputScoreActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InputScoreActivity_ViewBinding(final InputScoreActivity target, View source) {
        this.target = target;

        View view;
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.layoutScores = Utils.findRequiredViewAsType(source, R.id.layout_input_score, "field 'layoutScores'", LinearLayout.class);
        // Lookup fails if the layout lacks tv_confirm_btn.
        view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "method 'onClick'");
        viewConfirm = view;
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
        InputScoreActivity target = this.target;
        // A second unbind throws, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.layoutScores = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
