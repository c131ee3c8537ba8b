package sx.map.com.exercise.presenter2;

import java.util.HashMap;

/**
 * Singleton cache for {@link ExercisePresenterImpl} instances, keyed by a string.
 *
 * <ul>
 *   <li>{@link #renewSession(String)} — drops the cached presenter for the key (if any)
 *       and inserts a fresh one, returning it.</li>
 *   <li>{@link #getOrCreateSession(String)} — returns the cached presenter when present,
 *       otherwise creates a new one and caches it.</li>
 *   <li>{@link #createSession(String)} — returns a new presenter that is
 *       <b>not</b> stored in the cache.</li>
 * </ul>
 */
public class ExercisePresenterCache {

    /**
     * Created lazily in getInstance; no presenter is released by this cache.
     */
    private static ExercisePresenterCache sInstance;

    private final HashMap<String, ExercisePresenterImpl> mSessionMap = new HashMap<>();

    private ExercisePresenterCache() {
    }

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized ExercisePresenterCache getInstance() {
        if (sInstance == null) {
            sInstance = new ExercisePresenterCache();
        }
        return sInstance;
    }

    /**
     * Evicts any existing presenter for {@code examId} and returns (and caches) a fresh one.
     * Always non-null.
     */
    public synchronized ExercisePresenterImpl renewSession(String examId) {
        // The previous presenter for this key is dropped without release() being called on it.
        mSessionMap.remove(examId);
        ExercisePresenterImpl presenter = new ExercisePresenterImpl();
        mSessionMap.put(examId, presenter);
        return presenter;
    }

    /**
     * Return the cached presenter for {@code examId}. On cache miss, creates a new one,
     * stores it, and returns it. Always non-null.
     */
    public synchronized ExercisePresenterImpl getOrCreateSession(String examId) {
        ExercisePresenterImpl presenter = mSessionMap.get(examId);
        if (presenter == null) {
            presenter = new ExercisePresenterImpl();
            mSessionMap.put(examId, presenter);
        }
        return presenter;
    }

    /**
     * Always return a new presenter
     */
    public synchronized ExercisePresenterImpl createSession(String examId) {
        // examId is not used; each call returns a distinct instance that the caller alone holds.
        return new ExercisePresenterImpl();
    }


}
