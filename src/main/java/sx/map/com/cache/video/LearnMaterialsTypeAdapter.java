/*
 * Groups learning materials by category id and shows one row per category, each holding a nested
 * list of that category's files driven by LearnMaterialsAdapter. The constructor fills categoryMap
 * with the files for each id and groups with one CategoryGroup per id, in order of first
 * appearance. Binding position n reads groups[n] and looks its files up in the map. The expanded
 * flag, changed through setExpanded, decides whether selection marks appear. A category mark
 * selects or clears every downloadable file in that category.
 */
package sx.map.com.cache.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.stx.xhb.xbanner.OnDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.bean.DatumCourseBeanNew;
import sx.map.com.callback.ViewTypeResolver;
import map.com.utils.DensityUtils;
import map.com.utils.DividerItemDecoration;

public class LearnMaterialsTypeAdapter
        extends RecyclerView.Adapter<LearnMaterialsTypeAdapter.CategoryViewHolder>
        implements ViewTypeResolver<DatumCourseBeanNew> {
    /**
     * Keyed by category id; its size is the row count, and it has one key per entry in groups
     * since groupByCategory fills both together.
     */
    private final Map<Integer, List<DatumCourseBeanNew>> categoryMap = new HashMap<>();
    /**
     * Fixes row order: categories appear in the order their first file appeared in the input.
     */
    private final List<CategoryGroup> groups = new ArrayList<>();
    private final Context context;
    private final LearnMaterialsAdapter.OnDownloadListener listener;
    /**
     * Starts false; when true, categories with downloadable files show selection marks and their
     * files do too.
     */
    private boolean expanded;

    public LearnMaterialsTypeAdapter(Context context,
                                     List<DatumCourseBeanNew> data,
                                     LearnMaterialsAdapter.OnDownloadListener l) {
        this.context = context;
        this.listener = l;
        groupByCategory(data);
    }

    private void addDivider(RecyclerView recyclerView) {
        // 添加分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context,
                1,
                1,
                ContextCompat.getColor(context, R.color.color_line));
        // The 16dp value is passed to both divider offsets.
        int offset = DensityUtils.dp2px(context, 16);
        itemDecoration.setOffsets(offset, offset);
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * Clearing first lets this run again on new data. Example: files in categories 5, 3, 5 give
     * groups [5, 3], with 5 mapped to the first and third file and 3 to the second.
     */
    private void groupByCategory(List<DatumCourseBeanNew> data) {
        categoryMap.clear();
        groups.clear();
        for (DatumCourseBeanNew item : data) {
            List<DatumCourseBeanNew> list = categoryMap.get(item.getCategoryId());
            if (list == null) {
                list = new ArrayList<>();
                categoryMap.put(item.getCategoryId(), list);
                groups.add(new CategoryGroup(item.getCategoryId()));
            }
            list.add(item);
        }
    }

    private void updateSelectIcon(ImageView iconView, boolean selected) {
        int resId = selected
                ? R.mipmap.icon_selected_yellow : R.mipmap.icon_confirm_unselected;
        iconView.setImageResource(resId);
    }

    /**
     * A new LearnMaterialsAdapter is built on every bind, with this adapter as resolver. Nested
     * scrolling is off so the inner list moves with the outer one. The decoration count check
     * stops a recycled inner list from gaining a second divider.
     */
    private void bindInnerList(RecyclerView list, List<DatumCourseBeanNew> data, boolean expandable) {
        list.setVisibility(View.VISIBLE);
        LearnMaterialsAdapter adapter = new LearnMaterialsAdapter(
                context, data, this, listener, expandable
        );
        list.setItemAnimator(null);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        if (list.getItemDecorationCount() == 0) addDivider(list);
        list.setAdapter(adapter);
    }


    //region Overrides
    @Override
    public int getItemType(int position) {
        return R.layout.mine_item_learn_material_big_new;
    }

    @Override
    public int getLayoutRes(int viewType, DatumCourseBeanNew data) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return categoryMap.size();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(
                LayoutInflater.from(context).inflate(
                        R.layout.mine_item_learn_material_type_new,
                        parent,
                        false
                )
        );
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        CategoryGroup group = groups.get(position);
        List<DatumCourseBeanNew> dataList = categoryMap.get(group.categoryId);
        if (dataList == null || dataList.isEmpty()) {
            holder.innerList.setVisibility(View.GONE);
            holder.selectIcon.setOnClickListener(null);
            return;
        }
        DatumCourseBeanNew item0 = dataList.get(0);
        if (item0 != null) {
            holder.nameView.setText(item0.getCategoryName());
        }
        boolean expandable = updateGroupState(dataList, holder.selectIcon, group);

        bindInnerList(holder.innerList, dataList, expandable);
        if (expandable) {
            updateSelectIcon(holder.selectIcon, group.selected);
            holder.selectIcon.setOnClickListener(new OnDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    group.selected = !group.selected;
                    for (DatumCourseBeanNew item : dataList) {
                        if (item.isCanDownload()) {
                            item.setSelected(group.selected);
                        }
                    }
                    listener.onSelectionChanged();
                }
            });
        } else {
            holder.selectIcon.setOnClickListener(null);
        }
    }
    //endregion

    public Map<Integer, List<DatumCourseBeanNew>> getCategoryMap() {
        return categoryMap;
    }

    /**
     * The XOR is true only when the value actually changes, so repeated calls with the same value
     * do not redraw the list.
     */
    public void setExpanded(boolean expanded) {
        if (this.expanded ^ expanded) {
            this.expanded = expanded;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns whether the category mark shows: true only when expanded is on and the category has
     * a downloadable file. group.selected stays true unless a downloadable file is unselected. The
     * loop stops at the first such file, after visible has already been set. Example: with
     * expanded on and files [not downloadable, downloadable selected, downloadable unselected],
     * visible is true and selected false. A category with no downloadable files is marked selected
     * but hidden.
     */
    private boolean updateGroupState(List<DatumCourseBeanNew> dataList,
                                     View selectIcon,
                                     CategoryGroup group) {
        boolean allSelected = true;
        boolean visible = false;
        for (DatumCourseBeanNew item : dataList) {
            if (item.isCanDownload()) {
                visible = expanded;
                if (!item.isSelected()) {
                    allSelected = false;
                    break;
                }
            }
        }
        group.selected = allSelected;
        selectIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        return visible;
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView innerList;
        public TextView nameView;
        public ImageView selectIcon;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            selectIcon = itemView.findViewById(R.id.iv_select);
            innerList = itemView.findViewById(R.id.recycler_view);
        }
    }

    /**
     * Per-category state kept across binds: the id and whether its mark is on.
     */
    static class CategoryGroup {
        public int categoryId;
        public boolean selected;

        public CategoryGroup(int categoryId) {
            this.categoryId = categoryId;
        }
    }
}
