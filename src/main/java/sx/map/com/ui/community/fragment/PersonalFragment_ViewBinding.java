/*
 * Butter Knife binder for PersonalFragment: the constructor finds the RecyclerView and the
 * SmartRefreshLayout in the inflated view and writes them into the fragment's fields, and unbind
 * sets them back to null.
 */
package sx.map.com.ui.community.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sx.map.com.R;

public class PersonalFragment_ViewBinding implements Unbinder {
    private PersonalFragment target;

    @UiThread
    public PersonalFragment_ViewBinding(PersonalFragment target, View source) {
        this.target = target;

        // These are required lookups, so a missing id or a wrong view type throws rather than
        // leaving a field null.
        target.homeRcv = Utils.findRequiredViewAsType(source, R.id.home_rcv, "field 'homeRcv'", RecyclerView.class);
        target.homePtr = Utils.findRequiredViewAsType(source, R.id.home_ptr, "field 'homePtr'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalFragment target = this.target;
        // A second unbind throws because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeRcv = null;
        target.homePtr = null;
    }
}
