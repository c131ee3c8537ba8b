/*
 * Lets a newly signed-in user choose a nickname or take a default one, then opens the main screen.
 * A watcher filters the input, tracks it in the nickname field and enables the confirm button only
 * when it is non-empty. Confirm submits the typed name. The "later" link builds a default from the
 * saved phone and submits that. A successful submit saves the nickname locally and navigates to
 * the main screen. The default path does the same even when the server rejects it, while the typed
 * path shows the server's error instead.
 */
package sx.map.com.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.login.views.DeleteEditText;
import sx.map.com.ui.mainPage.MainActivity;
import map.com.utils.SharedPrefsUtils;
import map.com.utils.TextFilterUtils;
import sx.map.com.view.DefaultStyleButton;
import sx.map.com.view.ToastUtils;

public class SetNicknameActivity extends BaseActivity {

    private DeleteEditText nicknameInput;
    private DefaultStyleButton confirmButton;
    private TextView errorHintView;
    /**
     * Holds the latest input from afterTextChanged. On the default path it is overwritten with the
     * generated name before the request is built.
     */
    private String nickname;

    private void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void saveNickname() {
        SharedPrefsUtils.putShareValue(this, "nickname", nickname);
    }

    /**
     * The default name is the prefix plus the last seven characters of the saved phone; for
     * example, "13812345678" gives "学员2345678".
     */
    private void submitNickname(boolean useDefault) {
        if (useDefault) {
            String phone = SharedPrefsUtils.getShareStringRaw(this, "phone");
            nickname = "学员" + (phone != null ? phone.substring(phone.length() - 7) : phone);
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("userName", nickname);
        String userId = (String) SharedPrefsUtils.getShareValue(this, "userid", "");
        // A missing user id stops only the typed-name path. The default path still sends the
        // request, with an empty userId.
        if (TextUtils.isEmpty(userId) && !useDefault) {
            ToastUtils.showToast(this, "提交的数据异常,请尝试重新登录");
            return;
        }
        params.put("userId", userId);
        showLoadDialog();
        PackOkhttpUtils.postString(this, "sapp/sapp-api/member/editMemberMessage", params, new RSPCallback(this) {
            @Override
            protected void onFail(RSPBean response) {
                // A rejected typed name shows the server text for the user to change. A rejected
                // default is still saved locally so the user can continue.
                if (!useDefault) {
                    showError(response.getText());
                } else {
                    saveNickname();
                    navigateToMain();
                }
            }

            @Override
            protected void onFinish() {
                // Closes the loading dialog opened before the request, whichever outcome is
                // reported.
                SetNicknameActivity.this.closeLoadDialog();
            }

            @Override
            public void onSuccess(RSPBean data) {
                saveNickname();
                navigateToMain();
            }
        });
    }

    private void showError(String text) {
        if(TextUtils.isEmpty(text)) {
            errorHintView.setVisibility(View.INVISIBLE);
        } else {
            errorHintView.setVisibility(View.VISIBLE);
            errorHintView.setText(text);
        }
    }

    @Override
    protected void initViews() {
        // 滚动
        ScrollView scrollView = findViewById(R.id.scroll_view);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        nicknameInput = findViewById(R.id.et_set_nickname);
        nicknameInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String input = charSequence.toString();
                String result = TextFilterUtils.filter(input);
                // When the filter changes the text, setText runs this watcher again; the loop
                // stops once the filter returns its input unchanged. The cursor then moves to the
                // end of the filtered text.
                if (!result.equals(input)) {
                    nicknameInput.setText(result);
                    nicknameInput.setSelection(result.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the field hides a visible error, since the confirm button becomes
                // disabled anyway.
                if (TextUtils.isEmpty(editable) && errorHintView.getVisibility() == View.VISIBLE) {
                    showError("");
                }
                nickname = editable.toString();
                // Because setText on filtered text also reaches here, the nickname field always
                // holds the filtered value.
                confirmButton.setEnabled(!TextUtils.isEmpty(nickname));
            }
        });
        // Assigned after the watcher is registered. The watcher reads this view and the confirm
        // button only when the text changes, which happens after initViews returns.
        errorHintView = findViewById(R.id.tv_error_hint);

        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(view-> {
            submitNickname(false);
        });


        // "Later" still sends a request, with the generated default name.
        findViewById(R.id.tv_later).setOnClickListener(view-> {
            submitNickname(true);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_nickname;
    }
}
