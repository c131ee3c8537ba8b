// Stand-in for AndroidPicker 1.5 (cn.qqtheme.framework.picker): what the pickers share — a bottom
// dialog with a title, "cancel" / "ok", and the wheel view of the subclass.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BasicPicker {

    protected final Activity activity;
    protected Dialog dialog;
    protected boolean cancelOnTouchOutside = true;
    protected CharSequence titleText = "";
    protected int topPadding;
    protected int textSize = 16;

    protected BasicPicker(Activity activity) {
        this.activity = activity;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        cancelOnTouchOutside = cancel;
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
    }

    public void setTopPadding(int px) {
        topPadding = px;
    }

    /**
     * Only stored in this stub: no view reads it, whereas the library applies the text size to its
     * wheel text.
     */
    public void setTextSize(int sp) {
        textSize = sp;
    }

    /** The wheels. */
    protected abstract View makeCenterView();

    /** "ok" was tapped. */
    protected abstract void onSubmit();

    public Dialog getDialog() {
        return dialog;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        root.setPadding(0, topPadding, 0, 0);
        LinearLayout top = new LinearLayout(activity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        TextView title = new TextView(activity);
        title.setGravity(Gravity.CENTER);
        title.setText(titleText);
        Button ok = new Button(activity);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            dismiss();
            onSubmit();
        });
        top.addView(cancel);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        top.addView(ok);
        root.addView(top);
        root.addView(makeCenterView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
