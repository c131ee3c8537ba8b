/*
 * Binds cached material files to rows with a type icon, a name, an optional expandable property
 * list, a download-state view and a select mark. Each FileInfo is stored as the state view's tag,
 * so the OnProgressListener callbacks can hand it to FileCacheListener. The select mark flips the
 * item's own flag and reports the change. Property details come from a JSON string on each
 * FileInfo and are built as child rows only when the introduction area is tapped.
 */
package sx.map.com.cache.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.DatumCourseBeanNew;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.callback.ViewTypeResolver;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.ui.base.adapter.CommonViewHolder;
import sx.map.com.ui.base.adapter.TypedListAdapter;
import map.com.utils.FileUtils;
import map.com.utils.JsonUtils;
import sx.map.com.view.MaterialLoadView;

public class MaterialCacheAdapter extends TypedListAdapter<FileInfo>
        implements MaterialLoadView.OnProgressListener {
    private boolean editMode = false;
    private FileCacheListener listener;
    public MaterialCacheAdapter(Context context, List<FileInfo> data, ViewTypeResolver<FileInfo> typeResolver,FileCacheListener listener) {
        super(context, data, typeResolver);
        this.listener = listener;
    }

    @Override
    public void onDownloadClick(MaterialLoadView view) {
        FileInfo info = (FileInfo) view.getTag();
        if (listener != null) {
            listener.onDownloadRequested(info);
        }
    }

    @Override
    public void onOpenClick(MaterialLoadView view) {
        FileInfo info = (FileInfo) view.getTag();
        if (listener != null) {
            listener.onItemClicked(info);
        }
    }

    @Override
    public void onPauseClick(MaterialLoadView view) {
        // Pause presses are passed on as delete requests.
        FileInfo fileInfo = (FileInfo) view.getTag();
        if (listener != null) {
            listener.onDeleteRequested(fileInfo);
        }
    }

    @Override
    public void convert(CommonViewHolder holder, FileInfo data) {
        View introductionView = holder.findView(R.id.rl_introduction);
        TextView tv_name = holder.findView(R.id.tv_name);
        LinearLayout ll_detailed = holder.findView(R.id.ll_detailed);
        ImageView iv_type = holder.findView(R.id.iv_type);
        ImageView imgSelect = holder.findView(R.id.im_materials_cache);

        iv_type.setImageResource(FileUtils.getFileIconRes(data.getFileName()));
        tv_name.setText(data.getFileName());
        imgSelect.setVisibility(editMode ? View.VISIBLE : View.GONE);
        imgSelect.setImageResource(data.isSelect() ? R.mipmap.icon_selected_yellow : R.mipmap.icon_confirm_unselected);
        // Only the mark toggles selection, and it is hidden outside edit mode, so selection
        // changes only while editing.
        imgSelect.setOnClickListener(v -> {
            data.setSelect(!data.isSelect());
            listener.onSelectionChanged();
            notifyDataSetChanged();
        });
        if (!TextUtils.isEmpty(data.getProperty())) {
            // Clearing here makes every rebind start collapsed, so rows reused from an expanded
            // item show no stale details.
            ll_detailed.removeAllViews();
            ll_detailed.setPadding(tv_name.getLeft(), 0, 0, 0);
            // Parsed once per bind and captured by the click handler below.
            List<DatumCourseBeanNew.PropertyListBean> propertyList = JsonUtils.parseArray(data.getProperty(), DatumCourseBeanNew.PropertyListBean.class);
            int size = propertyList.size();
            introductionView.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Acts as a toggle: existing children mean the list is expanded, so they are
                    // removed. Otherwise one row per property is inflated and filled as
                    // name：value.
                    if (ll_detailed.getChildCount() > 0) {
                        ll_detailed.removeAllViews();
                    } else {
                        // The padding is set again here because tv_name.getLeft() is 0 before the
                        // first layout pass and holds its real offset by tap time.
                        ll_detailed.setPadding(tv_name.getLeft(), 0, 0, 0);
                        for (int i = 0; i < size; i++) {
                            DatumCourseBeanNew.PropertyListBean propertyListBean = propertyList.get(i);
                            View propertyView = LayoutInflater.from(mContext).inflate(R.layout.material_item_property_layout, null);
                            TextView tv_property = propertyView.findViewById(R.id.property_tv);
                            tv_property.setText(String.format("%s：%s", propertyListBean.getPropertyName(), propertyListBean.getPropertyValue()));
                            ll_detailed.addView(propertyView);
                        }
                    }
                }
            });
        } else {
            ll_detailed.removeAllViews();
            // Dropping the handler keeps a reused holder from expanding another item's properties.
            introductionView.setOnClickListener(null);
        }
        MaterialLoadView view = holder.findView(R.id.ml_load);
        long size = data.getFileSize();
        long percent = data.getDownloadProgress() * 100L;
        // A zero size gives progress 0 instead of dividing by zero; otherwise, e.g., 300 of 1200
        // gives 30000 / 1200 = 25.
        int progress = (int) (size != 0 ? percent / size : 0);
        int state = data.getState();
        // 文件下载状态映射为加载视图的显示状态
        switch (state) {
            case 0:
                view.updateState(2, progress);
                break;
            case 1:
                view.updateState(1, progress);
                break;
            case 2:
                view.updateState(3, progress);
                break;
            case 3:
                view.updateState(5, progress);
                break;
            case 4:
                view.updateState(4, progress);
                break;
            default:
                view.updateState(0, progress);
        }
        view.setOnSxProgressListener(this);
        view.setTag(data);
    }

    public void setEditMode(boolean edit) {
        // Only stores the flag; marks appear or vanish once the list is refreshed.
        editMode = edit;
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets its own view type, equal to its position.
        return position;
    }

    public interface FileCacheListener {
        void onSelectionChanged();
        void onDownloadRequested(FileInfo info);
        void onItemClicked(FileInfo info);
        void onDeleteRequested(FileInfo info);

    }

}
