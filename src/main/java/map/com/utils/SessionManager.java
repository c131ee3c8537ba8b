/*
 * Keeps the logged-in user's session. Login results go to shared preferences and are mirrored into
 * static PreferenceKeys fields. Getters read the static field first and fall back to preferences
 * while it is empty, and clearSession empties both. loginToMain and loginWithoutHome run the same
 * steps: store credentials, store login data, report the push id, log in through QiyuManager and
 * finish every activity. They differ only in the screen they open. logout2 undoes this and opens
 * the login screen by class name. Posting rights live in one static PrivilegeBean that
 * updatePrivilege overwrites.
 */
package map.com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import sx.map.com.app.ActivityStackManager;
import sx.map.com.app.App;
import sx.map.com.app.ProfessionManager;
import sx.map.com.constants.ApiPaths;
import sx.map.com.constants.PreferenceKeys;
import sx.map.com.bean.NewLoginBean;
import sx.map.com.bean.PrivilegeBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.thirdsdk.yiqu.QiyuManager;
import sx.map.com.utils.log.FileLogger;

/*
会话管理
*/
public class SessionManager {

    /**
     * The screens the session opens, by name: the session code is under every
     * screen (through RSPCallback), so naming them keeps it buildable on its own.
     */
    static final String LOGIN_PAGE = "sx.map.com.ui.login.LoginActivity";
    static final String MAIN_PAGE = "sx.map.com.ui.mainPage.MainActivity";
    private static final String NICKNAME_PAGE = "sx.map.com.ui.login.SetNicknameActivity";

    /**
     * 缓存权限对象
     */
    private static final PrivilegeBean privilege = new PrivilegeBean();

    /**
     * 清除session数据
     *
     * @param context 上下文
     */
    public static void clearSession(Context context) {
        // Emptying the mirrors makes the getters read preferences again, and since the keys are
        // removed too, they return empty and isLoggedIn becomes false. The device UUID, its cache
        // and notice_isChecked are left as they are, so they survive logout.
        PreferenceKeys.tokenKey = "";
        PreferenceKeys.userKey = "";
        PreferenceKeys.phoneKey = "";
        PreferenceKeys.nameKey = "";
        SharedPrefsUtils.removeShareKey(context, "qm");
        SharedPrefsUtils.removeShareKey(context, "classnuid");
        SharedPrefsUtils.removeShareKey(context, "new_token");
        SharedPrefsUtils.removeShareKey(context, "userid");
        SharedPrefsUtils.removeShareKey(context, "classnuid");
        SharedPrefsUtils.removeShareKey(context, "nickname");
        SharedPrefsUtils.removeShareKey(context, "im_token");
        SharedPrefsUtils.removeShareKey(context, "im_accid");
        SharedPrefsUtils.removeShareKey(context, "name");
        SharedPrefsUtils.removeShareKey(context, "apply_date");
        SharedPrefsUtils.removeShareKey(context, "first_login");
        SharedPrefsUtils.removeShareKey(context, "major");
        SharedPrefsUtils.removeShareKey(context, "number");
        SharedPrefsUtils.removeShareKey(context, "profession_id");
        ProfessionManager.getInstance().clear();
    }

    /**
     * 登录成功之后
     * 适用于 登录成功后跳转SetNicknameActivity
     * @param activity 上下文
     * @param bean 登录bean
     * @param username 登录用户名
     * @param password 用户密码
     */
    public static void loginWithoutHome(Activity activity, NewLoginBean bean, String username, String password) {

        // 6. 保存用户成功登录后的用户名和密码
        SessionManager.saveCredentials(activity,password, username);

        //7. 保存用户id, token, 欢迎词等成功登录后存储的字段
        SessionManager.saveLoginInfo(activity,bean);

        //8.注册推送消息
        SessionManager.reportPushRegistration(activity, bean);

        // 9.登录七鱼客服
        QiyuManager.instance().login(bean.uid, bean.trueName, bean.iconUrl);

        // 10. 清理栈内的Activity
        ActivityStackManager.getInstance().finishAllActivities();

        // 12.跳转设置昵称界面
        activity.startActivity(new Intent().setClassName(activity, NICKNAME_PAGE));

    }

