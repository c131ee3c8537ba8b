package map.com.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread Handler driven by a Callback, so the owning screen is not an
 * inner Handler subclass; owners clear it with removeCallbacksAndMessages(null).
 */
public class SafeHandler extends Handler {

    public SafeHandler(Handler.Callback callback) {
        super(Looper.getMainLooper(), callback);
    }
}
