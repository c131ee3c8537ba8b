/*
 * Binds the fragment's container, header and list views from the inflated layout by id, and fails
 * at once if one is missing or of the wrong type. unbind sets those fields back to null, which is
 * what the fragment's null checks on header and recyclerView detect.
 */
package sx.map.com.ui.study.course.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.ClassHeaderView;

public class ClassListFragment_ViewBinding implements Unbinder {
    private ClassListFragment target;

    @UiThread
    public ClassListFragment_ViewBinding(ClassListFragment target, View source) {
        this.target = target;

        target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", ClassHeaderView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassListFragment target = this.target;
        // Clearing target below makes any second unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.header = null;
        target.recyclerView = null;
    }
}
