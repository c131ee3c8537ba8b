/*
 * Connects ExamPaperHistoryListActivity's recyclerView field to the view with id
 * R.id.recycler_view, found in the window decor view or in the source view that is passed in.
 * unbind nulls the field and drops the target, so calling unbind a second time throws
 * IllegalStateException.
 */
package sx.map.com.ui.study.exam;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ExamPaperHistoryListActivity_ViewBinding implements Unbinder {
    private ExamPaperHistoryListActivity activity;

    @UiThread
    public ExamPaperHistoryListActivity_ViewBinding(ExamPaperHistoryListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamPaperHistoryListActivity_ViewBinding(ExamPaperHistoryListActivity target, View source) {
        this.activity = target;

        // Fails when the source lacks a view with this id or it is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExamPaperHistoryListActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // After this the activity's recyclerView is null, so nothing may use it once unbound.
        target.recyclerView = null;
    }
}
