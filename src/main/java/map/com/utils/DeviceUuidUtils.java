/*
 * Returns a random UUID kept under the uuid preference, creating and saving one whenever the
 * stored value is empty, so later calls get the same string.
 */
package map.com.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceUuidUtils {

    /**
     * 获取或者生成设备的UUID
     *
     * @param context 上下文
     * @return 设备UUID
     */
    public static String getDeviceUuid(Context context) {
        String uuid = (String) SharedPrefsUtils.getShareValue(context, "uuid", "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPrefsUtils.putShareValue(context, "uuid", uuid);
        }
        return uuid;
    }

}
