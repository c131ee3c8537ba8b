/*
 * Binds HeaderItem section headers to a title and a count badge that appears only for a positive
 * count.
 */
package sx.map.com.ui.mainPage.study.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import sx.map.com.R;

public class HeaderAdapter extends ItemViewBinder<HeaderAdapter.HeaderItem, HeaderAdapter.HeaderViewHolder> {

    private final Context context;

    public HeaderAdapter(Context context) {
        this.context = context;
    }


    @Override
    protected void onBindViewHolder(@NonNull HeaderViewHolder holder, @NonNull HeaderItem item) {
        // A count of zero or less hides the badge, and VISIBLE is set again otherwise because
        // holders are reused across items.
        if (item.count > 0) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(String.valueOf(item.count));
        } else {
            holder.countView.setVisibility(View.GONE);
        }
        holder.title.setText(item.text);
    }

    @NonNull
    @Override
    protected HeaderViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated from the stored context, with parent used only for layout params.
        return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_header_layout, parent, false));
    }

    /**
     * Holds a header's text and count in public, mutable fields.
     */
    public static class HeaderItem {
        public String text;
        public int count;

        /**
         * Leaves count at 0, so headers built this way never show the badge.
         */
        public HeaderItem(String text) {
            this.text = text;
        }

        public HeaderItem(String text, int count) {
            this.text = text;
            this.count = count;
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView title, countView;

        HeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            countView = itemView.findViewById(R.id.tv_count);
        }
    }
}
