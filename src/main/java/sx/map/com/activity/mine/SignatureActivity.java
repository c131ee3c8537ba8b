/*
 * Edits the user's signature. doBusiness preloads the text passed in the signature extra. The
 * confirm button returns non-blank text to the caller with result code 102, then closes the
 * screen.
 */
package sx.map.com.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import sx.map.com.R;
import sx.map.com.base.BaseActivity;
import sx.map.com.view.CustomEditText;

public class SignatureActivity extends BaseActivity {
    @BindView(R.id.edt_signature)
    CustomEditText editText;
    @BindView(R.id.btn_signature_confirm)
    Button btnConfirm;

    String signature = "";

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_signature;
    }

    @Override
    protected void initListener() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                signature = editText.getText().toString();
                // Blank or whitespace-only input sets no result, so the caller gets the default
                // canceled result; when text is returned, it is the untrimmed text.
                if (!TextUtils.isEmpty(signature.trim())) {
                    Intent intent = new Intent();
                    intent.putExtra("signature", signature);
                    setResult(102, intent);
                }
                finish();
            }
        });
    }

    @Override
    public void doBusiness() {
        signature = getIntent().getStringExtra("signature");
        if (!TextUtils.isEmpty(signature)) {
            editText.setText(signature);
        }
    }
}
