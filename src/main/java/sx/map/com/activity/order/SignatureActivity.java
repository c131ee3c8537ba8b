/*
 * Lets the user draw a signature, saves it as a PNG image and returns the saved path to the
 * calling screen as the activity result. Save refuses with a toast while nothing has been drawn;
 * reset clears the drawing so the user can start over.
 */
package sx.map.com.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import sx.map.com.R;
import sx.map.com.base.BaseActivity;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.SingerView;

public class SignatureActivity extends BaseActivity{
    @BindView(R.id.signature_view)
    SingerView signatureView;

    @BindView(R.id.btn_save)
    Button btnSave;

    @BindView(R.id.btn_reset)
    Button btnReset;


    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_signature;
    }

    @Override
    public void doBusiness() {

    }




    @Override
    protected void initListener() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signatureView.isPathEmpty()){
                    showToast("请签上您的大名哦~");
                }else {
                    // The stored "phone" preference, or "0" when none is stored, is passed as the
                    // first argument of saveToGallery.
                    String phone = (String) SpUtils.get(SignatureActivity.this,"phone","0");
                    signatureView.saveToGallery(phone,"SX","signature", Bitmap.CompressFormat.PNG,99);
                    Intent intent = new Intent();
                    intent.putExtra("path",signatureView.getPath());
                    // The caller receives result code 120 with the path under the "path" extra;
                    // finish follows at once so the result is delivered.
                    SignatureActivity.this.setResult(120,intent);
                    SignatureActivity.this.finish();
                }
            }
        });

        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.clearView();
            }
        });


    }
}
