/*
 * Builds the shared message dialog but renders its message as HTML, so tags such as font colours
 * in the text take effect.
 */
package sx.map.com.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.TextView;

import sx.map.com.R;

/**
 * The message dialog under its older name: {@link sx.map.com.view.dialog.CommonDialog} whose
 * message may carry simple HTML (font colours).
 */
public class CommonDialog extends sx.map.com.view.dialog.CommonDialog {

    protected CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder extends sx.map.com.view.dialog.CommonDialog.Builder {
        private String message;

        public Builder(Context context) {
            super(context);
        }

        @Override
        protected CommonDialog newDialog(Context context, int themeResId) {
            return new CommonDialog(context, themeResId);
        }

        @Override
        public Builder setMessage(String message) {
            // The raw text is kept so that create() can apply it as HTML once the parent has built
            // the dialog.
            this.message = message;
            super.setMessage(message);
            return this;
        }

        @Override
        public Builder setTitle(String title) {
            super.setTitle(title);
            return this;
        }

        @Override
        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(text, listener);
            return this;
        }

        @Override
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(text, listener);
            return this;
        }

        /** The older screens' name for setGravity. */
        public Builder setStyle(int gravity) {
            super.setGravity(gravity);
            return this;
        }

        @Override
        public CommonDialog create() {
            CommonDialog dialog = (CommonDialog) super.create();
            if (message != null) {
                TextView content = dialog.findViewById(R.id.tv_context);
                // The HTML replaces the text of tv_context when that view exists and already shows
                // text; otherwise it goes to the builder's message view. A null message leaves the
                // dialog as the parent built it.
                if (content != null && content.getText().length() > 0) content.setText(Html.fromHtml(message));
                else getMessageView().setText(Html.fromHtml(message));
            }
            return dialog;
        }
    }
}
