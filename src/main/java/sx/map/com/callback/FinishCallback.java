package sx.map.com.callback;

/**
 * Told when a load has finished, whatever its outcome (used to stop a refresh indicator).
 */
public interface FinishCallback {
    void onFinish();
}
