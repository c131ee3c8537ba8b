/*
 * Binds downloaded video entries to rows by looking up lesson details for each download id, then
 * shows subject, major, teacher, date and a download-state view. Ids starting with record_video_
 * or this_video_baijiayun are resolved through FileInfoDao and turned into a Vod built on the
 * spot; other ids are read from VideoDao. The state view's callbacks read the entity from its tag
 * and pass it to VideoCacheListener, together with the found Vod, or with null for the two
 * prefixed kinds. Selection is kept in the entity's UUID field as "1" or "0" and toggled by row
 * taps in edit mode.
 */
package sx.map.com.cache.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gensee.download.VodDownLoadEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import sx.map.com.R;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.data.db.bean.FileInfo;
import sx.map.com.data.db.bean.Vod;
import sx.map.com.data.db.dao.FileInfoDao;
import sx.map.com.data.db.dao.VideoDao;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;
import sx.map.com.view.MaterialLoadView;

public class VideoCacheAdapter extends BaseListAdapter<VodDownLoadEntity>
        implements MaterialLoadView.OnProgressListener {
    private boolean editMode = false;
    private Context mContext;
    /**
     * Created on first need in findVod and then reused.
     */
    private FileInfoDao fileInfoDao;
    private VideoCacheListener listener;
    public VideoCacheAdapter(Context context, int layoutId, List<VodDownLoadEntity> list) {
        super(context, layoutId, list);
        this.mContext = context;
    }
    /**
     * 日期格式化   "yyyy-MM-dd"
     */
    private String transformDate(String date) {
        // Treats the input as epoch milliseconds. A non-numeric string such as "abc" fails parsing
        // and is returned unchanged, and null likewise comes back as null, while a numeric string
        // is formatted as year-month-day.
        String dateStr = date;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date parsedDate = null;
        try {
            parsedDate = new Date(Long.valueOf(dateStr));
        } catch (NumberFormatException e) {
        }
        if (parsedDate != null)
            dateStr = format.format(parsedDate);
        return dateStr;
    }
    // 封装查找逻辑（包含录播判断）
    private Vod findVod(String downloadId) {
        // Empty or null ids have nothing to look up and yield null.
        if (TextUtils.isEmpty(downloadId)) return null;

        // 录播或百家云特殊处理
        if (downloadId.startsWith("record_video_")
                || downloadId.startsWith("this_video_baijiayun")) {

            if (fileInfoDao == null) {
                fileInfoDao = new FileInfoDao(mContext);
            }

            FileInfo fileInfo = null;
            if (downloadId.startsWith("record_video_")) {
                fileInfo = fileInfoDao.getRecordFileInfo(downloadId);
            } else if (downloadId.startsWith("this_video_baijiayun")) {
                fileInfo = fileInfoDao.getBJYFileInfo(downloadId);
            }

            // Returns null when the DAO has no record, so callers treat it like a missing entry.
            if (fileInfo != null) {
                // 构造虚拟Vod
                Vod vod = new Vod();
                vod.setClassy(fileInfo.getClassy());
                vod.setSubject(fileInfo.getTitle());
                if (downloadId.startsWith("record_video_")) {
                    // 录播类型字段赋值
                    vod.setCourse_img("");
                    vod.setLive_date("");
                    vod.setEnd_time("");
                } else {
                    // 百家云类型字段赋值
                    vod.setLive_date(fileInfo.getDate());
                    vod.setEnd_time(fileInfo.getEnd_time());
                    vod.setWeek(fileInfo.getWeek());
                }
                vod.setTeacher(fileInfo.getTeacher());
                vod.setMajor(fileInfo.getMajor());
                vod.setWatchSourceUid(fileInfo.getWatch_uid());
                vod.setCourseId(fileInfo.getCourseId());
                vod.setCoursedutyUid(fileInfo.getCoursedutyUid());
                vod.setCourseType(fileInfo.getCourseType());
                return vod;
            }
            return null;
        } else {
            // 数据库查询
            VideoDao videoDao = new VideoDao(mContext);
            List<Vod> vodList = videoDao.getVideoInfo(downloadId);
            return vodList == null || vodList.isEmpty() ? null : vodList.get(0);
        }
    }


    @Override
    public void onDownloadClick(MaterialLoadView view) {
        VodDownLoadEntity data = (VodDownLoadEntity) view.getTag();
        // The two prefixed kinds skip the lookup and pass a null Vod. Other ids need a found Vod,
        // else nothing happens.
        if (data.getDownLoadId().startsWith("record_video_")
                || data.getDownLoadId().startsWith("this_video_baijiayun")) {
            if (listener != null) {
                listener.onPlayRequested(data, null);
            }
        }else {
            Vod vod = findVod(data.getDownLoadId());
            if (vod == null) return;
            if (listener != null) {
                listener.onPlayRequested(data, vod);
            }
        }

    }
    @Override
    public void onOpenClick(MaterialLoadView view) {
        VodDownLoadEntity data = (VodDownLoadEntity) view.getTag();
        // Presses in quick succession are ignored by the shared fast-click check.
        if (!DebouncedClickListener.isFastClick()) {
            if (!data.getDownLoadId().startsWith("record_video_")
                    && !data.getDownLoadId().startsWith("this_video_baijiayun")){
                Vod info = findVod(data.getDownLoadId());
                if (info == null) return;
                if (listener != null) {
                    listener.onDownloadRequested(data, info);
                }
            } else {
                if (listener != null) {
                    listener.onDownloadRequested(data, null);
                }
            }
        }
    }

    @Override
    public void onPauseClick(MaterialLoadView view) {
        VodDownLoadEntity fileInfo = (VodDownLoadEntity) view.getTag();
        // A pause press is sent as a delete request, with the same null-Vod rule as the other
        // callbacks.
        if (fileInfo.getDownLoadId().startsWith("record_video_")
                || fileInfo.getDownLoadId().startsWith("this_video_baijiayun")){
            if (listener != null) {
                listener.onDeleteRequested(fileInfo, null);
            }
        }else {
            Vod vod = findVod(fileInfo.getDownLoadId());
            if (vod == null) return;
            if (listener != null) {
                listener.onDeleteRequested(fileInfo, vod);
            }
        }
    }

    @Override
    public void convert(CommonViewHolder holder, VodDownLoadEntity data) {
        ImageView im_cache = holder.findView(R.id.im_video_cache);
        // The mark's visibility is set before the lookup, so it still follows edit mode when the
        // lookup fails.
        im_cache.setVisibility(editMode ? View.VISIBLE : View.GONE);
        Vod info = findVod(data.getDownLoadId());
        // Without a Vod the rest of the row is not bound and keeps whatever the holder last
        // showed, including its tag and click handler.
        if (info == null) return;

        // The entity already gives a percentage, so no size arithmetic is needed here.
        int progress = data.getPercent();
        int state = data.getStatus();
        MaterialLoadView view = holder.findView(R.id.load_view);
        view.setOnSxProgressListener(this);
        view.setTag(data);
        // 视频下载状态映射为加载视图的显示状态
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
        // The date row is hidden when the week is empty or the literal WEEK, or when the live date
        // is empty. Otherwise it shows the week and the formatted date followed by the end time.
        if (TextUtils.isEmpty(info.getWeek())||info.getWeek().equals("WEEK")||TextUtils.isEmpty(info.getLive_date())) {
            holder.findView(R.id.rl_date).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.rl_date).setVisibility(View.VISIBLE);
            holder.setText3(R.id.weekday_tv, info.getWeek());
            String date = transformDate(info.getLive_date());
            holder.setText3(R.id.date_tv, date + " " + info.getEnd_time());
        }
        TextView tv_subject = holder.findView(R.id.subject_tv);
        if (!TextUtils.isEmpty(info.getSubject())) {
            tv_subject.setVisibility(View.VISIBLE);
            tv_subject.setText(info.getSubject());
        } else {
            tv_subject.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(info.getMajor())) {
            holder.findView(R.id.major_tv).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.major_tv).setVisibility(View.VISIBLE);
            holder.setText3(R.id.major_tv, "专业：" + info.getMajor());
        }
        String teacher;
        // The literal string null counts as missing, so both cases show the default lecturer
        // label.
        if (!TextUtils.isEmpty(info.getTeacher())&&!info.getTeacher().equals("null")) {
            teacher = info.getTeacher();
        } else {
            teacher = "升学讲师";
        }
        holder.setText3(R.id.teacher_tv, "老师：" + teacher);
        // Only "1" shows as selected; null or any other value shows unselected.
        if ("1".equals(data.getUUID())) {
            im_cache.setImageResource(R.mipmap.icon_selected_yellow);
        } else {
            im_cache.setImageResource(R.mipmap.icon_confirm_unselected);
        }
        holder.findView(R.id.rl_content).setOnClickListener(v -> {
            // Outside edit mode the row tap does nothing.
            if (editMode) {
                // "0" becomes "1" and anything else becomes "0", so a first tap on a null UUID
                // leaves the row unselected as "0".
                if ("0".equals(data.getUUID())) {
                    data.setUUID("1");
                } else {
                    data.setUUID("0");
                }
                // The listener is told before the redraw, and it has to be set by then since it is
                // used directly.
                listener.onSelectionChanged();
                notifyDataSetChanged();
            }
        });
    }
    // 编辑模式设置接口
    public void setEditMode(boolean editMode) {
        // Only stores the flag; marks change after the list is next refreshed.
        this.editMode = editMode;
    }

    public void setListener(VideoCacheListener listener) {
        this.listener = listener;
    }

    public interface VideoCacheListener {
        void onPlayRequested(VodDownLoadEntity info, Vod vod);
        void onDownloadRequested(VodDownLoadEntity info, Vod vod);
        void onDeleteRequested(VodDownLoadEntity info, Vod vod);
        void onSelectionChanged();

    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets its own view type, equal to its position.
        return position;
    }

}
