package sx.map.com.net;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A small disk cache of text under the app's cache directory (ACache/), one
 * file a key; each entry keeps its expiry time and is dropped once read stale.
 */
public class ACache {

    private static ACache instance;

    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            instance = new ACache(new File(context.getCacheDir(), "ACache"));
        }
        return instance;
    }

    private File fileOf(String key) {
        return new File(dir, String.valueOf(key.hashCode()));
    }

    /** Keeps the value for saveSeconds seconds. */
    public synchronized void put(String key, String value, int saveSeconds) {
        if (key == null || value == null) {
            return;
        }
        long expiry = System.currentTimeMillis() + saveSeconds * 1000L;
        try {
            Files.write(fileOf(key).toPath(), (expiry + "\n" + value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The value, or null when absent or expired. */
    public synchronized String getAsString(String key) {
        if (key == null) {
            return null;
        }
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            int newline = text.indexOf('\n');
            long expiry = Long.parseLong(text.substring(0, newline));
            if (System.currentTimeMillis() > expiry) {
                file.delete();
                return null;
            }
            return text.substring(newline + 1);
        } catch (IOException | RuntimeException e) {
            file.delete();
            return null;
        }
    }
}
