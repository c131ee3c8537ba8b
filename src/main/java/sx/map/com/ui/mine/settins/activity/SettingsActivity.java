/*
 * Runs the settings screen: it opens the sub-pages, logs out, and keeps the wifi-only download
 * preference and five push-notice switches in sync with local storage and the server. When
 * initViews runs it reads the stored wifi flag, registers this activity as the listener for all
 * six switches, and starts two asynchronous requests. The version check can add a badge to the
 * about row. The notice list fills pushNotices, and applyNoticeStates then copies it onto the
 * switches. Later toggles arrive in onCheckedChanged, which maps each switch to a numeric notice
 * type and posts it. All row clicks go through onViewClicked.
 */
package sx.map.com.ui.mine.settins.activity;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.agreement.AppPrefs;
import sx.map.com.constants.FontScale;
import sx.map.com.bean.PushNoticeBean;
import sx.map.com.bean.UpdateBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.helpCenter.activity.FeedbackActivity;
import sx.map.com.ui.login.unregister.UnregisterWarningActivity;
import sx.map.com.ui.mine.mineinfo.activity.ChangePwActivity;
import map.com.utils.SharedPrefsUtils;
import map.com.utils.NavigationUtils;
import map.com.utils.JsonUtils;
import map.com.utils.SessionManager;
import sx.map.com.view.CommonListItemView;
import sx.map.com.view.badgeview.QBadgeView;
import sx.map.com.view.dialog.FontSizeDialog;

/**
 * 描    述：设置页面
 */
public class SettingsActivity extends BaseActivity implements CommonListItemView.OnCheckedChangeListener {

    /**
     * Scrolling container that OverScrollDecoratorHelper.setUpOverScroll is applied to in initViews.
     */
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    //仅wifi下载
    @BindView(R.id.item_download_by_wifi)
    CommonListItemView item_download_by_wifi;
    //社团通知
    @BindView(R.id.item_community_notice)
    CommonListItemView item_community_notice;
    //公告通知
    @BindView(R.id.item_announcement_notice)
    CommonListItemView item_announcement_notice;
    //答疑通知
    @BindView(R.id.item_question_notice)
    CommonListItemView item_question_notice;
    //测评通知
    @BindView(R.id.item_report_notice)
    CommonListItemView item_report_notice;
    //课程通知
    @BindView(R.id.item_class_notice)
    CommonListItemView item_class_notice;
    //关于
    @BindView(R.id.item_about)
    CommonListItemView item_about;
    //字体大小
    @BindView(R.id.item_font_size)
    CommonListItemView item_font_size;
    //字体大小分割线
    @BindView(R.id.item_font_size_space)
    View fontSizeSpace;
    //深色模式分割线
    @BindView(R.id.item_dark_theme_space)
    View darkThemeSpace;
    //深色模式
    @BindView(R.id.item_dark_theme)
    View darkTheme;

    /**
     * Created on the first font-size click and reused afterwards, so its dismiss listener is
     * attached only once.
     */
    private FontSizeDialog fontSizeDialog;

