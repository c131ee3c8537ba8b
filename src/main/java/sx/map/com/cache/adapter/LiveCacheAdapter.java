/*
 * Binds cached live-lesson files to rows with name, major, teacher, a download-state view and an
 * edit-mode select mark. Presses on the state view come back through
 * MaterialLoadView.OnProgressListener, which reads the FileInfo stored in the view's tag and
 * passes it to LiveCacheListener. Row taps either open the item or flip its selection. setListener
 * needs to be called before rows are tapped, since the row tap uses the listener directly.
 */
package sx.map.com.cache.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;
import sx.map.com.view.MaterialLoadView;

public class LiveCacheAdapter extends BaseListAdapter<FileInfo>
        implements MaterialLoadView.OnProgressListener {
    private boolean editMode = false;
    private LiveCacheListener listener;
    private final Context mContext;
    public LiveCacheAdapter(Context context, int layoutId, List<FileInfo> list) {
        super(context, layoutId, list);
        this.mContext = context;
    }

    @Override
    public void onDownloadClick(MaterialLoadView view) {
        // The tag is set in convert, so these callbacks only have an item for views bound with a
        // non-zero file size.
        FileInfo fileInfo = (FileInfo) view.getTag();
        if (listener != null) {
            listener.onDownloadRequested(fileInfo);
        }
    }

    @Override
    public void onOpenClick(MaterialLoadView view) {
        FileInfo info = (FileInfo) view.getTag();
        if (listener != null) {
            listener.onItemClicked(info);
        }
    }

    /**
     * A pause press is forwarded as a delete request.
     */
    @Override
    public void onPauseClick(MaterialLoadView view) {
        FileInfo fileInfo = (FileInfo) view.getTag();
        if (listener != null) {
            listener.onDeleteRequested(fileInfo);
        }
    }
    @Override
    public void convert(CommonViewHolder holder, FileInfo data) {
        holder.setText3(R.id.subject_tv, data.getFileName());
        //数据库：专业
        String major = data.getMajor();
        // 如果数据库的专业为空，则取当前登录的专业
        String majorText = "专业：" + (TextUtils.isEmpty(major)
                ? ProfessionManager.getInstance().getCurrentProfession(mContext).getProfessionName() : major);
        holder.setText3(R.id.major_tv, majorText);
        holder.setText3(R.id.teacher_tv, "老师：" + data.getTeacher());
        MaterialLoadView view = holder.findView(R.id.load_view);
        // A zero size skips the whole state block, so that view is left as it was and gets no
        // listener or tag from this row.
        if (data.getFileSize() != 0) {
            long size = data.getFileSize();
            // Scaling by 100 as a long before dividing keeps integer precision: 512 of 2048 bytes
            // gives 51200 / 2048 = 25.
            long percent = data.getDownloadProgress() * 100L;
            int progress = (int) (size != 0 ? percent / size : 0);
            int state = data.getState();
            // 文件下载状态映射为加载视图的显示状态
            switch (state) {
                // States 0 to 4 map to display states 2, 1, 3, 5, 4; any other value shows display
                // state 0.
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
        ImageView im_ppt_cache = holder.findView(R.id.im_ppt_cache);
        im_ppt_cache.setVisibility(editMode ? View.VISIBLE : View.GONE);
        if (data.isSelect()) {
            im_ppt_cache.setImageResource(R.mipmap.icon_selected_yellow);
        } else {
            im_ppt_cache.setImageResource(R.mipmap.icon_confirm_unselected);
        }
        // Outside edit mode the tap opens the file. In edit mode it flips the selection, reports
        // it, then redraws.
        holder.findView(R.id.new_live_rcv_item_ll).setOnClickListener(v -> {
            if (!editMode) {
                listener.onItemClicked(data);
            }else {
                data.setSelect(!data.isSelect());
                listener.onSelectionChanged();
                notifyDataSetChanged();
            }
        });

    }

    public void setListener(LiveCacheListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean edit) {
        // Only stores the flag; rows show or hide the mark after the list is next refreshed.
        editMode = edit;
    }
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type.
        return position;
    }

    /**
     * Host callbacks; the three FileInfo methods receive the item bound to the pressed view or
     * row.
     */
    public interface LiveCacheListener {
        void onSelectionChanged();
        void onDownloadRequested(FileInfo info);
        void onItemClicked(FileInfo info);
        void onDeleteRequested(FileInfo info);

    }
}
