/*
 * Feeds a ListView with first-level article comments: avatar, nickname, content, relative time,
 * like state, reply count, and one HTML block that combines all second-level replies. Row views
 * are recycled through a CommentViewHolder stored in the view's tag. Taps on the avatar, name,
 * content, like area, reply count or reply block pass the row's bean to OnCommentActionListener,
 * and the adapter performs no network work itself.
 */
package sx.map.com.ui.home.article.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import sx.map.com.R;
import sx.map.com.bean.ArticleCommentBean;
import sx.map.com.callback.DebouncedClickListener;
import map.com.utils.DateUtils;
import map.com.utils.ImageLoader;

public class CommentListAdapter extends BaseAdapter {

    /**
     * Receives the bean of the tapped row; the adapter leaves navigation and like handling to the
     * implementer.
     */
    public interface OnCommentActionListener {
        void onUserClick(ArticleCommentBean.ListBean bean);
        void onCommentClick(ArticleCommentBean.ListBean bean);
        void onThumbsUpClick(ArticleCommentBean.ListBean bean);
    }

    /**
     * Kept by reference, so getCount reflects later changes to the caller's list once
     * notifyDataSetChanged is called.
     */
    private List<ArticleCommentBean.ListBean> comments;
    private Context context;
    private OnCommentActionListener listener;

    public CommentListAdapter(List<ArticleCommentBean.ListBean> comments, Context context, OnCommentActionListener listener) {
        this.comments = comments;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; callers must read the comments list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        // The first use of a row inflates it and stores a holder in its tag; recycled rows reuse
        // that holder.
        if (convertView == null) {//组装一个view
            convertView = LayoutInflater.from(context).inflate(R.layout.essay_comment_item_layout, parent, false);
            holder = new CommentViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        ArticleCommentBean.ListBean bean = comments.get(position);

        ImageLoader.loadDefault(context, bean.iconUrl, holder.photoIv);
        // Listeners are set again on every bind so each lambda captures the bean of the current
        // position, not the one a recycled row last showed.
        holder.photoIv.setOnClickListener(v -> {
            listener.onUserClick(bean);
        });
        holder.nameTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onUserClick(bean);
            }
        });
        holder.nameTv.setText(bean.genseeNickname);
        holder.contentTv.setText(bean.content);
        holder.contentTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onCommentClick(bean);
            }
        });
        //评论时间
        holder.timeTv.setText(DateUtils.timeDifference(bean.createDate, bean.currentDate));
        //点赞

        if ("1".equals(bean.haveThumbsup)) {
            holder.thumbsIv.setImageResource(R.mipmap.icon_like_p);
            holder.thumbsTv.setTextColor(Color.parseColor("#EF2E25"));
        } else {
            holder.thumbsTv.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            holder.thumbsIv.setImageResource(R.mipmap.icon_like);
        }
        holder.thumbsTv.setText(String.valueOf(bean.thumbsUpCount));
        //评论数
        if (TextUtils.isEmpty(bean.commentCount) || "0".equals(bean.commentCount)) {
            holder.commentTv.setVisibility(View.GONE);
        } else {
            holder.commentTv.setVisibility(View.VISIBLE);
            holder.commentTv.setText(bean.commentCount + "回复");
        }
        holder.thumbsLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onThumbsUpClick(bean);
            }
        });
        holder.commentTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onCommentClick(bean);
            }
        });

        /*
         * 2,设置二级评论的内容
         * */
        final List<ArticleCommentBean.ListBean.SecondArticleCommentVOListBean> list = bean.secondArticleCommentVOList;
        if (list != null && list.size() > 0) {
            holder.secondLayout.setVisibility(View.VISIBLE);
            // A recycled row may still hold the reply view from an earlier bind, so it is cleared
            // before one fresh view is added.
            holder.secondLayout.removeAllViews();
            //所有二级评论拼成一段HTML文本
            View view = LayoutInflater.from(context).inflate(R.layout.essays_detai_item_comment_item_layout, null);
            HtmlTextView secondCommentTv = view.findViewById(R.id.erji_comment);
            String commentText = "";
            for (ArticleCommentBean.ListBean.SecondArticleCommentVOListBean tmpBean : list) {
                //2,设置评论内容

                String nickname = tmpBean.genseeNickname == null ? "" : TextUtils.htmlEncode(tmpBean.genseeNickname);
                // Replies longer than 90 characters are cut to their first 80 plus "..." and a
                // "全文" label. A 100-character reply shows 80 characters, while an 85-character
                // reply is shown whole.
                if (tmpBean.content.length() > 90) {
                    commentText += "<font color='#5E9BEC'>" + nickname + ": </font>" + TextUtils.htmlEncode(tmpBean.content.substring(0, 80)) + "..." + "<font color='#5E9BEC'>全文</font>" + "<br>";
                } else {
                    commentText += "<font color='#5E9BEC'>" + nickname + ": </font>" + TextUtils.htmlEncode(tmpBean.content) + "<br>";
                }

            }
            // The total reply count comes from commentCount, not from the list size. A count of 5
            // adds the line "共5条回复>", while a count of 2 or less adds nothing.
            int countSum = Integer.parseInt(bean.commentCount);
            if (countSum > 2) {
                commentText += "<font color='#5E9BEC'>共" + countSum + "条回复></font>" + "<br>";
            }
            secondCommentTv.setHtml(commentText);
            holder.secondLayout.addView(view);
            secondCommentTv.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    listener.onCommentClick(bean);
                }
            });
        } else {
            holder.secondLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Only used as a plain container for the row's views; the RecyclerView base class gives it
     * itemView and nothing else here.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        ImageView photoIv;
        TextView nameTv;
        LinearLayout secondLayout;
        TextView contentTv;
        TextView timeTv;
        ImageView thumbsIv;
        TextView thumbsTv;

        TextView commentTv;
        LinearLayout allLayout;
        LinearLayout thumbsLayout;

        private CommentViewHolder(View convertView) {
            super(convertView);
            photoIv = convertView.findViewById(R.id.photo_ico);
            nameTv = convertView.findViewById(R.id.name);
            contentTv = convertView.findViewById(R.id.topic_tv);
            secondLayout = convertView.findViewById(R.id.ll_comment);
            timeTv = convertView.findViewById(R.id.time_tv);

            thumbsIv = convertView.findViewById(R.id.img_dianzan);
            thumbsTv = convertView.findViewById(R.id.dianzan_num);
            commentTv = convertView.findViewById(R.id.comment_num);
            allLayout = convertView.findViewById(R.id.ll_all);
            thumbsLayout = convertView.findViewById(R.id.ll_dianzan);
        }
    }
}
