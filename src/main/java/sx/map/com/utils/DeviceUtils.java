package sx.map.com.utils;

import android.content.Context;

import map.com.utils.DeviceUuidUtils;

/**
 * The device id the sign-in requests send as "id" (the server ties SMS and image codes to it).
 */
public class DeviceUtils {

    public static String getDeviceId(Context context) {
        return DeviceUuidUtils.getDeviceUuid(context);
    }
}
