/*
 * Second step of a three-step scholarship application, where the applicant enters a bank card. It
 * receives a SubmitApplyBean through the apply_data extra, which start puts on the intent. It
 * fills the form from the bean, or from stored profile values where the bean is empty. On submit
 * it checks that all six fields are non-empty, copies them into the bean and posts the bean to the
 * applyForScholarship endpoint. After a successful response it shows a toast and opens
 * ScholarshipMainActivity.
 */
package sx.map.com.ui.mine.scholarship;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Arrays;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.app.App;
import sx.map.com.bean.SuccessBean;
import sx.map.com.bean.scholarship.SubmitApplyBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.BankCardTextWatcher;
import map.com.utils.MaskTransformation;
import map.com.utils.SharedPrefsUtils;
import map.com.utils.StringUtils;
import sx.map.com.view.toast.ToastUtils;

public class BankCardInfoActivity extends BaseActivity {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.et_account_holder_name)
    EditableItemView etActHolder;
    @BindView(R.id.et_id_card_number)
    EditableItemView etIdNum;
    @BindView(R.id.et_phone_number)
    EditableItemView etPhoneNum;
    @BindView(R.id.et_bank_name)
    EditableItemView etBankName;
    @BindView(R.id.et_bank_branch_name)
    EditableItemView etBranchName;
    @BindView(R.id.et_bank_card_number)
    EditableItemView etBankCardNum;
    @BindView(R.id.apply_step_view)
    ApplyStepView stepView;

    /**
     * Read from the apply_data extra in initViews. fillForm reads this bean and fillBean writes
     * the six form fields into it before it is posted.
     */
    private SubmitApplyBean applyData;

    /**
     * Each field must be non-empty after getInput trims it. The card number is checked with its
     * spaces removed, in the same form fillBean stores.
     */
    private boolean isFormComplete() {
        return !TextUtils.isEmpty(etActHolder.getInput())
                && !TextUtils.isEmpty(etIdNum.getInput())
                && !TextUtils.isEmpty(etPhoneNum.getInput())
                && !TextUtils.isEmpty(etBankCardNum.getInput().replace(" ", ""))
                && !TextUtils.isEmpty(etBranchName.getInput())
                && !TextUtils.isEmpty(etBankName.getInput());
    }

    private void fillBean() {
        applyData.setCardName(etActHolder.getInput());
        applyData.setBankName(etBankName.getInput());
        // Spaces are stripped so the number is stored without any spacing the field shows.
        applyData.setBankCardNumber(etBankCardNum.getInput().replace(" ", ""));
        applyData.setBranchBank(etBranchName.getInput());
        applyData.setIdCard(etIdNum.getInput());
        applyData.setPhone(etPhoneNum.getInput());
    }

    /**
     * Bean values take priority. The name, phone and ID fall back to the shared-preference keys
     * name, phone and id_card, while the three bank fields have no fallback. applyData must be
     * non-null here.
     */
    private void fillForm() {
        if (!TextUtils.isEmpty(applyData.getBankName())) {
            etBankName.setContent(applyData.getBankName());
        }
        if (!TextUtils.isEmpty(applyData.getBankCardNumber())) {
            etBankCardNum.setContent(applyData.getBankCardNumber());
        }
        if (!TextUtils.isEmpty(applyData.getBranchBank())) {
            etBranchName.setContent(applyData.getBranchBank());
        }
        if (!TextUtils.isEmpty(applyData.getCardName())) {
            etActHolder.setContent(applyData.getCardName());
        } else {
            String name = SharedPrefsUtils.getShareStringRaw(App.getInstance(), "name");
            if (!TextUtils.isEmpty(name)) {
                etActHolder.setContent(name);
            }
        }
        if (!TextUtils.isEmpty(applyData.getPhone())) {
            etPhoneNum.setContent(applyData.getPhone());
        } else {
            String phone = SharedPrefsUtils.getShareStringRaw(App.getInstance(), "phone");
            if (!TextUtils.isEmpty(phone)) {
                etPhoneNum.setContent(phone);
            }
        }
        if (!TextUtils.isEmpty(applyData.getIdCard())) {
            etIdNum.setContent(applyData.getIdCard());
        } else {
            String idCard = SharedPrefsUtils.getShareStringRaw(App.getInstance(), "id_card");
            if (!TextUtils.isEmpty(idCard)) {
                etIdNum.setContent(idCard);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_info;
    }

    /**
     * The extra name must match the one initViews reads back with getParcelableExtra.
     */
    public static void start(Context context, SubmitApplyBean data) {
        Intent starter = new Intent(context, BankCardInfoActivity.class);
        starter.putExtra("apply_data", data);
        context.startActivity(starter);
    }

    @Override
    protected void initViews() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        // This is null when the activity is started without the extra, and fillForm would then
        // throw.
        applyData = getIntent().getParcelableExtra("apply_data");
        stepView.setStepTitles(Arrays.asList("录入成绩", "填写银行卡", "提交"));
        // Index 1 highlights the second title. This call must follow setStepTitles, because
        // setCurrentStep reads the list.
        stepView.setCurrentStep(1);
        etPhoneNum.setNumericInput();
        // setFilters replaces the length filter that EditableItemView set from its attributes, so
        // 18 becomes the only length cap. If any inserted character fails the check, the whole
        // chunk is dropped. For example, pasting "12a" inserts nothing.
        etIdNum.getEtContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                String mTempChar = String.valueOf(source.charAt(i));
                // The pattern matches only a single digit or an uppercase X, so a lowercase x is
                // rejected. The escaped character is also let through.
                if (!mTempChar.matches("^[X0-9]") && !mTempChar.equals("\u2169")) {
                    return "";
                }
            }
            return null;
        }});
        etBankCardNum.setNumericInput();
        etBankCardNum.getEtContent().setTransformationMethod(new MaskTransformation());
        BankCardTextWatcher.attach(etBankCardNum.getEtContent());
        // TextView.setText runs the installed filters. The prefilled ID therefore passes through
        // the ID filter above, while the name is set before its filter below is installed.
        fillForm();
        // This again replaces the attribute-based length filter. Any chunk that contains a
        // character failing StringUtils.isChineseOnly is dropped whole.
        etActHolder.getEtContent().setFilters(new InputFilter[]{new InputFilter.LengthFilter(18), (source, start, end, dest, dstart, dend) -> {
            for (int i = start; i < end; i++) {
                String mTempChar = String.valueOf(source.charAt(i));
                if (!StringUtils.isChineseOnly(mTempChar)) {
                    return "";
                }
            }
            return null;
        }});
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    /**
     * The loading dialog opened here is closed only in onFinish. A response whose isSuccess is
     * false shows nothing. This activity is not finished when the next one starts.
     */
    private void submitApply(SubmitApplyBean data) {
        showLoadDialog();
        PackOkhttpUtils.postObj(this, PackOkhttpUtils.getSUBaseUrl(mContext) + "services/sapp/scholarship/applyForScholarship", data, new RSPCallback<SuccessBean>(this) {
            @Override
            public void onSuccess(SuccessBean response) {
                if (response.isSuccess()) {
                    BankCardInfoActivity.this.showToastShortTime("提交成功");
                    BankCardInfoActivity.this.startActivity(new Intent(BankCardInfoActivity.this, ScholarshipMainActivity.class));
                }
            }

            @Override
            protected void onFail(RSPBean o) {
                BankCardInfoActivity.this.showToastShortTime(o.getText());
            }

            @Override
            protected void onFinish() {
                BankCardInfoActivity.this.closeLoadDialog();
            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void onClick(View view) {
        // isFastClick adds a second guard against repeated taps, on top of the binding's
        // debouncing listener. An incomplete form only shows a toast and nothing is sent.
        if (!DebouncedClickListener.isFastClick()) {
            if (isFormComplete()) {
                fillBean();
                submitApply(applyData);
            } else {
                ToastUtils.showToast(mContext, "请完善所有信息");
            }
        }
    }
}
