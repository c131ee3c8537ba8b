/*
 * Butter Knife binding for ComplaintActivity. The one-argument constructor binds against the
 * activity window's decor view. The two-argument constructor finds each required view, assigns it
 * to the activity's field, and routes clicks on the three complaint labels to onClick through
 * DebouncingOnClickListener. It keeps those three views so unbind can detach their listeners.
 * unbind nulls every bound field and listener and throws if the binding was already cleared.
 */
package sx.map.com.ui.mine.complaint;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
    private ComplaintActivity target;

    /**
     * Kept only so unbind can clear their click listeners after the target's fields have been
     * nulled.
     */
    private View phoneComplaintView;
    private View onlineComplaintView;
    private View complaintOrderView;

    @UiThread
    public ComplaintActivity_ViewBinding(ComplaintActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_top_container, "field 'topContainer'");
        target.topContainer = view;

        // The lookup fails with this description if the view is missing, and castView then checks
        // that it is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_phone_complaint, "field 'tvPhoneComplaint' and method 'onClick'");
        target.tvPhoneComplaint = Utils.castView(view, R.id.tv_phone_complaint, "field 'tvPhoneComplaint'", TextView.class);
        phoneComplaintView = view;
        // This debouncing listener drops clicks that follow closely, on top of the isFastClick
        // check inside onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_online_complaint, "field 'tvOnlineComplaint' and method 'onClick'");
        target.tvOnlineComplaint = Utils.castView(view, R.id.tv_online_complaint, "field 'tvOnlineComplaint'", TextView.class);
        onlineComplaintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complaint_order, "field 'tvComplaintOrder' and method 'onClick'");
        target.tvComplaintOrder = Utils.castView(view, R.id.tv_complaint_order, "field 'tvComplaintOrder'", TextView.class);
        complaintOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click handler are looked up directly; only the RecyclerView is checked
        // for its type.
        target.redPoint = Utils.findRequiredView(source, R.id.red_point, "field 'redPoint'");
        target.tvTitle = Utils.findRequiredView(source, R.id.tv_list_title, "field 'tvTitle'");
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ComplaintActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topContainer = null;
        target.tvPhoneComplaint = null;
        target.tvOnlineComplaint = null;
        target.tvComplaintOrder = null;
        target.redPoint = null;
        target.tvTitle = null;
        target.recyclerView = null;

        // Listeners are cleared through the saved views because the target's fields are already
        // null at this point.
        phoneComplaintView.setOnClickListener(null);
        phoneComplaintView = null;
        onlineComplaintView.setOnClickListener(null);
        onlineComplaintView = null;
        complaintOrderView.setOnClickListener(null);
        complaintOrderView = null;
    }
}
