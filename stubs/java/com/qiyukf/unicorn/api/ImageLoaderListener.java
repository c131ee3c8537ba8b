// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn). Told when an image the SDK asked for has loaded.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed(Throwable e);
}
