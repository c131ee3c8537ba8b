/*
 * Base RecyclerView adapter over a list of T with one item layout. onCreateViewHolder inflates
 * layoutId for every view type through BaseViewHolder.createWithParent. A full bind calls convert,
 * which forwards to bindItem, and then onItemBound; a bind with payloads calls only
 * convertPartial.
 */
package sx.map.com.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 封装后的Adapter
 *
 * @param <T> 解析类型
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;
    protected LayoutInflater inflater;

    protected int layoutId;
    protected List<T> data;

    public BaseRecyclerAdapter(Context mContext, int mLayoutId, List<T> data) {
        this.context = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.layoutId = mLayoutId;
        this.data = data;
        // A null list becomes an empty mutable list, so this constructor never leaves data null;
        // the no-argument constructor leaves it null, which getItemCount reports as 0.
        if (this.data == null) this.data = new ArrayList<>();
    }

    public BaseRecyclerAdapter() {
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        T item = null;
        // A position past the end of the list binds a null item instead of throwing, so convert
        // and bindItem must accept null.
        if (position < data.size()) {
            item = data.get(position);
        }
        convert(holder, item);
        onItemBound(holder, position, data);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, which is how RecyclerView delivers ordinary
        // changes.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            T item = null;
            if (position < data.size()) {
                item = data.get(position);
            }
            convertPartial(holder, item);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BaseViewHolder.createWithParent(context, parent, layoutId);
    }

    /**
     * 当Item绑定数据时回调
     *
     * @param holder 当前ViewHolder
     * @param pos    当前Position
     */
    public void onItemBound(BaseViewHolder holder, int pos, List<T> datas) {
    }

    public void convert(BaseViewHolder holder, T item) {
        bindItem(holder, item);
    }

    public void bindItem(BaseViewHolder holder, T item) {
    }

    public void convertPartial(BaseViewHolder holder, T item) {

    }
}
