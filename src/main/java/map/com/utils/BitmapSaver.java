/*
 * Saves bitmaps as JPEG files in an "sxmaps" folder, and can fetch the image by URL first.
 * saveBitmap writes to public external storage when broadcast is true and to the app's files
 * directory otherwise, encodes at quality 60, and for the public case asks the media scanner to
 * index the file. downloadAndSave loads the URL into a Bitmap with Glide, passes it to saveBitmap,
 * and hands the resulting path to the optional callback, or null when the load fails.
 */
package map.com.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import sx.map.com.callback.SingleArgCallback;

public class BitmapSaver {
    public static String saveBitmap(boolean broadcast, Context context, Bitmap bitmap) {
        String path;
        if (broadcast) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "sxmaps";
        } else {
            path = context.getFilesDir().getAbsolutePath() + File.separator + "sxmaps";
        }

        File directory = new File(path);
        // If the folder cannot be created, opening the stream below throws IOException and the
        // method returns null.
        if (!directory.exists()) {
            directory.mkdir();
        }
        // The name is the current time in milliseconds, so saves made in different milliseconds
        // never overwrite each other.
        String fileName = System.currentTimeMillis() + ".jpg";

        File childFile = new File(directory, fileName);
        try {
            FileOutputStream outputStream = new FileOutputStream(childFile);
            // The quality is 60 on the 0–100 JPEG scale. If encoding fails, compress returns false
            // and the method returns null, even though the file was already created.
            boolean result = bitmap.compress(Bitmap.CompressFormat.JPEG, 60, outputStream);
            outputStream.flush();
            outputStream.close();

            // Only the external-storage copy is announced to the media scanner. The
            // private-directory path skips this step.
            if (broadcast) {
                Uri uri = Uri.fromFile(childFile);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            }
            return result ? childFile.getPath() : null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void downloadAndSave(String imageUrl, boolean broadcast, Context context, SingleArgCallback<String> callback) {
        Glide.with(context)
                .asBitmap()
                .load(imageUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Glide calls this on the main thread, so the file is encoded and written
                        // there.
                        String filePath = saveBitmap(broadcast, context, resource);
                        if (callback != null) callback.call(filePath);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // The callback gets null both here and when saveBitmap fails, so callers
                        // cannot tell a load failure from a save failure.
                        if (callback != null) callback.call(null);
                    }
                });
    }
}