    /**
     * 获取当前用户选择的城市
     * @param context 上下文
     * @return 当前用户选择的城市
     */
    @Deprecated
    public static String getLocationCity(Context context) {

        if (TextUtils.isEmpty(PreferenceKeys.deprecatedKey)) {
            PreferenceKeys.deprecatedKey = (String) SharedPrefsUtils
                    .getShareValue(context, "location_city", "");

        }
        return PreferenceKeys.deprecatedKey;
    }

    /**
     * @param context 上下文
     * @return * 获取保存的名字
     */
    public static String getSavedName(Context context) {
        // The name key holds the server's trueName, written by saveLoginInfo, not the nickname.
        return SharedPrefsUtils.getShareString(context, "name");
    }

    /**
     * 获取昵称
     *
     * @param context 上下文
     * @return String              用户的昵称
     */
    public static String getNickname(Context context) {
        //内存获取 || SharedPrefsUtils获取
        if (TextUtils.isEmpty(PreferenceKeys.nameKey)) {
            // Empty means not loaded. The value is read from preferences and kept for the process;
            // if the stored value is empty too, every call reads preferences again.
            PreferenceKeys.nameKey = (String) SharedPrefsUtils
                    .getShareValue(context, "nickname", "");
        }
        return PreferenceKeys.nameKey;
    }

    /**
     * 获取手机号
     *
     * @param context 上下文
     * @return 手机号
     */
    public static String getPhone(Context context) {
        // saveCredentials writes phone first, and saveLoginInfo then overwrites it with the
        // server's cellphone.
        if (TextUtils.isEmpty(PreferenceKeys.phoneKey)) {
            PreferenceKeys.phoneKey = (String) SharedPrefsUtils
                    .getShareValue(context, "phone", "");
        }
        return PreferenceKeys.phoneKey;
    }

    /**
     * @param context 上下文
     * @return 获取token
     */
    public static String getToken(Context context) {
        // new_token is the key saveLoginInfo stores the token under.
        if (TextUtils.isEmpty(PreferenceKeys.tokenKey)) {
            PreferenceKeys.tokenKey = (String) SharedPrefsUtils.getShareValue(context,
                    "new_token", "");
        }
        return PreferenceKeys.tokenKey;
    }

    /**
     * 获取设备UUID或者缓存
     *
     * @param context 上下文
     * @return uuid
     */
    public static String getDeviceUuidOrCached(Context context) {
        // This cache is not reset by clearSession.
        if (TextUtils.isEmpty(PreferenceKeys.extraKey)) {
            PreferenceKeys.extraKey = DeviceUuidUtils.getDeviceUuid(context);
        }
        return PreferenceKeys.extraKey;
    }


    /**
     * @param context 上下文
     * @return 获取保存的头像地址
     */
    public static String getAvatar(Context context) {
        // avator is spelled the way saveLoginInfo writes it.
        return SharedPrefsUtils.getShareString(context, "avator");
    }

    /**
     * 获取用户ID
     *
     * @param context 上下文
     * @return 用户ID uid
     */
    public static String getUserId(Context context) {
        if (TextUtils.isEmpty(PreferenceKeys.userKey)) {
            PreferenceKeys.userKey = (String) SharedPrefsUtils
                    .getShareValue(context, "userid", "");
        }
        return PreferenceKeys.userKey;
    }

    /**
     * 返回用户是否登录
     *
     * @param context 上下文
     * @return 用户是否登录
     */
    public static boolean isLoggedIn(Context context) {
        // Both must be non-empty; either getter may read preferences on this call.
        return !TextUtils.isEmpty(getToken(context))
                && !TextUtils.isEmpty(getUserId(context));
    }

    /**
     * 是否拥有发布动态的权限
     *
     * @return true 拥有发布动态权限/ false 无权限
     */
    public static boolean canPublishDynamic() {
        // Only an exact 1 counts; after updatePrivilege(null) the flag is 0, so this returns
        // false.
        return privilege.getAllowPublishDynamic() == 1;
    }

