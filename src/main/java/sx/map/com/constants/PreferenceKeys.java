/*
 * Declares mutable static String keys with no initial value, so each one reads null until some
 * code assigns it.
 */
package sx.map.com.constants;

public class PreferenceKeys {

    public static String tokenKey;
    public static String userKey;
    public static String phoneKey;
    public static String nameKey;

    @Deprecated
    public static String deprecatedKey;
    public static String extraKey;

}
