/*
 * Attaches CourseListActivity's recycler view field and routes clicks on the back button to its
 * onClickView. The constructor finds both views under the given root and keeps the back button in
 * backView so that unbind can detach its listener. unbind may run only once, and it clears both
 * the field and the listener.
 */
package sx.map.com.ui.community.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class CourseListActivity_ViewBinding implements Unbinder {
    private CourseListActivity target;

    private View backView;

    @UiThread
    public CourseListActivity_ViewBinding(CourseListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseListActivity_ViewBinding(final CourseListActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickView'");
        backView = view;
        // ButterKnife's debouncing listener ignores a click that arrives right after another, so a
        // quick double tap on back calls onClickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickView(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;

        // Detaching the listener removes the view's reference to the anonymous class, which holds
        // target.
        backView.setOnClickListener(null);
        backView = null;
    }
}
