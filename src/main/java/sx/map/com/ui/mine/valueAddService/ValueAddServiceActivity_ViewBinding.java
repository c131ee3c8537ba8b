/*
 * Connects ValueAddServiceActivity's recyclerView field to the view with id recycler_view, and
 * detaches it again on unbind. findRequiredViewAsType fails when that view is missing or has
 * another type.
 */
package sx.map.com.ui.mine.valueAddService;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ValueAddServiceActivity_ViewBinding implements Unbinder {
    private ValueAddServiceActivity target;

    @UiThread
    public ValueAddServiceActivity_ViewBinding(ValueAddServiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ValueAddServiceActivity_ViewBinding(ValueAddServiceActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ValueAddServiceActivity target = this.target;
        // A second unbind throws, because the first one already dropped the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
