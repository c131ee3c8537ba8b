/*
 * Asks for an exam certificate number and password for one identity card from the popup data, then
 * posts them with that card's level, department and region to enter an admission ticket. The
 * constructor picks the card, and setupViews, called after binding, limits the number field and
 * recolours confirm as the user types. Confirm validates and posts; on success it records the
 * popup as shown, dismisses and opens MyExamAdmissionCardActivity. The no-more button records it
 * as closed instead.
 */
package sx.map.com.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.dialog.widget.base.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.bean.ImageDialogBean;
import sx.map.com.net.HttpHelper;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.mine.examCenter.activity.MyExamAdmissionCardActivity;
import sx.map.com.view.toast.ToastUtils;

/**
 * 考试入场券
 *
 */

public class ExamAdmissionCardDialog extends BaseDialog<ExamAdmissionCardDialog> {

    @BindView(R.id.ll_common_dialog_double)
    LinearLayout llCommonDialogDouble;
    @BindView(R.id.et_exam_id_card)
    EditText etExamIdCard;
    @BindView(R.id.et_exam_pass_word)
    EditText etExamPassWord;
    @BindView(R.id.btn_no_more)
    Button btnNoMore;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.tv_profession)
    TextView tvProfession;

    /**
     * Copy of the popup's card list; selectedCard refers to one of its entries.
     */
    private List<ImageDialogBean.IdentityCardListBean> identityCards = new ArrayList<>();
    Unbinder unbinder;
    private ImageDialogBean dialogBean;
    /**
     * Set only when the list is non-empty; setupViews and submit both read it.
     */
    private ImageDialogBean.IdentityCardListBean selectedCard;

    public ExamAdmissionCardDialog(@NonNull Context context, ImageDialogBean dialogBean) {
        super(context);

        // Dims the background to half from the constructor, since the window already exists once
        // Dialog is constructed.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.5f;
        getWindow().setAttributes(params);
        this.dialogBean = dialogBean;

        // Picks the first card whose level type name contains "专科", else the first card: with
        // cards X and Y where only Y matches, Y is chosen; with no match, X stays.
        identityCards.addAll(dialogBean.getIdentityCardList());
        if (!identityCards.isEmpty()) {
            selectedCard = identityCards.get(0);
            for (ImageDialogBean.IdentityCardListBean bean : identityCards) {
                if (bean.getLevelTypeName().contains("专科")) {
                    selectedCard = bean;
                    break;
                }
            }
        }
    }

    /**
     * Writes to bound fields, so it must run after ButterKnife.bind.
     */
    private void setupViews () {
        etExamIdCard.setInputType(InputType.TYPE_CLASS_NUMBER);
        // For a level type containing "自考" the field is capped at 12 characters; with the length
        // check in submit, only exactly 12 passes.
        if (selectedCard.getLevelTypeName().contains("自考")) {
            etExamIdCard.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        }
        // Both watchers run the same check on both fields, so the colour is right whichever field
        // changes last.
        etExamIdCard.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String account = etExamIdCard.getText().toString();
                String pwd = etExamPassWord.getText().toString();
                // Only the text colour changes: one colour while either field is empty, the other
                // once both have text.
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
                    btnConfirm.setTextColor(Color.parseColor("#DDDDDD"));
                } else {
                    btnConfirm.setTextColor(Color.parseColor("#FFCD00"));
                }
            }
        });

        etExamPassWord.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String account = etExamIdCard.getText().toString();
                String pwd = etExamPassWord.getText().toString();
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
                    btnConfirm.setTextColor(Color.parseColor("#DDDDDD"));
                } else {
                    btnConfirm.setTextColor(Color.parseColor("#FFCD00"));
                }
            }
        });
        // Shows the chosen card's level type and department joined by a dash.
        tvProfession.setText(String.format("报考专业：%s-%s", selectedCard.getLevelTypeName(), selectedCard.getDepartmentName()));
    }

    private void submit() {
        String account = etExamIdCard.getText().toString();
        int length = account.length();
        // E.g. with a "自考" level an 11-digit entry shows a toast and stops; for other levels any
        // length passes this check.
        if (length < 12 && selectedCard.getLevelTypeName().contains("自考")) {
            ToastUtils.showToast(mContext, "准考证账号不正确");
            return;
        }

        Map<String, String> map = new HashMap<>();
        ImageDialogBean.IdentityCardListBean bean = selectedCard;
        map.put("levelTypeUid", bean.getLevelTypeUid());
        map.put("levelTypeName", bean.getLevelTypeName());
        map.put("departmentUid", bean.getDepartmentUid());
        map.put("departmentName", bean.getDepartmentName());
        map.put("regionUid", bean.getRegionUid());
        map.put("regionName", bean.getRegionName());
        map.put("certificateNumber", etExamIdCard.getText().toString());
        map.put("password", etExamPassWord.getText().toString());
        // This empty onFail replaces the callback's own failure handling, and the dialog stays
        // open with its input.
        PackOkhttpUtils.postString(mContext, "sapp/sapp-api/exam/enterAdmissionTicket", map, new RSPCallback(mContext) {
            @Override
            protected void onFail(RSPBean response) {
            }
            @Override
            public void onSuccess(RSPBean rspBean) {
                // The popup is marked shown only after a successful post, and the dialog closes
                // before the activity starts.
                ExamAdmissionCardDialog.this.savePopupShown();
                ExamAdmissionCardDialog.this.dismiss();
                Intent intent = new Intent(ExamAdmissionCardDialog.this.mContext, MyExamAdmissionCardActivity.class);
                ExamAdmissionCardDialog.this.mContext.startActivity(intent);
            }
        });
    }

    /**
     * Sends "1" with the bean's popup id; savePopupClosed sends "0" the same way.
     */
    public void savePopupShown() {
        String id = dialogBean.popupId;
        HttpHelper.savePopup(mContext, "1", id, null);
    }

    public void savePopupClosed() {
        String id = dialogBean.popupId;
        HttpHelper.savePopup(mContext, "0", id, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        if (dialogBean == null) return;
        setupViews();
    }

    @Override
    public View onCreateView() {
        // 85% of the screen width.
        widthScale(0.85f);
        return View.inflate(getContext(), R.layout.home_dialog_exam_card, null);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbinder.unbind();
    }

    @Override
    public void setUiBeforShow() {
        // Tapping outside or pressing back closes it without calling savePopupClosed.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @OnClick({R.id.btn_no_more, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                submit();
                break;

            case R.id.btn_no_more:
                // "No more" records the popup as closed ("0") and dismisses the dialog.
                savePopupClosed();
                dismiss();
                break;
        }
    }
}
