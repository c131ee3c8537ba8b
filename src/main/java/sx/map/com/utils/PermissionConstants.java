package sx.map.com.utils;

/**
 * The permission a screen is about to ask for, kept so the permission result handler knows which
 * one was requested.
 */
public class PermissionConstants {
    public static String needPermission;
}
