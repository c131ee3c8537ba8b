/*
 * Binds fan list rows, each with a circular avatar, nickname, signature and a follow button whose
 * look is picked from followState. Taps on the button, the avatar or the content area are only
 * forwarded to FansActionListener with the row's bean. The adapter itself changes no bean or view
 * state on a tap.
 */
package sx.map.com.fans;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import sx.map.com.R;
import sx.map.com.bean.FansBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;
import map.com.utils.ImageLoader;

public class FansAdapter extends BaseRecyclerAdapter<FansBean> {

    private FansActionListener listener;

    public FansAdapter(Context context, int layoutId, ArrayList<FansBean> list, FansActionListener listener) {
        super(context, layoutId, list);
        this.listener = listener;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final FansBean bean) {
        CircleImageView imageView = holder.getView(R.id.im_head);
        // A failed or missing icon URL is expected to leave the default_avatar placeholder in
        // place.
        ImageLoader.loadPlaceholderOnly(context,bean.iconUrl,imageView,R.mipmap.default_avatar);
        holder.setText2(R.id.tv_name, bean.genseeNickname);
        holder.setText2(R.id.tv_signature,bean.signature);

        TextView btn = holder.getView(R.id.btn_follows);
        boolean follow = bean.followState.equals("0");
        // Only the exact value "0" gets the selected state, black text and the add_follow label.
        // Every other value shows the mutual_follow label in red with the selected state cleared.
        // Both branches set all three properties, so recycled rows are fully overwritten.
        if ("0".equals(bean.followState)) {
            btn.setSelected(true);
            btn.setTextColor(Color.BLACK);
            btn.setText(R.string.add_follow);
        } else {
            btn.setSelected(false);
            btn.setText(R.string.mutual_follow);
            btn.setTextColor(Color.parseColor("#FF3B30"));
        }
        btn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (follow)
                    listener.onUnfollow(bean);
                else
                    listener.onFollow(bean);
            }
        });

        // Tapping the avatar and tapping the content area both lead to onItemClick for the same
        // bean.
        imageView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onItemClick(bean);
            }
        });

        holder.setOnClickListener2(R.id.ll_content, new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onItemClick(bean);;
            }
        });

        holder.setOnClickListener2(R.id.ll_content, new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                listener.onItemClick(bean);
            }
        });

    }


    /**
     * The implementer receives every tap from a row and decides what to do with the bean,
     * including any change to the list or a redraw afterwards.
     */
    public interface FansActionListener {

        void onFollow(FansBean bean);

        void onUnfollow(FansBean bean);

        void onItemClick(FansBean bean);
    }
}
