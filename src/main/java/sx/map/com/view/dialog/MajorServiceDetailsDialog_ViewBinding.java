/*
 * Connects the details dialog's close icon to its no-argument onViewClicked, and removes that
 * click listener in unbind. No fields are set on the target, since it has no bound view fields. A
 * second unbind throws.
 */
package sx.map.com.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class MajorServiceDetailsDialog_ViewBinding implements Unbinder {
    private MajorServiceDetailsDialog target;

    private View ivCloseView;

    @UiThread
    public MajorServiceDetailsDialog_ViewBinding(MajorServiceDetailsDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MajorServiceDetailsDialog_ViewBinding(final MajorServiceDetailsDialog target, View source) {
        this.target = target;

        View view;
        // The icon is looked up only to receive a click, so the error text names just the method.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        ivCloseView = view;
        // A debounced click calls onViewClicked once, even when the icon is tapped twice quickly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // With no target fields to clear, the target is checked and nulled directly, without a
        // local copy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
