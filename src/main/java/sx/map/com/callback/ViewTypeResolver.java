package sx.map.com.callback;

/**
 * 根据viewType获取布局文件
 */
public interface ViewTypeResolver<T> {
    /**
     * @param item     数据
     */
    int getLayoutRes(int viewType, T item);

    /**
     * getLayoutRes also receives the item, so one view type may pick layouts per item.
     */
    public int getItemType(int i);
}
