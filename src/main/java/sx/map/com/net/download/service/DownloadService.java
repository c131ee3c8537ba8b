/*
 * Runs a foreground Android service that takes download commands over LocalBroadcastManager and
 * rebroadcasts download state. The static startDownload, stopDownload and cancelDownload helpers
 * wrap a flag, a FileInfo and a type into a RECEIVE_ACTION intent. The receiver that onCreate
 * registers hands each command to SxDownloader, installing a per-type listener where needed. That
 * listener's callbacks send the FileInfo out on SEND_ACTION to receivers added through
 * registerBroadcast. The static startedListeners list and downloadServiceStarted flag are shared
 * across calls, and commands sent before onCreate registers the receiver are never delivered.
 */
package sx.map.com.net.download.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.net.download.IDownloadListener;
import sx.map.com.net.download.SxDownloader;
import sx.map.com.utils.log.FileLogger;
import map.com.utils.NotificationHelper;

/**
 * Description  下载服务，主要用来初始化监听，和控制下载
 */

public class DownloadService extends Service {
    /**
     * Commands come in on RECEIVE_ACTION and state goes out on SEND_ACTION; because the two
     * actions differ, the service never receives its own state broadcasts.
     */
    private static final String RECEIVE_ACTION = "sx.download.control";
    public static final String SEND_ACTION = "sx.download.state";

    public static final String FILE_INFO = "file_info";
    /** Every caller waiting for the service to start, told in order once it has started. */
    private static final List<DownloadServiceListener> startedListeners = new ArrayList<>();
    /**
     * Set to true in onCreate and false in onDestroy, so it mirrors whether a service instance is
     * currently created.
     */
    private static boolean downloadServiceStarted;
    private static final String TAG = "Download - DownloadService";

