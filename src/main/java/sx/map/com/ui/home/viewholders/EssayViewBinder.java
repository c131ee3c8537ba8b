/*
 * Turns each EssayBean in a multitype list into a row built from home_rcv_item_essay.
 * onCreateViewHolder inflates the row and builds a ViewHolder, whose constructor looks up the four
 * views. onBindViewHolder then fills title, date, read count and cover, and sets a click listener.
 * The click opens EssaysWebViewActivity with the bean's id and the source string given to the
 * constructor.
 */
package sx.map.com.ui.home.viewholders;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.drakeet.multitype.ItemViewBinder;

import sx.map.com.R;
import sx.map.com.bean.EssayBean;
import sx.map.com.ui.home.article.activity.EssaysWebViewActivity;
import sx.map.com.utils.ImageLoader;

public class EssayViewBinder extends ItemViewBinder<EssayBean,
        EssayViewBinder.ViewHolder> {
    /**
     * Used both to load images and as the Activity that starts the detail screen, so it must be an
     * Activity.
     */
    private Context context;
    /**
     * Passed unchanged to EssaysWebViewActivity.start on each click.
     */
    private String source;

    public EssayViewBinder(Context context, String source) {
        this.context = context;
        this.source = source;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                               @NonNull ViewGroup container) {
        return new ViewHolder(inflater.inflate(R.layout.home_rcv_item_essay, container, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EssayBean bean) {

        holder.tvTitle.setText(bean.title);
        // Clamps a negative count to "0" on the bean itself; a null or non-numeric thumbsupNum
        // makes parseInt throw NumberFormatException.
        if (Integer.parseInt(bean.thumbsupNum) < 0) {
            bean.thumbsupNum = "0";
        }
        //只保留日期部分
        String date = bean.publishTime;
        // Keeps only the text before the first space, so "X Y" shows as "X"; an empty or null
        // value skips the split, and a null one prints as "null".
        if (!TextUtils.isEmpty(date) && date.contains(" ")) {
            date = date.split(" ")[0];
        }
        //赋值
        holder.tvPublishTime.setText(date + " 发文");
        // readNum is joined as it stands, so a null shows as "null次阅读".
        holder.tvReadCount.setText(bean.readNum + "次阅读");
        //加载缩略图
        ImageLoader.loadImage(context, bean.cover, holder.ivCover);
        // The listener is set again on every bind, so a recycled row opens the bean it was last
        // bound to.
        holder.itemView.setOnClickListener((v) -> {
            // The cast throws ClassCastException when context is not an Activity.
            EssaysWebViewActivity.start((Activity)context,bean.id,source);

        });
    }

    /**
     * Views are found by ButterKnife in the constructor and written to by onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_essay_cover)
        public ImageView ivCover;

        @BindView(R.id.tv_essay_title)
        public TextView tvTitle;

        @BindView(R.id.tv_essay_publish_time)
        public TextView tvPublishTime;

        @BindView(R.id.tv_essay_read_count)
        public TextView tvReadCount;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
