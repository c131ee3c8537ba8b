/*
 * Binds an EssayBean into an essay row of a MultiType list. The constructor keeps the context and
 * a source tag, and onCreateViewHolder inflates the row. The holder looks up its three views, and
 * onBindViewHolder fills them and wires the tap. A tap opens EssaysWebViewActivity with the essay
 * id and the same source tag.
 */
package sx.map.com.essay.adapter;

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

import me.drakeet.multitype.ItemViewBinder;

import sx.map.com.R;
import sx.map.com.bean.EssayBean;
import sx.map.com.ui.home.article.activity.EssaysWebViewActivity;
import map.com.utils.ImageLoader;

public class EssayAdapter extends ItemViewBinder<EssayBean, EssayAdapter.EssayViewHolder> {
    private Context context;
    private String sourceTag;

    public EssayAdapter(Context context, String sourceTag) {
        this.context = context;
        this.sourceTag = sourceTag;
    }

    @Override
    protected void onBindViewHolder(@NonNull EssayViewHolder holder, @NonNull EssayBean item) {
        holder.titleView.setText(item.title);
        // thumbsupNum must parse as an int, or parseInt throws. A negative count is rewritten to
        // "0" on the bean itself, so the change outlives this bind.
        if (Integer.parseInt(item.thumbsupNum) < 0) {
            item.thumbsupNum = "0";
        }
        String time = item.publishTime;
        // Keeps only the text before the first space, so "A B" shows as "A". Empty or space-free
        // values pass through unchanged.
        if (!TextUtils.isEmpty(time) && time.contains(" ")) {
            String date = time.split(" ")[0];
            time = date;
        }
        holder.otherView.setText(String.format("%s 发文  %s次阅读", time, item.readNum));
        ImageLoader.loadDefault(context, item.cover, holder.coverView);

        holder.itemView.setOnClickListener(v -> {
            // The context is cast to Activity only when the row is tapped, so the adapter must be
            // built with an Activity context.
            EssaysWebViewActivity.start((Activity) context, item.id, sourceTag);
        });
    }

    @NonNull
    @Override
    protected EssayViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_rcv_item_essay, parent, false);
        return new EssayViewHolder(view);
    }

    static class EssayViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView otherView;
        public ImageView coverView;

        EssayViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_essay_cover);
            titleView = itemView.findViewById(R.id.tv_essay_title);
            otherView = itemView.findViewById(R.id.tv_essay_other);
        }
    }
}
