/*
 * Binds NoticeActivity's notice list RecyclerView from the notice_sx_rcv id in a source view,
 * defaulting to the window's decor view, and nulls it on unbind. The lookup is required, so a
 * missing or wrongly typed view fails at bind time, and unbinding twice throws because target is
 * cleared on the first call.
 */
package sx.map.com.ui.message.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sx.map.com.R;

public class NoticeActivity_ViewBinding implements Unbinder {
    private NoticeActivity target;

    @UiThread
    public NoticeActivity_ViewBinding(NoticeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
        this.target = target;

        target.mNoticeRcv = Utils.findRequiredViewAsType(source, R.id.notice_sx_rcv, "field 'mNoticeRcv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoticeRcv = null;
    }
}
