/*
 * Shows a notice dialog that ignores outside taps, with a settable title and body. The chained
 * setters only store values, and show copies them into the views after super.show, because the
 * views exist only once onCreate has run. A null or empty value keeps the layout's own text.
 * Changes made after showing appear on the next show.
 */
package sx.map.com.ui.study.exam.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import sx.map.com.R;

public class ForciblyCommitDialog extends Dialog {

    private String title;
    private CharSequence content;
    private TextView titleView;
    private TextView contentView;

    public ForciblyCommitDialog(Context context) {
        super(context, R.style.custom_dialog);
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        setContentView(R.layout.layout_forcibly_commit_dialog);
        titleView = findViewById(R.id.notice_title_tv);
        contentView = findViewById(R.id.notice_content_tv);
    }

    public ForciblyCommitDialog setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public ForciblyCommitDialog setTitleText(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void show() {
        // Must come first: it triggers onCreate, which assigns titleView and contentView.
        super.show();

        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        if(!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }
}
