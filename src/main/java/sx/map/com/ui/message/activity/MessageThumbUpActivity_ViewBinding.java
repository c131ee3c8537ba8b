/*
 * Binds the three views MessageThumbUpActivity marks with @BindView by looking up rcv_comment,
 * ptr_comment and empty_view in a source view, and nulls them again on unbind. The one-argument
 * constructor uses the window's decor view as the source, so the content view must already be set.
 * Each lookup is required, so a missing id or a wrong view type fails at bind time.
 */
package sx.map.com.ui.message.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import sx.map.com.R;
import sx.map.com.view.emptyview.EmptyView;

public class MessageThumbUpActivity_ViewBinding implements Unbinder {
    private MessageThumbUpActivity target;

    @UiThread
    public MessageThumbUpActivity_ViewBinding(MessageThumbUpActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageThumbUpActivity_ViewBinding(MessageThumbUpActivity target, View source) {
        this.target = target;

        target.rcvComment = Utils.findRequiredViewAsType(source, R.id.rcv_comment, "field 'rcvComment'", RecyclerView.class);
        target.ptrComment = Utils.findRequiredViewAsType(source, R.id.ptr_comment, "field 'ptrComment'", SmartRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageThumbUpActivity target = this.target;
        // A second unbind finds target null and throws, so each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvComment = null;
        target.ptrComment = null;
        target.emptyView = null;
    }
}
