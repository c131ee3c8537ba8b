/*
 * Tells whether typed text is a mainland identity-card number, ignoring surrounding spaces. It
 * checks the layout and the month and day ranges, and for 18 characters also the check character.
 */
package sx.map.com.utils;

import java.util.regex.Pattern;

/**
 * Checks of typed identity-card numbers (the insurance forms).
 */
public class StringValidator {

    private static final Pattern ID_15 = Pattern.compile("^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    private static final Pattern ID_18 = Pattern.compile("^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$");
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** A mainland identity-card number: 15 digits, or 18 with a valid check character. */
    public static boolean isIdCard(String text) {
        if (text == null) return false;
        String id = text.trim();
        if (ID_15.matcher(id).matches()) return true;
        if (!ID_18.matcher(id).matches()) return false;
        // Each of the first 17 digits is multiplied by its weight, and the sum modulo 11 indexes
        // CHECK_CODES. A sum of 30 gives 30 % 11 = 8, so the last character must be '4'; a
        // lowercase x counts as X.
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == CHECK_CODES[sum % 11];
    }

    public static boolean isValidIdCard(String text) {
        return isIdCard(text);
    }
}
