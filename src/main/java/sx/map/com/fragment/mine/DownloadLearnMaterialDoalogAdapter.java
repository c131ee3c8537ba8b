/*
 * Lists saved downloads for a single course inside the download dialog. loadTasks restores every
 * stored task from the download database, filters them in place by course, and redraws the list.
 * Each bound row registers a progress listener under the key mode_tag; that listener repaints the
 * row, and a finished download reloads the whole list. Rows register again when attached and
 * unregister when detached. A click on a row's progress view starts, pauses or retries the task,
 * or opens a finished PDF and closes the owning dialog.
 */
package sx.map.com.fragment.mine;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import sx.map.com.ui.study.exercises.activity.PdfActivity;
import sx.map.com.bean.DownloadLearnMaterialBean;
import sx.map.com.view.SxProgressViewNew;
import sx.map.com.view.ToastUtils;

public class DownloadLearnMaterialDoalogAdapter extends RecyclerView.Adapter<DownloadLearnMaterialDoalogAdapter.DownloadHolder> {

    /**
     * The only mode loadTasks handles; the current mode is also the prefix of every listener key.
     */
    public static final int MODE_ALL = 0;
    private int mode;
    private Context context;
    private List<DownloadTask> tasks;
    private DownloadLearnMaterialDoalog dialog;
    private String courseId;

    public DownloadLearnMaterialDoalogAdapter(Context context, DownloadLearnMaterialDoalog dialog, String courseId) {
        this.context = context;
        this.dialog = dialog;
        this.courseId = courseId;
    }

    /**
     * Only MODE_ALL fetches tasks. Any other value keeps the previous list and still filters and
     * redraws it.
     */
    public void loadTasks(int mode) {
        this.mode = mode;
        switch (mode) {
            case MODE_ALL:
                // Rebuilds task objects from every Progress record in the download database, for
                // all courses, before filtering.
                tasks = OkDownload.restore(DownloadManager.getInstance().getAll());
                break;
        }
        filterTasksByCourse();
        notifyDataSetChanged();
    }

    /**
     * 根据当前课程id筛选下面的任务列表
     */
    private void filterTasksByCourse() {
        // Collects matches into a temporary list and then refills tasks in place. For example,
        // with courseId "12" and beans whose profession ids are "12", "15" and absent, one task
        // remains. Tasks without a bean in extra1 are always dropped.
        List<DownloadTask> tempTasks = new ArrayList<>();
        for (int i = 0; i < tasks.size(); i++) {
            DownloadLearnMaterialBean downloadLearnMaterialBean = (DownloadLearnMaterialBean) tasks.get(i).progress.extra1;
            if (downloadLearnMaterialBean != null && courseId.equals(downloadLearnMaterialBean.getProfessionId())) {
                tempTasks.add(tasks.get(i));
            }
        }
        tasks.clear();
        tasks.addAll(tempTasks);
    }

    @Override
    public DownloadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(DownloadHolder holder, int position) {
       bindHolder(holder, position);
    }

    /**
     * 创建view holder
     */
    public DownloadHolder createHolder(ViewGroup parent, int viewType) {
        return new DownloadHolder(LayoutInflater.from(context).inflate(
                R.layout.dialog_download_learn_material_item, parent, false));
    }

    /**
     * holder绑定数据
     */
    public void bindHolder(DownloadHolder holder, int position) {
        // Registers the listener before painting, then pushes the current progress so the row
        // shows its state without waiting for a callback.
        DownloadTask task = tasks.get(position);
        String key = taskKey(task);
        // The listener is keyed by the same string that the detach handler later passes to
        // unRegister.
        task.register(new DownloadTaskListener(key, holder));
        holder.setKey(key);
        holder.setTask(task);
        holder.setPosition(position);
        holder.bindData();
        holder.updateState(task.progress);
    }

    private String taskKey(DownloadTask task) {
        // For example, mode 0 and tag "a.pdf" give the key "0_a.pdf".
        return mode + "_" + task.progress.tag;
    }

