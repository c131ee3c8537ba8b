package sx.map.com.utils;

import map.com.utils.SessionManager;
import sx.map.com.bean.NewLoginBean;
import sx.map.com.ui.base.BaseActivity;

/**
 * What the sign-in screens do once the server accepted a sign-in: the session is stored and the
 * main screen opens (SessionManager.loginToMain). The arguments follow loginToMain's callers:
 * the password (empty for SMS and WeChat sign-in), then the phone. fromWechat is true for the
 * WeChat binding screens.
 */
public class LoginHelper {

    public static void handleLoginResult(BaseActivity activity, NewLoginBean bean, String password, String phone, boolean fromWechat) {
        SessionManager.loginToMain(activity, bean, password, phone);
    }

    public static void performLogin(BaseActivity activity, NewLoginBean bean, String password, String phone, boolean fromWechat) {
        handleLoginResult(activity, bean, password, phone, fromWechat);
    }

    public static void navigateAfterLogin(BaseActivity activity, NewLoginBean bean, String password, String phone, boolean fromWechat) {
        handleLoginResult(activity, bean, password, phone, fromWechat);
    }

    public static void onLoginSuccess(BaseActivity activity, NewLoginBean bean, String password, String phone, boolean fromWechat) {
        handleLoginResult(activity, bean, password, phone, fromWechat);
    }
}
