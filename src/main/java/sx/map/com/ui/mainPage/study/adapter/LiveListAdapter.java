/*
 * Each TodayLiveData row hosts its own horizontal RecyclerView, filled by a LiveCourseAdapter
 * built from the row's data and the shared FragmentManager. The item spacing is converted from
 * 15dp to pixels once, when the adapter is created.
 */
package sx.map.com.ui.mainPage.study.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import me.drakeet.multitype.ItemViewBinder;

import sx.map.com.R;
import sx.map.com.bean.TodayLiveData;
import sx.map.com.exercise.ui.LiveCourseAdapter;
import map.com.utils.DensityUtils;

public class LiveListAdapter extends ItemViewBinder<TodayLiveData, LiveListAdapter.LiveViewHolder> {
    private final Context context;
    private final FragmentManager fragmentManager;
    /**
     * Left gap in pixels between neighbouring live cards.
     */
    private final int spacing;

    public LiveListAdapter(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        spacing = DensityUtils.dp2px(context, 15f);
    }

    @Override
    protected void onBindViewHolder(@NonNull LiveViewHolder holder, @NonNull TodayLiveData clData) {
        // A new horizontal layout manager is set on each bind before the adapter is attached.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The decoration is added only to a RecyclerView that has none, because holders are
        // rebound; without the check each bind would stack another 15dp, so a third bind would
        // push items 45dp apart.
        if (holder.recyclerView.getItemDecorationCount() == 0)
        holder.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // left spacing for every item except the first
                int pos = parent.getChildAdapterPosition(view);
                // getChildAdapterPosition returns NO_POSITION (-1) for a view no longer in the
                // adapter, which falls into the zero branch like the first item.
                if (pos > 0) {
                    outRect.left = spacing;
                } else {
                    outRect.left = 0;
                }
            }
        });
        // A new adapter over clData.data replaces the previous one on each bind, so the row shows
        // only this item's courses.
        LiveCourseAdapter adapter = new LiveCourseAdapter(context, fragmentManager, clData.data);
        holder.recyclerView.setAdapter(adapter);
    }

    @NonNull
    @Override
    protected LiveViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new LiveViewHolder(LayoutInflater.from(context).inflate(R.layout.item_today_live_layout, parent, false));
    }

    static class LiveViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView recyclerView;
        LiveViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view_live);
        }
    }

}
