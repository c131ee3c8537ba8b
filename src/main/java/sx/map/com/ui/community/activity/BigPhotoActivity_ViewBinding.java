/*
 * Connects BigPhotoActivity to its layout: it finds the pager and indicator views for its fields
 * and sends clicks on the back and delete views to onViewClicked; unbind undoes all of this. It
 * must be built after the layout is set, since every lookup is required and fails if the view is
 * absent.
 */
package sx.map.com.ui.community.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;
import sx.map.com.ui.community.view.MyViewPager;

public class BigPhotoActivity_ViewBinding implements Unbinder {
    private BigPhotoActivity target;

    private View viewBtnBack;

    private View viewTvDelete;

    @UiThread
    public BigPhotoActivity_ViewBinding(BigPhotoActivity target) {
        // With no source view given, lookups run under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BigPhotoActivity_ViewBinding(final BigPhotoActivity target, View source) {
        this.target = target;

        View view;
        target.vpImage = Utils.findRequiredViewAsType(source, R.id.vp_image, "field 'vpImage'", MyViewPager.class);
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        this.viewBtnBack = view;
        // The debouncing listener drops further clicks until the main thread gets past the first,
        // so a quick double tap on delete removes one photo.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onViewClicked'");
        this.viewTvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BigPhotoActivity target = this.target;
        // A second unbind is an error, not a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpImage = null;
        target.tvIndicator = null;

        // Listeners are removed so the views stop holding references back to the activity.
        this.viewBtnBack.setOnClickListener(null);
        this.viewBtnBack = null;
        this.viewTvDelete.setOnClickListener(null);
        this.viewTvDelete = null;
    }
}