    /**
     * Forwards download callbacks to one holder; tag is the key that was current when the listener
     * was made.
     */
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
            //只更新当前holder绑定的任务
            if (tag == holder.getKey()) {
                holder.updateState(progress);
            }
        }

        @Override
        public void onError(Progress progress) {
            // Errors are only logged here, and the row is not repainted from this callback.
            Throwable throwable = progress.exception;
            if (throwable != null) {
                throwable.printStackTrace();
            }
        }

        @Override
        public void onFinish(File file, Progress progress) {
            notifyFinished(file, progress);
        }

        @Override
        public void onRemove(Progress progress) {
        }

        /**
         * Shows a finish toast, then re-queries and re-filters every task, so all rows are rebound
         * rather than just this one.
         */
        public void notifyFinished(File file, Progress progress) {
            ToastUtils.show(context, context.getResources().getString(R.string.teaching_material_download_finish));
            loadTasks(mode);
        }
    }

    @Override
    public int getItemCount() {
        // Reports 0 until loadTasks has filled tasks.
        return tasks == null? 0: tasks.size();
    }

    /**
     * Row for one task. It keeps the key, task and position from the last bind, and it acts as the
     * click target of its progress view.
     */
    public class DownloadHolder extends RecyclerView.ViewHolder implements SxProgressViewNew.OnSxProgressListener {

        @BindView(R.id.course_name)
        TextView course_name;
        @BindView(R.id.download_View)
        SxProgressViewNew download_View;
        @BindView(R.id.line_view)
        View line_view;

        private String key;
        private DownloadTask task;    //当前Holder绑定的任务
        private int position;

        public DownloadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Listeners follow the view's window attachment, so rows scrolled off screen stop
            // receiving progress. The null check covers attachment before the first bind.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (task != null) {
                        task.register(new DownloadTaskListener(key, DownloadHolder.this));
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (task != null) {
                        task.unRegister(key);
                    }
                }
            });
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setTask(DownloadTask task) {
            this.task = task;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void bindData() {
            // The name comes from the material bean when one is present; otherwise the downloaded
            // file's name is shown.
            Progress progress = task.progress;
            DownloadLearnMaterialBean downloadLearnMaterialBean = (DownloadLearnMaterialBean) progress.extra1;
            if (downloadLearnMaterialBean != null) {
                course_name.setText(downloadLearnMaterialBean.getName());
            } else {
                course_name.setText(progress.fileName);
            }
            // Stores the position on the progress view under its own id as a key.
            download_View.setTag(R.id.download_View, position);
            //最后一个列表的底部横线影藏
            if (position + 1 == tasks.size()) {
                line_view.setVisibility(View.GONE);
            } else {
                line_view.setVisibility(View.VISIBLE);
            }
            download_View.setOnSxProgressListener(this);
        }

        /**
         * Maps download status to the view's state codes: NONE 0, WAITING 1, LOADING 2, PAUSE 3,
         * FINISH 4, ERROR 5, and any other status 0.
         */
        public void updateState(Progress progress) {
            switch (progress.status) {
                case Progress.NONE:
                    download_View.setCurrentState(0);
                    break;
                case Progress.WAITING:
                    download_View.setCurrentState(1);
                    break;
                case Progress.LOADING:
                    download_View.setCurrentState(2);
                    // The fraction is scaled to a percent and truncated by the int cast, so 0.457
                    // becomes 45.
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

        @Override
        public void onProgressClick(SxProgressViewNew view) {
            // Looks the task up by the position saved at bind time, not through the holder's task
            // field.
            DownloadTask task = tasks.get(position);
            if (task != null) {
                Progress p = task.progress;
                // NONE, PAUSE and ERROR start the download, LOADING pauses it, and FINISH opens
                // the file. WAITING and any other status do nothing.
                switch (p.status) {
                    case Progress.NONE:
                        task.start();
                        break;
                    case Progress.PAUSE:
                        task.start();
                        break;
                    case Progress.LOADING:
                        task.pause();
                        break;
                    case Progress.ERROR:
                        task.start();
                        break;
                    case Progress.FINISH:
                        openMaterial(task.progress.tag, p, context, view);
                        break;
                }
            }
        }
    }

    /**
     * 打开教材
     */
    private void openMaterial(String tag, Progress p, Context context, View view) {
        // The tag is tested for ".pdf" anywhere in the string. Anything else only shows a
        // not-supported toast.
        if (!tag.contains(".pdf")) {
            ToastUtils.show(context, context.getResources().getString(R.string.teaching_material_not_support_new));
        } else {
            Intent intent = new Intent(context, PdfActivity.class);
            // PdfActivity receives the file's display name and its local path as the "name" and
            // "path" extras.
            intent.putExtra("name", p.fileName);
            intent.putExtra("path", p.filePath);
            context.startActivity(intent);
            // The dialog is dismissed only after the activity has been launched, and only if it is
            // still showing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
