package sx.map.com.utils.oss;

import android.content.Context;

/**
 * Hears how an OSS upload ended, on the main thread. The task calls onUploaded
 * (the URL is in params) or onResult (failed); screens override either name of
 * each hook (onSuccess/onUploadSuccess, onFailure/onUploadFailure).
 */
public abstract class UploadCallback {

    public void onUploaded(Context context, TransferParams params) {
        onSuccess(context, params);
    }

    public void onResult(Context context, TransferParams params) {
        onFailure(context, params);
    }

    public void onSuccess(Context context, TransferParams params) {
        onUploadSuccess(context, params);
    }

    public void onFailure(Context context, TransferParams params) {
        onUploadFailure(context, params);
    }

    public void onUploadSuccess(Context context, TransferParams params) {
    }

    public void onUploadFailure(Context context, TransferParams params) {
    }
}
