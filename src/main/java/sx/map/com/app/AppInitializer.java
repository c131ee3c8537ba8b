package sx.map.com.app;

import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;

import sx.map.com.thirdsdk.yiqu.QiyuManager;
import sx.map.com.utils.log.LogcatManager;

/**
 * The SDK set-up that waits for the user's consent to the privacy protocol
 * (SplashActivity): the file downloader of the material and video caches, and
 * the customer-service chat, and the logcat log that feedback sends along.
 */
public class AppInitializer {

    public void init2(Context context) {
        Context appContext = context.getApplicationContext();
        FileDownloader.setup(appContext);
        QiyuManager.instance().init(appContext);
        LogcatManager logcat = LogcatManager.getInstance();
        logcat.initLogDir();
        logcat.stop(); // a writer thread starts once: a new set-up gets a new one
        logcat.start();
    }
}
