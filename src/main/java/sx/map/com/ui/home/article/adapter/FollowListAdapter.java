/*
 * Binds a list of users with avatar, nickname, signature and a follow button through
 * BaseRecyclerAdapter. The button's text, colour and background depend on followState ("0" not
 * followed, "1" followed, "2" mutual), and the button is hidden on the row of the signed-in user.
 * Button, avatar and content taps are passed to OnFollowListener with the row's bean, and the
 * adapter changes no follow state itself.
 */
package sx.map.com.ui.home.article.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.EssaysThumbListBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;
import map.com.utils.DensityUtils;
import map.com.utils.ImageLoader;
import map.com.utils.ShapeBackgroundUtils;
import map.com.utils.UserSession;

/**
 * 关注列表适配器
 */
public class FollowListAdapter extends BaseRecyclerAdapter<EssaysThumbListBean.ListBean> {
    private OnFollowListener listener;
    public interface OnFollowListener{
        void onItemClick(EssaysThumbListBean.ListBean bean);
        void onFollow(EssaysThumbListBean.ListBean bean);
        void onUnfollow(EssaysThumbListBean.ListBean bean);
    }
    public FollowListAdapter(Context context, int layoutId, List<EssaysThumbListBean.ListBean> datas, OnFollowListener listener) {
        super(context, layoutId, datas);
        this.listener = listener;
    }

    @Override
    public void convert(BaseViewHolder holder, EssaysThumbListBean.ListBean bean) {
        CircleImageView head_ico = (CircleImageView) holder.getView(R.id.im_head);
        ImageLoader.loadPlaceholderOnly(context, bean.iconUrl, head_ico, R.mipmap.default_avatar);
        holder.setText2(R.id.tv_name,bean.genseeNickname);
        holder.setText2(R.id.tv_signature, bean.signature);
        TextView follow_btn = (TextView) holder.getView(R.id.btn_follows);
        // Only "0" counts as not followed, so states "1" and "2" both lead to onUnfollow when
        // tapped.
        boolean notFollowed = bean.followState.equals("0");
        // True when this row is the signed-in user, whose own row gets no follow button.
        boolean isFollowed_me = UserSession.getUserId(context).equals(bean.memberId);
        if (isFollowed_me) {
            follow_btn.setVisibility(View.GONE);
        } else {
            follow_btn.setVisibility(View.VISIBLE);
        }
        //关注状态:0-未关注 1-已关注 2-互相关注
        switch (bean.followState) {
            case "0":
                //未关注
                follow_btn.setText(context.getResources().getString(R.string.community_item_follow_un));
                follow_btn.setTextColor(Color.BLACK);
                // Only the not-followed state gets a solid yellow background with 2dp rounded
                // corners.
                ShapeBackgroundUtils.setSolidRoundedBackground(follow_btn, ContextCompat.getColor(context, R.color.yellow),
                        DensityUtils.dip2px(context, 2.0F));
                break;
            case "1"://已关注
                // Clears the rounded background that a recycled row may still carry from state
                // "0".
                follow_btn.setBackground(null);
                follow_btn.setText("取消关注");
                follow_btn.setTextColor(context.getResources().getColor(R.color.color_8e8e93));
                break;
            case "2"://互相关注
                follow_btn.setBackground(null);
                follow_btn.setText(context.getResources().getString(R.string.community_item_follow_each));
                follow_btn.setTextColor(context.getResources().getColor(R.color.red));
                break;
        }

        follow_btn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (notFollowed){
                    listener.onFollow(bean);
                }else{
                    listener.onUnfollow(bean);
                }
            }
        });
        head_ico.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onItemClick(bean);
            }
        });
        // Tapping the content area opens the same item as tapping the avatar.
        holder.setOnClickListener2(R.id.ll_content, new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onItemClick(bean);
            }
        });

        holder.setOnClickListener2(R.id.ll_content, new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onItemClick(bean);
            }
        });

    }
}
