/*
 * Checks whether the user allows the app's notifications, and turns a service into a foreground
 * service with an ongoing, low-importance notification. The notification uses a fixed channel and
 * a fixed id, so a repeated call replaces the earlier notification instead of adding another.
 */
package map.com.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/** The app's notifications: whether the user allows them, and the one a foreground service must show. */
public class NotificationHelper {

    private static final String CHANNEL_ID = "sx_foreground";
    private static final int FOREGROUND_ID = 0x5A;

    public static boolean areNotificationsEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Puts the service in the foreground with a quiet notification titled title. */
    public static void startForegroundNotification(Service service, String title, String content) {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null) {
            // Channels exist only from Android O on. Registering the same id again keeps the
            // channel but updates its name, which is set to the title here.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(service, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(service.getApplicationInfo().icon)
                .setOngoing(true)
                .build();
        service.startForeground(FOREGROUND_ID, notification);
    }
}
