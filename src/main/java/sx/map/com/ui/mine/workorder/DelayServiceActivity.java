/*
 * Collects a remark for extending the service period and submits it as a work order through
 * HttpHelper. The title bar's right text acts as the submit button: its colour follows whether the
 * input is empty, and onRightClick checks the text before sending. A successful request opens a
 * confirmation dialog, and its button closes the activity.
 */
package sx.map.com.ui.mine.workorder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import butterknife.BindView;

import java.util.HashMap;

import sx.map.com.R;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.SessionManager;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.view.CommonDialog;
import sx.map.com.view.CustomEditText;
import sx.map.com.view.ToastUtils;

/**
 * 延长服务期
 */

public class DelayServiceActivity extends BaseActivity {

    @BindView(R.id.edt_delay_service)
    CustomEditText edtDelayService;
    /**
     * Assigned in getLayoutId and used later as the context for the session lookup and the request
     * callback.
     */
    Context context;

    /**
     * Updated on each submit attempt with the full, untrimmed text from the input.
     */
    String remark = "";

    private CommonDialog dialog;

    @Override
    protected int getLayoutId() {
        context = this;
        return R.layout.mine_delay_service_activity;
    }

    @Override
    protected void initViews() {
        // Passes a limit of 100 to the custom edit text.
        edtDelayService.setMaxNumber(100);
        if (!TextUtils.isEmpty(remark)) {
            edtDelayService.setText(remark);
        }
    }

    @Override
    protected void initListener() {
        edtDelayService.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the colour changes here: grey when the field is empty, yellow otherwise.
                // The submit tap itself is still validated in onRightClick.
                if (TextUtils.isEmpty(s)) {
                    getTitleBar().getRightTextView().setTextColor(Color.parseColor("#C1C1C1"));
                } else {
                    getTitleBar().getRightTextView().setTextColor(Color.parseColor("#F1BB00"));
                }
            }
        });
    }

    @Override
    protected void onRightClick() {
        remark = edtDelayService.getText().toString();
        // Text made only of whitespace counts as empty. Otherwise the untrimmed text is both
        // stored and sent.
        if (TextUtils.isEmpty(remark.trim())) {
            showToastShortTime("请输入备注信息");
        } else {
            // The remark is stored under the "remark" key before the request is sent, whether or
            // not the request succeeds.
            SharedPrefsUtils.putShareValue(this, "remark", remark);
            // The user id comes from the session rather than from the "userid" shared preference.
            String userId = SessionManager.getUserId(context);

            // Only success is overridden, so a failed request shows no dialog and leaves the user
            // on this screen to try again.
            HttpHelper.createWorkOrderByStudent(context,userId,remark,2,new RSPCallback(context){
                @Override
                public void onSuccess(RSPBean response) {
                    showSubmitSuccessDialog();
                }
            });
        }
    }

    /**
     * 修改用户信息
     */
    private void submitMemberMessage() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", remark);
        // Falls back to an empty string when no id is stored, which the check below turns into a
        // toast and an early return.
        String userId = (String) SharedPrefsUtils.getShareValue(this, "userid", "");
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showToast(this, "提交的数据异常,请尝试重新登录");
            return;
        }

        params.put("userId", userId);
        // The loading dialog is closed on both success and failure, so it cannot stay on screen
        // after the request ends.
        showLoadDialog();
        PackOkhttpUtils.postString(this, "sapp/sapp-api/member/editMemberMessage", params, new RSPCallback(this) {
            @Override
            public void onSuccess(RSPBean response) {
                closeLoadDialog();
            }

            @Override
            protected void onFail(RSPBean o) {
                closeLoadDialog();
            }
        });

    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    /**
     * 提交数据成功提示
     */
    private void showSubmitSuccessDialog() {
        // The dialog is kept in a field, and its only button finishes the activity, which returns
        // the user to the previous screen.
        dialog = new CommonDialog.Builder(this)
                .setTitle("提交成功").setMessage("我们将尽快为您办理延保服务，请在收到延保确认信息后及时确认，更多信息请查看<font color='#F5CE67'>“我的工单-延长服务期”</font>。")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();
        dialog.show();
    }
}
