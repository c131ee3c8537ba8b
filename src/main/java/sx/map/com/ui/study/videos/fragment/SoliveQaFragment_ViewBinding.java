/*
 * Attaches SoliveQaFragment's question RecyclerView from its layout and detaches it again on
 * unbind, implementing Butterknife's Unbinder.
 */
package sx.map.com.ui.study.videos.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class SoliveQaFragment_ViewBinding implements Unbinder {
    private SoliveQaFragment target;

    @UiThread
    public SoliveQaFragment_ViewBinding(SoliveQaFragment target, View source) {
        this.target = target;

        target.mRcv = Utils.findRequiredViewAsType(source, R.id.solive_qa_rcv, "field 'mRcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing the stored target first makes a repeated unbind throw instead of nulling the
        // field again.
        SoliveQaFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcv = null;
    }
}
