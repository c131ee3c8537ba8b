/*
 * Shows the download rows for one class and turns button taps into listener calls. A full bind
 * sets the type label, the name and the click handler, while a bind with any non-empty payload
 * list runs only bindState, so progress updates leave the handler alone. The click reads the row's
 * state at tap time and picks pause, open or download from it. Taps do nothing until a listener is
 * set.
 */
package sx.map.com.fragment.course;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.NewDownloadBean;

/**
 * The download popup's rows: the class's replay video (type 0) and its courseware files (type 1),
 * each with its state and progress. The row's button downloads (not started, paused, failed),
 * pauses (downloading, waiting) or opens (finished). A change with payload 1 rebinds only the
 * state and progress.
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadHolder> {

    /** The states both download services report (DownloadManger, Gensee VodDownLoadStatus). */
    static final int DOWNLOADING = 0, WAIT = 1, STOP = 2, ERROR = 3, COMPLETE = 4;

    private final Activity activity;
    private final int layoutId;
    /**
     * Held by reference, not copied, so beans changed in place by the owner show on the next bind
     * or payload change.
     */
    private final List<NewDownloadBean> items;
    /**
     * May still be null when download is tapped; it is passed to the listener as it is.
     */
    private CoursePlanBean coursePlan;
    private OnDownloadListener listener;

    public DownloadAdapter(Activity activity, int layoutId, List<NewDownloadBean> items) {
        this.activity = activity;
        this.layoutId = layoutId;
        this.items = items;
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        this.listener = listener;
    }

    /** The class the listed files belong to; handed back with each download. */
    public void setCoursePlan(CoursePlanBean coursePlan) {
        this.coursePlan = coursePlan;
    }

    @Override
    public DownloadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // RecyclerView attaches it later.
        return new DownloadHolder(LayoutInflater.from(activity).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(DownloadHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind, which also replaces the click handler.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            bindState(holder, items.get(position));
        }
    }

    @Override
    public void onBindViewHolder(final DownloadHolder holder, int position) {
        NewDownloadBean item = items.get(position);
        // Type 0 gets the replay label; every other type is labelled as courseware.
        holder.type.setText(item.getType() == 0 ? "回放视频" : "课件");
        holder.name.setText(item.getPdfName());
        bindState(holder, item);
        holder.action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current adapter position is used instead of the bound one, since rows may
                // move after binding; NO_POSITION means the row was removed or is not yet laid
                // out.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION || listener == null) return;
                NewDownloadBean bean = items.get(pos);
                // STOP, ERROR and any unknown state fall to the default, so a paused download is
                // resumed by calling download again with the same URL and name.
                switch (bean.getState()) {
                    case DOWNLOADING:
                    case WAIT:
                        listener.onPause(pos, bean.getType());
                        break;
                    case COMPLETE:
                        listener.onOpen(pos, bean.getType());
                        break;
                    default:
                        listener.download(coursePlan, bean.getType(), bean.getDownloadUrl(), bean.getPdfName());
                        break;
                }
            }
        });
    }

    private void bindState(DownloadHolder holder, NewDownloadBean item) {
        // The cast to int drops any fraction before the value reaches both the bar and the button
        // text.
        int progress = (int) item.getProgress();
        holder.progress.setProgress(progress);
        // The bar is hidden for ERROR, COMPLETE and any unknown state.
        holder.progress.setVisibility(item.getState() == DOWNLOADING || item.getState() == WAIT
                || item.getState() == STOP ? View.VISIBLE : View.GONE);
        holder.action.setText(actionText(item.getState(), progress));
    }

    /**
     * For example, state 0 with progress 37 gives "暂停 37%", state 2 with 37 gives "继续 37%", and
     * any value outside 0 to 4 gives the plain download text.
     */
    static String actionText(int state, int progress) {
        switch (state) {
            case DOWNLOADING:
                return "暂停 " + progress + "%";
            case WAIT:
                return "等待中";
            case STOP:
                return "继续 " + progress + "%";
            case ERROR:
                return "重新下载";
            case COMPLETE:
                return "打开";
            default:
                return "下载";
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public interface OnDownloadListener {
        /** type 0: the replay (url is its sdkId); type 1: a courseware file. */
        void download(CoursePlanBean coursePlan, int type, String downloadUrl, String name);

        void onPause(int position, int type);

        void onOpen(int position, int type);
    }

    static class DownloadHolder extends RecyclerView.ViewHolder {
        final TextView type;
        final TextView name;
        final ProgressBar progress;
        final TextView action;

        DownloadHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused across binds.
            type = itemView.findViewById(R.id.pop_download_item_type_tv);
            name = itemView.findViewById(R.id.pop_download_item_name_tv);
            progress = itemView.findViewById(R.id.pop_download_item_pb);
            action = itemView.findViewById(R.id.pop_download_item_action_tv);
        }
    }
}
