/*
 * Shows a modal notice with one button that dismisses it. showMsg stores the text and shows the
 * dialog, and the overridden show() writes the stored text into the label on every display.
 */
package sx.map.com.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import sx.map.com.R;

/**
 * Dialog that shows a notice message with a single confirm button.
 */
public class NoticeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private Button confirmButton;
    private TextView noticeTv;
    private String msg;

    public NoticeDialog(Context context) {
        super(context, R.style.custom_dialog);
        this.context = context;
        // Outside touches do not close the dialog; the confirm button dismisses it.
        setCanceledOnTouchOutside(false);
    }

    public void showMsg(String str) {
        msg = str;
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs on the first show, so the views are in place before show() sets the text.
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();
    }


    private void bindListeners() {
        confirmButton.setOnClickListener(this);
    }

    private void initViews() {
        setContentView(R.layout.notice_dialog);
        noticeTv = (TextView) this.findViewById(R.id.notice_dialog_tv);
        confirmButton = (Button) this.findViewById(R.id.notice_dialog_bt);
    }


    @Override
    public void show() {
        // super.show() comes first because it triggers onCreate on the first display; before that,
        // noticeTv is null.
        super.show();
        noticeTv.setText(msg);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
