/*
 * Shows short toast messages and drops a repeat of the same text within one second, using a shared
 * two-slot record of the last shown time and text. On API level N_MR1 it delegates to CompatToast;
 * on every other level it inflates a custom layout into a plain Toast placed well down the screen.
 */
package sx.map.com.view.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import sx.map.com.R;

public class ToastUtils {

    public static void show(Context context, String content) {
        showToast(context, content);
    }

    /**
     * Slot 0 holds the last show time in milliseconds as a Long, slot 1 the last text; the static
     * block seeds both so the first call never casts or compares null.
     */
    private static final Object[] lastToast = new Object[2];

    static {
        lastToast[0] = 0L;
        lastToast[1] = "";
    }

    @SuppressLint({"WrongConstant", "RtlHardcoded"})
    public static void showToast(final Context context, final String content) {
        if (context == null || TextUtils.isEmpty(content)) return;
        // 防止相同的toast在 1 秒内弹出一次以上
        long pre = (long) lastToast[0];
        String preContent = (String) lastToast[1];
        long now = System.currentTimeMillis();
        // Example: text A shown at 1000 ms and again at 1800 ms is dropped, while text B at 1800
        // ms is shown and becomes the new record; the record changes only when a toast is shown.
        if (preContent.equals(content) && now - pre < 1000) return;
        lastToast[0] = now;
        lastToast[1] = content;

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1) {
            CompatToast.makeText(context, content, Toast.LENGTH_SHORT).show();
        } else {
            LayoutInflater inflate = LayoutInflater.from(context);
            View view = inflate.inflate(R.layout.common_custom_toast, null);
            TextView text = view.findViewById(R.id.custom_toast_msg_tv);
            text.setText(content); // 设置提示文字
            try {
                Toast toast = new Toast(context);
                // The top offset is two thirds of the default display height, so a 1920-pixel
                // display puts the toast 1280 pixels from the top.
                toast.setGravity(Gravity.TOP, 0, (((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight() * 2 / 3)); // 设置提示框的位置
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(view); // 设置要显示的视图
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
