/*
 * Shows a warning, built from an ImageDialogBean, that a service is close to its end date, with
 * three action buttons and a close icon. onCreate binds the views, builds HTML text from the bean
 * and picks the right button's label from bean.condition. Clicks go through onViewClicked to an
 * OnMaturityActionListener set with setListener. The bindings made in onCreate are released in
 * onDetachedFromWindow.
 */
package sx.map.com.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.dialog.widget.base.BaseDialog;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import sx.map.com.R;
import sx.map.com.bean.ImageDialogBean;

public class ServiceMaturityDialog extends BaseDialog<ServiceMaturityDialog> {
    @BindView(R.id.tv_content)
    HtmlTextView tvContent;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.btn_maturity_left)
    Button btnMaturityLeft;
    @BindView(R.id.btn_maturity_middle)
    Button btnMaturityMiddle;
    @BindView(R.id.btn_maturity_right)
    Button btnMaturityRight;
    @BindView(R.id.ll_btn_update)
    LinearLayout llBtnUpdate;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    ImageDialogBean bean;
    Unbinder unbinder;

    /**
     * Callbacks for the three buttons. The left and middle callbacks are followed by dismiss();
     * after onRightClick2 the dialog stays open.
     */
    public interface OnMaturityActionListener {
        void onRightClick2();

        void onLeftClick();

        void onMiddleClick();
    }

    public void setListener(OnMaturityActionListener listener) {
        this.listener = listener;
    }

    private OnMaturityActionListener listener;

    public ServiceMaturityDialog(@NonNull Context context, ImageDialogBean bean) {
        super(context);

        // Dims whatever is behind the dialog to half strength, set once here on the window
        // attributes.
        WindowManager.LayoutParams param = getWindow().getAttributes();
        param.dimAmount = 0.5f;
        getWindow().setAttributes(param);
        this.bean= bean;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        // With no bean, the views are bound, but the text and the right button's label keep their
        // layout defaults.
        if (bean == null) {
            return;
        }

        String content = "还有<font color='#F76260'>"+bean.getServiceDueSurplusDays()+"</font>天" +
                "您的"+bean.getLevelTypeName()+"-"+ bean.getProfessionName()+"" +
                "即将服务到期，到期后将影响<font color='#F76260'>服务和课程</font>的观看!\r\n";
        // A condition equal to 1 appends one sentence and gives the right button one label. Any
        // other value, including 0, takes the other sentence and label.
        if (bean.condition == 1) {
            content += "<br/>您已<font color='#F76260'>满足</font>延保服务的条件，请问您要申请延长服务期吗？";
            btnMaturityRight.setText("申请延保");
        } else {
            content += "<br/>由于您<font color='#F76260'>未达到</font>72天有效学习天数，所以不能申请延保。";
            btnMaturityRight.setText("查看条件");
        }
        tvContent.setHtml(content);

    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        return View.inflate(getContext(), R.layout.service_maturity_view,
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

    @OnClick({R.id.btn_maturity_left, R.id.btn_maturity_middle, R.id.btn_maturity_right,
            R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_maturity_left:
                listener.onLeftClick();
                dismiss();
                break;
            case R.id.btn_maturity_middle:
                listener.onMiddleClick();
                dismiss();
                break;
            case R.id.btn_maturity_right:
                listener.onRightClick2();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
