/*
 * Shows a post's comments in a RecyclerView, one row per comment with avatar, name, relation tag,
 * shortened text, time, like state and up to two reply previews. onBindViewHolder reads each
 * CommunityCommentBean and wires the clicks: the text and the row container open
 * CommentDetailActivity, and the like area calls updateThumbsUp. That method posts to the server
 * and, on success, edits the same bean in the shared list and calls notifyDataSetChanged, so the
 * next bind shows the new like state. The list is held by reference, so a caller that changes it
 * must notify the adapter.
 */
package sx.map.com.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CommunityCommentBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.emoji.util.ContentFormatter;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPBean;
import sx.map.com.net.RSPCallback;
import sx.map.com.ui.community.activity.CommentDetailActivity;
import map.com.utils.ImageLoader;
import sx.map.com.view.UserRelationView;
import sx.map.com.view.toast.ToastUtils;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    /**
     * Used for image loading, inflating reply rows, reading colors and strings, and starting the
     * detail screen; it is also handed to every network call and toast.
     */
    private Context context;
    /**
     * Must not be null, since getItemCount reads its size without a check; this is the caller's
     * own list, not a copy.
     */
    private List<CommunityCommentBean> comments;
    /**
     * Id of the post the comments belong to; it is sent with like requests and passed to the
     * detail screen.
     */
    private String dynamicId;

    public CommentAdapter(Context context, List<CommunityCommentBean> beans,String dynamicId) {
        this.context = context;
        this.comments = beans;
        this.dynamicId = dynamicId;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        CommunityCommentBean comment = this.comments.get(position);
        ImageLoader.loadPlaceholderOnly(context,comment.getIconUrl(),holder.avatar,R.mipmap.default_avatar);
        holder.nameText.setText(comment.getGenseeNickname());
        holder.relationView.setRelation(comment.getIdentityTagCode(),comment.getMemberId());
        // Text over 100 characters is cut to its first 85 and given the "..全文" ending; a
        // 120-character comment becomes 85 + 4 = 89 characters.
        CharSequence s = ContentFormatter.format(1, context, holder.contentText, comment.getContent());
        if(s.length()>100){
            s = String.format("%s..全文",s.subSequence(0,85));
        }
        SpannableString contentSpannable = new SpannableString(s);
        // Only the last two characters, the "全文" marker, get the link color; in the 89-character
        // example that is the range 87 to 89.
        if(s.toString().contains("..全文")){
            contentSpannable.setSpan(new ForegroundColorSpan(
                            context.getResources().getColor(R.color.color_5e9bec)),
                    contentSpannable.length()-2, contentSpannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.contentText.setText(contentSpannable);
        // Tapping the text and tapping the row container (set below) both open the same detail
        // screen for this comment.
        holder.contentText.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                CommentDetailActivity.start(context,comment,dynamicId);
            }
        });

        holder.timeText.setText(comment.getTimeShow());

        // "1" means the current user has liked the comment; any other value, including null, shows
        // the plain icon.
        if ("1".equals(comment.getHaveThumbsup())) {
            holder.likeIcon.setImageResource(R.mipmap.icon_like_p);
        }else {
            holder.likeIcon.setImageResource(R.mipmap.icon_like);
        }
        // The like count is shown as the raw string from the bean, without parsing.
        holder.likeCountText.setText(comment.getThumbsUpCount());
        // A missing or bad count falls back to 0, which hides the "N回复" text, as below.
        int commentCount;
        try{
            commentCount = Integer.parseInt(comment.getCommentCount());
        }catch (Exception e){
            commentCount = 0;
        }
        if(commentCount>0){
            holder.commentCountText.setVisibility(View.VISIBLE);
            holder.commentCountText.setText(String.format("%s回复",comment.getCommentCount()));
        }else {
            holder.commentCountText.setVisibility(View.GONE);
        }
        holder.contentContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                CommentDetailActivity.start(context,comment,dynamicId);
            }
        });
        // The flag is read from the bean at tap time, and a successful request flips it on that
        // bean, so the next tap sends the opposite request.
        holder.likeContainer.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if ("1".equals(comment.getHaveThumbsup())) {
                    updateThumbsUp(dynamicId,context,false,comment);
                }else {
                    updateThumbsUp(dynamicId,context,true,comment);
                }
            }
        });

        // Parsed the same way as above; this value decides whether a "共N条回复>" row follows the
        // previews.
        int totalReplies;
        try{
            totalReplies = Integer.parseInt(comment.getCommentCount());
        }catch (Exception e){
            totalReplies = 0;
        }
        List<CommunityCommentBean.SecondCommentVOListBean> replies = comment.getSecondCommentVOList();
        // Rows are recycled, so reply views left from an earlier comment are cleared before new
        // ones are added.
        holder.secondCommentList.removeAllViews();
        if(replies !=null && replies.size()>0){
            holder.secondCommentList.setVisibility(View.VISIBLE);
            int showCount = replies.size();
            // At most two replies are previewed, however many the bean carries.
            if (showCount >2){
                showCount = 2;
            }
            for (int i = 0; i < showCount; i++) {
                CommunityCommentBean.SecondCommentVOListBean  reply = replies.get(i);
                View view = LayoutInflater.from(context).inflate(R.layout.community_detai_item_comment_item_layout, null);
                TextView secondComment = view.findViewById(R.id.erji_comment);
                // An empty nickname is replaced on the bean itself, so the fallback also holds on
                // later binds.
                if(TextUtils.isEmpty(reply.getGenseeNickname())){
                    reply.setGenseeNickname("未设置昵称");
                }
                String replyString = String.format("%s: %s",reply.getGenseeNickname(), reply.getContent());
                SpannableString spannableString = new SpannableString(replyString);
                int nicknameLength = reply.getGenseeNickname().length();
                // Worked example: nickname "Ann" and content "hi" give "Ann: hi"; the first span
                // colors 0 to 4 ("Ann:") in link blue and the second colors 4 to 7 (" hi") grey.
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_5e9bec)), 0, nicknameLength + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_666666)), nicknameLength + 1, replyString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                secondComment.setText(spannableString);

                holder.secondCommentList.addView(view);
            }

            // The summary row depends on the server's comment count, not on the list size, and is
            // only added when at least one preview exists.
            if(totalReplies>2){
                View view = LayoutInflater.from(context).inflate(R.layout.community_detai_item_comment_item_layout, null);
                TextView secondComment = view.findViewById(R.id.erji_comment);
                String totalReplyCount =  String.format("共%s条回复>",comment.getCommentCount());
                secondComment.setTextColor(context.getResources().getColor(R.color.color_5e9bec));
                secondComment.setText(totalReplyCount);
                holder.secondCommentList.addView(view);
            }
        }else {
            holder.secondCommentList.setVisibility(View.GONE);
        }
    }

    /**
     * Sends a like (thumbsUp true) or an unlike for one comment, with type "1", the post id, the
     * comment author's memberId and the commentId.
     */
    private void updateThumbsUp(String dynamicId, Context context,boolean thumbsUp,CommunityCommentBean comment) {
        HashMap<String,String> paramsHashMap = new HashMap<>();
        paramsHashMap.put("type","1");
        paramsHashMap.put("dynamicId",dynamicId);
        paramsHashMap.put("memberId", comment.getMemberId());
        paramsHashMap.put("commentId",comment.getCommentId());
        PackOkhttpUtils.postString(context, thumbsUp?"community/community-api/discussRecord/handleDynamic" : "community/community-api/discussRecord/cancelDynamic", paramsHashMap, new RSPCallback(context,true) {
            @Override
            public void onSuccess(RSPBean spbean) {

                // On success the flag is set first; if the count string does not parse, the flag
                // still changes, the count stays as it was and an error toast is shown. Example:
                // "5" becomes "6" on like and "4" on unlike.
                if(thumbsUp){
                    comment.setHaveThumbsup("1");
                    try{
                        int thumbsUpCount = Integer.parseInt(comment.getThumbsUpCount());
                        comment.setThumbsUpCount(thumbsUpCount+1+"");
                        ToastUtils.showToast(context,context.getResources().getString(R.string.community_dianzan_success));
                    }catch (Exception e){
                        ToastUtils.showToast(context,"后台数据错误");
                    }
                }else {
                    comment.setHaveThumbsup("0");
                    try{
                        int thumbsUpCount = Integer.parseInt(comment.getThumbsUpCount());
                        comment.setThumbsUpCount(thumbsUpCount-1+"");
                        ToastUtils.showToast(context,context.getResources().getString(R.string.community_dianzan_cancel));
                    }catch (Exception e){
                        ToastUtils.showToast(context,"后台数据错误");
                    }
                }
                // Rebinds every row, since the position of the changed comment is not tracked
                // here.
                CommentAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so layout params come from the
        // parent while RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_comment_item_layout, parent,false);
        return new CommentViewHolder(view);
    }

    /**
     * Holds the row's views, looked up once per inflated row so binding does not search the view
     * tree again.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder{

        CircleImageView avatar;

        TextView nameText;

        UserRelationView relationView;

        TextView contentText;

        LinearLayout secondCommentList;

        TextView timeText;

        ImageView likeIcon;
        TextView likeCountText;
        TextView commentCountText;
        LinearLayout contentContainer;
        LinearLayout likeContainer;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.photo_ico);
            nameText = itemView.findViewById(R.id.name);
            relationView = itemView.findViewById(R.id.relation_view);
            contentText = itemView.findViewById(R.id.topic_tv);
            secondCommentList = itemView.findViewById(R.id.ll_comment);
            timeText = itemView.findViewById(R.id.time_tv);
            likeIcon = itemView.findViewById(R.id.img_dianzan);
            likeCountText = itemView.findViewById(R.id.dianzan_num);
            commentCountText = itemView.findViewById(R.id.comment_num);
            contentContainer = itemView.findViewById(R.id.ll_all);
            likeContainer = itemView.findViewById(R.id.ll_dianzan);
        }
    }
}
