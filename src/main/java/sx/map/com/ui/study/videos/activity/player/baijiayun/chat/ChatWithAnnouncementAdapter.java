/*
 * Feeds a RecyclerView with live chat messages, optionally preceded by one announcement row. When
 * the announcement is non-empty it takes position 0 with its own layout and view type, and every
 * chat message shifts down by one. getItemCount, getItemViewType and onBindViewHolder all test the
 * same emptiness condition, which keeps them in step. Chat rows are filled with a sender label, a
 * time, and either text with inline expression images or a loaded picture that opens
 * ImageSeeActivity on tap. setData and setAnnouncement only store state; refreshing the list is
 * left to the caller.
 */
package sx.map.com.ui.study.videos.activity.player.baijiayun.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livecore.models.imodels.IExpressionModel;
import com.baijiayun.livecore.models.imodels.IMessageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sx.map.com.R;
import sx.map.com.ui.community.activity.ImageSeeActivity;
import map.com.utils.ImageLoader;
import map.com.utils.TextImageGetter;
import map.com.utils.CenteredImageSpan;


public class ChatWithAnnouncementAdapter extends RecyclerView.Adapter<ChatWithAnnouncementAdapter.ChatWithAnnouncementViewHolder> {

    /**
     * Chat rows use view type 0, so this value keeps the two layouts apart.
     */
    private static final int VIEW_TYPE_ANNOUNCEMENT = 1;

    private Context context;
    private final List<IMessageModel> messages = new ArrayList<>();
    /**
     * Null or empty means there is no announcement row; TextUtils.isEmpty treats both the same.
     */
    private SpannableString announcement = null;
    /**
     * Must be non-null before a text message with a bracketed token is bound, because it is
     * iterated for every match.
     */
    private List<IExpressionModel> expressions;


    // Replaces [name] tokens matching an expression's key, name or English name with its image
    private SpannableStringBuilder replaceEmojiWithDrawables(List<IExpressionModel> expressions, String content, TextView mTextView) {
        // Same token shape as the playback chat: brackets around ASCII letters, digits or CJK
        // ideographs. Example: "ok[wave]" yields "[wave]" from 2 to 8.
        String pattern = "\\[[a-zA-Z0-9\u4E00-\u9FA5]+]";
        Pattern emojiPattern = Pattern.compile(pattern);
        Matcher matcher = emojiPattern.matcher(content);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        while (matcher.find()) {
            String key = matcher.group();
            for (IExpressionModel str : expressions) {
                // An expression matches when its key, name or English name is a substring of the
                // token. The first match in list order is used and the inner loop stops.
                if (key.contains(str.getKey()) || key.contains(str.getName())|| key.contains(str.getNameEn())) {
                    String url=  str.getUrl();
                    Drawable drawable =new TextImageGetter(mTextView,mTextView.getTextSize()).loadImage(url);
                    CenteredImageSpan span = new CenteredImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    builder.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    builder.removeSpan(key);
                    break;
                }
            }
        }
        return builder;
    }

    @Override
    public int getItemCount() {
        // Example: 3 messages plus an announcement give 4 rows; without an announcement, 3 rows.
        return TextUtils.isEmpty(announcement) ? messages.size() : messages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only row 0 can be the announcement, and only while one is set.
        return (position == 0 && !TextUtils.isEmpty(announcement) ? VIEW_TYPE_ANNOUNCEMENT : 0);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatWithAnnouncementViewHolder holder, int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        // Announcement holders have only announcementView bound, so this branch must return before
        // any chat field is touched.
        if (getItemViewType(position) == VIEW_TYPE_ANNOUNCEMENT) {
            holder.announcementView.setText(announcement);
            // Lets clickable spans inside the announcement respond to taps.
            holder.announcementView.setMovementMethod(LinkMovementMethod.getInstance());
            return;
        }
        // The announcement, when present, occupies the first row
        int messagePosition = !TextUtils.isEmpty(announcement) ? position - 1 : position;
        // Example: with an announcement, position 1 reads messages[0]; without one, position 1
        // reads messages[1].
        IMessageModel msgModel = messages.get(messagePosition);
        if (msgModel == null || msgModel.getFrom() == null) {
            return;
        }

        // Students and visitors show their own name; teachers and assistants get a fixed role
        // label instead of a name.
        switch (msgModel.getFrom().getType()) {
            case Student:
            case Visitor:
                holder.nameView.setText(msgModel.getFrom().getName());
                break;
            case Teacher:
                holder.nameView.setText("讲师");
                break;
            case Assistant:
                holder.nameView.setText("助教");
                break;
            default:
                break;
        }

        holder.timeView.setText(msgModel.getTime().toString());

        switch (msgModel.getMessageType()) {
            case Text:
            case Emoji:
            case EmojiWithName:

                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(replaceEmojiWithDrawables(expressions,msgModel.getContent(),holder.contentView));
                // The guard keeps the span end from becoming -1 when the content is empty.
                if (builder.length() > 0)
                    builder.setSpan(holder.contentView.getLineHeight(), 0, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                // Both views' visibility is set here and in the image case, so a recycled chat row
                // shows only the view its message needs.
                holder.imageView.setVisibility(View.GONE);
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText(builder);
                break;
            case Image:
                holder.contentView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.VISIBLE);
                ImageLoader.loadDefault(context, msgModel.getUrl(), holder.imageView);
                break;
            default:
                break;
        }

        // The listener is attached on every chat row; it does nothing when the message has no URL,
        // and otherwise opens the viewer at index 0 of a one-item list.
        holder.imageView.setOnClickListener(v -> {
            if (TextUtils.isEmpty(msgModel.getUrl())) {
                return;
            }

            ArrayList<String> images = new ArrayList<>(1);
            images.add(msgModel.getUrl());
            ImageSeeActivity.start(context, 0,images);
        });
    }

    @NonNull
    @Override
    public ChatWithAnnouncementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type picks the layout, and the same value is passed to the holder so it looks
        // up the ids that layout contains.
        View itemView = viewType == VIEW_TYPE_ANNOUNCEMENT
          ?  LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baijia_announcement, parent, false)
          : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baijia_chat, parent, false);
        return new ChatWithAnnouncementViewHolder(itemView, viewType);
    }

    /**
     * Replaces the message list without notifying the adapter, so callers must refresh afterwards.
     * A null list leaves only the announcement row, if one is set.
     */
    public void setData(Context context, List<IMessageModel> messages, List<IExpressionModel> expressions) {
        this.context = context;
        this.expressions = expressions;
        this.messages.clear();
        if(messages!=null)
            this.messages.addAll(messages);
    }

    /**
     * Does not notify the adapter. Because this can change the row count and the meaning of
     * position 0, callers must refresh the whole list after calling it.
     */
    public void setAnnouncement(SpannableString announcement) {
        this.announcement = announcement;
    }

    /**
     * Holds either the announcement view or the four chat views, never both; the unused fields
     * stay null.
     */
    static class ChatWithAnnouncementViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;
        private ImageView imageView;
        private TextView announcementView;

        public ChatWithAnnouncementViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == VIEW_TYPE_ANNOUNCEMENT) {
                // The announcement layout reuses the tv_content id for its text.
                announcementView = itemView.findViewById(R.id.tv_content);
            } else {
                nameView = itemView.findViewById(R.id.tv_name);
                contentView = itemView.findViewById(R.id.tv_content);
                timeView = itemView.findViewById(R.id.tv_time);
                imageView = itemView.findViewById(R.id.iv_content);
            }
        }
    }
}
