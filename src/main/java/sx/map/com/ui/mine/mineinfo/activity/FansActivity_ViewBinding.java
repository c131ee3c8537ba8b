/*
 * Butter Knife binding that assigns FansActivity's list, refresh layout, empty view and title bar
 * from their layout ids, requiring each to have the declared type. The one-argument constructor
 * searches the window's decor view.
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

public class FansActivity_ViewBinding implements Unbinder {
    private FansActivity target;

    @UiThread
    public FansActivity_ViewBinding(FansActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FansActivity_ViewBinding(FansActivity target, View source) {
        this.target = target;

        target.recFans = Utils.findRequiredViewAsType(source, R.id.rec_fans, "field 'recFans'", RecyclerView.class);
        target.srlFans = Utils.findRequiredViewAsType(source, R.id.srl_fans, "field 'srlFans'", SmartRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", CommonLinearTitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FansActivity target = this.target;
        // unbind may run once. It clears the stored target first, so a repeated call throws
        // instead of nulling the four view fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recFans = null;
        target.srlFans = null;
        target.emptyView = null;
        target.titleBar = null;
    }
}
