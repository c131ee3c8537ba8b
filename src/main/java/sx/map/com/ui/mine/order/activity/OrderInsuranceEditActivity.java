/*
 * Lets the user edit one field (name, ID card number, phone or email), chosen by the "type" string
 * extra that start() puts in the launching intent. initData reads the type. initViews then sets
 * the title, hint, length limit and key listener for that type. The text watcher filters input and
 * changes the title-bar right text color. Tapping the right title-bar text runs onRightClick,
 * which validates the text; if it passes, sendResultAndFinish posts an ApiResult event over the
 * default EventBus, carrying a per-type code and the text, and closes the screen. No activity
 * result is set, so listeners receive the value only through that event.
 */
package sx.map.com.ui.mine.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;

import androidx.annotation.NonNull;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

import sx.map.com.R;
import sx.map.com.event.ApiResult;
import sx.map.com.ui.base.BaseActivity;
import map.com.utils.TextFilterUtils;
import sx.map.com.utils.PhoneValidator;
import sx.map.com.utils.StringValidator;
import sx.map.com.view.CustomEditTextTenWord;

public class OrderInsuranceEditActivity extends BaseActivity {
    /*
     * 邮箱:email
     * 身份证:id_card
     * 姓名 name
     * 手机号 phone
     */

    public static final String TYPE_EMAIL = "email";
    /**
     * These type values, together with TYPE_EMAIL above, are what the switch statements compare
     * against. Any other non-empty value gets no title setup and posts no event.
     */
    public static final String TYPE_ID_CARD = "id_card";
    public static final String TYPE_NAME = "name";
    public static final String TYPE_PHONE = "phone";
    @BindView(R.id.edt_name)
    CustomEditTextTenWord editText;
    /**
     * Set from the intent in initData. initViews closes the screen when it is empty.
     */
    private String type;
    /**
     * Snapshot of the field taken in onRightClick. sendResultAndFinish sends this value rather
     * than reading the view again, so it must be assigned before that call.
     */
    String inputText = "";

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    /**
     * Maps the type to an event code (name 200001, email 200002, phone 200003, ID card 200004) and
     * posts it with inputText. An unknown non-empty type posts nothing but still finishes.
     */
    private void sendResultAndFinish() {
        if (TextUtils.isEmpty(type)) {
            showToastShortTime("数据异常");
            return;
        }
        switch (type) {
            case TYPE_NAME:
                // 返回姓名的刷新事件
                EventBus.getDefault().post(new ApiResult<>(200001, inputText));
                break;

            case TYPE_ID_CARD:
                // 返回身份证的刷新事件
                EventBus.getDefault().post(new ApiResult<>(200004, inputText));
                break;

            case TYPE_PHONE:
                // 返回手机号的刷新事件
                EventBus.getDefault().post(new ApiResult<>(200003, inputText));
                break;
            case TYPE_EMAIL:
                // 返回邮箱
                EventBus.getDefault().post(new ApiResult<>(200002, inputText));
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    protected void initData() {
        // Reads the same "type" key that start() writes.
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole current text rather than using s, and replaces it only if
                // filtering changed something. setText fires this watcher again, and the repeat
                // stops once filtering leaves the text as it is. Moving the selection to the end
                // keeps the cursor after the last character.
                String editable = editText.getText().toString();
                String filtered = TextFilterUtils.filter(editable);
                if (!filtered.equals(editable)) {
                    editText.setText(filtered);
                    editText.setSelection(filtered.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Email keeps the right text highlighted (set in initViews) because an empty email
                // may be submitted. The other types dim it while the field is empty and highlight
                // it once it has text.
                if (type.equals(TYPE_EMAIL)) {
                    return;
                }
                if (TextUtils.isEmpty(editable)) {
                    getTitleBar().getRightTextView().setTextColor(Color.parseColor("#C1C1C1"));
                } else {
                    getTitleBar().getRightTextView().setTextColor(Color.parseColor("#F1BB00"));
                }
            }
        });
    }

    @Override
    protected void initViews() {

        // Without a type nothing can be configured, so the screen shows an error toast and closes
        // at once.
        if (TextUtils.isEmpty(type)) {
            showToastShortTime("数据异常");
            finish();
            return;
        }
        switch (type) {
            case TYPE_NAME:
                setTitle("修改名称");
                editText.setHint("请输入姓名");
                editText.setMaxNumber(20);
                break;

            case TYPE_ID_CARD:
                setTitle("修改身份证");
                editText.setHint("请输入身份证号");
                editText.setMaxNumber(25);
                // NumberKeyListener rejects any character not listed, so this field takes only
                // digits and X or x. TYPE_CLASS_TEXT keeps a full keyboard so the letter can be
                // typed.
                editText.setKeyListener(new NumberKeyListener() {
                    @Override
                    @NonNull
                    protected char[] getAcceptedChars() {
                        return "0123456789Xx".toCharArray();
                    }

                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_TEXT;
                    }
                });
                break;

            case TYPE_PHONE:
                setTitle("修改手机号");
                editText.setHint("请输入手机号");
                editText.setMaxNumber(11);
                // Digits only, with a numeric keypad from TYPE_CLASS_NUMBER, and a limit of 11
                // passed to setMaxNumber.
                editText.setKeyListener(new NumberKeyListener() {
                    @Override
                    @NonNull
                    protected char[] getAcceptedChars() {
                        return "0123456789".toCharArray();
                    }

                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_NUMBER;
                    }
                });
                break;
            case TYPE_EMAIL:
                setTitle("修改邮箱");
                editText.setHint("请输入邮箱");
                editText.setMaxNumber(30);
                // Highlighted from the start because the watcher skips color changes for email.
                getTitleBar().getRightTextView().setTextColor(Color.parseColor("#F1BB00"));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRightClick() {
        // The right title-bar text acts as the save button. The empty-email shortcut runs before
        // the blank check, so an email of "" is sent, while "  " fails the trim check and shows
        // the empty-content toast. Non-blank input is then checked by the validator for its type.
        // A name needs nothing beyond being non-blank.
        inputText = editText.getText().toString();
        //邮箱允许传空内容
        if (type.equals(TYPE_EMAIL) && TextUtils.isEmpty(inputText)) {
            sendResultAndFinish();
            return;
        }
        // 判断不能为空
        if (TextUtils.isEmpty(inputText.trim())) {
            showToastShortTime("内容不能为空哦");
            return;
        } else {
            if (type.equals(TYPE_ID_CARD)) {  // 如果是身份证,判空后判断是否为标准身份证
                if (!StringValidator.isIdCard(inputText)) {
                    showToastShortTime("身份证不正确哦~");
                    return;
                }
            } else if (type.equals(TYPE_PHONE)) {  //如果是手机号
                if (!PhoneValidator.isPhone(inputText)) {
                    showToastShortTime("手机号不正确哦~");
                    return;
                }
            } else if (type.equals(TYPE_EMAIL)) {  //如果是邮箱
                if (!PhoneValidator.isEmail(inputText)) {
                    showToastShortTime("邮箱不正确哦~");
                    return;
                }
            }
        }
        sendResultAndFinish();
    }

    /**
     * Launches from any context. An empty type makes the screen close immediately, and an unknown
     * one leaves it without title setup.
     */
    public static void start(Context mContext, String type) {
        Intent intent = new Intent(mContext, OrderInsuranceEditActivity.class);
        intent.putExtra("type", type);
        mContext.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_activity_insurance_edit;
    }
}
