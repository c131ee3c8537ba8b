/*
 * Binds a list of TopicBean entries into RecyclerView rows and reports a tap on a row through
 * OnTopicClickListener. onCreateViewHolder inflates the row layout, and the holder looks up its
 * views once. onBindViewHolder then fills them from the topic at that position. The list, context
 * and listener are kept as given and never replaced, so changes to the list need the usual adapter
 * notify calls before they show.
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
import map.com.utils.ShapeBackgroundUtils;

public class TopicSquareAdapter extends RecyclerView.Adapter<TopicSquareAdapter.TopicViewHolder> {

    /**
     * May be null, in which case getItemCount reports no rows.
     */
    private List<TopicBean> topics;
    private Context context;
    private OnTopicClickListener listener;

    public interface OnTopicClickListener {
        void onTopicClick(TopicBean topic);
    }

    public TopicSquareAdapter(List<TopicBean> topics, Context context, OnTopicClickListener listener) {
        this.topics = topics;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull TopicViewHolder holder, int position) {
        TopicBean topic = topics.get(position);

        // The title is wrapped in hash marks, so a title of 旅行 shows as #旅行#, and each of the two
        // counts gets a fixed suffix after its value.
        holder.titleText.setText(String.format("#%s#", topic.getTitle()));
        holder.articlesText.setText(String.format("%s条讨论", topic.getDynamicCount()));
        holder.pageViewsText.setText(String.format("%s浏览", topic.getWatchCount()));

        // The target size passed is 104 dp converted to pixels for this device.
        ImageLoader.loadOssResized(context, topic.getCoverUrl(), holder.iconImage, DensityUtils.dpToPx(context,104.0F),true);
        if (topic.isStickUpStatus()) {
            holder.recommendText.setVisibility(View.VISIBLE);
        } else {
            holder.recommendText.setVisibility(View.GONE);
        }
        // The listener is called without a null check, so it must be non-null. The lambda captures
        // this bind's topic, and rebinding the holder replaces it.
        holder.itemView.setOnClickListener(v -> listener.onTopicClick(topic));
    }

    @Override
    public int getItemCount() {
        return topics == null ? 0: topics.size();
    }

    @NonNull
    @Override
    public TopicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicViewHolder(LayoutInflater.from(context).inflate(R.layout.item_topic_square_layout,parent,false));
    }

    static class TopicViewHolder extends RecyclerView.ViewHolder {
        TextView pageViewsText, articlesText, titleText, recommendText;
        ImageView iconImage;

        public TopicViewHolder(View itemView) {
            super(itemView);
            pageViewsText = itemView.findViewById(R.id.tv_page_views);
            articlesText = itemView.findViewById(R.id.tv_articles);
            titleText = itemView.findViewById(R.id.tv_title);
            recommendText = itemView.findViewById(R.id.tv_recommend);
            iconImage = itemView.findViewById(R.id.iv_icon);
            // Applied once per holder at creation, because the rounded shape does not depend on
            // which topic is bound.
            ShapeBackgroundUtils.setRoundedBackgroundKeepColor(recommendText,3);
        }
    }


}
