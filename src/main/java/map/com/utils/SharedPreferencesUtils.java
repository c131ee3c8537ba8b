package map.com.utils;

/** The preferences helper under its other name: see SharedPrefsUtils. */
public class SharedPreferencesUtils extends SharedPrefsUtils {
}
