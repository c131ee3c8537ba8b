package sx.map.com.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;

import android.app.Dialog;

import butterknife.ButterKnife;
import map.com.utils.SharedPrefsUtils;
import sx.map.com.R;

/**
 * Tells the user that notifications are off: "open" goes to the app's notification settings,
 * "don't remind again" stores is_CHECK_NOTICE = false so MainActivity no longer shows it.
 */
public class NoticeNotOpenDialog extends Dialog {
    public static final String KEY_CHECK_NOTICE = "is_CHECK_NOTICE";

    public NoticeNotOpenDialog(@NonNull Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice_not_open);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_open) {
            openNotificationSettings();
        } else if (id == R.id.tv_no_more) {
            SharedPrefsUtils.putShareData(getContext(), KEY_CHECK_NOTICE, false);
        }
        dismiss();
    }

    private void openNotificationSettings() {
        Context context = getContext();
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
