/*
 * Collects a handwritten signature and returns where it was saved. The save button refuses an
 * empty pad. Otherwise it writes the drawing as a PNG through the signature view and returns the
 * path to the caller with result code 120 under the "path" extra. The reset button clears the pad.
 */
package sx.map.com.ui.mine.order.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.SingerView;
import sx.map.com.view.ToastUtils;

public class SignatureActivity extends BaseActivity {

    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.signature_view)
    SingerView signatureView;


    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected void initListener() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (signatureView.isSignatureEmpty()) {
                    ToastUtils.show(mContext, "请签上您的大名哦~");
                    return;
                }
                // The stored "phone" value, or "0" when none is saved, is passed to saveToGallery
                // with the other fixed arguments. getPath is read only after saving, so the
                // returned path refers to the file just written.
                String phone = (String) SpUtils.get(SignatureActivity.this, "phone", "0");

                signatureView.saveToGallery(phone, "SX", "signature", Bitmap.CompressFormat.PNG, 99);
                Intent intent = new Intent();
                intent.putExtra("path", signatureView.getPath());
                setResult(120, intent);
                finish();
            }
        });
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signatureView.clear();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_signature;
    }
}
