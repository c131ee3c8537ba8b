/*
 * Builds a centred dialog with three buttons, each switching the app to one backend by storing a
 * main base URL and a second base URL. Each button writes both values to SharedPrefsUtils and to
 * PackOkhttpUtils, then dismisses the dialog and shows a toast naming the new main base URL. The
 * context handed to Builder is cast to Activity to read the screen size.
 */
package sx.map.com.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import sx.map.com.R;
import sx.map.com.net.PackOkhttpUtils;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.view.ToastHelper.ToastUtils;

public class SelectUrlDialog extends Dialog {

    public SelectUrlDialog(Context context) {
        super(context);
    }

    public SelectUrlDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        /**
         * No setter exists, so every dialog built here can be cancelled by touching outside it.
         */
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public SelectUrlDialog create() {
            final SelectUrlDialog dialog = new SelectUrlDialog(context, R.style.custom_dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View layout = inflater.inflate(R.layout.select_url_dialog, null);
            dialog.setContentView(layout);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用

            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            // The dialog width is 80% of the default display width, truncated; a 1080-pixel-wide
            // display gives 864.
            lp.width = (int) (d.getWidth() * 0.8);
            dialogWindow.setAttributes(lp);

            Button btn_formal_environment = layout.findViewById(R.id.btn_formal_environment);
            Button btn_test_environment = layout.findViewById(R.id.btn_test_environment);
            Button btn_pre_environment = layout.findViewById(R.id.btn_pre_environment);

            btn_formal_environment.setOnClickListener(v -> {
                String baseUrl = "https://webapi.service.example:8443/";
                // Both the stored value and the static field are updated, so requests made
                // afterwards in this process use the new URL without reading preferences again.
                SharedPrefsUtils.setBaseUrl(context, baseUrl);
                PackOkhttpUtils.baseUrl = baseUrl;

                String baseUrlSU = "https://su.service.example/";
                SharedPrefsUtils.setBaseUrlSU(context, baseUrlSU);
                PackOkhttpUtils.setSUBaseUrl(baseUrlSU);

                dialog.dismiss();
                String hintContent = "已切换成正式环境" + baseUrl;
                ToastUtils.showToast(context, hintContent);
            });

            btn_test_environment.setOnClickListener(v -> {
                String baseUrl = "http://webapi.test.service.example/";
                SharedPrefsUtils.setBaseUrl(context, baseUrl);
                PackOkhttpUtils.baseUrl = baseUrl;

                String baseUrlSU = "http://dev.service.example/";
                SharedPrefsUtils.setBaseUrlSU(context, baseUrlSU);
                PackOkhttpUtils.setSUBaseUrl(baseUrlSU);

                dialog.dismiss();
                String hintContent = "已切换成测试环境" + baseUrl;
                ToastUtils.showToast(context, hintContent);
            });

            btn_pre_environment.setOnClickListener(v -> {
                String baseUrl = "http://pre-webapi.service.example/";
                SharedPrefsUtils.setBaseUrl(context, baseUrl);
                PackOkhttpUtils.baseUrl = baseUrl;

                // The test and pre-production buttons store the same second base URL; only the
                // main base URL differs between them.
                String baseUrlSU = "http://dev.service.example/";
                SharedPrefsUtils.setBaseUrlSU(context, baseUrlSU);
                PackOkhttpUtils.setSUBaseUrl(baseUrlSU);

                dialog.dismiss();
                String hintContent = "已切换成预生产环境" + baseUrl;
                ToastUtils.showToast(context, hintContent);
            });

            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