    public static void logout2(Context context, boolean isKickOut) {
        if (context == null) {
            return;
        }

        // If the login screen is already on top, the session is treated as ended, and nothing is
        // sent or cleared.
        if (ActivityStackManager.getInstance().getTopActivity() != null
                && LOGIN_PAGE.equals(ActivityStackManager.getInstance().getTopActivity().getClass().getName())) {
            FileLogger.error(context.getClass().getSimpleName(), "app isLoggedOut");
            return;
        }
        //退出登录
        PackOkhttpUtils.postString(context, "sapp/sapp-api/member/logout",
                new HashMap<>(), new Callback() {
                    // The logout request is fire-and-forget: each callback drops its result, and
                    // the local session is cleared right after posting, without waiting for the
                    // reply.
                    @Override
                    public Object parseNetworkResponse(Response response, int id) {
                        return null;
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(Object response, int id) {

                    }
                });
        //1.清除session
        SessionManager.clearSession(context);

        // 2.登出七鱼
        QiyuManager.instance().logout();

        //3.清楚其他操作
        ActivityStackManager.getInstance().finishAllActivities();
        // With the application context, no login screen is started; the activities are already
        // finished.
        if (context instanceof App) {
            return;
        }

        //4.跳转到登录界面
        Intent intent = new Intent();
        // The kickout extra is present only for a kick-out; otherwise the login screen gets a
        // plain intent.
        if (isKickOut) {
            intent.putExtra("kickout", "kickout");
        }
        // CLEAR_TOP reuses an existing login instance in the task by finishing the activities
        // above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClassName(context, LOGIN_PAGE);
        context.startActivity(intent);
    }


    /**
     * 登录到主页
     *
     * @param data must not be null
     */
    public static void loginToMain(Activity activity, NewLoginBean data, String username, String password) {

        // 6. 保存用户成功登录后的用户名和密码
        // Callers pass (password, phone) here (LoginActivity, VerifyCodeActivity, LoginHelper,
        // WechatAuthHelper); saveCredentials(activity, password, username) takes them in that order.
        SessionManager.saveCredentials(activity,username, password);

        //7. 保存用户id, token, 欢迎词等成功登录后存储的字段
        SessionManager.saveLoginInfo(activity,data);

        //8.注册推送消息
        SessionManager.reportPushRegistration(activity, data);

        // 9.登录七鱼客服
        QiyuManager.instance().login(data.uid, data.trueName, data.iconUrl);

        // 10. 清理栈内的Activity，以至于当前栈只有MainActivity
        ActivityStackManager.getInstance().finishAllActivities();

        // 11.跳转主页

        Intent intent = new Intent().setClassName(activity, MAIN_PAGE);
        // NEW_TASK with CLEAR_TASK empties the task before the main screen starts, so it becomes
        // the task's only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);

        NavigationUtils.navigate(activity, 3);
    }

    public static void registerPush(Context context) {
        // Either push-report method sets this flag on success. Once it is true, this method does
        // nothing, even after logout.
        boolean isRegister = (boolean) SharedPrefsUtils.getShareValue(context,"notice_isChecked",false);
        FileLogger.error("registerMiPush","isRegister: "+isRegister);
        if (isRegister){
            return;
        }
        String registId = (String) SharedPrefsUtils.getShareValue(context, "regist_id", "");
        // There is nothing to report until a push registration id is stored under regist_id.
        if (TextUtils.isEmpty(registId)) return;
        Map<String,Object> params = new HashMap<>();
        params.put("regid",registId);
        params.put("deviceType","1");
        PackOkhttpUtils.postString(context, "sapp/sapp-api/member/loginCallBack",
                params, new RSPCallback(context) {
                    @Override
                    public void onSuccess(RSPBean bean) {
                        SharedPrefsUtils.putShareValue(context,"notice_isChecked",true);
                    }
                });
    }

    /**
     * 上传注册id，用于推送消息
     * @param activity 上下文
     * @param bean 登录bean
     */
    public static void reportPushRegistration(Activity activity, NewLoginBean bean) {
        String registId = (String) SharedPrefsUtils.getShareValue(activity, "regist_id", "");

        if (TextUtils.isEmpty(registId)){
            return;
        }

        // The token comes from the login bean and is sent as a header. The request is built
        // directly rather than through PackOkhttpUtils, and it runs whatever notice_isChecked
        // holds.
        if (TextUtils.isEmpty(bean.token)){
            return;
        }

        Map<String,Object> params = new HashMap<>();
        params.put("regid",registId);
        params.put("deviceType","1");

        // The full URL is the stored base URL plus the path, and the request is tagged with the
        // activity.
        OkHttpUtils.postString()
                .addHeader("token", bean.token)
                .content(JsonUtils.toJson(params))
                .mediaType(ApiPaths.jsonMediaType)
                .tag(activity)
                .url(SharedPrefsUtils.getBaseUrl(activity) + "sapp/sapp-api/member/loginCallBack")
                .build()
                .execute(new RSPCallback(activity) {
                    @Override
                    public void onSuccess(RSPBean bean) {
                        SharedPrefsUtils.putShareValue(activity,"notice_isChecked",true);
                    }
                });
    }

    /**
     * 存储登录时用户名密码
     * @param activity 上下文
     * @param password 密码
     * @param username 用户名
     */
    public static void saveCredentials(Activity activity,String password, String username) {
        // The third argument is stored under phone and the second under pw, so callers must pass
        // them in that order.
        SharedPrefsUtils.putShareValue(activity, "phone", username);
        SharedPrefsUtils.putShareValue(activity, "pw", password);
    }

    /**
     * 保存用户登陆信息
     *
     * @param activity 上下文
     * @param data 服务器登录成功后返回的data
     */
    public static void saveLoginInfo(Activity activity,NewLoginBean data) {

        // The mirrors are set first, so the getters return the new values at once. Only these four
        // are mirrored; the other fields exist only in preferences.
        PreferenceKeys.tokenKey = data.token;
        PreferenceKeys.userKey = data.uid;
        PreferenceKeys.nameKey = data.userName;
        PreferenceKeys.phoneKey = data.cellphone;


        SharedPrefsUtils.putShareValue(activity, "new_token", data.token);
        SharedPrefsUtils.putShareValue(activity, "userid", data.uid);
        SharedPrefsUtils.putShareValue(activity, "qm", data.signature);
        SharedPrefsUtils.putShareValue(activity, "avator", data.iconUrl);
        SharedPrefsUtils.putShareValue(activity, "phone", data.cellphone);
        SharedPrefsUtils.putShareValue(activity, "nickname", data.userName);
        SharedPrefsUtils.putShareValue(activity, "city", data.cityName);
        SharedPrefsUtils.putShareValue(activity, "gender", data.userSex);
        SharedPrefsUtils.putShareValue(activity, "province", data.provinceName);
        SharedPrefsUtils.putShareValue(activity, "birthday", data.brithDay);
        SharedPrefsUtils.putShareValue(activity, "nation", data.nationality);
        SharedPrefsUtils.putShareValue(activity, "id_card", data.idCard);
        SharedPrefsUtils.putShareValue(activity, "im_token", data.imToken);
        SharedPrefsUtils.putShareValue(activity, "im_accid", data.imAccid);
        //从服务器获取年龄
        SharedPrefsUtils.putShareValue(activity, "age", data.age);
        SharedPrefsUtils.putShareValue(activity, "major", data.major);
        //服务器获取的真实姓名
        SharedPrefsUtils.putShareValue(activity, "name", data.trueName);

        SharedPrefsUtils.putShareValue(activity,"canGetCourse",data.canGetCourse);
    }

    /**
     * 更新并且缓存权限
     *
     * @param privillege 权限bean
     */
    public static void updatePrivilege(PrivilegeBean privillege) {
        // privilege is final, so values are copied into the one shared instance. A null bean sets
        // every permission to 0 and the member id to "0".
        if (privillege != null) {
            SessionManager.privilege.setAllowDiscussArticle(privillege.getAllowDiscussArticle());
            SessionManager.privilege.setAllowDiscussDynamic(privillege.getAllowDiscussDynamic());
            SessionManager.privilege.setAllowPublishDynamic(privillege.getAllowPublishDynamic());
            SessionManager.privilege.setMemberId(privillege.getMemberId());
        } else {
            SessionManager.privilege.setAllowDiscussArticle(0);
            SessionManager.privilege.setAllowDiscussDynamic(0);
            SessionManager.privilege.setAllowPublishDynamic(0);
            SessionManager.privilege.setMemberId("0");
        }
    }

}
