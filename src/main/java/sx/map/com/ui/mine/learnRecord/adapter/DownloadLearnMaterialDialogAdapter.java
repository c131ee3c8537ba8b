/*
 * Lists download tasks for one profession inside a dialog. setMode with MODE_LOCAL restores every
 * task from OkGo's download database, keeps only the tasks whose attached material matches
 * professionId, and redraws the list. Until setMode runs, tasks is null and getItemCount returns
 * 0. Each bound row registers a DownloadTaskListener under a mode-prefixed tag so it can draw live
 * progress. A click on the progress view starts, pauses or opens the material, and a finished
 * download reloads the whole list through setMode.
 */
package sx.map.com.ui.mine.learnRecord.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.DownloadLearnMaterialBean;
import sx.map.com.module.dialog.download.material.DownloadDialog;
import sx.map.com.ui.study.exercises.activity.PdfActivity;
import sx.map.com.view.SxProgressViewNew;
import sx.map.com.view.ToastHelper.ToastUtils;

public class DownloadLearnMaterialDialogAdapter extends RecyclerView.Adapter<DownloadLearnMaterialDialogAdapter.DownloadHolder> {
    private Context context;
    private DownloadDialog dialog;
    private List<DownloadTask> tasks;
    /**
     * This is the only mode in which setMode reloads tasks from the database; any other value
     * keeps the current list and filters it again.
     */
    public final static int MODE_LOCAL = 0;
    private int mode;
    private String professionId;

    public DownloadLearnMaterialDialogAdapter(@NonNull Context context, DownloadDialog dialog, String professionId) {
        this.context = context;
        this.dialog = dialog;
        this.professionId = professionId;
    }

    /**
     * For example, mode 0 and progress tag "a.pdf" give "0_a.pdf". Each call builds a new String,
     * which matters for the reference check in DownloadTaskListener.onProgress.
     */
    private String buildTag(DownloadTask task) {
        return mode + "_" + task.progress.tag;
    }

