/*
 * Adapts a list of items to a RecyclerView in which every row inflates the same layout. The
 * constructor and setItems swap a null list for an empty one. onCreateViewHolder inflates layoutId
 * through CommonViewHolder.create, and onBindViewHolder hands the row's item to convert, which by
 * default calls bindItem, so a subclass may override either hook.
 */
package sx.map.com.ui.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items that all use one item layout; subclasses fill an item
 * in convert (or bindItem).
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected Context context;
    protected int layoutId;
    protected List<T> data;

    public BaseListAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        // A null list becomes an empty one so that getItemCount and onBindViewHolder can read data
        // without checking.
        this.data = data != null ? data : new ArrayList<>();
    }

    /** Replaces the items and redraws the list. */
    public void setItems(List<T> items) {
        this.data = items != null ? items : new ArrayList<>();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return data;
    }

    @Override
    public int getItemCount() {
        // data is protected, so a subclass could set it to null; the count is then 0 rather than a
        // crash.
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return CommonViewHolder.create(context, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        convert(holder, data.get(position));
    }

    public void convert(CommonViewHolder holder, T item) {
        // If neither convert nor bindItem is overridden, the row keeps its inflated layout
        // unchanged.
        bindItem(holder, item);
    }

    public void bindItem(CommonViewHolder holder, T item) {
    }
}
