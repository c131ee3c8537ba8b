// Stand-in for okhttputils 2.6 (com.zhy.http.okhttp.callback.FileCallBack): saves the body to
// destFileDir/destFileName, reporting progress on the main thread; the result is the file.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, int id) throws Exception {
        return saveFile(response, id);
    }

    public File saveFile(Response response, final int id) throws IOException {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long sum = 0;
        byte[] buf = new byte[2048];
        try (InputStream is = response.body().byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                final long done = sum;
                // An unknown length (total -1) gives progress 0 here; the library's FileCallBack
                // divides by it anyway, giving negative values.
                OkHttpUtils.getInstance().runOnMain(() ->
                        inProgress(total > 0 ? done * 1.0f / total : 0f, total, id));
            }
            fos.flush();
        }
        return file;
    }
}
