/*
 * Picks the H5 page base URL that pairs with the API base URL stored in shared preferences: the
 * test and pre-release API hosts map to their H5 counterparts, and any other value falls back to
 * the release host.
 */
package sx.map.com.net;

import android.content.Context;
import android.text.TextUtils;

import map.com.utils.SharedPrefsUtils;

public class H5Url {

    public static String getH5BaseUrl(Context context) {
        String currentUrl = SharedPrefsUtils.getBaseUrl(context);
        TextUtils.isEmpty(currentUrl);
        String TEST_H5 = "http://h5.test.app.example/";
        String PRE_H5 = "http://pre-h5.app.example/";
        String RELEASE_H5 = "https://h5.app.example/";
        if (currentUrl.equals("http://webapi.test.app.example/")) {
            return TEST_H5;
        } else if (currentUrl.equals("http://pre-webapi.app.example/")) {
            return PRE_H5;
        } else {
            return RELEASE_H5;
        }
    }

}
