package sx.map.com.utils.oss;

import android.content.Context;

import java.io.InputStream;

/** Hears how an OSS download ended: the object's content, or onResult when it failed. */
public interface DownloadListener2 {

    void onDownloaded(Context context, TransferParams params, InputStream content);

    void onResult(Context context, TransferParams params);
}
