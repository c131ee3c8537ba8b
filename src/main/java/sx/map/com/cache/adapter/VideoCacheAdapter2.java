/*
 * Binds one cached-video subject per row, showing a cover image, the subject name and a video
 * count. An edit mode adds a selection mark to each row. Outside edit mode a row tap opens
 * MyVideoCacheActivity for that subject. Inside edit mode the tap flips the item's isSelect flag,
 * redraws the list and tells the OnSelectChangeListener. The mark's visibility and image are
 * recomputed from editMode and isSelect on every bind.
 */
package sx.map.com.cache.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.VideoDownloadBean;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;
import sx.map.com.ui.mine.cache.activity.MyVideoCacheActivity;
import map.com.utils.ImageLoader;

public class VideoCacheAdapter2 extends BaseListAdapter<VideoDownloadBean> implements View.OnClickListener {

    /**
     * Shared by all rows and changed only through setEditMode, which redraws every row so the
     * marks show or hide together.
     */
    private boolean editMode = false;
    private Context mContext;
    private OnSelectChangeListener selectListener;

    public VideoCacheAdapter2(Context context, int layoutId, List<VideoDownloadBean> datas, OnSelectChangeListener selectListener) {
        super(context, layoutId, datas);
        this.mContext = context;
        this.selectListener = selectListener;
    }

    @Override
    public void convert(CommonViewHolder holder, VideoDownloadBean item) {
        //初始化数据
        ImageView view = holder.findView(R.id.im_cache);
        view.setVisibility(editMode ? View.VISIBLE : View.GONE);

        //设置点击事件
        holder.setOnClickListener(R.id.ll_video_cache, v -> {
            if (!editMode) {
                Intent intent = new Intent(mContext, MyVideoCacheActivity.class);
                // The subject's sdkIds and name reach the activity as the "sdk_ids" and "title"
                // extras.
                intent.putStringArrayListExtra("sdk_ids", item.sdkIds);
                intent.putExtra("title", item.subjectName);
                mContext.startActivity(intent);
            } else {
                item.isSelect = !item.isSelect;
                // A full redraw lets convert pick the new mark image from isSelect.
                notifyDataSetChanged();
                selectListener.onSelectChanged();
            }
        });

        ImageView imageView = holder.findView(R.id.imv_img);
        ImageLoader.loadDefault(mContext, item.url, imageView);
        holder.setText(R.id.tv_cache_subject, item.subjectName);
        // The count adds recorded courses and sdkIds entries, so 2 recorded courses plus 3 ids
        // shows "5个视频".
        int count = item.recordCourseList.size() + item.sdkIds.size();
        holder.setText(R.id.tv_cache_number, count + "个视频");

        if (item.isSelect) {
            view.setImageResource(R.mipmap.icon_selected_yellow);
        } else {
            view.setImageResource(R.mipmap.icon_confirm_unselected);
        }
    }

    @Override
    public void onViewRecycled(@NonNull CommonViewHolder holder) {
        ImageView imageView = holder.findView(R.id.imv_img);
        if (imageView != null) {
            ImageLoader.clearImage(mContext, imageView);
        }
        super.onViewRecycled(holder);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Called after each edit-mode toggle, once the list has been told to redraw.
     */
    public interface OnSelectChangeListener {
        void onSelectChanged();
    }
}
