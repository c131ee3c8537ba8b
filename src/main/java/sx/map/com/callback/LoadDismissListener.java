package sx.map.com.callback;

/**
 * Told when a loading dialog has been dismissed.
 */
public interface LoadDismissListener {
    void onDismiss();
}
