package sx.map.com.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import io.reactivex.processors.FlowableProcessor;

import map.com.utils.EventBus;

/**
 * Runtime permissions of the download screens. A screen registers a callback
 * under the permission's name on the keyed bus; a grant is published there
 * (true), by request() when the permission is already held, or by the host's
 * permission result. Screens drop the key (RxBus/CacheManager) when they close.
 */
public class PermissionUtils {

    /** The permission the current screen asks for. */
    public static String permission = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static String storagePermission = "android.permission.WRITE_EXTERNAL_STORAGE";

    private static final int REQUEST_CODE = 0x5A3;

    /** Runs when the permission is granted; screens override either name. */
    public abstract static class PermissionCallback {
        public void onGranted() {
            onPermissionGranted();
        }

        public void onPermissionGranted() {
        }
    }

    public static void addCallback(String key, final PermissionCallback callback) {
        FlowableProcessor<Object> processor = EventBus.getInstance().subscribe(key);
        processor.subscribe(granted -> {
            if (Boolean.TRUE.equals(granted)) {
                callback.onGranted();
            }
        });
    }

    public static void subscribe(String key, PermissionCallback callback) {
        addCallback(key, callback);
    }

    public static void requestPermission(String key, PermissionCallback callback) {
        addCallback(key, callback);
    }

    public static void request(String key, PermissionCallback callback) {
        addCallback(key, callback);
    }

    /** Asks for the current permission; when already held, the grant is published at once. */
    public static void requestPermission(Activity activity, String deniedTip) {
        if (activity == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            EventBus.getInstance().publish(permission, Boolean.TRUE);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_CODE);
        }
    }

    public static void request(Activity activity, String deniedTip) {
        requestPermission(activity, deniedTip);
    }

    public static void showPermissionTip(Activity activity, String tip) {
        if (activity != null) {
            Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showTip(Activity activity, String tip) {
        showPermissionTip(activity, tip);
    }
}
