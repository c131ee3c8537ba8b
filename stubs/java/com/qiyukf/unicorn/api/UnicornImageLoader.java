// Stand-in for NetEase Qiyu customer service (com.qiyukf.unicorn). The app's image loader, used by the SDK's screens.
package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

public interface UnicornImageLoader {
    Bitmap loadImageSync(String uri, int width, int height);

    void loadImage(String uri, int width, int height, ImageLoaderListener listener);
}
