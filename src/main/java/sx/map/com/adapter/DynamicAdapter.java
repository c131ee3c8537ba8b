/*
 * Binds community feed posts into rows: a follow button, the author header, formatted text with
 * optional topic and "全文" spans, a label, like/comment/share counts and an image grid.
 * onBindViewHolder runs the bind helpers in turn and sends every user action to one
 * DynamicActionListener, which does the real work; the adapter changes no data itself. The display
 * flags (showFollow, hideRelation, expandMode, hideTopic, avatarClickDisabled) are read while
 * binding or on tap, so they should be set before the list is shown. The listener must be set
 * before any tap, because the handlers call it without a null check.
 */
package sx.map.com.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CommunityKindItemBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.emoji.util.ContentFormatter;
import map.com.utils.DensityUtils;
import map.com.utils.ImageLoader;
import map.com.utils.SessionManager;
import map.com.utils.ShapeBackgroundUtils;
import sx.map.com.view.SpanTextView;
import sx.map.com.view.UserRelationView;

public class DynamicAdapter extends RecyclerView.Adapter<DynamicAdapter.DynamicViewHolder> {

    private Context context;
    private List<CommunityKindItemBean> items;
    /**
     * When false the follow button is never shown.
     */
    private boolean showFollow;
    private DynamicActionListener listener;

    /**
     * When true the relation tag is hidden and setRelation is skipped.
     */
    private boolean hideRelation;

    /**
     * Passed to onItemClick and to each image grid adapter; in expand mode a tap on the topic span
     * goes to onItemClick instead of onTextExpand.
     */
    private boolean expandMode;

    private  boolean hideTopic;

    /**
     * Checked at tap time inside the avatar listener, so changing it takes effect without
     * rebinding.
     */
    private boolean avatarClickDisabled;

