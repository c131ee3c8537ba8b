/*
 * Shows value-added services as icon-and-name cells and hands the tapped service to a
 * ValueReceiver. The list is held by reference, so the owner can refill it in place and then call
 * notifyDataSetChanged on this adapter. A null list counts as empty.
 */
package sx.map.com.ui.mine.valueAddService;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.AddService;
import sx.map.com.callback.ValueReceiver;
import map.com.utils.ImageLoader;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ServiceViewHolder> {
    private Context context;
    private List<AddService> services;
    private ValueReceiver<AddService> listener;

    public ServiceAdapter(Context context, List<AddService> services, ValueReceiver<AddService> listener) {
        this.context = context;
        this.services = services;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceViewHolder(LayoutInflater.from(context).inflate(R.layout.item_theme_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        final AddService service = services.get(position);
        // Loads the icon from getAppIcon() into the cell using the image loader's default
        // settings.
        ImageLoader.loadDefault(context, service.getAppIcon(), holder.iconView);
        holder.nameView.setText(service.getAppName());
        // A new listener on each bind captures this position's service. With no receiver set, taps
        // are ignored.
        holder.itemView.setOnClickListener((v) -> {
            if (listener != null) {
                listener.onValue(service);
            }
        });
    }

    @Override
    public int getItemCount() {
        return services == null ? 0 : services.size();
    }

    static class ServiceViewHolder extends RecyclerView.ViewHolder{
        ImageView iconView;
        TextView nameView;

        ServiceViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_image);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }
}
