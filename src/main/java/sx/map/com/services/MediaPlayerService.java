/*
 * Starts and stops a service whose running state is tracked in a static flag, and keeps one shared
 * IjkMediaPlayer in a static field. Callers use start() and stop() rather than building intents
 * themselves. On Android O and later start() asks for a foreground service, and onStartCommand
 * then posts the notification that kind of start requires. setPlayer swaps the shared player,
 * stopping and releasing the old one. The player field does not depend on whether the service is
 * running.
 */
package sx.map.com.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sx.map.com.R;
import sx.map.com.utils.log.FileLogger;
import map.com.utils.NotificationHelper;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class MediaPlayerService extends Service {

    /**
     * Shared by every caller of setPlayer; it is not cleared in onDestroy.
     */
    private static IjkMediaPlayer player;


    /**
     * Set in onCreate and cleared in onDestroy; start() reads it so a second start request is
     * skipped while the service is alive.
     */
    private static boolean serviceRunning = false;

    /**
     * 启动{@link MediaPlayerService}
     *
     * @param context Context
     */
    public static void start(@NonNull Context context) {
        if (!serviceRunning) {
            // From O onward a service started this way must call startForeground soon after, which
            // onStartCommand does through NotificationHelper.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(createIntent(context));
            } else {
                context.startService(createIntent(context));
            }
        }
    }

    public static void stop(@NonNull Context context) {
        context.stopService(createIntent(context));
    }

    @NonNull
    public static Intent createIntent(@NonNull Context context) {
        return new Intent(context, MediaPlayerService.class);
    }

    public static void setPlayer(IjkMediaPlayer player) {
        // 没有播放器
        if (MediaPlayerService.player == null) {
            MediaPlayerService.player = player;
            return;
        }
        // The same instance passed again is kept untouched; a different one makes the old player
        // stop if playing and be released before being replaced.
        if (MediaPlayerService.player != player) {
            if (MediaPlayerService.player.isPlaying()) {
                MediaPlayerService.player.stop();
            }
            MediaPlayerService.player.release();
            MediaPlayerService.player = null;
        }
        MediaPlayerService.player = player;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        serviceRunning = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        serviceRunning = false;
        FileLogger.error("MediaPlayerService", "onDestroy");

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so bindService callers receive no binder.
        return null;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.startForegroundNotification(this, this.getString(R.string.app_name), "");
        }
        // Keeps the base Service restart behavior for started services.
        return super.onStartCommand(intent, flags, startId);
    }



}
