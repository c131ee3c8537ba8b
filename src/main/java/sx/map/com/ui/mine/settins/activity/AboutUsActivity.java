package sx.map.com.ui.mine.settins.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import map.com.utils.AppUpdateHelper;
import sx.map.com.R;
import sx.map.com.bean.UpdateBean;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.base.BaseActivity;

/**
 * "About us" from Settings: the app name and the installed version; a newer version on the server
 * is offered for download, as on the home screen.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_about_us;
    }

    @Override
    protected void initViews() {
        setTitle("关于我们");
        TextView name = findViewById(R.id.tv_about_app_name);
        TextView version = findViewById(R.id.tv_about_version);
        name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        version.setText("版本 " + versionName());
        checkVersion();
    }

    /** Settings marks the row NEW when the server has a newer version; here it is offered (AppUpdateHelper). */
    private void checkVersion() {
        Map<String, String> requestsMap = new HashMap<>();
        requestsMap.put("deviceType", "0");
        requestsMap.put("versionType", "1");
        PackOkhttpUtils.postString(this, "sapp/sapp-api/setup/checkVersion", requestsMap,
                new RSPCallback<UpdateBean>(this) {
                    @Override
                    public void onSuccess(UpdateBean updateBean) {
                        if ("1".equals(updateBean.haveNewVersion)) {
                            AppUpdateHelper.getInstance().startDownload(mContext, updateBean, null);
                        }
                    }
                });
    }

    /** The versionName of the installed package, or "" when it can't be read. */
    String versionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
