/*
 * Builds a confirm dialog whose texts and click listeners can be set before or after it is
 * created. Until onCreate has found the views the setters only store their values; after that each
 * text setter calls bind() at once. onCreate calls bind() last, so values stored earlier show up.
 * Each button first dismisses the dialog and then calls its listener, if one is set. Several
 * setters are aliases that route to the same field.
 */
package sx.map.com.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import sx.map.com.R;

/**
 * A dialog that asks to confirm: a title, a message and a confirm button, with a cancel button
 * when it is given a text. Either button closes the dialog, then runs its listener.
 */
public class ConfirmDialog extends Dialog {
    private CharSequence titleText;
    private CharSequence messageText;
    /**
     * Confirm label used until setConfirmText replaces it; the cancel text starts null, so the
     * cancel button stays hidden until it is given a text.
     */
    private CharSequence confirmText = "确定";
    private CharSequence cancelText;
    /**
     * Listeners are read at click time, not when the views are set up, so they can be set or
     * changed at any point, even while the dialog is showing.
     */
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private TextView titleView, messageView, confirmView, cancelView;

    public ConfirmDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_confirm_dialog);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Window width is 80% of the screen width, truncated, e.g. 1080 px gives 864; the
            // height is left as the style and layout give it.
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            window.setAttributes(lp);
        }
        titleView = findViewById(R.id.confirm_dialog_title);
        messageView = findViewById(R.id.confirm_dialog_message);
        confirmView = findViewById(R.id.confirm_dialog_confirm);
        cancelView = findViewById(R.id.confirm_dialog_cancel);
        // The dialog is dismissed before the listener is called, so the listener always runs after
        // the close has been requested.
        confirmView.setOnClickListener(v -> {
            dismiss();
            if (confirmListener != null) confirmListener.onClick(v);
        });
        cancelView.setOnClickListener(v -> {
            dismiss();
            if (cancelListener != null) cancelListener.onClick(v);
        });
        // Applies the texts stored by setters that were called before the dialog was created.
        bind();
    }

    private void bind() {
        // Until onCreate has run the views are null, and the setters then only store their values.
        if (titleView == null) return;
        titleView.setText(titleText);
        // A null or empty title or message hides its view, so the layout closes the gap; the
        // confirm button is never hidden, even with an empty text.
        titleView.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);
        messageView.setText(messageText);
        messageView.setVisibility(TextUtils.isEmpty(messageText) ? View.GONE : View.VISIBLE);
        confirmView.setText(confirmText);
        cancelView.setText(cancelText);
        cancelView.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);
    }

    public ConfirmDialog setTitleText(CharSequence title) {
        titleText = title;
        bind();
        return this;
    }

    /**
     * A String argument resolves to this overload and stores the title the same way setTitleText
     * does.
     */
    public ConfirmDialog setTitle(String title) {
        return setTitleText(title);
    }

    public ConfirmDialog setMessageText(CharSequence message) {
        messageText = message;
        bind();
        return this;
    }

    /**
     * setMessage, setContentText and setContent all set the same message field.
     */
    public ConfirmDialog setMessage(CharSequence message) {
        return setMessageText(message);
    }

    public ConfirmDialog setContentText(CharSequence content) {
        return setMessageText(content);
    }

    public ConfirmDialog setContent(CharSequence content) {
        return setMessageText(content);
    }

    public ConfirmDialog setConfirmText(CharSequence text) {
        confirmText = text;
        bind();
        return this;
    }

    public ConfirmDialog setCancelText(CharSequence text) {
        cancelText = text;
        bind();
        return this;
    }

    /**
     * Does not call bind(), because the listeners are only read when a button is clicked.
     */
    public ConfirmDialog setConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    public ConfirmDialog setOnConfirmListener(View.OnClickListener listener) {
        return setConfirmListener(listener);
    }

    public ConfirmDialog setOnConfirmClick(View.OnClickListener listener) {
        return setConfirmListener(listener);
    }

    public ConfirmDialog setCancelListener(View.OnClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public ConfirmDialog setOnCancelClick(View.OnClickListener listener) {
        return setCancelListener(listener);
    }
}
