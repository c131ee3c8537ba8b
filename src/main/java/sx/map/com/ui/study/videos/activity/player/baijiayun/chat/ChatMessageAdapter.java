/*
 * Feeds a RecyclerView with playback chat messages, one row per message, each inflated from the
 * item_baijia_chat layout. setData copies the messages and stores the context and emoji map.
 * onBindViewHolder then fills each row's sender label, time, and either text or an image. Text
 * rows go through replaceEmojiWithDrawables, which swaps bracketed tokens for inline images looked
 * up in the emoji map. Tapping a row's image view opens the message's image URL in
 * ImageSeeActivity.
 */
package sx.map.com.ui.study.videos.activity.player.baijiayun.chat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.playback.bean.models.imodels.IMessageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sx.map.com.R;
import sx.map.com.ui.community.activity.ImageSeeActivity;
import map.com.utils.ImageLoader;
import map.com.utils.TextImageGetter;
import map.com.utils.CenteredImageSpan;


public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ChatMessageViewHolder> {

    private Context context;
    /**
     * Adapter-owned copy refilled by setData, so later changes to the caller's list are not seen
     * until setData runs again.
     */
    private List<IMessageModel> messages = new ArrayList<>();

    /**
     * Maps token text to an image URL. It must be non-null before any text message containing a
     * bracketed token is bound, because its key set is walked for every match.
     */
    private HashMap<String, String> emojiMap;


    // Replaces [name] tokens whose text contains a known emoji key with the emoji image
    private SpannableStringBuilder replaceEmojiWithDrawables(HashMap<String, String> emotion, String content, TextView mTextView) {
        // Matches "[" followed by one or more ASCII letters, digits or CJK ideographs (U+4E00 to
        // U+9FA5) and then "]". Example: in "hi[smile]!" it finds "[smile]" with start 2 and end
        // 9.
        String pattern = "\\[[a-zA-Z0-9\u4E00-\u9FA5]+]";
        Pattern emojiPattern = Pattern.compile(pattern);
        Matcher matcher = emojiPattern.matcher(content);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        while (matcher.find()) {
            String key = matcher.group();
            // The first map key that is a substring of the token wins, so when several keys fit,
            // the result depends on HashMap iteration order. Tokens with no matching key stay as
            // plain text.
            for (String emotionKey : emotion.keySet()) {
                if (key.contains(emotionKey)) {
                    String url=  emotion.get(emotionKey);
                    // The image is loaded through TextImageGetter, which is given the target text
                    // view and its current text size.
                    Drawable drawable =new TextImageGetter(mTextView,mTextView.getTextSize()).loadImage(url);
                    CenteredImageSpan span = new CenteredImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                    // The span covers the whole token including its brackets (2 to 9 for "[smile]"
                    // above), so the image is drawn in place of the token's characters.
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
        return messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChatMessageViewHolder holder, int position) {
        // Guards against positions outside the copied list before get() is called.
        if (position < 0 || position >= getItemCount()) {
            return;
        }

        IMessageModel msgModel = messages.get(position);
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

        // Text and emoji types share the text path, and image messages take the other path. Each
        // path sets both views' visibility, so a recycled row shows only the view its message
        // needs.
        switch (msgModel.getMessageType()) {
            case Text:
            case Emoji:
            case EmojiWithName:


                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The converted message is appended into a fresh builder, which is then given to
                // the text view.
                builder.append(replaceEmojiWithDrawables(emojiMap,msgModel.getContent(),holder.contentView));
                builder.setSpan(holder.contentView.getLineHeight(), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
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

        // The listener is attached on every row regardless of message type; the empty-URL check
        // makes taps do nothing when the message has no URL. The viewer starts at index 0 of a
        // one-item list.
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
    public ChatMessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the XML layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_baijia_chat, parent, false);
        return new ChatMessageViewHolder(itemView);
    }

    /**
     * Replaces the whole list without notifying the adapter, so callers must call a notify method
     * afterwards. A null list leaves the adapter empty.
     */
    public void setData(Context context, List<IMessageModel> messages, HashMap<String, String> emojiMap) {
        this.context = context;
        this.emojiMap = emojiMap;
        this.messages.clear();
        if(messages!=null)
            this.messages.addAll(messages);
    }

    /**
     * Holds the four views of one chat row, looked up once when the row is inflated.
     */
    static class ChatMessageViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;
        private ImageView imageView;

        public ChatMessageViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            contentView = itemView.findViewById(R.id.tv_content);
            timeView = itemView.findViewById(R.id.tv_time);
            imageView = itemView.findViewById(R.id.iv_content);
        }
    }
}
