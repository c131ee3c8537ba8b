/*
 * Sorts a Throwable into a fixed set of error kinds, each holding string resource ids for a title
 * and a description. fromThrowable picks the kind, and getTitle and getDescription resolve the
 * text with a Context.
 */
package sx.map.com.view.emptyview;

import android.content.Context;
import android.text.TextUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import sx.map.com.R;

public enum ErrorType {
    CONNECTION(R.string.error_connection_title, R.string.error_connection),
    ENDPOINT(R.string.error_endpoint_title, R.string.error_endpoint),
    TIMEOUT(R.string.error_connection_timeout_title, R.string.error_connection_timeout),
    /**
     * An id of 0 means no resource: getTitle returns null and getDescription returns the stored
     * message.
     */
    SERVICE(0, 0),
    UNKNOWN(R.string.error_unknown_title, R.string.error_unknown);


    private final int titleRes;
    private final int descriptionRes;
    /**
     * Shared by all callers because enum constants are singletons; only SERVICE gets a value, and
     * each fromThrowable call with a message overwrites it.
     */
    private String message;

    ErrorType(int titleRes, int descriptionRes) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
    }

    /**
     * Checks run in this order, and throwable must be non-null; java.net.ConnectException, unlike
     * this package's ConnectionException, counts as TIMEOUT.
     */
    public static ErrorType fromThrowable(Throwable throwable) {
        if (throwable instanceof ConnectionException) {
            return CONNECTION;
        } else if (throwable instanceof UnknownHostException) {
            return ENDPOINT;
        } else if (throwable instanceof SocketTimeoutException ||
                throwable instanceof TimeoutException ||
                throwable instanceof ConnectException) {
            return TIMEOUT;
        } else if (!TextUtils.isEmpty(throwable.getMessage())) {
            SERVICE.message = throwable.getMessage();
            return SERVICE;
        } else {
            return UNKNOWN;
        }
    }

    public String getDescription(Context context) {
        return descriptionRes == 0 ? message : context.getString(descriptionRes);
    }

    public int getDescriptionRes() {
        return descriptionRes;
    }

    public String getTitle(Context context) {
        return titleRes == 0 ? null : context.getString(titleRes);
    }

    public int getTitleRes() {
        return titleRes;
    }
}
