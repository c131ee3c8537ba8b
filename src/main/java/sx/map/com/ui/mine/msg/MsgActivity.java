/*
 * Hosts the message screen: on setup it places a single MessageNotificationFragment in the
 * fl_container slot and asks the server whether a teacher evaluation is pending, showing a
 * TeacherEvaluateDialog for the first entry returned. The title bar's right button calls the
 * service hotline. On Android 6.0 (API 23) and later this goes through the CALL_PHONE runtime
 * permission, and requestCallPermission, onRequestPermissionsResult and dialHotline share request
 * code 1 for that flow.
 */
package sx.map.com.ui.mine.msg;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.bean.EvaluateTeacherBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.message.fragment.MessageNotificationFragment;
import sx.map.com.view.TeacherEvaluateDialog;

/** 我的消息界面 */
public class MsgActivity extends BaseActivity {
    /**
     * Opens this screen with no extras, since it needs no input.
     */
    public static void start(Context context) {
        Intent i = new Intent();
        i.setClass(context, MsgActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void initData() {
        // 只有一个消息列表页面
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            // The null check above keeps a second fragment from being added when the activity is
            // recreated and the fragment manager has already restored the earlier one.
            FragmentTransaction supportFragmentManager = getSupportFragmentManager().beginTransaction();
            supportFragmentManager.add(R.id.fl_container, MessageNotificationFragment.newInstance());
            supportFragmentManager.commit();
        }

        // 进入消息页面检测一下师资评教
        checkEvaluation();
    }

    /** 右侧客服按钮 */
    @Override
    protected void onRightClick() {
        requestCallPermission();
    }

    /** 调用咨询电话 */
    private void requestCallPermission() {
        // Below API 23, CALL_PHONE is granted at install time, so the call goes straight to
        // dialing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkSelfPermission =
                    ContextCompat.checkSelfPermission(
                            mContext, Manifest.permission.CALL_PHONE);
            if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 is matched in onRequestPermissionsResult, which dials only when
                // the first result is granted; a denial does nothing further.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                dialHotline();
            }
        } else {
            dialHotline();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The results array can come back empty when the permission request is interrupted, so the
        // length is checked before index 0 is read.
        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            dialHotline();
        }
    }

    private void dialHotline() {
        Intent intenttt;
        // The number dialed comes from the service_hotline string resource.
        intenttt =
                new Intent(
                        Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.service_hotline)));
                // ACTION_CALL needs the permission when the activity starts, so it is checked
                // again here; without it the method returns without dialing.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intenttt);
        }
    }

    /**
     * Posts to the evaluation-check endpoint with no parameters. A non-empty list opens the dialog
     * for its first entry, and a null or empty list shows nothing.
     */
    private void checkEvaluation() {
        String toJson1 = "sapp/sapp-api/evaluate/checkEnableEvaluation";
        Map<String, String> toJson = new HashMap();
        RSPCallback<EvaluateTeacherBean> rspCallback = new RSPCallback<EvaluateTeacherBean>(mContext) {
            @Override
            public void onSuccess(List<EvaluateTeacherBean> evaBeans) {
                if ((evaBeans != null) && (evaBeans.size() > 0)) {
                    Dialog teacherEvaluateDialog = new TeacherEvaluateDialog(MsgActivity.this.mContext, evaBeans.get(0));
                    // The dialog is built fresh on each success, so it is not yet showing and
                    // show() runs for every non-empty response.
                    if (!teacherEvaluateDialog.isShowing()) {
                        teacherEvaluateDialog.show();
                    }
                }
            }
        };
        PackOkhttpUtils.postString(mContext, toJson1, toJson, rspCallback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

}
