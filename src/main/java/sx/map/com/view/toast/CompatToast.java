/*
 * Creates a platform Toast and, through reflection, replaces the handler inside its private mTN
 * object with a wrapper. The wrapper forwards every message to the original handler and drops a
 * BadTokenException raised while dispatching. If any field lookup or access fails, the exception
 * is swallowed and the toast is returned unwrapped, so makeText always returns a working toast.
 */
package sx.map.com.view.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Toast for API 25, where showing a toast whose window token went away throws BadTokenException:
 * the toast's internal handler is wrapped so that exception is swallowed.
 */
public class CompatToast {
    private final Toast toast;

    private CompatToast(Toast toast) {
        this.toast = toast;
    }

    public static CompatToast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        wrapHandler(toast);
        return new CompatToast(toast);
    }

    private static void wrapHandler(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler original = (Handler) handlerField.get(tn);
            // The wrapper uses Handler's no-argument constructor, which needs a Looper on the
            // calling thread. Without one it throws, the catch below swallows it and the toast
            // stays unwrapped.
            handlerField.set(tn, new SafeHandler(original));
        } catch (Exception ignored) {
            // not the API 25 layout: nothing to wrap
        }
    }

    public void show() {
        toast.show();
    }

    private static class SafeHandler extends Handler {
        private final Handler impl;

        SafeHandler(Handler impl) {
            this.impl = impl;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                impl.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException ignored) {
            }
        }
    }
}
