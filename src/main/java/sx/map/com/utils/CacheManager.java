/*
 * Passes keyed events to and from EventBus's shared instance, and measures or empties the app's
 * external cache directory. register, put, unregister and remove all forward to that instance
 * under the caller's key strings, so a processor from register gets values put under the same key.
 * The cache methods walk the directory tree recursively.
 */
package sx.map.com.utils;

import android.content.Context;

import java.io.File;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;

import map.com.utils.EventBus;

/**
 * Keyed events between screens (the same keys as RxBus and EventBus: this works
 * on EventBus's one instance) and the app's external cache directory.
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public <T> FlowableProcessor<T> register(String key) {
        return EventBus.getInstance().subscribe(key);
    }

    public void unregister(String key, Flowable processor) {
        EventBus.getInstance().unsubscribe(key, processor);
    }

    public void put(String key, Object value) {
        EventBus.getInstance().publish(key, value);
    }

    /** Drops every subscriber of the key. */
    public void remove(String key) {
        EventBus.getInstance().clearSubscribers(key);
    }

    /** Bytes held in the external cache directory. */
    public long getCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable; sizeOf then
        // returns 0.
        return sizeOf(context.getExternalCacheDir());
    }

    public void clearCache(Context context) {
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        // A directory counts as the sum of its children's sizes; listFiles returns null on an I/O
        // error, which adds nothing.
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A child is emptied before its delete because File.delete fails on a non-empty
            // directory; the directory passed in itself is kept.
            deleteContents(child);
            child.delete();
        }
    }
}