    @NonNull
    @Override
    public DownloadHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_download_learn_material_item, parent, false);
        final DownloadHolder holder = new DownloadHolder(view);
        // On attach, a listener is registered again under the holder's current tag and the
        // progress is redrawn. On detach, that tag is unregistered, so rows off screen stop
        // receiving callbacks.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (holder.task != null) {
                    holder.task.register(new DownloadTaskListener(holder.getTag(), holder));
                    holder.updateProgress(holder.task.progress);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (holder.task != null)
                    holder.task.unRegister(holder.getTag());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadHolder holder, int position) {
        // The tag, task and position are stored on the holder before bindData, which reads all
        // three.
        DownloadTask task = tasks.get(position);
        String tag = buildTag(task);
        task.register(new DownloadTaskListener(tag, holder));
        holder.setTag(tag);
        holder.setTask(task);
        holder.setPosition(position);
        holder.bindData();
        holder.updateProgress(task.progress);
    }

    @Override
    public int getItemCount() {
        return null == tasks ? 0 : tasks.size();
    }

    public void setMode(int mode) {
        this.mode = mode;
        if (mode == MODE_LOCAL) {
            //通过OkDownload的restore方法，将数据库中的任务恢复到内存中
            DownloadManager downloadManager = DownloadManager.getInstance();
            tasks = OkDownload.restore(downloadManager.getAll());
        }
        filterByProfession();
        notifyDataSetChanged();
    }

    /**
     * Only tags containing ".pdf" open in PdfActivity, which receives the file name and path; any
     * other file only shows a toast. The dialog is dismissed after the activity starts.
     */
    private void openMaterial(String tag, Progress progress, Context context, View view) {
        if (! tag.contains(".pdf"))
            ToastUtils.show(context, context.getResources().getString(R.string.teaching_material_not_support_new));
        else {
            Intent intent = new Intent(context, PdfActivity.class);
            intent.putExtra("name", progress.fileName);
            intent.putExtra("path", progress.filePath);
            context.startActivity(intent);
            if (dialog.isShowing())
                dialog.dismiss();
        }
    }

    private class DownloadTaskListener extends DownloadListener {
        private DownloadHolder holder;

        DownloadTaskListener(Object tag, DownloadHolder holder) {
            super(tag);
            this.holder = holder;
        }

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            // Compares by reference, so the update applies only while the holder still holds the
            // same tag object that this listener received. A listener left over from an earlier
            // binding of the row is ignored.
            if (tag == holder.getTag())
                holder.updateProgress(progress);
        }

        @Override
        public void onError(Progress progress) {
            Throwable throwable = progress.exception;
            if (null != throwable) {
                throwable.printStackTrace();
            }
        }

        /**
         * Reloads the list through setMode; in local mode this restores the tasks again and
         * redraws every row.
         */
        @Override
        public void onFinish(File file, Progress progress) {
            ToastUtils.show(context, context.getResources().getString(R.string.teaching_material_download_finish));
            setMode(mode);
        }

        @Override
        public void onRemove(Progress progress) {
        }
    }

    public class DownloadHolder extends RecyclerView.ViewHolder implements SxProgressViewNew.OnSxProgressListener {

        @BindView(R.id.course_name)
        TextView course_name;
        @BindView(R.id.download_View)
        SxProgressViewNew download_View;

        @BindView(R.id.line_view)
        View line_view;


        /**
         * These three values are set by onBindViewHolder and are used by bindData, the attach
         * listener and onProgressClick.
         */
        private DownloadTask task;
        private String tag;
        private int position;

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public DownloadHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bindData() {
            Progress progress = task.progress;
            DownloadLearnMaterialBean material = (DownloadLearnMaterialBean)progress.extra1;

            if (material != null) {
                course_name.setText(material.getName());
            } else {
                course_name.setText(progress.fileName);
            }

            download_View.setTag(R.id.download_View, position);
            // Hides the separator on the last row. For example, with 3 tasks, position 2 gives 2 +
            // 1 == 3, so the line is hidden.
            if (position + 1 == tasks.size()) {
                line_view.setVisibility(View.GONE);
            } else {
                line_view.setVisibility(View.VISIBLE);
            }
            download_View.setOnSxProgressListener(this);
        }

        /**
         * Maps each status to a state number of the progress view, and unknown statuses fall back
         * to the NONE state. Only LOADING sets a percentage, truncated by the int cast; for
         * example, fraction 0.379 gives 37.
         */
        public void updateProgress(Progress progress) {
            switch (progress.status) {
                case Progress.NONE:
                    download_View.setCurrentState(0);
                    break;
                case Progress.WAITING:
                    download_View.setCurrentState(1);
                    break;
                case Progress.LOADING:
                    download_View.setCurrentState(2);
                    download_View.setProgress((int) (progress.fraction * 100));
                    break;
                case Progress.PAUSE:
                    download_View.setCurrentState(3);
                    break;
                case Progress.ERROR:
                    download_View.setCurrentState(5);
                    break;
                case Progress.FINISH:
                    download_View.setCurrentState(4);
                    break;
                default:
                    download_View.setCurrentState(0);
                    break;
            }
        }

        // 按当前位置重新获取任务，根据下载状态开始、暂停或打开资料
        @Override
        public void onProgressClick(SxProgressViewNew v) {
            // Uses the position stored at bind time. WAITING, and any status not listed, does
            // nothing.
            DownloadTask tempTask = tasks.get(position);
            if (tempTask != null) {
                Progress tempProgress = tempTask.progress;
                switch (tempProgress.status) {
                    case Progress.PAUSE:
                    case Progress.NONE:
                    case Progress.ERROR:
                        tempTask.start();
                        break;
                    case Progress.LOADING:
                        tempTask.pause();
                        break;
                    case Progress.FINISH:
                        openMaterial(tempProgress.tag, tempProgress, context,v);
                        break;
                }
            }
        }
    }

    /**
     * Needs tasks and professionId to be set, and each task's extra1 to hold a
     * DownloadLearnMaterialBean; otherwise a NullPointerException is thrown. Matching tasks are
     * copied aside, then the same list is cleared and refilled, so tasks keeps its identity.
     */
    private void filterByProfession() {
        List<DownloadTask> tempTasks = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            DownloadLearnMaterialBean material = (DownloadLearnMaterialBean)tasks.get(i).progress.extra1;
            if (professionId.equals(material.getProfessionId()))
                tempTasks.add(tasks.get(i));
        }
        tasks.clear();
        tasks.addAll(tempTasks);
    }
}
