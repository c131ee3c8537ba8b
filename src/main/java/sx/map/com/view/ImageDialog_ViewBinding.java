/*
 * Butter Knife style binding for ImageDialog: the constructor finds the cancel button and the
 * image view in the dialog's view tree, stores them in the dialog's fields and wires the button's
 * clicks to toCancel. unbind clears those fields and the listener, and it may run only once.
 */
package sx.map.com.view;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

/**
 * 弹出框
 */
public class ImageDialog_ViewBinding implements Unbinder {
    private ImageDialog target;

    private View viewImbCancel;

    @UiThread
    public ImageDialog_ViewBinding(ImageDialog target) {
        // Searches from the dialog window's decor view, so the dialog's content must already hold
        // both views, or the required-view lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageDialog_ViewBinding(final ImageDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.imb_cancel, "field 'imbCancel' and method 'toCancel'");
        target.imbCancel = Utils.castView(view, R.id.imb_cancel, "field 'imbCancel'", ImageButton.class);
        viewImbCancel = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a fast double tap calls toCancel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toCancel();
            }
        });
        target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_notice_dialog, "field 'imageView'", RoundImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageDialog target = this.target;
        // A second unbind fails here instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imbCancel = null;
        target.imageView = null;

        // Removing the listener also drops the anonymous listener's reference to the dialog.
        viewImbCancel.setOnClickListener(null);
        viewImbCancel = null;
    }
}
