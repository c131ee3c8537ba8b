package sx.map.com.ui.mine.settins.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;

/**
 * "About us" from Settings: the app name and the installed version.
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
