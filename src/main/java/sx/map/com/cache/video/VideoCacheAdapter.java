/*
 * Binds each cached-course entry to a list row showing its name, its file count, its cover image
 * and an optional freeze icon. Taps on a row go to VideoCacheListener: onEditClick while freeze
 * mode is on, otherwise onVideoClick with that row's bean. The freezeMode flag is shared by
 * binding and clicking. The click handler reads it at tap time, but the icon's visibility changes
 * only when a row is bound again.
 */
package sx.map.com.cache.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.LearnMaterialsBean;
import map.com.utils.ImageLoader;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;

public class VideoCacheAdapter extends BaseListAdapter<LearnMaterialsBean.ProfessionDatumListBean> {
    private final VideoCacheListener listener;

    private boolean freezeMode;

    public VideoCacheAdapter(Context context, int layoutId, List<LearnMaterialsBean.ProfessionDatumListBean> list, VideoCacheListener listener) {
        super(context, layoutId, list);
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void bindItem(CommonViewHolder holder, LearnMaterialsBean.ProfessionDatumListBean bean) {
        holder.setOnClickListener3(R.id.ll_video_cache, v -> {
            if (freezeMode) {
                listener.onEditClick();
            } else {
                listener.onVideoClick(bean);
            }
        });
        holder.setText3(R.id.tv_cache_subject, bean.courseName);
        // The count label is built by appending a fixed suffix to fileNum, so a count of 3 is
        // shown as "3" followed by that suffix.
        holder.setText3(R.id.tv_cache_number, bean.fileNum + "份学习资料");
        ImageView freezeIcon = holder.findView(R.id.im_freeze_course);
        // Both visibility states are set on every bind, so a recycled row never keeps a freeze
        // icon left from an earlier mode.
        freezeIcon.setVisibility(freezeMode ? View.VISIBLE : View.GONE);

        ImageView imageView = holder.findView(R.id.iv_img);
        ImageLoader.loadDefault(context, bean.courseImg, imageView);
    }

    /**
     * This only stores the flag and triggers no redraw, so the caller must refresh the list for
     * the icons to update.
     */
    public void setFreezeMode(boolean freezeMode) {
        this.freezeMode = freezeMode;
    }

    public interface VideoCacheListener {

        void onEditClick();

        void onVideoClick(LearnMaterialsBean.ProfessionDatumListBean bean);
    }

}
