/*
 * Binds a FirstEssayBean into a list row the same way the essay binder does, but inflates the
 * home_rcv_item_new layout. That layout must carry the same three view ids the holder looks up.
 * onBindViewHolder sets the title, a trimmed publish time with the read count, and the cover
 * image. It then makes a tap open EssaysWebViewActivity with the item id and the stored source
 * tag.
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
import sx.map.com.bean.FirstEssayBean;
import sx.map.com.ui.home.article.activity.EssaysWebViewActivity;
import map.com.utils.ImageLoader;

public class FirstEssayAdapter extends ItemViewBinder<FirstEssayBean,
        FirstEssayAdapter.FirstEssayViewHolder> {
    private Context context;
    private String sourceTag;

    public FirstEssayAdapter(Context context, String sourceTag) {
        this.context = context;
        this.sourceTag = sourceTag;
    }

    @Override
    protected void onBindViewHolder(@NonNull FirstEssayViewHolder holder, @NonNull FirstEssayBean item) {
        holder.titleView.setText(item.title);

        // A null or non-numeric thumbsupNum makes parseInt throw. A negative one is clamped to "0"
        // directly on the bean.
        if (Integer.parseInt(item.thumbsupNum) < 0) {
            item.thumbsupNum = "0";
        }
        String time = item.publishTime;
        // A publish time with a space is cut to the part before the first space. An empty one is
        // shown as it is.
        if (!TextUtils.isEmpty(time) && time.contains(" ")) {
            String date = time.split(" ")[0];
            time = date;
        }
        holder.otherView.setText(String.format("%s 发文  %s次阅读", time, item.readNum));
        ImageLoader.loadDefault(context, item.cover, holder.coverView);

        holder.itemView.setOnClickListener(v -> {
            // The context is cast to Activity only at tap time, so a non-Activity context fails on
            // click, not on bind.
            EssaysWebViewActivity.start((Activity) context, item.id, sourceTag);
        });
    }

    @NonNull
    @Override
    protected FirstEssayViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_rcv_item_new, parent, false);
        return new FirstEssayViewHolder(view);
    }

    static class FirstEssayViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView otherView;
        public ImageView coverView;

        FirstEssayViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_essay_cover);
            titleView = itemView.findViewById(R.id.tv_essay_title);
            otherView = itemView.findViewById(R.id.tv_essay_other);
        }
    }
}
