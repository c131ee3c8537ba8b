/*
 * Lists topics as tiles with a resized cover, the title wrapped in "#" marks and a discussion
 * count, and hands the tapped TopicBean to the listener given at construction. The list and
 * listener are fixed at construction; the list is read on each bind, and a null list shows
 * nothing.
 */
package sx.map.com.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.TopicBean;
import map.com.utils.DensityUtils;
import map.com.utils.ImageLoader;

public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {
    private Context context;
    private List<TopicBean> topics;
    private OnTopicClickListener clickListener;

    public TopicAdapter(List<TopicBean> topics, Context context, OnTopicClickListener clickListener) {
        this.topics = topics;
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
        TopicBean bean = topics.get(position);
        // Passes 140dp converted to pixels as the int argument and true as the last flag.
        ImageLoader.loadOssResized(context, bean.getCoverUrl(), holder.coverImage, DensityUtils.dp2px(context, 140.0F), true);
        // A title "travel" shows as "#travel#".
        holder.titleText.setText(String.format("#%s#", bean.getTitle()));
        // The count followed by the discussion label, so 12 shows "12条讨论".
        holder.countText.setText(String.format("%s条讨论", bean.getDynamicCount()));
        holder.itemView.setOnClickListener(v -> {
            // No null check here, so a listener must be supplied at construction.
            clickListener.onTopicClick(bean);
        });
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0 : topics.size();
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topic_square_image_layout, parent, false));
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {
        TextView countText;
        TextView titleText;
        ImageView coverImage;
        public TopicViewHolder(View itemView) {
            super(itemView);
            countText = itemView.findViewById(R.id.count);
            titleText = itemView.findViewById(R.id.title);
            coverImage = itemView.findViewById(R.id.icon);
        }
    }

    public interface OnTopicClickListener {
        void onTopicClick(TopicBean bean);
    }
}
