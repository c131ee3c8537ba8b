package sx.map.com.utils;

import android.util.Base64;

/**
 * Encodes bytes as Base64 text without line breaks (used to hand a signature image to a web
 * page as a data URL).
 */
public class Base64Encoder {

    public String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
