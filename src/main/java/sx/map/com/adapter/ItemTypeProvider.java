package sx.map.com.adapter;

/**
 * Chooses the row type and layout of a multi-type list (the pay-info screen answers them by
 * position).
 */
public interface ItemTypeProvider<T> {
    int getItemViewType(int position, T item);

    int getItemLayoutId(int viewType);
}
