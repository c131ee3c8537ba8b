/*
 * Shows a centered dialog, which a touch outside does not close, where the user types a remark and
 * submits a reminder for one work order. The constructor inflates the layout, sizes the window and
 * wires the buttons, in that order. Confirming with a non-empty remark posts the remark, user
 * name, user id and order number. On success it publishes "work_refresh" on MessageBus and shows a
 * toast.
 */
package sx.map.com.ui.mine.workorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;

import sx.map.com.R;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import map.com.utils.MessageBus;
import map.com.utils.SessionManager;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.view.ToastHelper;

/**
 * 催单
 */

public class UrgeOrderDialog extends Dialog {

    private Context context;
    private View contentView;
    private EditText infoEdit;
    private TextView cancelButton, confirmButton;
    private String workOrderSn;
    private String remarkText;

    /**
     * context must be an Activity, since setupWindow casts it to read the display size.
     */
    public UrgeOrderDialog(@NonNull Context context, String workOrderSn) {
        super(context, R.style.custom_dialog);
        this.workOrderSn = workOrderSn;
        // initView must run first: bindListeners dereferences the button and edit fields it
        // assigns, which would otherwise be null.
        initView(context);
        setupWindow(context);
        bindListeners(context);
    }

    /**
     * The remark is read from infoEdit at call time, so whatever the user has typed when
     * confirming is what gets sent.
     */
    private void submitReminder(final Context context, String workOrderSn) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mamberName", (String) SharedPrefsUtils.getShareValue(context, "name", ""));
        params.put("memberUid", SessionManager.getUserId(context));
        params.put("remark", infoEdit.getText().toString());
        params.put("workOrderSn", workOrderSn);
        PackOkhttpUtils.postString(context, "sapp/sapp-api/center/addRemindByStudent", params, new RSPCallback(context, false, true) {
            @Override
            protected void onFinish() {
                // The dialog is closed here rather than when confirm is clicked, so it stays on
                // screen while the request is pending.
                dismiss();
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                // Subscribers to the "work_refresh" key receive Boolean.TRUE and can reload what
                // they show.
                MessageBus.getInstance().publish("work_refresh", Boolean.TRUE);
                ToastHelper.showToast(context, "催单成功");
            }
        });
    }

    private void setupWindow(Context context) {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Width is 75% of the display width, truncated to an int; a 1080-pixel-wide display gives
        // 810.
        p.width = (int) (d.getWidth() * 0.75);
        setCanceledOnTouchOutside(false);
        window.setAttributes(p);
    }

    private void bindListeners(final Context context) {
        cancelButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only a zero-length remark is rejected; a remark made only of spaces passes and
                // is sent as is.
                if (TextUtils.isEmpty(infoEdit.getText().toString())) {
                    ToastHelper.showToast(context, "请填写备注");
                    return;
                }
                submitReminder(context, workOrderSn);
            }
        });
    }

    private void initView(Context context) {
        // No parent is passed, and setContentView follows, so this layout becomes the dialog's
        // whole content.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_cui_dan_layout, null);
        setContentView(contentView);

        infoEdit = contentView.findViewById(R.id.info_edit);
        cancelButton = contentView.findViewById(R.id.cancel);
        confirmButton = contentView.findViewById(R.id.confirm);
    }


}
