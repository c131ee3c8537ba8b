/*
 * Binds a PreviewActivity's views and click handlers, then releases them. The constructor looks up
 * each required view by id under a root view, stores it in the activity's fields, and keeps the
 * three clickable views so that unbind can detach their listeners. All three clicks go to the
 * activity's single onViewClicked method, which tells them apart by the view passed in.
 */
package sx.map.com.ui.community.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.ui.community.view.MyViewPager;

public class PreviewActivity_ViewBinding implements Unbinder {
    private PreviewActivity target;

    /**
     * These references exist only so that unbind can remove the listeners.
     */
    private View tvSelectView;
    private View tvConfirmView;
    private View btnBackView;

    @UiThread
    public PreviewActivity_ViewBinding(PreviewActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole window,
        // and the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type fails at once, with the quoted field name in
        // the error message.
        target.vpImage = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'vpImage'", MyViewPager.class);
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
        target.rlTopBar = Utils.findRequiredView(source, R.id.rl_top_bar, "field 'rlTopBar'");
        view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
        target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
        tvSelectView = view;
        // The debouncing listener suppresses rapid repeat clicks before delegating to the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        tvConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rlBottomBar = Utils.findRequiredView(source, R.id.rl_bottom_bar, "field 'rlBottomBar'");
        target.rvSelectList = Utils.findRequiredViewAsType(source, R.id.rv_selectList, "field 'rvSelectList'", RecyclerView.class);
        // The back button is bound only for its click and gets no field on the activity.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviewActivity target = this.target;
        // The target is cleared first, so a second unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpImage = null;
        target.tvIndicator = null;
        target.rlTopBar = null;
        target.tvSelect = null;
        target.tvConfirm = null;
        target.rlBottomBar = null;
        target.rvSelectList = null;

        // Removing each listener drops the anonymous class's captured reference to the activity.
        tvSelectView.setOnClickListener(null);
        tvSelectView = null;
        tvConfirmView.setOnClickListener(null);
        tvConfirmView = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}
