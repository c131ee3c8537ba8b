/*
 * Binds RecordCourseDetailBean entries to item_record_course_detail rows with name, type and
 * lecturer. Taps on three views of a row (lecturer, download and play) go to one
 * OnDetailActionListener, each with the bean bound at that row. The adapter only reports taps; the
 * listener decides what they do. setData swaps in a new list, turning null into an empty one, but
 * it does not notify the RecyclerView, so a redraw has to be requested after calling it.
 */
package sx.map.com.ui.mine.course.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.RecordCourseDetailBean;

/**
 * The records of one recorded course: name, type and lecturer, with the lecturer, courseware
 * download and play actions handed to the listener.
 */
public class RecordCourseDetailAdapter extends RecyclerView.Adapter<RecordCourseDetailAdapter.Holder> {

    /**
     * Each callback receives the bean of the row whose view was tapped.
     */
    public interface OnDetailActionListener {
        void onTeacherClick(RecordCourseDetailBean coursePlanBean);

        void onDownloadClick(RecordCourseDetailBean coursePlanBean);

        void onPlayClick(RecordCourseDetailBean coursePlanBean);
    }

    private final Context context;
    /**
     * Called without a null check on every tap, so it has to be non-null.
     */
    private final OnDetailActionListener listener;
    /**
     * Starts empty, so the list shows no rows before setData.
     */
    private List<RecordCourseDetailBean> data = new ArrayList<>();

    public RecordCourseDetailAdapter(Context context, OnDetailActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setData(List<RecordCourseDetailBean> data) {
        // The given list is kept as the same object, not copied.
        this.data = data == null ? new ArrayList<RecordCourseDetailBean>() : data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_record_course_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final RecordCourseDetailBean bean = data.get(position);
        holder.name.setText(bean.getCourseName());
        holder.type.setText(bean.getCourseTypeName() == null ? "" : bean.getCourseTypeName());
        holder.teacher.setText(bean.getLectruerName() == null ? "" : bean.getLectruerName());
        // These lambdas capture the bean of this bind and replace the ones from any earlier bind.
        // A recycled row therefore reports its current bean.
        holder.teacher.setOnClickListener(v -> listener.onTeacherClick(bean));
        holder.download.setOnClickListener(v -> listener.onDownloadClick(bean));
        holder.play.setOnClickListener(v -> listener.onPlayClick(bean));
    }

    @Override
    public int getItemCount() {
        // Always counts the current list, which is never null because setData and the initial
        // value both ensure a list.
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView type;
        final TextView teacher;
        final TextView download;
        final TextView play;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_course_name);
            type = itemView.findViewById(R.id.tv_course_type);
            teacher = itemView.findViewById(R.id.tv_lecturer);
            download = itemView.findViewById(R.id.tv_download);
            play = itemView.findViewById(R.id.tv_play);
        }
    }
}
