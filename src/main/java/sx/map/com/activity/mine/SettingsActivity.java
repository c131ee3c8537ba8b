/*
 * Settings screen. initViews restores the message-notice checkbox from stored preferences and
 * shows a NEW badge when an update flag is stored. Toggling the box reports the push registration
 * id to the server and saves the new choice only after the server accepts it. Clicks on the
 * password, cache, about and logout rows, wired through the binding class, all reach
 * onViewClicked, which opens the matching screen or logs out.
 */
package sx.map.com.activity.mine;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;

import sx.map.com.R;
import sx.map.com.base.BaseActivity;
import sx.map.com.bean.JhBean;
import sx.map.com.net.ApiCallback;
import sx.map.com.net.ApiClient;
import sx.map.com.utils.AppUtils2;
import sx.map.com.utils.LoginUtils;
import sx.map.com.utils.SpUtils;
import sx.map.com.view.badgeview.QBadgeView;

/**
 * 设置
 */
public class SettingsActivity extends BaseActivity implements DialogInterface.OnClickListener {
    @BindView(R.id.settings_change_pw_ll)
    LinearLayout mChangePwLl;
    @BindView(R.id.settings_logout_ll)
    LinearLayout mLogoutLl;
    @BindView(R.id.settings_clear_memory_ll)
    LinearLayout mClearCacheLl;
    @BindView(R.id.tv_red_point)
    TextView tvRedPoint;
    @BindView(R.id.cb_message_notice)
    CheckBox cbMessageNotcie;

    private QBadgeView badgeView;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_settings;
    }

    @Override
    public void doBusiness() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected void initViews() {
        // When nothing has been saved yet, notices default to on and the badge defaults to off.
        boolean isChecked = (boolean) SpUtils.get(getApplicationContext(), "notice_isChecked"
                , true);
        boolean isHaveNewVersion = (boolean) SpUtils.get(getApplicationContext(), "have_new_version"
                ,false);

        cbMessageNotcie.setChecked(isChecked);

        // The listener is attached after setChecked, so restoring the saved state does not send a
        // request.
        cbMessageNotcie.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               updateNoticeSetting(isChecked);
            }
        });

        if(isHaveNewVersion){
            // badgeView is created only here, so later code that touches it depends on
            // have_new_version having been true.
            badgeView = new QBadgeView(this);
            badgeView.bindTarget(tvRedPoint)
                    .setBadgeText("NEW")
                    .setBadgeTextSize(12, true)
                    .setBadgeGravity(Gravity.CENTER)
                    .setBadgePadding(4, true);
        }
    }

    /**
     * 更新消息通知
     *
     * @param isChecked
     */
    private void updateNoticeSetting(final boolean isChecked) {
        String sysRegId = (String) SpUtils.get(getApplicationContext(), "regist_id", "");
        // With no stored registration id, nothing is sent and the saved preference stays
        // unchanged, though the checkbox keeps its new state.
        if(sysRegId !=null && !sysRegId.equals("")){
            HashMap params = new HashMap();
            // Turning notices off is sent as an empty regid; turning them on sends the stored id.
            if(isChecked){
                params.put("regid", sysRegId);
            }else{
                params.put("regid", "");
            }
            params.put("deviceType", "1");

            ApiClient.post(SettingsActivity.this, "sapp/sapp-api/member/loginCallBack", params, new ApiCallback(SettingsActivity.this) {
                @Override
                protected void onFailure(JhBean jhBean) {
                    super.onFailure(jhBean);
                }

                @Override
                public void onSuccess(JhBean jhBean) {
                    // The preference is written only on success, so after a failed request the
                    // checkbox and the stored value can differ until the screen is rebuilt.
                    if (isChecked) {
                        SpUtils.put(getApplicationContext(), "notice_isChecked", true);
                    } else {
                        SpUtils.put(getApplicationContext(), "notice_isChecked", false);
                    }
                }
            });
        }


    }

    @OnClick({R.id.settings_change_pw_ll, R.id.settings_clear_memory_ll, R.id.settings_logout_ll, R.id.settings_about_us_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.settings_change_pw_ll:
                startActivity(new Intent(SettingsActivity.this, ChangePwActivity.class));
                break;
            case R.id.settings_clear_memory_ll:
                startActivity(new Intent(SettingsActivity.this, ClearCacheActivity.class));
                break;
            case R.id.settings_about_us_ll:
                startActivity(new Intent(SettingsActivity.this, AboutUsActivity.class));
                break;
            case R.id.settings_logout_ll:
                LoginUtils.logout(SettingsActivity.this, false);
                int5Down();
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing ！
    }

    /**
     * 隐藏圆点
     */
    private void hideBadge() {
        // Sets the NEW badge to INVISIBLE, which keeps its space in the layout; badgeView is
        // non-null only when initViews found the update flag set.
        String serviceVersionName = (String) SpUtils.get(this, "service_version_name", "");
        if (TextUtils.isEmpty(serviceVersionName) || serviceVersionName.equals(AppUtils2.getVersionName(this))) {

        }
        // 隐藏红点
        badgeView.setVisibility(View.INVISIBLE);
    }
}
