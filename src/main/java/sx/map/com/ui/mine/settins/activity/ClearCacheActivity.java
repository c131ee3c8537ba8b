/*
 * Sums the sizes of the internal and external cache directories and shows the total. The button
 * empties both directories and shows the new total. sizeOf and clear walk the trees recursively,
 * and both accept a null directory.
 */
package sx.map.com.ui.mine.settins.activity;

import android.widget.TextView;

import java.io.File;
import java.util.Locale;

import sx.map.com.R;
import sx.map.com.ui.base.BaseActivity;

/**
 * "Clear cache" from Settings: shows the size of the app's cache directories and empties them
 * on request. Downloaded courses and materials live elsewhere and are not touched.
 */
public class ClearCacheActivity extends BaseActivity {

    private TextView tvCacheSize;

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_activity_clear_cache;
    }

    @Override
    protected void initViews() {
        setTitle("清除缓存");
        tvCacheSize = findViewById(R.id.tv_cache_size);
        findViewById(R.id.btn_clear_cache).setOnClickListener(v -> {
            clear(getCacheDir());
            clear(getExternalCacheDir());
            showSize();
            showToastShortTime("缓存已清除");
        });
        showSize();
    }

    private void showSize() {
        tvCacheSize.setText(formatSize(sizeOf(getCacheDir()) + sizeOf(getExternalCacheDir())));
    }

    static long sizeOf(File file) {
        // Null or missing paths count as 0, and a listFiles result of null adds nothing either.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) total += sizeOf(child);
        }
        return total;
    }

    /** Deletes what is inside the directory, keeping the directory itself. */
    static void clear(File dir) {
        if (dir == null) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Children are emptied first because a directory can only be deleted once it is empty.
            // The result of delete is not checked, so anything left behind shows only in the
            // recomputed size.
            if (child.isDirectory()) clear(child);
            child.delete();
        }
    }

    static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        // Locale.US keeps a dot as the decimal point: 1536 bytes gives "1.5KB", while 1023 gives
        // "1023B".
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024f));
    }
}
