/*
 * Shows an app-update prompt built from an UpdateBean: the release notes, the version prefixed
 * with V, and either the cancel/confirm pair or the single force-update button. onCreate inflates
 * the layout, binds the views with ButterKnife, fills them and then applies the window settings.
 * Clicks on the three buttons go to the UpdateDialogListener. When isForceUpgrade is "1", the back
 * key ends the process instead of just closing the dialog.
 */
package sx.map.com.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import sx.map.com.R;
import sx.map.com.bean.UpdateBean;

public class UpdateDialog extends Dialog {
    @BindView(R.id.message)
    TextView message;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.ll_btn_update)
    LinearLayout llUsualUpdate;
    @BindView(R.id.ll_btn_update_force)
    LinearLayout llForceUpdate;
    @BindView(R.id.negativeButton)
    Button negativeButton;
    @BindView(R.id.positiveButton)
    Button positiveButton;
    Unbinder unbinder;
    private UpdateBean updateBean;//更新实体类
    private UpdateDialogListener updateListener;//接口

    /**
     * The bean has to be non-null, since onCreate and applyWindowSettings read it without checks.
     */
    public UpdateDialog(@NonNull Context context, UpdateBean updateBean) {
        super(context, R.style.image_Dialog_style);
        this.updateBean = updateBean;
    }

    private void applyWindowSettings() {
        // Outside taps are ignored but back still cancels; for a forced upgrade the key listener
        // sees back first and exits.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        if ("1".equals(updateBean.isForceUpgrade)) {
            setOnKeyListener(keyListener);
        }

        Window window = getWindow();
        // With decor padding cleared and MATCH_PARENT width, the dialog spans the full screen
        // width, centered.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
    }

    /**
     * 外部提供接口
     */
    public void setUpdateListener(UpdateDialogListener updateListener) {
        this.updateListener = updateListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_version_view);
        // Has to follow setContentView so the required views exist.
        unbinder = ButterKnife.bind(this);
        // Empty notes keep the message text from the layout.
        if (!TextUtils.isEmpty(updateBean.cnContent)) {
            message.setText(updateBean.cnContent);
        }
        tvVersion.setText("V" + updateBean.newestVersionNo);

        // A forced upgrade replaces the two-button row with the single force button.
        if ("1".equals(updateBean.isForceUpgrade)) {
            llUsualUpdate.setVisibility(View.GONE);
            llForceUpdate.setVisibility(View.VISIBLE);
        }
        applyWindowSettings();
    }

    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Acts only on the first back event (repeat count 0) and ends the whole process;
            // returning false lets other keys behave as usual.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                System.exit(0);
            }
            return false;
        }
    };

    @OnClick({R.id.negativeButton, R.id.positiveButton, R.id.forceButton})
    public void onViewClicked(View view) {
        if (updateBean==null){
            return;
        }
        // The listener is used without a null check, so setUpdateListener must be called before
        // any click.
        switch (view.getId()) {
            case R.id.negativeButton:
                updateListener.onCancelUpdate();
                dismiss();
                break;
            case R.id.positiveButton:
                // Confirm dismisses first and then notifies, while cancel and force notify first
                // and then dismiss.
                dismiss();
                updateListener.onConfirmUpdate();
                break;
            case R.id.forceButton:
                updateListener.onConfirmUpdate();
                dismiss();
                break;
        }
    }

    /**
     * 外部提供接口
     */
    public interface UpdateDialogListener {
        void onConfirmUpdate();

        void onCancelUpdate();
    }
}
