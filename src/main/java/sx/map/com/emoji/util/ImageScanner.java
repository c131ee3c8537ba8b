/*
 * Queries the media store's image table sorted by DATE_ADDED descending, skips rows whose file no
 * longer exists, and builds one combined folder plus one folder per parent directory name.
 * loadImageFolders runs this scan on a new thread and calls the callback on that same thread, so
 * the callback has to move work to the UI thread itself before touching views.
 */
package sx.map.com.emoji.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import sx.map.com.bean.ImageBean;
import sx.map.com.picker.bean.ImageFolder;

/**
 * Reads the device's pictures from the media store, newest first, on a background thread, and
 * hands them back grouped by folder: first "全部图片" with every picture, then one folder each.
 */
public class ImageScanner {

    public interface Callback {
        void onLoaded(ArrayList<ImageFolder> folders);
    }

    public static void loadImageFolders(Context context, Callback callback) {
        // The application context is taken before the thread starts, so the worker holds no
        // reference to the calling activity.
        Context app = context.getApplicationContext();
        new Thread(() -> callback.onLoaded(scan(app)), "image-scanner").start();
    }

    static ArrayList<ImageFolder> scan(Context context) {
        ImageFolder all = new ImageFolder("全部图片", new ArrayList<>());
        // LinkedHashMap keeps folders in order of first appearance; since rows come newest first,
        // the folder with the newest picture is listed first.
        Map<String, ImageFolder> byFolder = new LinkedHashMap<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.MIME_TYPE};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // The cursor may be null when the query fails; the loop then runs zero times, and
            // try-with-resources does not call close on a null resource.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows can point to files deleted since they were indexed; those are skipped.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                ImageBean image = new ImageBean(path, cursor.getLong(2), cursor.getString(1), cursor.getString(3));
                all.addImage(image);
                File parent = new File(path).getParentFile();
                // Folders are keyed by directory name only, so /a/Camera and /b/Camera merge into
                // one folder.
                String folderName = parent == null ? "" : parent.getName();
                ImageFolder folder = byFolder.get(folderName);
                if (folder == null) {
                    folder = new ImageFolder(folderName, new ArrayList<>());
                    byFolder.put(folderName, folder);
                }
                folder.addImage(image);
            }
        }
        ArrayList<ImageFolder> folders = new ArrayList<>();
        // With no pictures the result is an empty list, not a list holding one empty combined
        // folder.
        if (!all.getImages().isEmpty()) {
            folders.add(all);
            folders.addAll(byFolder.values());
        }
        return folders;
    }
}
