/*
 * Edits the user's signature. doBusiness prefills the field from the "signature" extra. A text
 * watcher filters characters and recolours the title bar's right text. onRightClick rejects blank
 * text and otherwise calls updateSignature. That method posts the signature with the stored user
 * id and, on success, caches it under "qm" and closes the screen.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import butterknife.BindView;

import java.util.HashMap;

import sx.map.com.R;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.SharedPrefsUtils;
import map.com.utils.TextFilterUtils;
import sx.map.com.view.CustomEditText;
import sx.map.com.view.toast.ToastUtils;

/**
 * 描述: 修 改  签 名
 */

public class EditSignatureActivity extends BaseActivity {

    @BindView(R.id.edt_signature)
    CustomEditText editText;

    /**
     * Starts empty. doBusiness replaces it with the extra, which is null when the extra is
     * missing, and onRightClick replaces it with the entered text before updateSignature reads it.
     */
    String signature ="";

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_signature;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public void doBusiness() {
      // TextUtils.isEmpty treats the null from a missing extra as empty, so the field simply stays
      // blank.
      signature=  getIntent().getStringExtra("signature");
      if (!TextUtils.isEmpty(signature)){
          editText.setText(signature);
      }
    }

    @Override
    protected void initListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the full text. The setText call re-enters this watcher, and the second
                // pass finds nothing to change, so there is no loop. The cursor is then put back
                // at the end.
                String trim = editText.getText().toString();
                String filter = TextFilterUtils.filter(trim);
                if (!filter.equals(trim)) {
                    editText.setText(filter);
                    editText.setSelection(filter.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    getTitleBar().getRightTextView().setTextColor(Color.parseColor("#C1C1C1"));
                } else {
                    getTitleBar().getRightTextView().setTextColor(Color.parseColor("#666666"));
                }
            }
        });
    }

    @Override
    protected void onRightClick() {
        // Only the check trims. A signature with leading or trailing spaces is sent exactly as
        // typed.
        signature = editText.getText().toString();
        if(TextUtils.isEmpty(signature.trim())){
            ToastUtils.showToast(mContext, "您还没有签名哦~");
        }else{
            updateSignature();
        }
    }

    //修改签名
    private void updateSignature() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("signature", signature);
        String userId = (String) SharedPrefsUtils.getShareValue(this, "userid", "");
        // Checked before showLoadDialog, so returning here never leaves a dialog that onFinish
        // would have to close.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showToast(this, "提交的数据异常,请尝试重新登录");
            return;
        }
        map.put("userId", userId);
        showLoadDialog();
        PackOkhttpUtils.postString(this, "sapp/sapp-api/member/editMemberMessage", map, new RSPCallback(this,true) {
            @Override
            public void onSuccess(RSPBean body) {
                // Cached under the key "qm" only after the server accepts the change.
                SharedPrefsUtils.putShareValue(EditSignatureActivity.this, "qm", signature);
                finish();
            }

            // This override does not call super, so RSPCallback's own failure handling does not
            // run for this request; onFinish still closes the dialog.
            @Override
            protected void onFail(RSPBean jo) {

            }

            @Override
            protected void onFinish() {
                closeLoadDialog();
            }
        });
    }


}
