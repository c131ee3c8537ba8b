package map.com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * Runtime permissions: the sets the base screens ask for, deciding a request's
 * outcome (granted / denied / denied for good), the app's settings page, and
 * actions waiting on the keyed bus (EventBus) for a grant published under the
 * permission's key.
 */
public class PermissionUtils {

    public static final String DENIED_TIP = "权限被拒绝，部分功能无法使用";
    public static String deniedTip = DENIED_TIP;
    /** Storage, asked for by the base screens (request code 1). */
    public static String[] permissionsOne = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /** Drawing over other apps, a special permission (request code 2). */
    public static String[] permissionsTwo = {"android.permission.SYSTEM_ALERT_WINDOW"};
    public static String PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static String[] PERMISSIONS = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
    public static String[] permissions = PERMISSIONS;
    public static String storagePermission = "android.permission.WRITE_EXTERNAL_STORAGE";

    /** The outcome of a request; the two "for good" names pass on to onDenied unless overridden. */
    public abstract static class PermissionCallback {
        public abstract void onGranted();

        public void onDenied(String... deniedPermissions) {
        }

        public void onNeverAskAgain(String... neverAskAgainPermissions) {
            onDeniedForever(neverAskAgainPermissions);
        }

        public void onDeniedForever(String... deniedPermissions) {
            onDenied(deniedPermissions);
        }
    }

    public static void handlePermissionResult(Activity activity, String permission, int[] grantResults, PermissionCallback callback) {
        handlePermissionResult(activity, new String[]{permission}, grantResults, callback);
    }

    /** Decides from the request's results: all granted, or the denied ones (asked again or not). */
    public static void handlePermissionResult(Activity activity, String[] permissions, int[] grantResults, PermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        report(activity, denied, callback);
    }

    /** Decides from what the app holds now. */
    public static void checkPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        report(activity, denied, callback);
    }

    /** As checkPermissions, with the special permissions (overlay, system settings) read from Settings. */
    public static void checkSpecialPermissions(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            boolean granted;
            if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission)) {
                granted = Settings.canDrawOverlays(activity);
            } else if ("android.permission.WRITE_SETTINGS".equals(permission)) {
                granted = Settings.System.canWrite(activity);
            } else {
                granted = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (!granted) {
                denied.add(permission);
            }
        }
        report(activity, denied, callback);
    }

    private static void report(Activity activity, List<String> denied, PermissionCallback callback) {
        if (denied.isEmpty()) {
            callback.onGranted();
            return;
        }
        List<String> forGood = new ArrayList<>();
        for (String permission : denied) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                forGood.add(permission);
            }
        }
        if (forGood.isEmpty()) {
            callback.onDenied(denied.toArray(new String[0]));
        } else {
            callback.onNeverAskAgain(forGood.toArray(new String[0]));
        }
    }

    /** Runs the action each time a grant is published under the key; dispose it when the screen closes. */
    public static Disposable requestPermission(String key, Runnable action) {
        return EventBus.getInstance().subscribe(key).subscribe(granted -> action.run());
    }

    public static Disposable request(String key, Runnable action) {
        return requestPermission(key, action);
    }

    /** The app's page in the system settings, where permissions can be turned on. */
    public static void openAppSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    /**
     * Asks for the screen's storagePermission: the grant is published under its key at once when
     * held, or when the user allows it; the message is shown when refused.
     */
    public static void showMessage(Context context, String message) {
        final String permission = storagePermission;
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            EventBus.getInstance().publish(permission, Boolean.TRUE);
        } else if (context instanceof ComponentActivity) {
            final ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String> request = ((ComponentActivity) context).getActivityResultRegistry().register(
                    "storage_permission", new ActivityResultContracts.RequestPermission(), granted -> {
                        launcher[0].unregister();
                        if (Boolean.TRUE.equals(granted)) {
                            EventBus.getInstance().publish(permission, Boolean.TRUE);
                        } else {
                            showToast(context, message);
                        }
                    });
            launcher[0] = request;
            request.launch(permission);
        } else {
            showToast(context, message);
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
