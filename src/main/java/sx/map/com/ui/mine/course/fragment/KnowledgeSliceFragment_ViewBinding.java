/*
 * Binds recyclerView from the given root view and sets it back to null on unbind; the fragment's
 * load callback checks that null to skip refreshing once the view is gone. A second unbind throws
 * because target is cleared first.
 */
package sx.map.com.ui.mine.course.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class KnowledgeSliceFragment_ViewBinding implements Unbinder {
    private KnowledgeSliceFragment target;

    @UiThread
    public KnowledgeSliceFragment_ViewBinding(KnowledgeSliceFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        KnowledgeSliceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
