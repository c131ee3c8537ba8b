/*
 * Renders a ClassListItem, a list of lessons, as a single outer multitype row that contains a
 * two-column grid RecyclerView. Each bind gives the nested list a new GridLayoutManager and a new
 * GoodLessonAdapter over the item's lessons, so the grid always shows the bound item. Scrolling is
 * left to the outer list.
 */
package sx.map.com.opencourse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import sx.map.com.R;
import sx.map.com.bean.OpenCourseGoodLessonBean;

/**
 * @desc:全部公开课列表适配器
 */

public class AllOpenClassAdapter extends ItemViewBinder<AllOpenClassAdapter.ClassListItem, AllOpenClassAdapter.NestedListViewHolder> {


    public static class ClassListItem {
        /**
         * The list is final and is filled in place; GoodLessonAdapter receives this same list
         * reference.
         */
        public final List<OpenCourseGoodLessonBean.ListBean> lessons = new ArrayList<>();
    }

    private final Context context;

    public AllOpenClassAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void onBindViewHolder(@NonNull NestedListViewHolder holder, @NonNull ClassListItem item) {
        // A fresh layout manager and adapter are created on every bind, so a recycled holder drops
        // the previous item's grid.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        holder.recyclerView.setLayoutManager(layoutManager);
        GoodLessonAdapter goodLessonAdapter = new GoodLessonAdapter(context, item.lessons);
        holder.recyclerView.setAdapter(goodLessonAdapter);

        // 禁用嵌套RecyclerView的滚动，让它随外层item一起滚动
        holder.recyclerView.setNestedScrollingEnabled(false);
    }

    @NonNull
    @Override
    protected NestedListViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates with the stored context rather than the inflater passed in.
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_open_class_layout, parent, false);
        return new NestedListViewHolder(view);
    }

    static class NestedListViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        NestedListViewHolder(View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }
}
