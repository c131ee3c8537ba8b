package sx.map.com.listener;

/**
 * The same controller listener under the name the offline replay screen uses.
 */
public interface OnControllerListener extends sx.map.com.callback.OnControllerListener {
}
