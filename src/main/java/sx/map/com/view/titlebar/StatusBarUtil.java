/*
 * Switches the status-bar icons between dark and light through vendor-specific window hooks
 * reached by reflection, with the platform light-status-bar flag as the last fallback.
 * applyDarkIcon tries each route in turn and returns a code: 1 for setMiuiDarkIcon, 2 for
 * setMeizuDarkIcon, 3 for the platform flag, and 0 when no route worked. Callers pass that code
 * back to setDarkIconByType or clearDarkIcon to reapply or undo the same route without probing
 * again.
 */
package sx.map.com.view.titlebar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <pre>
 *     desc   : 系统通知栏状态相关的一个工具类
 * </pre>
 */
public class StatusBarUtil {

    /**
     * 魅族系统更改状态栏图标颜色
     * @param window
     * @param dark 是否更改成深色
     * @return 是否设置成功
     */
    public static boolean setMeizuDarkIcon(Window window, boolean dark) {
        // A null window returns false without trying anything.
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // The fields are looked up by reflection. If they are absent, getDeclaredField
                // throws, the catch below swallows it, and the method returns false.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag field is static, so it is read with a null instance. The flags field is
                // read from this window's own params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only this one bit is set or cleared; every other bit in the flags value is kept.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // setAttributes hands the changed params back to the window.
                window.setAttributes(lp);
                return true;
            } catch (Exception e) {

            }
        }
        return false;
    }

    /**
     * 小米系统更改状态栏图标颜色
     * @param activity
     * @param darkMode 是否更改成深色
     * @return 是否设置成功
     */
    public static boolean setMiuiDarkIcon(Activity activity, boolean darkMode) {
        // Unlike setMeizuDarkIcon, this dereferences its argument at once, so a null activity
        // throws.
        Window window = activity.getWindow();
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // Both calls pass the flag as the second argument; only the first argument
                // differs, carrying the flag to set it or 0 to clear it.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if( darkMode ){
                    extraFlagField.invoke(window,darkModeFlag,darkModeFlag);//只需要状态栏透明状态字体颜色为黑色
                }else{
                    extraFlagField.invoke(window, 0, darkModeFlag);//清除黑色字体
                }
            }catch (Exception e) {
                // Any reflection failure, such as a missing class, field or method, means this
                // route is unavailable. Returning false lets applyDarkIcon try the next route.
                return false;
            }
            // On API 23 and above the platform flag is also applied once the vendor call has
            // succeeded. Failures here are ignored and do not change the true result.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if( darkMode ){
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//小米手机
                    }else {
                        // SYSTEM_UI_FLAG_VISIBLE is 0, so this clears every system UI flag on the
                        // decor view, including layout-fullscreen.
                        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);//小米手机

                    }
                }
            } catch (Exception e) {

            }
            return true;
        }
        return false;
    }

    /**
     * Expects a code returned by applyDarkIcon; 0 or any other value does nothing.
     */
    public static void clearDarkIcon(Activity activity,int color) {
        if (color == 1) {
            //设置Miui状态栏图标颜色
            setMiuiDarkIcon(activity, false);
        } else if (color == 2) {
            //设置Flyme状态栏图标颜色
            setMeizuDarkIcon(activity.getWindow(), false);
        } else if (color == 3) {
            //设置Android6.0+状态栏图标颜色
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }

    }

    //设置状态栏深色浅色切换
    public static int applyDarkIcon(Activity activity) {
        //判断是否是MIUI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The vendor routes are tried before the platform flag, and the first to report
            // success decides the code. A successful setMiuiDarkIcon call also sets the platform
            // flag on API 23 and above.
            if (setMiuiDarkIcon(activity, true)){
                return 1;
            } else if (setMeizuDarkIcon(activity.getWindow(), true)) {
                return 2;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //android api23及以上的系统版本
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    return 3;
                }
            }
        }
        // Reached below KITKAT, or when both vendor routes fail on a device below API 23.
        return 0;
    }

    /**
     * Reapplies dark icons through the route named by an applyDarkIcon code, without probing the
     * other routes.
     */
    public static void setDarkIconByType(Activity activity,int color) {
        if (color == 1) {
            setMiuiDarkIcon(activity, true);
        } else if (color == 2) {
            setMeizuDarkIcon(activity.getWindow(), true);
        } else if (color == 3) {
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
