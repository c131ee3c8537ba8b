/*
 * Binds AddPlanActivity's RecyclerView and MajorSelectView fields to views in its layout, looking
 * each up by id and failing if one is missing or of the wrong type; unbind releases both.
 */
package sx.map.com.ui.mine.plan;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.MajorSelectView;

public class AddPlanActivity_ViewBinding implements Unbinder {
    private AddPlanActivity target;

    @UiThread
    public AddPlanActivity_ViewBinding(AddPlanActivity target) {
        // With no source view given, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddPlanActivity_ViewBinding(AddPlanActivity target, View source) {
        this.target = target;

        target.rvClasses = Utils.findRequiredViewAsType(source, R.id.rv_classes, "field 'rvClasses'", RecyclerView.class);
        target.majorSelectView = Utils.findRequiredViewAsType(source, R.id.major_selector, "field 'majorSelectView'", MajorSelectView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddPlanActivity target = this.target;
        // A second unbind throws because the first one cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvClasses = null;
        target.majorSelectView = null;
    }
}
