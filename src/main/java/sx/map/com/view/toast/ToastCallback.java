/*
 * Declares a single callback that hands a non-null Toast to its implementer.
 */
package sx.map.com.view.toast;

import android.widget.Toast;

import androidx.annotation.NonNull;

public interface ToastCallback {
    /**
     * toast类初始化回调
     *
     * @param toast
     */
    void onToastReady(@NonNull Toast toast);
}
