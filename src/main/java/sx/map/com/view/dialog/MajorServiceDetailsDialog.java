/*
 * Shows a static details dialog whose layout comes from a resource and whose only behavior is a
 * close icon that dismisses it. It takes 80% of the screen width, dims the window behind it,
 * ignores touches outside itself and closes on the back key. The binding made in onCreate is
 * released when the dialog leaves its window.
 */
package sx.map.com.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.dialog.widget.base.BaseDialog;

import sx.map.com.R;

public class MajorServiceDetailsDialog extends BaseDialog<MajorServiceDetailsDialog> {


    Unbinder unbinder;

    public MajorServiceDetailsDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound only so the close icon's click is connected; this class has no view fields.
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public View onCreateView() {
        // This dialog is narrower than the others, at 80% of the screen width.
        widthScale(0.8f);
        if (getWindow() != null) {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.dimAmount = 0.5f;
            getWindow().setAttributes(attributes);
        }
        return View.inflate(getContext(), R.layout.dialog_major_service_details, null);
    }

    @Override
    public void setUiBeforShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After unbinding, clicks on the close icon no longer reach onViewClicked.
        unbinder.unbind();
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }

}
