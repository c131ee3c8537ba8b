/*
 * Binds header rows into a multitype list, where each CourseHeader supplies a title and a
 * description. onBindViewHolder shows each line only when its text is non-empty. The view holder
 * looks up both text views once per inflated row, so binding only toggles visibility and sets
 * text.
 */
package sx.map.com.ui.mine.plan.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import sx.map.com.R;

/**
 * Description: 标题行适配器
 */
public class CourseHeaderAdapter extends ItemViewBinder<CourseHeaderAdapter.CourseHeader, CourseHeaderAdapter.CourseHeaderViewHolder> {
    private final Context context;

    public CourseHeaderAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(@NonNull CourseHeaderViewHolder holder, @NonNull CourseHeader header) {
        // Visibility is set on every bind because a recycled holder may still carry GONE from an
        // earlier header; a null or empty title or description hides its line.
        holder.titleText.setVisibility(TextUtils.isEmpty(header.title) ? View.GONE : View.VISIBLE);
        holder.describeText.setVisibility(TextUtils.isEmpty(header.describe) ? View.GONE : View.VISIBLE);
        holder.titleText.setText(header.title);
        holder.describeText.setText(header.describe);
    }

    @NonNull
    @Override
    protected CourseHeaderAdapter.CourseHeaderViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates through the context given to the constructor rather than the supplied inflater;
        // passing false for attachToRoot leaves adding the row to RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_plan_course_header_layout, parent, false);
        return new CourseHeaderViewHolder(itemView);
    }

    /**
     * Plain data item for this binder; either field may be null or empty, which hides its line.
     */
    public static class CourseHeader {
        public String title;
        public String describe;

        public CourseHeader(String title, String describe) {
            this.title = title;
            this.describe = describe;
        }
    }

    static class CourseHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView describeText;
        public TextView extraText;

        CourseHeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_title);
            describeText = itemView.findViewById(R.id.tv_describe);
        }
    }
}
