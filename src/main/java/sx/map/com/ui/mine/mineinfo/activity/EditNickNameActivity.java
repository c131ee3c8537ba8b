/*
 * Edits either the user's nickname or a name, depending on the EXTRA_IS_NICK_NAME flag. start()
 * opens it in nickname mode and startForResult() opens it in name mode. initViews reads both
 * extras and prefills the field. A text watcher strips unwanted characters and greys the title
 * bar's right text while the field is empty. onRightClick rejects blank input. In nickname mode it
 * then posts the change to the server and caches it locally on success. In name mode it hands the
 * text back to the caller as an activity result.
 */
package sx.map.com.ui.mine.mineinfo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import sx.map.com.view.CustomEditTextTenWord;
import sx.map.com.view.toast.ToastUtils;

/**
 * Description:   昵称 或者 姓名 修改界面
 */
public class EditNickNameActivity extends BaseActivity {

    /**
     * Passed to startActivityForResult by startForResult, so the caller's result callback receives
     * this code together with the "name" extra.
     */
    public static final int REQUEST_CODE = 17;
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_IS_NICK_NAME = "is_nick_name";
    /**
     * Holds the prefilled extra at first. onRightClick replaces it with the entered text before
     * updateNickName sends it, and onSuccess caches that same value.
     */
    private String nickName;
    /**
     * Chooses the server update over returning a result. It is false when the extra is absent, so
     * an Intent built without it behaves like startForResult.
     */
    private boolean isNickName = false;
    @BindView(R.id.edt_signature)
    CustomEditTextTenWord editText;

    /**
     * Sends userName and userId to editMemberMessage. onFinish closes the loading dialog, and
     * onSuccess stores the submitted name under "nickname" and closes the screen.
     */
    private void updateNickName() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userName", nickName);
        String userId = (String) SharedPrefsUtils.getShareValue(this, "userid", "");
        // The user id is checked before showLoadDialog, so this early return never leaves a
        // loading dialog open.
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showToast(mContext, "提交的数据异常,请尝试重新登录");
            return;
        }
        map.put("userId", userId);
        showLoadDialog();
        PackOkhttpUtils.postString(mContext, "sapp/sapp-api/member/editMemberMessage", map, new RSPCallback(mContext, true) {
            @Override
            protected void onFinish() {
                closeLoadDialog();
            }

            @Override
            public void onSuccess(RSPBean jo) {
                // The local copy is written only after the server accepts the change. A failed
                // request leaves the cached nickname untouched.
                SharedPrefsUtils.putShareValue(mContext, "nickname", nickName);
                finish();
            }
        });

    }

    /**
     * Nickname mode with no result expected. An empty name is not put into the Intent, so
     * initViews reads null and leaves the field blank.
     */
    public static void start(Context context, String name) {
        Intent intent = new Intent(context, EditNickNameActivity.class);
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra(EXTRA_NAME, name);
        }
        intent.putExtra(EXTRA_IS_NICK_NAME, true);
        context.startActivity(intent);
    }


    /**
     * Name mode: nothing is sent to the server, and the edited text comes back through setResult.
     */
    public static void startForResult(Activity activity, String name) {
        Intent intent = new Intent(activity, EditNickNameActivity.class);
        if (!TextUtils.isEmpty(name)) {
            intent.putExtra(EXTRA_NAME, name);
        }
        intent.putExtra(EXTRA_IS_NICK_NAME, false);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }


    @Override
    protected void initListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole text is filtered rather than just the inserted span. setText fires
                // this watcher again, but the second pass sees already-filtered text and stops.
                // The cursor moves to the end because setText would otherwise reset it.
                String trim = editText.getText().toString();
                String filter = TextFilterUtils.filter(trim);
                if (!filter.equals(trim)) {
                    editText.setText(filter);
                    editText.setSelection(filter.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Lighter grey for an empty field, darker grey once text exists. Only the colour
                // changes; onRightClick still runs and rejects blank input.
                if (TextUtils.isEmpty(s)) {
                    getTitleBar().getRightTextView().setTextColor(Color.parseColor("#C1C1C1"));
                } else {
                    getTitleBar().getRightTextView().setTextColor(Color.parseColor("#666666"));
                }
            }
        });
    }

    @Override
    protected void initViews() {
        nickName = getIntent().getStringExtra(EXTRA_NAME);
        isNickName = getIntent().getBooleanExtra(EXTRA_IS_NICK_NAME, false);

        if (!TextUtils.isEmpty(nickName)) {
            editText.setText(nickName);
        }
    }

    @Override
    protected void onRightClick() {
        // The raw text is kept and only the check trims it. "   " is rejected, while " Tom " is
        // sent or returned with its spaces.
        nickName = editText.getText().toString();
        if (TextUtils.isEmpty(nickName.trim())) {
            showToastShortTime("昵称不能为空哦");
        } else {
            if (isNickName) {
                updateNickName();
            } else {    //修改名字的结果处理
                Intent intent = new Intent();
                // The key "name" equals EXTRA_NAME, which the caller reads from the result Intent.
                intent.putExtra("name", nickName);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_nick_name;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }
}
