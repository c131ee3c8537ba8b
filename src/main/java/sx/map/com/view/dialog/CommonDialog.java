/*
 * Builds a centered modal dialog from one inflated layout. Builder setters store text, sizes,
 * colors, gravity and button listeners in fields. create() inflates the layout, sizes the window,
 * looks up the views, and then shows, hides or styles each view from those fields. Views found
 * there stay in Builder fields, so the getters return them only after create() has run. A button
 * click calls its stored listener with the dialog and then dismisses it.
 */
package sx.map.com.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import sx.map.com.R;

public class CommonDialog extends Dialog {

    protected CommonDialog(Context context) {
        super(context);
    }

    protected CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each setter returns the same Builder so calls can be chained. No view is touched until
     * create(), so setters may be called in any order before it.
     */
    public static class Builder {
        private String title;
        private String positiveText;
        private String negativeText;
        private String content;
        private String hint;
        private int textSize;
        private DialogInterface.OnClickListener positiveListener, negativeListener;

        private LinearLayout llWithTitle;
        private TextView messageView, contentView;
        private EditText editText;
        private Button positiveButton, negativeButton;

        private Context context;

        /**
         * Colors are kept as strings and parsed by Color.parseColor in create(). They must be in a
         * form it accepts, such as "#RRGGBB", or create() throws IllegalArgumentException.
         */
        private String positiveColor = "#F1BB00";

        private String negativeColor = "#999999";

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * create() writes the folded message back into title or content, so a second call on the
         * same Builder can lay out differently. With only setMessage("B"), the first call sets
         * title to "B"; the second call then finds a title and also sets content to "B".
         */
        public CommonDialog create() {
            if (message != null) {
                // a message under a title is the content; alone it is the dialog's text
                if (title != null) content = message;
                else title = message;
            }
            // The dialog comes from newDialog(), so a subclass can return its own CommonDialog
            // type and still get all of this layout logic.
            CommonDialog dialog = newDialog(context, R.style.custom_dialog);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View layout = inflater.inflate(R.layout.common_view_dialog, null);
            dialog.setContentView(layout);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(android.view.Gravity.CENTER);
                // The context must be an Activity, because its window manager supplies the
                // display; any other Context makes this cast throw ClassCastException. On a
                // display 1080 pixels wide, the dialog becomes 864 pixels wide.
                Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                p.width = (int) (display.getWidth() * 0.8); // 宽度为屏幕的0.8
                dialog.setCanceledOnTouchOutside(false);
                dialogWindow.setAttributes(p);
            }

            messageView = (TextView) layout.findViewById(R.id.common_dialog_tv);
            editText = (EditText) layout.findViewById(R.id.common_dialog_edt);
            contentView = (TextView) layout.findViewById(R.id.tv_context);
            llWithTitle = (LinearLayout) layout.findViewById(R.id.ll_with_title);
            TextView titleV = (TextView) layout.findViewById(R.id.tv_title);
            positiveButton = (Button) layout.findViewById(R.id.common_dialog_btn_right);
            negativeButton = (Button) layout.findViewById(R.id.common_dialog_btn_left);
            // Zero means no size was set, and the layout's own sizes stay. A set size goes to the
            // message and title views only, not to the content view.
            if (textSize != 0) {
                messageView.setTextSize(textSize);
                titleV.setTextSize(textSize);
            }

            // A null button text hides that button with GONE. A button that has text but no
            // listener is shown, but this code gives it no click handler.
            if (positiveText != null) {
                positiveButton.setText(positiveText);
                if (positiveListener != null) {
                    // The listener runs with the dialog and BUTTON_POSITIVE before dismiss()
                    // closes the dialog.
                    positiveButton.setOnClickListener(view -> {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        dialog.dismiss();
                    });
                }
                if (null != positiveButton) {
                    positiveButton.setTextColor(Color.parseColor(positiveColor));
                }
            } else {
                positiveButton.setVisibility(View.GONE);
            }

            if (negativeText != null) {
                negativeButton.setText(negativeText);
                if (negativeListener != null) {
                    negativeButton.setOnClickListener(view -> {
                        negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        dialog.dismiss();
                    });
                }
                if (negativeColor != null) {
                    negativeButton.setTextColor(Color.parseColor(negativeColor));
                }
            } else {
                negativeButton.setVisibility(View.GONE);
            }

            if (title != null) {
                messageView.setText(title);
                titleV.setText(title);
            }
            // Setting a hint is what makes the input field visible. A minimum height of 0 lets the
            // message view shrink to fit above the field.
            if (hint != null) {
                editText.setHint(hint);
                messageView.setMinHeight(0);
                editText.setVisibility(View.VISIBLE);
            }

            // Non-empty content switches to the titled layout: the plain message view becomes
            // INVISIBLE, which keeps its space, and the title-and-content block is shown. For
            // setTitle("A").setMessage("B"), content becomes "B" and the user sees A above B.
            if (!TextUtils.isEmpty(content)) {
                messageView.setVisibility(View.INVISIBLE);
                llWithTitle.setVisibility(View.VISIBLE);
                contentView.setText(content);
            }

            // -1 means no gravity was set; any other value is applied to both text views.
            if (messageGravity != -1) {
                messageView.setGravity(messageGravity);
                contentView.setGravity(messageGravity);
            }
            dialog.setContentView(layout);

            return dialog;
        }

        /**
         * These return views set by create(). Before create() they are null, and getInputText()
         * throws NullPointerException.
         */
        public EditText getEditText() {
            return editText;
        }

        public String getInputText() {
            return editText.getText().toString();
        }

        public TextView getMessageView() {
            return messageView;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        private String message;

        protected CommonDialog newDialog(Context context, int themeResId) {
            return new CommonDialog(context, themeResId);
        }

        public CommonDialog build() {
            return create();
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * setMessageSize, setMessageTextSize, setTitleSize and setTextSize all write the one
         * textSize field, so the last call wins and the size applies to message and title alike.
         */
        public Builder setMessageSize(int textSize) {
            return setTextSize(textSize);
        }

        public Builder setMessageTextSize(int textSize) {
            return setTextSize(textSize);
        }

        private int messageGravity = -1;

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setGravity(int gravity) {
            return setMessageGravity(gravity);
        }

        public Builder setTitleSize(int textSize) {
            return setTextSize(textSize);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNegativeTextColor(String color) {
            this.negativeColor = color;
            return this;
        }

        public Builder setPositiveTextColor(String color) {
            this.positiveColor = color;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }
    }

    /** The builder under its other name. */
    public static class CommonDialogBuilder extends Builder {
        public CommonDialogBuilder(Context context) {
            super(context);
        }
    }
}
