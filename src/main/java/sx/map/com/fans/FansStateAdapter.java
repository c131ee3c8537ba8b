/*
 * Binds fan rows like the simpler fan adapter, but gives the follow button three distinct looks
 * based on followState: "0", "1" and "2". The button's action is chosen from followState at tap
 * time. Avatar and content-area taps go to onItemClick. All actions are passed to
 * StateActionListener with the row's bean, and the adapter does not change the bean itself.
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

public class FansStateAdapter extends BaseRecyclerAdapter<FansBean> {

    private StateActionListener listener;

    public FansStateAdapter(Context context, int layoutId, ArrayList<FansBean> list, StateActionListener listener) {
        super(context, layoutId, list);
        this.listener = listener;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final FansBean bean) {
        CircleImageView imageView = holder.getView(R.id.im_head);
        // The avatar shows the default_avatar placeholder in place of any image that does not
        // load.
        ImageLoader.loadPlaceholderOnly(context, bean.iconUrl, imageView, R.mipmap.default_avatar);

        holder.setText2(R.id.tv_name, bean.genseeNickname);//姓名
        holder.setText2(R.id.tv_signature, bean.signature);//简介


        TextView btn = holder.getView(R.id.btn_follows);
        // Each known state sets the selected flag, the text color and the label together: "0" is
        // selected black add_follow, "1" is gray cancel_follow and "2" is red mutual_follow.
        switch (bean.followState) {
            case "0":
                btn.setSelected(true);
                btn.setTextColor(Color.BLACK);
                btn.setText(R.string.add_follow);
                break;
            case "1":
                btn.setSelected(false);
                btn.setTextColor(Color.parseColor("#8E8E93"));
                btn.setText(R.string.cancel_follow);
                break;
            case "2":
                btn.setSelected(false);
                btn.setTextColor(Color.parseColor("#FF3B30"));
                btn.setText(R.string.mutual_follow);
                break;
            // An unrecognised state leaves the button untouched, so a recycled holder keeps
            // whatever selected flag, color and label the row it showed before had.
            default:

                break;
        }
        btn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // followState is read at tap time here: "0" (not followed) follows, any other
                // state unfollows, even before the row is redrawn.
                if (bean.followState.equals("0"))
                    listener.onFollow(bean);
                else
                    listener.onUnfollow(bean);
            }
        });

        // The avatar and the content area route to the same onItemClick callback, so either tap
        // opens the same item.
        imageView.setOnClickListener(new DebouncedClickListener() {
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

    /**
     * Callers must supply all three callbacks, because any tap on a bound row invokes one of them
     * with no null check.
     */
    public interface StateActionListener {

        void onFollow(FansBean bean);

        void onUnfollow(FansBean bean);

        void onItemClick(FansBean bean);
    }
}
