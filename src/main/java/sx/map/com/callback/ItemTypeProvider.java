package sx.map.com.callback;

/**
 * Chooses the row type and layout of a multi-type list (the order screen answers them by
 * position).
 */
public interface ItemTypeProvider<T> {
    int getItemType(int position, T item);

    int getItemLayoutId(int viewType);
}
