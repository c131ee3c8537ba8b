/*
 * Lists cached study materials grouped by subject, each row showing an image, the subject name and
 * how many files it holds. A tap opens the subject's cached materials screen. In edit mode the tap
 * instead flips the item's isSelect flag and reports through SelectionListener, so the host reads
 * the selection from its own list.
 */
package sx.map.com.cache.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.PPTDownloadBean;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;
import sx.map.com.ui.mine.cache.activity.MyMaterialsCacheActivity;
import map.com.utils.ImageLoader;

public class CourseMaterialCacheAdapter extends BaseListAdapter<PPTDownloadBean> {

    private Context mContext;
    private boolean editMode = false;
    private SelectionListener listener;
    public CourseMaterialCacheAdapter(Context context, int layoutId, List<PPTDownloadBean> list,SelectionListener listener) {
        super(context, layoutId, list);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void convert(CommonViewHolder holder, PPTDownloadBean item) {
        ImageView im_cache = holder.findView(R.id.im_cache);
        im_cache.setVisibility(editMode ? View.VISIBLE : View.GONE);
        ImageView imv_img = holder.findView(R.id.imv_img);
        ImageLoader.loadDefault(mContext, item.url, imv_img);
        // The flag is flipped before the redraw and the callback, so both see the new value.
        holder.setOnClickListener3(R.id.ll_video_cache, view -> {
            if (!editMode) {
                Intent intent = new Intent(mContext, MyMaterialsCacheActivity.class);
                intent.putExtra("subject", item.subjectName);
                mContext.startActivity(intent);
            } else {
                item.isSelect = !item.isSelect;
                notifyDataSetChanged();
                listener.onSelectionChanged();
            }
        });
        holder.setText3(R.id.tv_cache_subject, item.subjectName);
        // The count is the size of fileInfos, e.g. three files show 3 followed by the label.
        holder.setText3(R.id.tv_cache_number, item.fileInfos.size() + "份学习资料");
        if (item.isSelect) {
            im_cache.setImageResource(R.mipmap.icon_selected_yellow);
        } else {
            im_cache.setImageResource(R.mipmap.icon_confirm_unselected);
        }
    }

    public void setEditMode(boolean edit) {
        editMode = edit;
        notifyDataSetChanged();
    }
    /**
     * Called after every selection flip; it carries no data, so listeners scan the items
     * themselves.
     */
    public interface SelectionListener {
        void onSelectionChanged();

    }
}
