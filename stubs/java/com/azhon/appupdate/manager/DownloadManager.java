// Stand-in for azhon AppUpdate (com.azhon.appupdate.manager.DownloadManager): download(context)
// shows the update dialog (version name + description; "cancel" hidden when the upgrade is forced),
// tells the button listener which button was tapped, and on "update" downloads the APK through the
// served OkHttp client into the app's external files dir, then opens the installer when asked to.
package com.azhon.appupdate.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadManager {

    private static DownloadManager manager;

    private String apkName = "update.apk";
    private String apkUrl;
    /**
     * Stored only; this stub posts no notification, whereas the library uses this icon for its
     * download notification.
     */
    private int smallIcon;
    private boolean showNewerToast;
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private int apkVersionCode = Integer.MIN_VALUE;
    private String apkVersionName = "";
    private String apkDescription = "";
    private AlertDialog dialog;

    public static DownloadManager getInstance(Context context) {
        if (manager == null) {
            manager = new DownloadManager();
        }
        return manager;
    }

    public static void recycle(Context context) {
        if (manager != null && manager.dialog != null && manager.dialog.isShowing()) {
            manager.dialog.dismiss();
        }
        manager = null;
    }

    public DownloadManager setApkName(String name) {
        apkName = name;
        return this;
    }

    public DownloadManager setApkUrl(String url) {
        apkUrl = url;
        return this;
    }

    public DownloadManager setSmallIcon(int icon) {
        smallIcon = icon;
        return this;
    }

    public DownloadManager setShowNewerToast(boolean v) {
        showNewerToast = v;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration c) {
        configuration = c != null ? c : new UpdateConfiguration();
        return this;
    }

    public DownloadManager setApkVersionCode(int code) {
        apkVersionCode = code;
        return this;
    }

    public DownloadManager setApkVersionName(String name) {
        apkVersionName = name;
        return this;
    }

    public DownloadManager setApkDescription(String description) {
        apkDescription = description;
        return this;
    }

    private int installedVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public void download(Context context) {
        if (apkVersionCode != Integer.MIN_VALUE && apkVersionCode <= installedVersionCode(context)) {
            if (showNewerToast) {
                Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        final OnButtonClickListener listener = configuration.getButtonClickListener();
        AlertDialog.Builder b = new AlertDialog.Builder(context)
                .setTitle(apkVersionName)
                .setMessage(apkDescription)
                .setCancelable(!configuration.isForcedUpgrade())
                .setPositiveButton("升级", (d, w) -> {
                    if (listener != null) {
                        listener.onButtonClick(OnButtonClickListener.UPDATE);
                    }
                    startDownload(context.getApplicationContext());
                });
        if (!configuration.isForcedUpgrade()) {
            b.setNegativeButton("取消", (d, w) -> {
                if (listener != null) {
                    listener.onButtonClick(OnButtonClickListener.CANCEL);
                }
            });
        }
        dialog = b.show();
    }

    private void startDownload(final Context app) {
        if (apkUrl == null) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        final File dir = app.getExternalFilesDir(null) != null ? app.getExternalFilesDir(null) : app.getFilesDir();
        final File apk = new File(dir, apkName);
        final boolean toast = configuration.isShowBgdToast();
        final boolean install = configuration.isJumpInstallPage();
        if (toast) {
            Toast.makeText(app, "正在后台下载新版本...", Toast.LENGTH_SHORT).show();
        }
        new Thread(() -> {
            try (Response r = new OkHttpClient().newCall(new Request.Builder().url(apkUrl).build()).execute()) {
                if (!r.isSuccessful()) {
                    throw new java.io.IOException("HTTP " + r.code());
                }
                try (InputStream in = r.body().byteStream(); FileOutputStream out = new FileOutputStream(apk)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                }
                main.post(() -> {
                    if (install) {
                        try {
                            Intent i = new Intent(Intent.ACTION_VIEW)
                                    .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            app.startActivity(i);
                        } catch (RuntimeException e) {
                            Toast.makeText(app, apk.getAbsolutePath(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception e) {
                main.post(() -> Toast.makeText(app, "下载失败", Toast.LENGTH_SHORT).show());
            }
        }, "apk-download").start();
    }
}
