package sx.map.com.listener;

/**
 * Told which item of a menu was picked.
 */
public interface ItemSelectListener<T> {
    void onItemSelected(T item);
}
