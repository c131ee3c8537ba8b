package map.com.utils;

import java.util.regex.Pattern;

/** Checks of typed phone numbers, accounts and passwords. */
public class PhoneUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /** A mainland mobile number: 11 digits starting 13-19. */
    public static boolean isMobileNumber(String text) {
        return text != null && MOBILE.matcher(text.trim()).matches();
    }

    public static boolean isPhoneNumber(String text) {
        return isMobileNumber(text);
    }

    public static boolean isValidPhone(String text) {
        return isMobileNumber(text);
    }

    /** Accounts are the mobile numbers members sign in with. */
    public static boolean isValidAccount(String text) {
        return isMobileNumber(text);
    }

    /** At least 6 characters, the rule the password is set by ("密码长度不能少于6位", SetPasswordActivity). */
    public static boolean isValidPassword(String text) {
        return text != null && text.length() >= 6;
    }

    public static boolean isValidEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }
}
