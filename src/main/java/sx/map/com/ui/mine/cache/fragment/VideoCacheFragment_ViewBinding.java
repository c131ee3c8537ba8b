/*
 * Butter Knife binding for VideoCacheFragment: the constructor finds rcv_my_cache in the source
 * view and assigns it to rcvMyCache, failing if the view is missing. unbind clears that field and
 * throws if it is called a second time.
 */
package sx.map.com.ui.mine.cache.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class VideoCacheFragment_ViewBinding implements Unbinder {
    private VideoCacheFragment target;

    @UiThread
    public VideoCacheFragment_ViewBinding(VideoCacheFragment target, View source) {
        this.target = target;

        target.rcvMyCache = Utils.findRequiredViewAsType(source, R.id.rcv_my_cache, "field 'rcvMyCache'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoCacheFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rcvMyCache = null;
    }
}
