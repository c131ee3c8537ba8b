package sx.map.com.ui.login;

import android.content.Intent;

import sx.map.com.R;
import sx.map.com.app.ActivityStackManager;
import sx.map.com.ui.base.BaseActivity;

/**
 * Shown after a password was set anew (forgotten password, or changed in the settings): the old
 * password no longer works, so the only way on is to sign in again with the new one.
 */
public class ResetPwSuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity_reset_pw_success;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.btn_to_login).setOnClickListener(v -> toLogin());
    }

    private void toLogin() {
        ActivityStackManager.getInstance().finishAllActivities();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        toLogin();
    }
}
