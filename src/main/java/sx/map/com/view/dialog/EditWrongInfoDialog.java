/*
 * Collects a typed description and posts it as remarks for a given report id, in a full-width
 * dialog anchored to the bottom with a transparent background. onCreate sets up the window, loads
 * the layout and binds the views; confirm submits and close dismisses. On a successful post it
 * shows a toast, posts an EventMessage carrying the entry info on the default EventBus and
 * dismisses.
 */
package sx.map.com.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import sx.map.com.R;
import sx.map.com.bean.ExamEnterInfoBean;
import sx.map.com.event.EventMessage;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.view.CustomEditTextHundredWord;
import sx.map.com.view.toast.ToastUtils;

public class EditWrongInfoDialog  extends Dialog{

    Unbinder unbinder;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.et_info)
    CustomEditTextHundredWord etInfo;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    /**
     * When empty or null, confirm does nothing at all, not even a toast.
     */
    private String reportId;
    private ExamEnterInfoBean enterInfo;




    public EditWrongInfoDialog(@NonNull Context context, String reportId, ExamEnterInfoBean enterInfo) {
        super(context);

        this.reportId = reportId;
        this.enterInfo = enterInfo;
    }

    // 提交反馈
    private void submitReport() {
        String info = etInfo.getText().toString();
        // A missing report id returns silently, before the text is checked.
        if (TextUtils.isEmpty(reportId))
            return;
        // Empty text shows a prompt and keeps the dialog open.
        if (TextUtils.isEmpty(info)) {
            ToastUtils.showToast(getContext(),"请填写错误信息");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("netReportId", reportId);
        map.put("remarks", info);

        // The body maps netReportId and remarks; the dialog closes only inside onSuccess, so on
        // failure the text stays for another try.
        PackOkhttpUtils.postString(getContext(), "sapp/netReportData/insert/netReportDataRemarks", map, new RSPCallback(getContext(),true) {
            @Override
            public void onSuccess(RSPBean rspBean) {
                ToastUtils.showToast(EditWrongInfoDialog.this.getContext(),"提交成功");
                // Posts code 700003 with the enterInfo given to the constructor.
                EventBus.getDefault().post(new EventMessage<ExamEnterInfoBean>(700003,enterInfo));
                EditWrongInfoDialog.this.dismiss();
                super.onSuccess(rspBean);
            }

        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        // requestFeature must run before setContentView, or the window throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View decorView = window.getDecorView();
        // Zero padding lets the MATCH_PARENT width reach the screen edges.
        decorView.setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.BottomInAndOutStyle ;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // Transparent, so only the layout's own background shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.dialog_edit_wrong_info);

        // Bound after setContentView so the ids can be found in the window.
        unbinder = ButterKnife.bind(this);



        setCanceledOnTouchOutside(false);//点击对话框外部不关闭
        // The back key still cancels it.
        setCancelable(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbinder.unbind();
    }

    /**
     * Confirm and close share one handler that tells them apart by view id.
     */
    @OnClick({R.id.btn_confirm, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                submitReport();
                break;

            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