    public DynamicAdapter(List<CommunityKindItemBean> items, Context context, boolean showFollow) {
        this.items = items;
        this.context = context;
        this.showFollow = showFollow;
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicViewHolder holder, int position) {
        CommunityKindItemBean communityKindItemBean = this.items.get(position);
        bindFollowButton(holder, communityKindItemBean);

        bindHeader(holder, communityKindItemBean);

        bindContent(holder, communityKindItemBean);

        bindLabel(holder, communityKindItemBean);

        bindActions(holder, communityKindItemBean);

        bindImages(holder, communityKindItemBean);

        holder.kindContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Passes the current expandMode so the listener knows which mode the list is in.
                DynamicAdapter.this.listener.onItemClick(expandMode,communityKindItemBean);
            }
        });
    }

    @NonNull
    @Override
    public DynamicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.community_item_dynamic_layout, parent, false);
        return new DynamicViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null?0:items.size();
    }

    public void setHideRelation(boolean hideRelation) {
        this.hideRelation = hideRelation;
    }

    public void setAvatarClickDisabled(boolean avatarClickDisabled) {
        this.avatarClickDisabled = avatarClickDisabled;
    }



    public interface DynamicActionListener {
        void onLikeClick(CommunityKindItemBean item);
        void onShareClick(CommunityKindItemBean item);
        void onItemClick(boolean expandMode,CommunityKindItemBean item);
        void onTextExpand(CommunityKindItemBean item);
        void onAvatarClick(CommunityKindItemBean item);
        void onFollowClick(CommunityKindItemBean item);

    }

    public void setListener(DynamicActionListener listener) {
        this.listener = listener;
    }

    public void setExpandMode(boolean expandMode) {
        this.expandMode = expandMode;
    }

    private void bindFollowButton(@NonNull DynamicViewHolder holder, CommunityKindItemBean item) {
        // Hidden when follow is off, for the user's own posts (memberId equals SessionManager's
        // user id) and for teacher posts; the listener is cleared too so a recycled row cannot
        // fire a follow. memberId must not be null, since equals is called on it.
        if(!showFollow || item.getMemberId().equals(SessionManager.getUserId(context))||item.isTeacher()){
            holder.followButton.setVisibility(View.GONE);
            holder.followButton.setOnClickListener(null);
            return;
        }
        holder.followButton.setVisibility(View.VISIBLE);
        // "0" gives a clickable yellow button with 2dp rounded corners that calls onFollowClick;
        // "1" and "2" give grey text with no background and no click action.
        switch (item.getFollowState()) {
            case "0":
                holder.followButton.setText(R.string.add_follow);
                holder.followButton.setTextColor(Color.BLACK);
                ShapeBackgroundUtils.setSolidRoundedBackground(holder.followButton, ContextCompat.getColor(context,R.color.yellow), DensityUtils.dp2px(context,2.0F));
                holder.followButton.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        listener.onFollowClick(item);
                    }
                });
                break;
            case "1":
                holder.followButton.setText(R.string.community_item_follow_ed);
                holder.followButton.setTextColor(ContextCompat.getColor(context,R.color.text_grey));
                holder.followButton.setBackground(null);
                holder.followButton.setOnClickListener(null);
                break;
            case "2":
                holder.followButton.setText(R.string.community_item_follow_each);
                holder.followButton.setTextColor(ContextCompat.getColor(context,R.color.text_grey));
                holder.followButton.setBackground(null);
                holder.followButton.setOnClickListener(null);
                break;
            // Any other state changes nothing, so the button keeps the text, colors and listener
            // from the holder's previous bind.
            default:
                break;
        }
    }

    private void bindHeader(@NonNull DynamicViewHolder holder, CommunityKindItemBean item) {
        ImageLoader.loadDefault(context,item.getIconUrl(),holder.avatar);
        String name = item.getGenseeNickname();
        // An empty or null nickname shows the fixed fallback "升学学员".
        holder.nameText.setText(TextUtils.isEmpty(name) ? "升学学员" : name);
        holder.relationView.setVisibility(hideRelation? View.GONE : View.VISIBLE);
        if (!hideRelation)
            holder.relationView.setRelation(item.getIdentityTagCode(), item.getMemberId());
        holder.timeText.setText(item.getTimeShow());
        // The listener is always set; the disable flag is checked inside it when tapped.
        holder.avatar.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(!avatarClickDisabled)
                    listener.onAvatarClick(item);
            }
        });

    }

    public void setHideTopic(boolean hideTopic) {
        this.hideTopic = hideTopic;
    }

    private void bindContent(@NonNull DynamicViewHolder holder, CommunityKindItemBean item) {
        // Text over 100 characters becomes its first 90 plus "..", so a 150-character post shows
        // 92 characters followed by a separate "全文" span.
        CharSequence content = ContentFormatter.format(1, context, holder.contentView, item.getDynamicContent());

        final boolean longContent = content.length()>100;
        if(longContent){
            content = content.subSequence(0,90)+"..";
        }
        // Span indexes tell the click handler which part was tapped: 0 topic, 1 content, 2 "全文".
        SpanTextView.ClickableSpanItem contentSpan = new SpanTextView.ClickableSpanItem();
        contentSpan.setIndex(1);
        contentSpan.setColor(ContextCompat.getColor(context,R.color.black));
        contentSpan.setText(content.toString());
        SpanTextView.ClickableSpanItem topicSpan = null;
        // The topic is placed first, as "#title# " in green, only when topics are not hidden and
        // the post has one.
        if(!hideTopic&&item.isTopic()){
            topicSpan= new SpanTextView.ClickableSpanItem();
            topicSpan.setText(String.format("#%s# ",item.getTopicTitle()));
            topicSpan.setIndex(0);
            topicSpan.setColor(ContextCompat.getColor(context, R.color.green));
        }

        SpanTextView.ClickableSpanItem allContentSpan = null;
        List<SpanTextView.SpanItem> spans = new ArrayList<>();

        if(topicSpan !=null){
            spans.add(topicSpan);
        }
        spans.add(contentSpan);
        if(longContent){
            allContentSpan = new SpanTextView.ClickableSpanItem();
            allContentSpan.setText("全文");
            allContentSpan.setIndex(2);
            allContentSpan.setColor(ContextCompat.getColor(context,R.color.color_5e9bec));
        }
        if(allContentSpan !=null){
            spans.add(allContentSpan);
        }
        // A tap on index 0 outside expand mode calls onTextExpand; taps on the content, on "全文",
        // or on anything in expand mode call onItemClick.
        holder.contentView.setItems(spans, item1 -> {
            if(item1.getIndex() ==0 && !expandMode){
                listener.onTextExpand(item);
            }else {
                listener.onItemClick(expandMode,item);
            }
        });
    }

    private void bindLabel(@NonNull DynamicViewHolder holder, CommunityKindItemBean item) {
        // Label type "1" shows the level text on a light-blue background with 3dp corners; every
        // other value hides it.
        if("1".equals(item.getLabelType())){
            holder.levelText.setVisibility(View.VISIBLE);
            ShapeBackgroundUtils.setSolidRoundedBackground(holder.levelText, Color.parseColor("#E5F1FF"), DensityUtils.dp2px(context,3.0F));
        }else {
            holder.levelText.setVisibility(View.GONE);
        }
    }

    private void bindImages(@NonNull DynamicViewHolder holder, CommunityKindItemBean item) {
        List<CommunityKindItemBean.PictureListBean> pics = item.getPictureList();

        // A null list hides the grid; an empty list still shows it, with no cells.
        if (pics != null) {
            // Works on a copy so the null inserted below does not change the bean's picture list.
            List<CommunityKindItemBean.PictureListBean> list = new ArrayList<>(item.getPictureList());
            holder.imageGrid.setVisibility(View.VISIBLE);
            // With exactly four pictures a null is placed at index 2, so the three-column grid
            // lays them out two per row: a, b, empty / c, d.
            if(list.size() == 4) {
                list.add(2, null);
            }
            // Spacing values below are in pixels, not dp.
            holder.imageGrid.setNumColumns(3);
            holder.imageGrid.setHorizontalSpacing(20);          // 水平间隔
            holder.imageGrid.setVerticalSpacing(20);
            // A new image adapter is built on every bind, carrying the post id and the current
            // expandMode.
            CommunityImageAdapter adapter = new CommunityImageAdapter(1,expandMode,list,item.getDynamicId(),context);
            holder.imageGrid.setAdapter(adapter);
        } else {
            holder.imageGrid.setVisibility(View.GONE);
        }
    }

    private void bindActions(@NonNull DynamicViewHolder holder, CommunityKindItemBean item) {
        // 点赞
        if ("1".equals(item.getHaveThumbsup())) {
            holder.likeIcon.setImageResource(R.mipmap.icon_like_p);
        }else {
            holder.likeIcon.setImageResource(R.mipmap.icon_like);
        }
        // Counts are shown as the server strings; none is parsed or formatted here.
        holder.likeCountText.setText(item.getThumbsUpCount());
        holder.commentCountText.setText(item.getCommentCount());
        holder.shareCountText.setText(item.getShareCount());

        // Like and share only report to the listener; the adapter does not change the icon or
        // counts itself, so they update only on the next bind.
        holder.likeContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onLikeClick(item);
            }
        });

        holder.shareContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onShareClick(item);
            }
        });
    }

    /**
     * Caches all row views once when the row is created.
     */
    static class DynamicViewHolder extends RecyclerView.ViewHolder {

        LinearLayout kindContainer;
        RelativeLayout personalContainer;
        CircleImageView avatar;
        TextView nameText;

        UserRelationView relationView;
        TextView timeText;
        TextView followButton;
        TextView levelText;

        SpanTextView contentView;

        GridView imageGrid;
        LinearLayout likeContainer;

        ImageView likeIcon;
        TextView likeCountText;
        LinearLayout commentContainer;
        TextView commentCountText;
        LinearLayout shareContainer;
        TextView shareCountText;

        public DynamicViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.photo_ico);
            nameText = itemView.findViewById(R.id.name);
            relationView = itemView.findViewById(R.id.relation_view);
            timeText = itemView.findViewById(R.id.time);
            followButton = itemView.findViewById(R.id.follow_tv);
            contentView = itemView.findViewById(R.id.topic_describe);
            imageGrid = itemView.findViewById(R.id.image_grid);
            likeContainer = itemView.findViewById(R.id.ll_dian_zan);
            likeIcon = itemView.findViewById(R.id.dian_zan_img);
            likeCountText = itemView.findViewById(R.id.dian_zan_num);
            commentCountText = itemView.findViewById(R.id.comment_num);
            commentContainer = itemView.findViewById(R.id.ll_comment);
            shareContainer = itemView.findViewById(R.id.rl_share);
            shareCountText = itemView.findViewById(R.id.share_num);
            kindContainer = itemView.findViewById(R.id.ll_kind);
            personalContainer = itemView.findViewById(R.id.rl_personal);
            levelText = itemView.findViewById(R.id.tv_level);
        }
    }
}
