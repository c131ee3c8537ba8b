package sx.map.com.listener;

/**
 * Tells a multi-type list which row layout and which row type each position takes.
 */
public interface ExamItemClickListener<T> {

    int getLayoutId(int viewType);

    int getItemViewType(int position, T data);
}
