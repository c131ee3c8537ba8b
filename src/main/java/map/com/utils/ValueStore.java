/*
 * One shared ConcurrentHashMap that any thread may read and write; put ignores a null key, and get
 * returns null for a null key.
 */
package map.com.utils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide key/value store for in-memory flags (e.g. "these permissions were granted").
 */
public class ValueStore {
    private static final ValueStore INSTANCE = new ValueStore();
    private final ConcurrentHashMap<Object, Object> values = new ConcurrentHashMap<>();

    public static ValueStore getInstance() {
        return INSTANCE;
    }

    public void put(Object key, Object value) {
        if (key == null) return;
        // The map accepts no null values, so putting null removes the key instead; a later get
        // then returns null, just as for a key never stored.
        if (value == null) values.remove(key);
        else values.put(key, value);
    }

    public Object get(Object key) {
        return key == null ? null : values.get(key);
    }
}
