/*
 * Binds AgreementListActivity's recyclerView field to the view with id recycler_view. It searches
 * from the window's decor view unless another root view is given, and it fails if the view is
 * missing or of the wrong type. unbind clears the field again.
 */
package sx.map.com.ui.mine.order.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class AgreementListActivity_ViewBinding implements Unbinder {
    private AgreementListActivity target;

    @UiThread
    public AgreementListActivity_ViewBinding(AgreementListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AgreementListActivity_ViewBinding(AgreementListActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AgreementListActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
