/*
 * Binds MyPPTCacheActivity's recyclerView field to the RecyclerView with id rcv_ppt_cache,
 * searching the window's decor view unless another root view is passed. unbind clears that field
 * and may run only once, because it nulls target first and a second call finds it null and throws
 * IllegalStateException.
 */
package sx.map.com.ui.mine.cache.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class MyPPTCacheActivity_ViewBinding implements Unbinder {
    private MyPPTCacheActivity target;

    @UiThread
    public MyPPTCacheActivity_ViewBinding(MyPPTCacheActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyPPTCacheActivity_ViewBinding(MyPPTCacheActivity target, View source) {
        this.target = target;

        // The lookup fails when the id is missing or is not a RecyclerView, and the quoted field
        // name goes into that error message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_ppt_cache, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyPPTCacheActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
