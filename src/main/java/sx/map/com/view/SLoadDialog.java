/*
 * A progress dialog using the load_dialog style and sload_dialog layout; touching outside it does
 * not dismiss it, and each dismiss is reported to an optional listener.
 */
package sx.map.com.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import sx.map.com.R;
import sx.map.com.callback.LoadDismissListener;

public class SLoadDialog extends ProgressDialog {


    private LoadDismissListener dismissListener;

    public void setOnLoadDismissListener(LoadDismissListener onLoadDismissListener) {
        this.dismissListener = onLoadDismissListener;
    }

    public SLoadDialog(Context context) {
        super(context, R.style.load_dialog);
        this.setCanceledOnTouchOutside(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }

    private void initLayout() {
        setContentView(R.layout.sload_dialog);
    }

    @Override
    public void dismiss() {
        // The listener runs only after the dialog has been dismissed; with no listener set,
        // dismissing just closes the dialog.
        super.dismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }

    }
}
