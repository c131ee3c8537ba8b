/*
 * Binds the activity's list and refresh-layout fields to views found by id, and clears them again
 * on unbind. The one-argument constructor searches the window's decor view. Unbind can run only
 * once: a second call finds the stored activity null and throws.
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

public class NoticeWeekReportActivity_ViewBinding implements Unbinder {
    private NoticeWeekReportActivity activity;

    @UiThread
    public NoticeWeekReportActivity_ViewBinding(NoticeWeekReportActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public NoticeWeekReportActivity_ViewBinding(NoticeWeekReportActivity activity, View source) {
        this.activity = activity;
        // Fails with an error naming the field if the id is missing or the view has another type.
        activity.mNoticeRcv = Utils.findRequiredViewAsType(source, R.id.notice_sx_rcv, "field 'mNoticeRcv'", RecyclerView.class);
        activity.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NoticeWeekReportActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so any later unbind call throws.
        this.activity = null;

        target.mNoticeRcv = null;
        target.smartRefreshLayout = null;
    }
}
