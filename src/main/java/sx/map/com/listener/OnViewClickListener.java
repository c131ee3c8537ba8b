package sx.map.com.listener;

/**
 * A debounced click listener whose clicks arrive in onViewClick; the same as ClickListener under
 * the name some screens use.
 */
public abstract class OnViewClickListener extends ClickListener {
}
