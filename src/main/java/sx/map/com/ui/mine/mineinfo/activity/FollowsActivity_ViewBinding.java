/*
 * Binds FollowsActivity's four view fields to their views by resource id, and clears them again on
 * unbind.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sx.map.com.R;
import sx.map.com.view.emptyview.EmptyView;
import sx.map.com.view.titlebar.CommonLinearTitleBar;

public class FollowsActivity_ViewBinding implements Unbinder {
    private FollowsActivity target;

    @UiThread
    public FollowsActivity_ViewBinding(FollowsActivity target) {
        // With no root view given, the window's decor view is searched, which covers the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowsActivity_ViewBinding(FollowsActivity target, View source) {
        this.target = target;

        // Each lookup is required, so a missing view or a view of another type stops binding with
        // an error instead of leaving a null field.
        target.recFans = Utils.findRequiredViewAsType(source, R.id.rec_fans, "field 'recFans'", RecyclerView.class);
        target.srlFans = Utils.findRequiredViewAsType(source, R.id.srl_fans, "field 'srlFans'", SmartRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonLinearTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowsActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recFans = null;
        target.srlFans = null;
        target.emptyView = null;
        target.titleBar = null;
    }
}
