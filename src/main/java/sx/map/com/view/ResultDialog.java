/*
 * Builds a one-button dialog from the dialog_result layout through a builder: setButton stores the
 * text and listener, and create inflates the layout and wires the button. With a listener, the tap
 * is handed to it and the listener is responsible for dismissing. Without one, the tap just
 * dismisses the dialog.
 */
package sx.map.com.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import sx.map.com.R;

/**
 * A dialog telling that something was done (a questionnaire submitted), with one button.
 */
public class ResultDialog extends Dialog {

    public ResultDialog(Context context) {
        super(context, R.style.home_result_dialog);
    }

    public static class ResultDialogBuilder {
        private final Context context;
        private String buttonText;
        private DialogInterface.OnClickListener buttonListener;

        public ResultDialogBuilder(Context context) {
            this.context = context;
        }

        public ResultDialogBuilder setButton(String text, DialogInterface.OnClickListener listener) {
            this.buttonText = text;
            this.buttonListener = listener;
            return this;
        }

        public ResultDialog create() {
            ResultDialog dialog = new ResultDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_result, null);
            TextView button = view.findViewById(R.id.tv_result_button);
            button.setText(buttonText);
            button.setOnClickListener(v -> {
                if (buttonListener != null) {
                    // Passes the dialog and BUTTON_POSITIVE, like an AlertDialog's positive
                    // button, so the listener can close it through the DialogInterface.
                    buttonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                } else {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(view);
            // The back key cannot cancel it, which leaves the button as the way to close it.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
