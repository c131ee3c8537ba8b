/*
 * Binds community comment rows through BaseRecyclerAdapter: avatar, nickname, display time, like
 * count and icon, and content. Tapping the avatar opens the user's own page when the comment is
 * theirs, or the author's home page otherwise. Tapping the like icon only reports the wanted
 * change to OnThumbsUpListener, and the adapter does not update the bean or the icon itself.
 */
package sx.map.com.ui.home.article.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CommunityCommentBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;
import sx.map.com.ui.community.activity.PersonalHomePageActivity;
import sx.map.com.ui.mine.mineinfo.activity.MyPageActivity;
import map.com.utils.ImageLoader;
import map.com.utils.UserSession;

public class CommunityCommentAdapter extends BaseRecyclerAdapter<CommunityCommentBean> {

    private OnThumbsUpListener listener;

    public CommunityCommentAdapter(Context context, List<CommunityCommentBean> datas, OnThumbsUpListener listener) {
        super(context, R.layout.community_comment_item_list_layout, datas);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, CommunityCommentBean comment) {
        CircleImageView photoIco = (CircleImageView) holder.getView(R.id.photo_ico);
        ImageLoader.loadPlaceholderOnly(context, comment.getIconUrl(), photoIco, R.mipmap.default_avatar);
        //去个人界面
        photoIco.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                String memberId = comment.getMemberId();
                // Compares the author id with the session user, which decides between the user's
                // own page and another member's page.
                if (memberId.equals(UserSession.getUserId(context))) {
                    MyPageActivity.launch(context);
                } else {
                    PersonalHomePageActivity.start(context, memberId);
                }
            }
        });
        holder.setText2(R.id.name_tv, comment.getGenseeNickname());
        holder.setText2(R.id.time_tv, comment.getTimeShow());
        /*
         * 点赞数与状态
         * */
        holder.setText2(R.id.dianzan_num, comment.getThumbsUpCount());
        ImageView dataView = (ImageView) holder.getView(R.id.dian_zan_img);
        // "1" means the current user already likes this comment; any other value shows the empty
        // icon.
        if ("1".equals(comment.getHaveThumbsup())) {//已点赞
            dataView.setImageResource(R.mipmap.icon_like_p);
        } else {
            dataView.setImageResource(R.mipmap.icon_like);
        }
        holder.setText2(R.id.topic_tv, comment.getContent());
        holder.getView(R.id.dian_zan_img).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The state is read at tap time from the bean, so the flag follows any update made
                // to it after binding. Already liked sends false, not yet liked sends true.
                if ("1".equals(comment.getHaveThumbsup())) {//已点赞
                    listener.onThumbsUpChanged(false, comment);
                } else {
                    listener.onThumbsUpChanged(true, comment);
                }
            }
        });

    }

    /**
     * isNotThumb is true when the comment was not yet liked at tap time, meaning the user is
     * asking to like it.
     */
    public interface OnThumbsUpListener{
        void onThumbsUpChanged(boolean isNotThumb, CommunityCommentBean comment);
    }
}
