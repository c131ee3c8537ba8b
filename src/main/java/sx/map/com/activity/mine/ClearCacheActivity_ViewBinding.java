/*
 * Binds ClearCacheActivity's arc chart and three size labels by id, and routes the three clear
 * buttons to its onViewClicked, which tells them apart by view id. The button views are kept in
 * fields only so unbind can remove their listeners.
 */
package sx.map.com.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.view.ArcView;

public class ClearCacheActivity_ViewBinding implements Unbinder {
    private ClearCacheActivity target;

    /**
     * Held only for unbind; the activity itself has no field for these buttons.
     */
    private View videoButton;
    private View kejianButton;
    private View otherButton;

    @UiThread
    public ClearCacheActivity_ViewBinding(ClearCacheActivity target) {
        // Searches from the window's decor view, so the layout must already be set on the
        // activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ClearCacheActivity_ViewBinding(final ClearCacheActivity target, View source) {
        this.target = target;

        View view;
        target.arcView = Utils.findRequiredViewAsType(source, R.id.clear_cache_arc, "field 'arcView'", ArcView.class);
        target.tvKejian = Utils.findRequiredViewAsType(source, R.id.tv_clear_kejian_data, "field 'tvKejian'", TextView.class);
        target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_clear_video_data, "field 'tvVideo'", TextView.class);
        target.tvOther = Utils.findRequiredViewAsType(source, R.id.tv_clear_other_data, "field 'tvOther'", TextView.class);
        // findRequiredView throws if the id is missing. The string names the handler method in
        // that error.
        view = Utils.findRequiredView(source, R.id.tv_clear_video_button, "method 'onViewClicked'");
        videoButton = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
        // handled, so a double tap does not open MyCacheActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear_kejian_button, "method 'onViewClicked'");
        kejianButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear_other_button, "method 'onViewClicked'");
        otherButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ClearCacheActivity target = this.target;
        // Calling unbind twice fails here because target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.arcView = null;
        target.tvKejian = null;
        target.tvVideo = null;
        target.tvOther = null;

        // Removing the listeners stops them from holding on to the activity after it is gone.
        videoButton.setOnClickListener(null);
        videoButton = null;
        kejianButton.setOnClickListener(null);
        kejianButton = null;
        otherButton.setOnClickListener(null);
        otherButton = null;
    }
}
