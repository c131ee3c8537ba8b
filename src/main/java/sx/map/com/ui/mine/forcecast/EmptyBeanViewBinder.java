/*
 * Shows a placeholder row in the forecast list. When the adapter meets a ForecastPlaceholder item,
 * this binder inflates an item layout that holds an EmptyView and switches it to its empty state.
 * The placeholder has no data, so binding ignores its contents.
 */
package sx.map.com.ui.mine.forcecast;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.drakeet.multitype.ItemViewBinder;

import sx.map.com.R;
import sx.map.com.view.emptyview.EmptyView;

public class EmptyBeanViewBinder extends ItemViewBinder<ForecastPlaceholder, EmptyBeanViewBinder.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ForecastPlaceholder placeholder) {
        holder.emptyView.showEmpty();
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View root = inflater.inflate(R.layout.item_forecast_empty, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.empty_view)
        EmptyView emptyView;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills emptyView from the item view before the holder is ever bound.
            ButterKnife.bind(this, itemView);
        }
    }
}
