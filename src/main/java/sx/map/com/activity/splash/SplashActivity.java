/*
 * Decides where the app starts from two stored facts: whether the guide has been seen and whether
 * a user is logged in. On a first launch it checks the storage and fine-location permissions, and
 * it opens GuideActivity whether they are granted at once or denied. Otherwise it goes straight to
 * MainActivity or LoginActivity and finishes. Only the guide stores first_enter_app as false, so
 * until it does, every launch takes the permission path.
 */
package sx.map.com.activity.splash;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.List;

import sx.map.com.R;
import sx.map.com.activity.login.LoginActivity;
import sx.map.com.activity.main.MainActivity;
import sx.map.com.utils.LoginUtils;
import sx.map.com.utils.SpUtils;
import sx.map.com.utils.easypermissions.AfterPermissionGranted;
import sx.map.com.utils.easypermissions.EasyPermissions;

public class SplashActivity extends Activity implements EasyPermissions.PermissionCallbacks {

    private boolean isLoggedIn;
    private boolean isFirstEnter;

    /**
     * Shared by the permission request and the AfterPermissionGranted annotation on
     * checkPermissions.
     */
    private static final int permissionRequestCode = 123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing key reads as true, so a fresh install counts as a first launch.
        isFirstEnter = (Boolean) SpUtils.get(this, "first_enter_app", true);
        isLoggedIn = LoginUtils.isLoggedIn(this);

        if (isFirstEnter) {
            checkPermissions();
        } else {
            if (isLoggedIn) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
                overridePendingTransition(R.anim.stand, R.anim.splash);
            } else {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                overridePendingTransition(R.anim.stand, R.anim.splash);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back presses are consumed and do nothing here; other keys get the default handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @AfterPermissionGranted(permissionRequestCode)
    private void checkPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION};

        if (EasyPermissions.hasPermissions((Context) this, permissions)) {
            goToGuide();
        } else {
            // Missing permissions are requested with a rationale asking for location and storage
            // access; the outcome comes back through onRequestPermissionsResult.
            EasyPermissions.requestPermissions(this, "部分功能需要定位和存储权限", permissionRequestCode, permissions);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, with this activity as the callbacks listener.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // A denial still opens the guide, so the app continues without the permissions.
        goToGuide();
    }

    private void goToGuide() {
        startActivity(new Intent(this, GuideActivity.class));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        finish();
    }

    private static final int REQUEST_CODE_SETTING_FROM_PERMISSION = 16061;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // When a result returns under this code, the permission check runs again, which either
            // opens the guide or requests the permissions again.
            case REQUEST_CODE_SETTING_FROM_PERMISSION:
                checkPermissions();
                break;
            default:
                break;
        }
    }
}
