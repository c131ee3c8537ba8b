/*
 * Starts an in-app APK download through the update library's DownloadManager, reusing one
 * UpdateConfiguration that the private constructor builds once. startDownload copies the version
 * name, download URL and description from an UpdateBean, sets forced upgrade from it, and
 * registers this object as the dialog's button listener. When a dialog button is pressed,
 * onButtonClick reports the choice through HttpHelper.savePopup, but only if the latest
 * startDownload call passed a non-empty popupUrl.
 */
package map.com.utils;

import android.content.Context;
import android.text.TextUtils;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.manager.DownloadManager;

import androidx.annotation.Nullable;

import sx.map.com.R;
import sx.map.com.app.App;
import sx.map.com.bean.UpdateBean;
import sx.map.com.net.HttpHelper;

public class AppUpdateHelper implements OnButtonClickListener {

    private static AppUpdateHelper instance;
    private final UpdateConfiguration updateConfiguration;
    private String popupUrl;

    private AppUpdateHelper() {
        updateConfiguration = new UpdateConfiguration();
        updateConfiguration.setEnableLog(false)
                .setJumpInstallPage(true)
                .setShowNotification(true)
                .setShowBgdToast(true);
    }

    public static AppUpdateHelper getInstance() {
        if (instance == null) instance = new AppUpdateHelper();
        return instance;
    }

    public void startDownload(Context context, UpdateBean back, @Nullable String popupUrl) {
        // Stored because onButtonClick receives only a button id and needs to know which popup to
        // report. A null or empty value turns reporting off for this download.
        this.popupUrl = popupUrl;

        updateConfiguration.setForcedUpgrade(back.isForce());
        updateConfiguration.setButtonClickListener(this);

        DownloadManager.getInstance(context)
                .setApkName("sx_v" + back.newestVersionNo + ".apk")
                .setApkUrl(back.upgradeFilePath)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setShowNewerToast(true)
                .setConfiguration(updateConfiguration)
                .setApkVersionCode(1000)
                .setApkVersionName(back.newestVersionNo)
                .setApkDescription(back.cnContent)
                .download(context);
    }

    @Override
    public void onButtonClick(int id) {
        // Id 1 sends "0" and id 0 sends "1" to savePopup. Any other id sends nothing.
        if (id == 1) {
            // cancel button
            if (!TextUtils.isEmpty(popupUrl))
                HttpHelper.savePopup(App.getInstance(), "0", popupUrl, null);
        } else if (id == 0) {
            // update button
            if (!TextUtils.isEmpty(popupUrl))
                HttpHelper.savePopup(App.getInstance(), "1", popupUrl, null);
        }
    }
}
