/*
 * Shows the exam result layout in a dialog that ignores outside taps and closes only through its
 * confirm button. Views are inflated in onCreate, so resultView stays null until the first show.
 * show installs the zoom window animation before the window appears.
 */
package sx.map.com.ui.study.exam.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import sx.map.com.R;

public class ExamResultDialog extends Dialog implements View.OnClickListener {

    /**
     * Protected and assigned in initViews, so it is null until the dialog has been created.
     */
    protected View resultView;
    private TextView confirmButton;

    public ExamResultDialog(Context context) {
        super(context, R.style.custom_dialog);
        setCanceledOnTouchOutside(false);
    }

    private void bindListeners() {
        confirmButton.setOnClickListener(this);
    }

    private void initViews() {
        resultView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exam_result, null);
        setContentView(resultView);
        confirmButton = findViewById(R.id.btn_confirm);
    }

    /**
     * Puts a view back to identity: full opacity, unit scale, no translation and zero rotation on
     * all three axes.
     */
    public static void resetViewState(View view) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
        view.setRotationY(0f);
        view.setRotationX(0f);
    }

    private void applyWindowAnimation() {
        Window window = getWindow();
        if(window != null) {
            window.setWindowAnimations(R.style.dialogWindowZoomAnim);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindListeners();
    }

    @Override
    public void show() {
        // The animation style is set before super.show so that it already applies when this window
        // is added.
        applyWindowAnimation();
        super.show();
    }
}
