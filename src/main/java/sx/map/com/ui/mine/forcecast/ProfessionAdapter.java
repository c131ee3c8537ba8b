/*
 * Shows ProfessionBean rows with name, level and a frozen marker, and colours the name of the
 * selected row. The selection lives in the beans' isSelected flags. A tap sets the flag on the
 * tapped bean, clears it on every other bean, redraws all rows, and then tells the optional
 * listener. Because the flags are on the shared beans, the choice stays visible to whoever holds
 * the list.
 */
package sx.map.com.ui.mine.forcecast;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.ProfessionBean;

/**
 * The professions of the switch popup (exam centre screens and the forecast): name and level,
 * the current one highlighted. A tap selects the row and tells the listener.
 */
public class ProfessionAdapter extends RecyclerView.Adapter<ProfessionAdapter.ViewHolder> {

    private final Context context;
    private final List<ProfessionBean> professions;
    private final ProfessionSelectListener listener;

    public ProfessionAdapter(Context context, List<ProfessionBean> professions, ProfessionSelectListener listener) {
        this.context = context;
        this.professions = professions;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.mineb_item_profession, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProfessionBean bean = professions.get(position);
        holder.name.setText(bean.professionName);
        holder.level.setText(bean.levelName);
        holder.frozen.setVisibility(bean.isFreeze() ? View.VISIBLE : View.GONE);
        // The selected name is shown in #F1BB00 and all others in #333333. The colour is set on
        // every bind, so a recycled row never keeps the highlight of its earlier bean.
        holder.name.setTextColor(bean.isSelected ? Color.parseColor("#F1BB00") : Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(v -> {
            for (ProfessionBean other : professions) {
                // Compares by identity. With three professions and a tap on the second, the flags
                // become false, true, false, even if another bean has the same content.
                other.isSelected = other == bean;
            }
            // At least the old and the new selection change, so every row is redrawn.
            notifyDataSetChanged();
            // Runs after the flags are updated, so the listener already sees the new selection.
            if (listener != null) listener.onProfessionSelected(bean);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so neither binding nor the tap loop runs on it.
        return professions == null ? 0 : professions.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView level;
        final TextView frozen;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_profession_item_name);
            level = itemView.findViewById(R.id.tv_profession_item_level);
            frozen = itemView.findViewById(R.id.tv_profession_item_frozen);
        }
    }

    public interface ProfessionSelectListener {
        void onProfessionSelected(ProfessionBean bean);
    }
}
