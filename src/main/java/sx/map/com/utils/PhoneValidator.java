package sx.map.com.utils;

import map.com.utils.PhoneUtils;

/** The phone/password/e-mail checks of map.com.utils.PhoneUtils under the names some screens use. */
public class PhoneValidator extends PhoneUtils {

    public static boolean isPhone(String text) {
        return isMobileNumber(text);
    }

    public static boolean isEmail(String text) {
        return isValidEmail(text);
    }
}