    /**
     * Null until the notice list request succeeds with a non-empty body; holds the server's on/off
     * state for each notice type.
     */
    private List<PushNoticeBean> pushNotices;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_settings;
    }

    @OnClick({R.id.item_about,
            R.id.item_font_size,
            R.id.item_clear_memory,
            R.id.item_feedback,
            R.id.item_change_psw,
            R.id.item_unregister,
            R.id.btn_login_out})
    public void onViewClicked(View view) {
        // Each id listed in the OnClick annotation reaches this switch; an id with no case here
        // does nothing.
        switch (view.getId()) {
            case R.id.item_about:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.item_font_size:
                if (null == fontSizeDialog) {
                    fontSizeDialog = new FontSizeDialog(this);
                    // Re-reads the stored font scale whenever the dialog closes, so the row label
                    // follows any change saved while it was open.
                    fontSizeDialog.setOnDismissListener(dialog -> updateFontSizeText());
                }
                fontSizeDialog.show();
                break;
            case R.id.item_clear_memory:
                startActivity(new Intent(this, ClearCacheActivity.class));
                break;
            case R.id.item_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.item_change_psw:
                ChangePwActivity.start(mContext, false);
                break;

            case R.id.item_unregister:
                startActivity(new Intent(this, UnregisterWarningActivity.class));
                break;
            case R.id.btn_login_out:
                // logout2 runs before toLoginPage, so the session is already cleared when the
                // login page opens.
                SessionManager.logout2(this, false);
                NavigationUtils.toLoginPage(this, 4);
                break;
        }
    }

    @Override
    protected void initViews() {
        // OverScrollDecoratorHelper.setUpOverScroll is applied to the scroll view before the rows below are set up.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        // The font-size row and its divider start hidden, although updateFontSizeText below still
        // fills in the row's label.
        item_font_size.setVisibility(View.GONE);
        fontSizeSpace.setVisibility(View.GONE);
        //是否wifi下载
        boolean onlyWifi = (boolean) SharedPrefsUtils.getShareValue(getApplicationContext(), "only_download_by_wifi", true);
        // The stored value is set before the listener is attached, so no listener is registered
        // while the initial state is applied.
        item_download_by_wifi.setChecked(onlyWifi);
        item_download_by_wifi.setOnCheckedChangeListener(this);
        item_class_notice.setOnCheckedChangeListener(this);
        item_report_notice.setOnCheckedChangeListener(this);
        item_question_notice.setOnCheckedChangeListener(this);
        item_announcement_notice.setOnCheckedChangeListener(this);
        item_community_notice.setOnCheckedChangeListener(this);
        // Both requests return later, after initViews has finished; their callbacks add the about
        // badge and set the notice switches.
        checkVersion();

        loadNoticeList();

        updateFontSizeText();

        //版本大于(包含)Android 10 显示深色模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            darkThemeSpace.setVisibility(View.VISIBLE);
            darkTheme.setVisibility(View.VISIBLE);
        }
    }

    private void updateFontSizeText() {
        FontScale fontScale = AppPrefs.getFontScale(mContext);
        // Only FontScale.BIG gets the first label; any other value shows the second.
        item_font_size.getTvValue().setText(fontScale == FontScale.BIG ? "老人模式" : "标准模式");
    }

    private void applyNoticeStates() {
        // If the request has not succeeded yet, or the list came back empty, the switches keep the
        // state they have in the layout.
        if (pushNotices == null || pushNotices.isEmpty()) {
            return;
        }

        for (PushNoticeBean bean : pushNotices) {
            // These type codes must match the ones posted in onCheckedChanged. For example, a bean
            // with noticeType 2 and isOpen true checks the question row, and toggling that row
            // posts 2. Codes outside 0–4 match no case and are skipped.
            switch (bean.getNoticeType()) {
                case 0:
                    //课程通知
                    item_class_notice.setChecked(bean.isOpen());
                    break;
                case 1:
                    //公告通知
                    item_announcement_notice.setChecked(bean.isOpen());
                    break;
                case 2:
                    //答疑
                    item_question_notice.setChecked(bean.isOpen());
                    break;
                case 3:
                    //测评通知
                    item_report_notice.setChecked(bean.isOpen());
                    break;
                case 4:
                    item_community_notice.setChecked(bean.isOpen());
                    //社团通知
                    break;
            }
        }
    }

    /**
     * 检测APK版本更新
     */
    private void checkVersion() {
        // Both fixed request values are sent as strings; the reply's haveNewVersion is also
        // compared as the string "1".
        Map<String, String> requestsMap = new HashMap<>();
        requestsMap.put("deviceType", "0");
        requestsMap.put("versionType", "1");
        PackOkhttpUtils.postString(this, "sapp/sapp-api/setup/checkVersion", requestsMap,
                new RSPCallback<UpdateBean>(this) {
                    @Override
                    public void onSuccess(UpdateBean updateBean) {
                        // Calling equals on the constant means a null haveNewVersion simply shows
                        // no badge.
                        if ("1".equals(updateBean.haveNewVersion)) {
                            showUpdateBadge();
                        }
                    }
                });
    }

    private void loadNoticeList() {
        PackOkhttpUtils.postString(mContext, "sapp/sapp-api/setUpNoticeInfo/queryNoticeInfoList", new HashMap<>(), new RSPCallback(mContext) {
            @Override
            public void onSuccess(RSPBean bean) {
                // Skips both an empty body and the literal text "null", so no parse is attempted
                // and pushNotices keeps its previous value.
                if (!TextUtils.isEmpty(bean.getData()) && !"null".equals(bean.getData())) {
                    pushNotices = JsonUtils.parseArray(bean.getData(), PushNoticeBean.class);
                    applyNoticeStates();
                }
            }
        });
    }

    private void postNoticeSetting(int noticeType, boolean isOpen) {
        // registerPush is called before every toggle is posted to the server.
        SessionManager.registerPush(mContext);
        //operationType 0：关闭通知   1：打开通知
        Map<String, String> params = new HashMap<>();
        params.put("noticeType", String.valueOf(noticeType));
        params.put("operationType", isOpen ? "1" : "0");
        // The reply body is not used; the switch already shows the user's choice.
        PackOkhttpUtils.postString(mContext, "sapp/sapp-api/setUpNoticeInfo/setUpNotice", params, new RSPCallback(mContext) {
            @Override
            public void onSuccess(RSPBean bean) {
            }
        });
    }

    /**
     * 小红点
     */
    private void showUpdateBadge() {
        //显示
        new QBadgeView(this).bindTarget(item_about.getTvValue())
                .setBadgeText("NEW")
                .setBadgeTextSize(12, true)
                .setBadgeGravity(Gravity.CENTER)
                .setBadgePadding(4, true);
    }

    @Override
    public void onCheckedChanged(int cbId, boolean isChecked) {
        // The wifi row writes the shared preference. Each notice row posts its type code: class 0,
        // announcement 1, question 2, report 3, community 4.
        switch (cbId) {
            case R.id.item_download_by_wifi:
                SharedPrefsUtils.putShareValue(getApplicationContext(), "only_download_by_wifi", isChecked);
                break;
            case R.id.item_class_notice:
                postNoticeSetting(0, isChecked);
                break;
            case R.id.item_report_notice:
                postNoticeSetting(3, isChecked);
                break;
            case R.id.item_question_notice:
                postNoticeSetting(2, isChecked);
                break;
            case R.id.item_announcement_notice:
                postNoticeSetting(1, isChecked);
                break;
            case R.id.item_community_notice:
                postNoticeSetting(4, isChecked);
                break;
        }
    }
}
