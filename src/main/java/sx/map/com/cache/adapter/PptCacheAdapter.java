/*
 * Lists cached courseware grouped by subject with an image, the subject name and the number of
 * files. A tap opens the cached courseware screen for that subject. In edit mode the tap instead
 * flips the item's isSelect flag, redraws and notifies PptSelectionListener. Images are cleared
 * when a row is recycled so a reused row does not keep the old picture.
 */
package sx.map.com.cache.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.j256.ormlite.dao.Dao;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.PPTDownloadBean;
import sx.map.com.data.db.bean.Vod;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;
import sx.map.com.ui.mine.cache.activity.MyPPTCacheActivity;
import map.com.utils.ImageLoader;

public class PptCacheAdapter extends BaseListAdapter<PPTDownloadBean> implements View.OnClickListener {
    private PptSelectionListener listener;
    private Context mContext;
    private Dao<Vod, Integer> vodDao;
    private boolean editMode = false;
    public PptCacheAdapter(Context context, int layoutId, List<PPTDownloadBean> list, PptSelectionListener listener) {
        super(context, layoutId, list);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public void convert(CommonViewHolder holder, final PPTDownloadBean item) {
        ImageView im_cache = holder.findView(R.id.im_cache);
        im_cache.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // editMode is read when the row is tapped, not when it is bound, so the tap follows the
        // current mode.
        holder.setOnClickListener3(R.id.ll_video_cache, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!editMode) {
                    Intent intent = new Intent(mContext, MyPPTCacheActivity.class);
                    intent.putExtra("subject", item.subjectName);
                    mContext.startActivity(intent);
                } else {
                    item.isSelect = !item.isSelect;
                    notifyDataSetChanged();
                    listener.onSelectionChanged();
                }
            }
        });
        holder.setText3(R.id.tv_cache_subject, item.subjectName);
        // The count is the size of fileInfos, e.g. five files show 5 before the label.
        holder.setText3(R.id.tv_cache_number, item.fileInfos.size() + "个课件");
        ImageView imv_img = holder.findView(R.id.imv_img);
        ImageLoader.loadDefault(mContext,item.url,imv_img);
        if (item.isSelect) {
            im_cache.setImageResource(R.mipmap.icon_selected_yellow);
        } else {
            im_cache.setImageResource(R.mipmap.icon_confirm_unselected);
        }
    }
    @Override
    public void onViewRecycled(@NonNull CommonViewHolder holder) {
        ImageView imv_img = holder.findView(R.id.imv_img);
        // Only cleared when the recycled layout has that view.
        if (imv_img!=null)
            ImageLoader.clearImage(mContext,imv_img);

        super.onViewRecycled(holder);
    }

    // 编辑模式切换
    public void setEditMode(boolean edit) {
        editMode = edit;
        notifyDataSetChanged(); // 触发列表重绘
    }
    @Override
    public void onClick(View v) {
    }

    public interface PptSelectionListener {
        void onSelectionChanged();

    }

}
