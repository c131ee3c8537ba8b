package sx.map.com.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

import map.com.utils.DensityUtils;

/**
 * A small dialog that shows a tip (e.g. that no app can open a downloaded file); a tap outside or
 * back closes it.
 */
public class WaitingDialog extends Dialog {

    private final TextView tipView;

    public WaitingDialog(Activity activity) {
        super(activity);
        tipView = new TextView(activity);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextSize(15);
        int padding = DensityUtils.dp2px(activity, 20);
        tipView.setPadding(padding, padding, padding, padding);
        setContentView(tipView);
        setCanceledOnTouchOutside(true);
    }

    public void showTip(String tip) {
        tipView.setText(tip);
        show();
    }
}
