/*
 * Binds the deadline popup's close icon, details button, name text, body text and image by view
 * id. Both clickable views forward to the dialog's onViewClicked(View), which uses the view's id
 * to decide what to do. unbind clears the five fields and the two listeners, and it allows only
 * one call.
 */
package sx.map.com.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sx.map.com.R;

public class MajorServiceDeadLineDialog_ViewBinding implements Unbinder {
    private MajorServiceDeadLineDialog target;

    /**
     * The field names follow the view ids, while the target's fields use different names, for
     * example dialog_close is bound to ivClose.
     */
    private View dialogCloseView;
    private View btnOpenDetailsView;

    @UiThread
    public MajorServiceDeadLineDialog_ViewBinding(MajorServiceDeadLineDialog target) {
        // Binding searches the window's decor view, so the dialog's content must already be
        // inflated.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MajorServiceDeadLineDialog_ViewBinding(final MajorServiceDeadLineDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.dialog_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.dialog_close, "field 'ivClose'", ImageView.class);
        dialogCloseView = view;
        // The debounced listener sends a click only once even if the button is tapped twice
        // quickly, so a double tap on close does not record the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_open_details, "field 'btnOpen' and method 'onViewClicked'");
        target.btnOpen = Utils.castView(view, R.id.btn_open_details, "field 'btnOpen'", Button.class);
        btnOpenDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPopupName = Utils.findRequiredViewAsType(source, R.id.dialog_popup_name, "field 'tvPopupName'", TextView.class);
        target.tvPopupText = Utils.findRequiredViewAsType(source, R.id.dialog_popup_text, "field 'tvPopupText'", TextView.class);
        // ivPopupImage is bound here, but nothing in the dialog's onCreate gives it a value.
        target.ivPopupImage = Utils.findRequiredViewAsType(source, R.id.dialog_popup_image, "field 'ivPopupImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MajorServiceDeadLineDialog target = this.target;
        // Copying the target to a local and then clearing it means a repeated unbind fails fast
        // with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.btnOpen = null;
        target.tvPopupName = null;
        target.tvPopupText = null;
        target.ivPopupImage = null;

        // The saved views are used here because the target's own fields have just been set to
        // null.
        dialogCloseView.setOnClickListener(null);
        dialogCloseView = null;
        btnOpenDetailsView.setOnClickListener(null);
        btnOpenDetailsView = null;
    }
}
