/*
 * Renders a complaint's reply timeline, one node per ReplyVOListBean, with a date and time, a
 * status label, an optional reply block, optional body text and an optional grid of attached
 * images. onBindViewHolder first hides the attachment grid a recycled holder may still show, then
 * sets each part from the item's flags. isEmptyStatus marks the pending node, isReplay or isSolved
 * shows the reply block, and isLaunch or isAppend shows the submitted text and images. showImages
 * fills the nested RecyclerView with a three-column grid whose image taps open ImageSeeActivity.
 */
package sx.map.com.ui.mine.complaint.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.complaint.ComplaintDetail;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;
import sx.map.com.ui.community.activity.ImageSeeActivity;
import map.com.utils.DensityUtils;
import map.com.utils.ImageLoader;
import map.com.utils.SpacingItemDecoration;

public class ComplaintReplyAdapter extends RecyclerView.Adapter<ComplaintReplyAdapter.ReplyViewHolder> {

    private Context context;
    private List<ComplaintDetail.ReplyVOListBean> replies;

    public ComplaintReplyAdapter(Context context, List<ComplaintDetail.ReplyVOListBean> replies) {
        this.context = context;
        this.replies = replies;
    }

    /**
     * Runs on every bind of a node that has images, so the layout manager and the inner adapter
     * are replaced each time; only the spacing decoration is kept.
     */
    private void showImages(RecyclerView recyclerView, final List<String> paths){
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // The decoration is added only once, so binding the same holder again keeps one.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dp2px(context, 5.0F), 3));
        }
        recyclerView.setAdapter(new BaseRecyclerAdapter<String>(context, R.layout.image, paths) {
            @Override
            public void convert(BaseViewHolder holder, String path) {
                ImageView imageView = holder.getView(R.id.iv_image);
                ImageLoader.loadPlaceholderOnly(ComplaintReplyAdapter.this.context, path, imageView, R.mipmap.sx_default_img);
                // The viewer gets the whole path list and the tapped image's index in it, so it
                // opens at the tapped image and can page through the others.
                imageView.setOnClickListener(v -> ImageSeeActivity.start(ComplaintReplyAdapter.this.context, paths.indexOf(path), (ArrayList<String>) paths));
            }
        });
    }
    
    /**
     * The int star count is widened to the float that RatingBar takes.
     */
    private void setStarRating(RatingBar ratingBar, int rating){
        ratingBar.setRating(rating);
    }
    
    @Override
    public int getItemCount() {
        return replies == null ? 0 : replies.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ReplyViewHolder holder, final int position) {
        ComplaintDetail.ReplyVOListBean item = replies.get(position);
        // Reset on every bind; only a launch or append node with at least one non-empty URL makes
        // the grid visible again below.
        holder.attachRecyclerView.setVisibility(View.GONE);
        // The pending node gets the selected dot, green text at 14sp and a light green background;
        // every other node gets gray text at 12sp and a gray background.
        holder.pointView.setSelected(item.isEmptyStatus());
        int textColor = ContextCompat.getColor(context, item.isEmptyStatus() ? R.color.green : R.color.gray);
        holder.dateTv.setTextColor(textColor);
        holder.timeTv.setTextColor(textColor);
        holder.contentTv.setTextColor(textColor);
        holder.contentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.isEmptyStatus() ? 14 : 12);
        holder.contentLayout.setBackgroundResource(item.isEmptyStatus() ? R.drawable.bg_btn_light_green_radius5 : R.drawable.bg_btn_gray_radius5);
        // createTime is split on spaces; for example "yyyy-MM-dd HH:mm" gives the date
        // "yyyy/MM/dd" and the time "HH:mm". Both texts are set only when a second part exists.
        String dateTime = item.getCreateTime().trim();
        if (!TextUtils.isEmpty(dateTime)){
            String[] split = dateTime.split(" ");
            if (split.length > 1) {
                holder.dateTv.setText(split[0].replace("-", "/"));
                holder.timeTv.setText(split[1]);
            }
        }

        // The pending node has no status label, so it is hidden there and shown for every other
        // node.
        holder.typeTv.setVisibility(item.isEmptyStatus() ? View.GONE : View.VISIBLE);
        holder.typeTv.setText(item.getReplyStatus());

        if (item.isReplay() || item.isSolved()){
            holder.replyContainer.setVisibility(View.VISIBLE);
            // isSolved is tested first, so an item that is both solved and replied shows the star
            // rating and the evaluation titles.
            if (item.isSolved()){
                holder.ratingBar.setVisibility(View.VISIBLE);
                holder.titleOneTv.setText("[ 星级评价 ]");
                holder.contentOneTv.setVisibility(View.GONE);
                setStarRating(holder.ratingBar, item.getStar());
                holder.titleTwoTv.setText("[ 评价内容 ]");
            }else {
                holder.ratingBar.setVisibility(View.GONE);
                holder.titleOneTv.setText("[ 处理老师 ]");
                holder.contentOneTv.setVisibility(View.VISIBLE);
                holder.contentOneTv.setText(item.getHandlerName());
                holder.titleTwoTv.setText("[ 回复详情 ]");
            }
            // The second row shows the item's content in both branches, labelled as the evaluation
            // or as the reply details.
            holder.contentTwoTv.setText(item.getContent());
        }else {
            holder.replyContainer.setVisibility(View.GONE);
        }
        // Body text shows for pending, launch and append nodes; reply and solved nodes carry their
        // text in the reply block instead.
        holder.contentTv.setVisibility(item.isEmptyStatus() || item.isLaunch() || item.isAppend() ? View.VISIBLE : View.GONE);
        if (item.isEmptyStatus()){
            // For the pending node the body is a notice built around the reply deadline from
            // getReplyDate.
            holder.contentTv.setText(String.format("工作人员将会在%s之前再次做出回复", item.getReplyDate()));
        }else if (item.isLaunch() || item.isAppend()){
            holder.contentTv.setText(item.getContent());
            List<String> attachUrls = item.getAttachUrl();
            // 去除空的附件地址
            if (attachUrls != null) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the same list.
                for (Iterator<String> iterator = attachUrls.iterator(); iterator.hasNext(); ) {
                    String url = iterator.next();
                    if (TextUtils.isEmpty(url)) {
                        iterator.remove();
                    }
                }
            }
            // Checked after the pruning, so a list that held only blank URLs keeps the grid
            // hidden.
            if (attachUrls != null && !attachUrls.isEmpty()) {
                holder.attachRecyclerView.setVisibility(View.VISIBLE);
                showImages(holder.attachRecyclerView, item.getAttachUrl());
            }
        }
        // The divider is hidden on the last node only, so the timeline line ends there.
        holder.dividerView.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
    }

    @NonNull
    @Override
    public ReplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_complaint_order_detail_layout, parent, false);
        return new ReplyViewHolder(view);
    }

    /**
     * Holds every child view of one timeline node, looked up once when the item is inflated.
     */
    static class ReplyViewHolder extends RecyclerView.ViewHolder{

        private TextView dateTv, timeTv, typeTv, contentTv;
        private RecyclerView attachRecyclerView;
        private View pointView, dividerView, contentLayout, replyContainer;
        private RatingBar ratingBar;
        private TextView titleOneTv, contentOneTv, titleTwoTv, contentTwoTv;

        public ReplyViewHolder(@NonNull View itemView) {
            super(itemView);
            dateTv = itemView.findViewById(R.id.tv_date);
            timeTv = itemView.findViewById(R.id.tv_time);
            typeTv = itemView.findViewById(R.id.tv_type);
            contentTv = itemView.findViewById(R.id.tv_content);
            attachRecyclerView = itemView.findViewById(R.id.recycler_view);
            pointView = itemView.findViewById(R.id.view_point);
            dividerView = itemView.findViewById(R.id.view_divider);
            contentLayout = itemView.findViewById(R.id.rl_content);
            replyContainer = itemView.findViewById(R.id.rl_reply_container);
            ratingBar = itemView.findViewById(R.id.rb_evaluation);
            titleOneTv = itemView.findViewById(R.id.tv_title_one);
            contentOneTv = itemView.findViewById(R.id.tv_content_one);
            titleTwoTv = itemView.findViewById(R.id.tv_title_two);
            contentTwoTv = itemView.findViewById(R.id.tv_content_two);
        }
    }
}
