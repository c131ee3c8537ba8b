package sx.map.com.callback;

/**
 * The same listener as listener.OnCalendarChangeListener, under the package some older screens
 * import it from.
 */
public interface OnCalendarChangeListener extends sx.map.com.listener.OnCalendarChangeListener {
}
