package sx.map.com.ui.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.callback.ViewTypeResolver;

/**
 * List adapter whose rows may use different layouts: the resolver gives a row's view type
 * (getLayoutRes) and the layout of a view type (getItemType); subclasses fill a row in convert (with or without its position).
 */
public abstract class TypedListAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected Context mContext;
    protected Context context;
    protected List<T> data;
    protected ViewTypeResolver<T> typeResolver;

    public TypedListAdapter(Context context, List<T> data, ViewTypeResolver<T> typeResolver) {
        this.mContext = context;
        this.context = context;
        this.data = data != null ? data : new ArrayList<>();
        this.typeResolver = typeResolver;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        return typeResolver.getLayoutRes(position, data.get(position));
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return CommonViewHolder.create(mContext, parent, typeResolver.getItemType(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void convert(CommonViewHolder holder, T item, int position) {
        convert(holder, item);
    }

    public void convert(CommonViewHolder holder, T item) {
    }
}
