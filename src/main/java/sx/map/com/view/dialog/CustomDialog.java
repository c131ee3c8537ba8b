/*
 * Makes CommonDialog.Builder produce CustomDialog: newDialog hands the builder this subclass, and
 * each setter returns the DialogBuilder so chained calls keep the subtype up to create.
 */
package sx.map.com.view.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * The message dialog under another name: {@link sx.map.com.view.CommonDialog}, built with a
 * {@link DialogBuilder}.
 */
public class CustomDialog extends sx.map.com.view.CommonDialog {

    protected CustomDialog(Context context, int themeResId) {
        // Protected; DialogBuilder creates it through newDialog.
        super(context, themeResId);
    }

    public static class DialogBuilder extends sx.map.com.view.CommonDialog.Builder {
        public DialogBuilder(Context context) {
            super(context);
        }

        @Override
        protected CustomDialog newDialog(Context context, int themeResId) {
            // The cast in create expects super.create to return the dialog made here.
            return new CustomDialog(context, themeResId);
        }

        @Override
        public DialogBuilder setMessage(String message) {
            super.setMessage(message);
            // Returning this as a DialogBuilder lets a chain go on to create and get a
            // CustomDialog without a cast.
            return this;
        }

        @Override
        public DialogBuilder setTitle(String title) {
            super.setTitle(title);
            return this;
        }

        @Override
        public DialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            super.setPositiveButton(text, listener);
            return this;
        }

        @Override
        public DialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            super.setNegativeButton(text, listener);
            return this;
        }

        @Override
        public CustomDialog create() {
            return (CustomDialog) super.create();
        }
    }
}
