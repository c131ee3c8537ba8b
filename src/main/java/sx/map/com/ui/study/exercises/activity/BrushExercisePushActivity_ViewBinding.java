/*
 * Binds the activity's pull layout and recycler view by id. Missing views or wrong types fail at
 * construction. unbind nulls both fields, and a second unbind throws.
 */
package sx.map.com.ui.study.exercises.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.PullToRefreshLayout;
import sx.map.com.view.pullableview.PullableRecyclerView;

public class BrushExercisePushActivity_ViewBinding implements Unbinder {
    private BrushExercisePushActivity target;

    @UiThread
    public BrushExercisePushActivity_ViewBinding(BrushExercisePushActivity target) {
        // Uses the window's decor view as the root for the view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrushExercisePushActivity_ViewBinding(BrushExercisePushActivity target, View source) {
        this.target = target;

        target.pull_layout = Utils.findRequiredViewAsType(source, R.id.pull_layout, "field 'pull_layout'", PullToRefreshLayout.class);
        target.rvShuati = Utils.findRequiredViewAsType(source, R.id.rv_shuati, "field 'rvShuati'", PullableRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrushExercisePushActivity target = this.target;
        // Clearing target to null marks the binding as released, so calling unbind twice is an
        // error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pull_layout = null;
        target.rvShuati = null;
    }
}
