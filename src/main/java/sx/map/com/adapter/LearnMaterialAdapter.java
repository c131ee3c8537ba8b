/*
 * Lists course materials from a MaterialBean list and leaves the layout choice to the
 * ExamItemClickListener, so one adapter can serve layouts that contain different subsets of views.
 * Binding fills whichever views the chosen layout has and turns the bean's download state and
 * progress into the action label. That label is wired to onAction, which maps the state to
 * download, pause or open on the OnMaterialActionListener. Download state is only read here, so
 * refreshed beans appear when their rows are rebound.
 */
package sx.map.com.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.MaterialBean;
import sx.map.com.listener.ExamItemClickListener;
import sx.map.com.net.download.DownloadManger;

/**
 * 学习资料列表: the ebook row and the exam material rows of a course. The row layout and type come
 * from the ExamItemClickListener; each row shows its download state, and its action button
 * downloads, pauses, resumes or opens the file through the OnMaterialActionListener. A frozen
 * material only asks for the freeze notice.
 */
public class LearnMaterialAdapter extends RecyclerView.Adapter<LearnMaterialAdapter.MaterialHolder> {

    private Activity activity;
    private List<MaterialBean> materials;
    private OnMaterialActionListener actionListener;
    private ExamItemClickListener<MaterialBean> typeListener;

    public LearnMaterialAdapter(Activity activity, List<MaterialBean> materials,
                                OnMaterialActionListener actionListener,
                                ExamItemClickListener<MaterialBean> typeListener) {
        this.activity = activity;
        this.materials = materials;
        this.actionListener = actionListener;
        this.typeListener = typeListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Both the position and its bean are passed, so the listener may decide the type by either
        // one.
        return typeListener.getItemViewType(position, materials.get(position));
    }

    @Override
    public MaterialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same listener maps the view type back to a layout resource, so it must know every
        // type it hands out.
        View view = LayoutInflater.from(activity).inflate(typeListener.getLayoutId(viewType), parent, false);
        return new MaterialHolder(view);
    }

    @Override
    public void onBindViewHolder(MaterialHolder holder, int position) {
        final MaterialBean bean = materials.get(position);
        holder.tv_material_name.setText(bean.Name);
        holder.tv_material_subject.setText(bean.subjectName);
        // The ebook layout has cover, press and version; the exam material layout has the term.
        if (holder.iv_material_cover != null && !TextUtils.isEmpty(bean.courseImg)) {
            Glide.with(activity).load(bean.courseImg).into(holder.iv_material_cover);
        }
        // findViewById returned null for any view the layout lacks, so each optional field is
        // checked before use.
        if (holder.tv_material_press != null) holder.tv_material_press.setText(bean.press);
        if (holder.tv_material_version != null) holder.tv_material_version.setText(bean.version);
        if (holder.tv_material_exam_term != null) holder.tv_material_exam_term.setText(bean.examTerm);

        holder.tv_material_state.setText(stateText(bean));
        // The bar appears only in the downloading state, where the label also shows the same
        // progress as a percentage.
        boolean downloading = bean.state == DownloadManger.PPT_DOWNLOADING;
        holder.pb_material_progress.setVisibility(downloading ? View.VISIBLE : View.GONE);
        holder.pb_material_progress.setProgress(bean.progress);
        // Only the state label is clickable. The listener captures the bean bound now, and a
        // recycled holder gets a new listener on each bind.
        holder.tv_material_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAction(bean);
            }
        });
    }

    /**
     * For example, a download at progress 42 gives "42%". Waiting, stopped, failed and complete
     * each get their own string, and any other state value gets the download label.
     */
    private String stateText(MaterialBean bean) {
        switch (bean.state) {
            case DownloadManger.PPT_DOWNLOADING:
                return bean.progress + "%";
            case DownloadManger.PPT_DOWNLOAD_WAIT:
                return activity.getString(R.string.older_record_material_wait);
            case DownloadManger.PPT_DOWNLOAD_STOP:
                return activity.getString(R.string.older_record_material_continue);
            case DownloadManger.PPT_DOWNLOAD_ERROR:
                return activity.getString(R.string.older_record_material_retry);
            case DownloadManger.PPT_DOWNLOAD_COMPLETE:
                return activity.getString(R.string.older_record_material_open);
            default:
                return activity.getString(R.string.older_record_material_download);
        }
    }

    /**
     * Downloading or waiting rows pause, finished rows open, and any other row (none, paused,
     * failed) downloads again.
     */
    void onAction(MaterialBean bean) {
        // The freeze flag is checked before the state, so a frozen material only shows the dialog,
        // whatever its download state.
        if (bean.isFreeze) {
            actionListener.showFreezeDialog();
            return;
        }
        // Waiting counts as active, so it pauses like a running download. Stopped and failed fall
        // to the default case and start a download again.
        switch (bean.state) {
            case DownloadManger.PPT_DOWNLOADING:
            case DownloadManger.PPT_DOWNLOAD_WAIT:
                actionListener.onPause(bean);
                break;
            case DownloadManger.PPT_DOWNLOAD_COMPLETE:
                actionListener.onOpen(bean);
                break;
            default:
                actionListener.download(bean);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no other method reaches materials.get.
        return materials == null ? 0 : materials.size();
    }

    static class MaterialHolder extends RecyclerView.ViewHolder {
        ImageView iv_material_cover;
        TextView tv_material_name;
        TextView tv_material_subject;
        TextView tv_material_press;
        TextView tv_material_version;
        TextView tv_material_exam_term;
        TextView tv_material_state;
        ProgressBar pb_material_progress;

        /**
         * All eight views are looked up once per holder; the ones missing from the inflated layout
         * stay null.
         */
        MaterialHolder(View itemView) {
            super(itemView);
            iv_material_cover = itemView.findViewById(R.id.iv_material_cover);
            tv_material_name = itemView.findViewById(R.id.tv_material_name);
            tv_material_subject = itemView.findViewById(R.id.tv_material_subject);
            tv_material_press = itemView.findViewById(R.id.tv_material_press);
            tv_material_version = itemView.findViewById(R.id.tv_material_version);
            tv_material_exam_term = itemView.findViewById(R.id.tv_material_exam_term);
            tv_material_state = itemView.findViewById(R.id.tv_material_state);
            pb_material_progress = itemView.findViewById(R.id.pb_material_progress);
        }
    }

    public interface OnMaterialActionListener {
        void download(MaterialBean materialBean);

        void onPause(MaterialBean materialBean);

        void onOpen(MaterialBean materialBean);

        void showFreezeDialog();
    }
}
