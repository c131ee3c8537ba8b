/*
 * Builds a one-button notice from stored values. create() inflates a fresh layout, fills in the
 * title, message and second line, and hides any that are empty. It then wires the close mark and
 * the button to the new dialog. A given listener decides for itself whether to dismiss; with no
 * listener, the button dismisses.
 */
package sx.map.com.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import sx.map.com.R;

/**
 * A notice with one button: title, message, an optional second line and a close mark. The
 * button runs the given listener (which usually dismisses); the close mark dismisses.
 */
public class CommonSingleDialog extends Dialog {

    public CommonSingleDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String subMessage;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        /**
         * Both default to true: the close mark shows and the back key cancels unless they are
         * turned off.
         */
        private boolean closeVisible = true;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setSubMessage(String subMessage) {
            this.subMessage = subMessage;
            return this;
        }

        public Builder setCloseVisible(boolean closeVisible) {
            this.closeVisible = closeVisible;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CommonSingleDialog create() {
            // Each call makes a new dialog and layout, so one builder can create several
            // independent dialogs.
            final CommonSingleDialog dialog = new CommonSingleDialog(context);
            View layout = LayoutInflater.from(context).inflate(R.layout.older_dialog_common_single, null);
            // show() hides a view whose text is null or empty, so an unset second line takes no
            // space.
            show((TextView) layout.findViewById(R.id.older_single_title), title);
            show((TextView) layout.findViewById(R.id.older_single_message), message);
            show((TextView) layout.findViewById(R.id.older_single_sub_message), subMessage);
            View close = layout.findViewById(R.id.older_single_close);
            close.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
            close.setOnClickListener(v -> dialog.dismiss());
            Button positive = layout.findViewById(R.id.older_single_positive);
            // The button is always visible; with no text set, it shows an empty label.
            positive.setText(positiveText);
            positive.setOnClickListener(v -> {
                if (positiveListener != null) {
                    // The listener is given the dialog and BUTTON_POSITIVE, as with an AlertDialog
                    // click; the dialog stays open unless the listener dismisses it.
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            // With false, the back key cannot close the dialog, leaving only the close mark and
            // the button.
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public CommonSingleDialog build() {
            return create();
        }

        private static void show(TextView view, String text) {
            view.setText(text);
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }
}
