/*
 * Binds a ForcastBean as the header row of a multitype list. It shows the avatar URL given at
 * construction, the bean's name, and the profession name joined with the level name. The bean's
 * isShowArrow flag does two things: it shows the arrow, and it decides whether a tap on the row
 * reaches the ProfessionClickListener. When the flag is off or there is no listener, taps do
 * nothing.
 */
package sx.map.com.ui.mine.forcecast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import map.com.utils.ImageLoader;
import me.drakeet.multitype.ItemViewBinder;
import sx.map.com.R;
import sx.map.com.bean.ForcastBean;

/**
 * Header of the graduation forecast: the student's avatar and name and the current profession.
 * When there are several professions an arrow shows, and a tap on the header (the profession
 * or its arrow) asks the listener to offer the others.
 */
public class HeadViewBinder extends ItemViewBinder<ForcastBean, HeadViewBinder.ViewHolder> {

    private final Context context;
    /**
     * Comes from the constructor, not the bean, so every bind loads the same avatar.
     */
    private final String avatar;
    private final ProfessionClickListener listener;

    public HeadViewBinder(Context context, String avatar, ProfessionClickListener listener) {
        this.context = context;
        this.avatar = avatar;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.mineb_item_forecast_head, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ForcastBean bean) {
        // R.mipmap.default_avatar is passed as the placeholder for the avatar image.
        ImageLoader.loadPlaceholderOnly(context, avatar, holder.avatar, R.mipmap.default_avatar);
        holder.name.setText(bean.name);
        // For example, "Accounting" with level "Bachelor" shows "Accounting Bachelor". A null
        // level leaves "Accounting " with a trailing space.
        holder.profession.setText(bean.professionName + " " + (bean.levelName == null ? "" : bean.levelName));
        holder.arrow.setVisibility(bean.isShowArrow ? View.VISIBLE : View.GONE);
        // The listener is set on the whole row, so a tap anywhere on the header counts. The flag
        // and listener are checked at tap time, and the listener may be null.
        holder.itemView.setOnClickListener(v -> {
            if (bean.isShowArrow && listener != null) listener.onProfessionClick();
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView profession;
        final ImageView arrow;

        ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_forecast_avatar);
            name = itemView.findViewById(R.id.tv_forecast_name);
            profession = itemView.findViewById(R.id.tv_forecast_profession);
            arrow = itemView.findViewById(R.id.iv_forecast_arrow);
        }
    }

    /**
     * Carries no data; the host decides which professions to offer.
     */
    public interface ProfessionClickListener {
        void onProfessionClick();
    }
}
