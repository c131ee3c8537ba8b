/*
 * Sends a WeChat authorization code and state to the member/notcheck/wechat/authorize endpoint
 * with no token and routes the result. A loading dialog is shown before the request and closed in
 * both callbacks. On success the response data is parsed as a NewLoginBean and passed to
 * UserSession.loginToMain.
 */
package sx.map.com.ui.login.wechat;

import com.google.gson.Gson;

import java.util.HashMap;

import sx.map.com.bean.NewLoginBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.login.VerifyCodeActivity;
import map.com.utils.UserSession;

public class WechatAuthHelper {

    public static void authorizeWechat(String code, String state, BaseActivity activity) {
        activity.showLoadDialog();

        HashMap<String, String> params = new HashMap<>(10);
        params.put("code", code);
        params.put("state", state);

        PackOkhttpUtils.postStringNoToken(activity, "member/notcheck/wechat/authorize", params, new RSPCallback(activity) {
            @Override
            protected void onFail(RSPBean result) {
                activity.closeLoadDialog();
                // Code "222" carries a phone number in data: the user goes to code verification.
                // Any other failure only shows the server text. This screen closes either way.
                if (result.getCode().equals("222")) {
                    String phone = result.getData();
                    VerifyCodeActivity.start(activity, phone);
                } else {
                    activity.showToastShortTime(result.getText());
                }
                activity.finish();
            }

            @Override
            public void onSuccess(RSPBean result) {
                activity.closeLoadDialog();
                NewLoginBean loginBean = new Gson().fromJson(result.getData(), NewLoginBean.class);
                // Unlike the fail path, success does not call finish() here; what happens to this
                // screen is left to loginToMain.
                UserSession.loginToMain(activity, loginBean, "", loginBean.cellphone);
            }
        });
    }
}