    //根据Intent, 区分 broadcast
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (RECEIVE_ACTION.equals(action)) {
                // Flag values other than start, stop and cancel are ignored, and the type defaults
                // to 3 when the extra is absent.
                String flag = intent.getStringExtra("flag");
                FileInfo info = (FileInfo) intent.getSerializableExtra(FILE_INFO);
                int type = intent.getIntExtra("type", 3);
                if ("start".equals(flag)) {
                    startDownload(info, type);
                } else if ("stop".equals(flag)) {
                    // Otherwise a listener is installed only on start, so stopping a type 1
                    // download without one first installs a listener so that the stop callback can
                    // still reach sendBroadCast.
                    if (type == 1 && !SxDownloader.instance().isInit(1)) {
                        initListener(1);
                    }
                    SxDownloader.instance().stop(info, type);
                } else if ("cancel".equals(flag)) {
                    // Cancel installs no listener, so its callback is rebroadcast only if an
                    // earlier start or stop set one for this type.
                    SxDownloader.instance().cancel(info, type);
                }
            }
        }
    };

    /// ==================================  静态方法  启动服务/开始下载/暂停/取消/是否已启动 ==================================

    //开始服务前可以设置监听，便于第一次启动服务成功后立即下载
    public static void startService(Context context, DownloadServiceListener listener) {
        // Kept before the start call; onCreate runs later on the main thread. If the service is
        // already running, onCreate does not run again, so the listener waits until the next
        // creation or until onDestroy clears it.
        startedListeners.add(listener);
        // With a null context the listener is still queued, and it runs only when some other call
        // creates the service.
        if (context != null) {
            startService(context);
        }
    }

    public static void startService(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        // From Android O on, a service started this way must call startForeground soon after;
        // onStartCommand does this through NotificationHelper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /**
     * A local broadcast reaches the service only while its receiver is registered, so call this
     * after hasStarted is true or from onServiceStarted.
     */
    public static void startDownload(Context context, FileInfo info, @SxDownloader.DL_TYPE int type) {
        Intent intent = getIntent("start", info, type);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void stopDownload(Context context, FileInfo info, @SxDownloader.DL_TYPE int type) {
        Intent intent = getIntent("stop", info, type);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void cancelDownload(Context context, FileInfo info, @SxDownloader.DL_TYPE int type) {
        Intent intent = getIntent("cancel", info, type);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Returns false before the first onCreate and again after onDestroy.
     */
    public static boolean hasStarted() {
        return downloadServiceStarted;
    }

    /// ==================================  广播 注册/取消注册 ==================================

    public static void registerBroadcast(Context context, BroadcastReceiver receiver) {
        // Each state broadcast carries the updated FileInfo under FILE_INFO.
        IntentFilter filter = new IntentFilter(SEND_ACTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unregisterBroadcast(Context context, BroadcastReceiver receiver) {
        // Any exception is printed and not rethrown.
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so broadcasts are the only way to control the service.
        return null;
    }

    /// ==================================  服务生命周期 ==================================

    @Override
    public void onCreate() {
        super.onCreate();
        FileLogger.debug(TAG, "onCreate");
        IntentFilter filter = new IntentFilter(RECEIVE_ACTION);
        // The receiver is registered before the listeners run, so a listener that calls
        // startDownload right away is delivered.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
        downloadServiceStarted = true;
        // Each listener is called at most once.
        List<DownloadServiceListener> waiting = new ArrayList<>(startedListeners);
        startedListeners.clear();
        for (DownloadServiceListener listener : waiting) {
            listener.onServiceStarted();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        downloadServiceStarted = false;
        // Listeners that are still queued are dropped and never called.
        startedListeners.clear();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //启动前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The notification uses the app name as its title and an empty text.
            NotificationHelper.startForegroundNotification(this, getString(R.string.app_name), "");
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private static Intent getIntent(String flag, FileInfo info, @SxDownloader.DL_TYPE int type) {
        Intent intent = new Intent();
        intent.setAction(RECEIVE_ACTION);
        intent.putExtra("flag", flag);
        // The receiver reads the FileInfo back with getSerializableExtra and casts it.
        intent.putExtra(FILE_INFO, info).putExtra("type", type);
        return intent;
    }

    //发送下载进度信息
    private void sendBroadCast(FileInfo fileInfo) {
        // onProgress forwards its FileInfo without a check of its own, so this guard is the only
        // null check on that path.
        if (fileInfo == null) {
            FileLogger.debug(TAG, "sendBroadCast error : file info is null");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(SEND_ACTION);
        intent.putExtra(FILE_INFO, fileInfo);
        LocalBroadcastManager.getInstance(DownloadService.this).sendBroadcast(intent);
    }


    /// ==================================  下载处理 ==================================

    public void startDownload(FileInfo info, @SxDownloader.DL_TYPE int type) {
        // The listener is set before start so that the downloader's first callbacks for this type
        // are already rebroadcast.
        initListener(type);
        SxDownloader.instance().start(info, type);
    }

    /// ==================================  监听 ==================================

    public void initListener(@SxDownloader.DL_TYPE int type) {
        //下载监听
        SxDownloader.instance().setListener(new IDownloadListener() {
            @Override
            public void onStart(FileInfo fileInfo) {
                if (null != fileInfo) {
                    FileLogger.debug(TAG, "onStart: info = " + fileInfo.getFileName());
                    sendBroadCast(fileInfo);
                }
            }

            @Override
            public void onProgress(FileInfo fileInfo, int percent) {
                // Only the FileInfo is broadcast and percent is not put in the intent, so
                // receivers must read progress from the FileInfo.
                sendBroadCast(fileInfo);
            }

            @Override
            public void onStop(FileInfo fileInfo) {
                if (null != fileInfo) {
                    FileLogger.debug(TAG, "onStop: info = " + fileInfo.getFileName());
                    sendBroadCast(fileInfo);
                }
            }

            @Override
            public void onCancel(FileInfo fileInfo) {
                if (null != fileInfo) {
                    FileLogger.debug(TAG, "onCancel");
                    sendBroadCast(fileInfo);
                }
            }

            @Override
            public void onComplete(FileInfo fileInfo) {
                if (null != fileInfo) {
                    FileLogger.debug(TAG, "onComplete: info = " + fileInfo.getFileName());
                    sendBroadCast(fileInfo);
                }
            }

            @Override
            public void onFailed(FileInfo fileInfo, Exception e) {
                // The stack trace is printed first, and state is broadcast only when fileInfo is
                // non-null.
                e.printStackTrace();
                if (null != fileInfo) {
                    FileLogger.debug(TAG, "onFailed: info = " + fileInfo.getFileName());
                    sendBroadCast(fileInfo);
                }
            }
        }, type);

    }


    /**
     * Passed to startService(context, listener) and called once from onCreate on the main thread.
     */
    public interface DownloadServiceListener {
        void onServiceStarted();
    }

}
