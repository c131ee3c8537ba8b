/*
 * Asks for a trial code and claims the course list given at construction with it; receiveCourses()
 * claims the same list without a code. Both paths build a ReceiveCourseBean and call
 * HttpHelper.receiveGiveCourse. On success they store 0 under "canGetCourse", open
 * ReceiveResultActivity, finish the host activity and post an EventMessage on EventBus. The error
 * text is set by the input checks and by some failures, and any edit of the code field clears it.
 */
package sx.map.com.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import sx.map.com.R;
import sx.map.com.bean.request.ReceiveCourseBean;
import sx.map.com.event.EventMessage;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.freecourse.ReceiveResultActivity;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.view.toast.ToastUtils;

public class TryToLearnDialog extends BaseDialog<TryToLearnDialog> {

    private Activity activity;
    private ArrayList<ReceiveCourseBean.ListBean> receiveList;
    @BindView(R.id.et_number)
    EditText etNumber;
    @BindView(R.id.tv_error)
    TextView tvError;
    Unbinder unbinder;

    /**
     * The host activity is kept apart from mContext, because success starts a new screen from it
     * and then finishes it.
     */
    public TryToLearnDialog(@NonNull Activity activity, ArrayList<ReceiveCourseBean.ListBean>
            receiveList) {
        super(activity);
        this.activity = activity;
        this.receiveList = receiveList;
    }

    /**
     * Unlike receiveCourseList, success on this path also dismisses this dialog before posting the
     * event.
     */
    private void receiveWithTrialCode(ArrayList<ReceiveCourseBean.ListBean> list, String trialCode) {
        ReceiveCourseBean bean = new ReceiveCourseBean();
        bean.setTrialCode(trialCode);
        bean.setList(list);
        HttpHelper.receiveGiveCourse(mContext, bean, new RSPCallback(mContext) {
            @Override
            protected void onFail(RSPBean rspBean) {
                super.onFail(rspBean);
                // Only a failure with code "500" whose text contains the checked phrase is shown
                // under the field. Every failure, including that one, is also shown as a toast.
                if (rspBean.getCode().equals("500") && rspBean.getText().contains("输入")) {
                    tvError.setText(rspBean.getText());
                    tvError.setVisibility(View.VISIBLE);
                }
                ToastUtils.showToast(TryToLearnDialog.this.mContext, "" + rspBean.getText());
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                SharedPrefsUtils.putShareValue(TryToLearnDialog.this.mContext, "canGetCourse", 0);
                activity.startActivity(new Intent(TryToLearnDialog.this.mContext, ReceiveResultActivity.class));
                activity.finish();
                TryToLearnDialog.this.dismiss();
                EventBus.getDefault().post(new EventMessage<>(800009, 0));
            }
        });
    }

    /**
     * Sends the list with no trial code. Failures are only shown as a toast, and this dialog's
     * views are not touched.
     */
    private void receiveCourseList(ArrayList<ReceiveCourseBean.ListBean> list) {

        ReceiveCourseBean bean = new ReceiveCourseBean();
        bean.setList(list);

        HttpHelper.receiveGiveCourse(mContext, bean, new RSPCallback(mContext) {
            @Override
            protected void onFail(RSPBean rspBean) {
                super.onFail(rspBean);
                ToastUtils.showToast(TryToLearnDialog.this.mContext, "" + rspBean.getText());
            }

            @Override
            public void onSuccess(RSPBean rspBean) {
                SharedPrefsUtils.putShareValue(TryToLearnDialog.this.mContext, "canGetCourse", 0);
                activity.startActivity(new Intent(TryToLearnDialog.this.mContext, ReceiveResultActivity.class));
                activity.finish();
                EventBus.getDefault().post(new EventMessage<>(800009, 0));
            }
        });
    }

    /**
     * Claims the constructor's list without a trial code.
     */
    public void receiveCourses() {
        receiveCourseList(receiveList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        etNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Any edit hides and empties the error, so a message from validation or from the
            // server lasts only until the user types.
            @Override
            public void afterTextChanged(Editable s) {
                tvError.setVisibility(View.GONE);
                tvError.setText("");
            }
        });

    }

    @Override
    public View onCreateView() {
        widthScale(0.75f);

        // Dims the background to half strength; the null check skips this when the dialog has no
        // window.
        if (null != getWindow()) {
            WindowManager.LayoutParams param = getWindow().getAttributes();
            param.dimAmount = 0.5f;
            getWindow().setAttributes(param);
        }
        return View.inflate(getContext(), R.layout.dialog_try_to_learn,
                null);

    }

    @Override
    public void setUiBeforShow() {
        setCanceledOnTouchOutside(false);
        setCancelable(true);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_close, R.id.btn_confirm, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancel falls through to the close case, so both only dismiss and send no request.
            case R.id.btn_cancel:
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_confirm:
                String trialCode = etNumber.getText().toString();

                // The code is checked for being empty, then for a length under 5, before any
                // request is made. "1234" shows the second error; "12345" is sent exactly as
                // typed, spaces included.
                if (TextUtils.isEmpty(trialCode)) {
                    tvError.setText("请输入试学码！");
                    tvError.setVisibility(View.VISIBLE);
                    return;
                }

                if (trialCode.length() < 5) {
                    tvError.setText("请输入正确的试学码！");
                    tvError.setVisibility(View.VISIBLE);
                    return;
                }

                receiveWithTrialCode(receiveList, trialCode);

                break;
        }
    }

}
