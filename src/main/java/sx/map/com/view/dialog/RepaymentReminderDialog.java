/*
 * Shows a centred reminder that an instalment of the user's order is due, with the period text in
 * the title. The views are built in onCreate, so they exist only once the dialog is shown. Confirm
 * opens the image upload screen with preset type 1. Cancel sends an empty request to the server
 * and ignores the reply. Either click dismisses the dialog.
 */
package sx.map.com.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.HashMap;

import sx.map.com.R;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.mine.imageUpload.ImageUploadActivity;
import map.com.utils.DensityUtils;
import map.com.utils.ShapeBackgroundUtils;

public class RepaymentReminderDialog extends Dialog implements View.OnClickListener {
    /**
     * Inserted verbatim into the title's format string.
     */
    private final String period;

    public RepaymentReminderDialog(Context context,String period) {
        super(context, R.style.image_Dialog_style);
        this.period=period;
    }

    @Override
    public void onClick(View v) {
        // The fast-click check guards only cancel. A cancel rejected as a fast click sends nothing
        // but still falls through to dismiss().
        if (v.getId() == R.id.confirm) {
            ImageUploadActivity.startWithPresetType(getContext(), 1);
        } else if (v.getId() == R.id.cancel&&!DebouncedClickListener.isFastClick()) {
            PackOkhttpUtils.postString(getContext(), PackOkhttpUtils.getSUBaseUrl(getContext()) + "services/sapp/sappImageAudit/prohibitCurrentMonthLoadRemind", new HashMap<>(),
                    new RSPCallback(getContext()) {
                        // The empty override discards the server's reply, so success and failure
                        // look the same to the user.
                        @Override
                        public void onResponse(String response, int id) {
                        }
                    });
        }
        // Outside both branches, so any click on either button closes the dialog.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_repayment_dialog);
        View tvConfirm=findViewById(R.id.confirm);
        tvConfirm.setOnClickListener(this);
        // The 2 dp corner radius is converted to pixels for the current screen density.
        ShapeBackgroundUtils.setRoundedBackgroundKeepColor(tvConfirm,DensityUtils.dp2px(getContext(),2.0F));
        findViewById(R.id.cancel).setOnClickListener(this);
        TextView tvTitle=findViewById(R.id.tv_title);
        // For example, period "3" gives "您的订单3分期即将到还款日".
        tvTitle.setText(String.format("您的订单%s分期即将到还款日",period));
        // A touch outside does not close the dialog, but the back key still does.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        Window window = getWindow();
        if (window != null) {
            // With the decor padding removed, the WRAP_CONTENT size below matches the layout
            // exactly.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }
}
