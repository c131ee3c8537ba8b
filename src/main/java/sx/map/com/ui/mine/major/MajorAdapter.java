/*
 * Lists MineProfessionInfoBean entries as item_mine_major rows with name, school, level and
 * service end. A tap opens MyCoursesActivity with the tapped profession's id and name. The list
 * starts empty. setData swaps in a new list and turns null into an empty one, but it does not
 * notify the RecyclerView, so a redraw has to be requested after calling it.
 */
package sx.map.com.ui.mine.major;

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
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.ui.mine.course.activity.MyCoursesActivity;

/**
 * My majors: name, school, level and service end; a tap lists the major's courses.
 */
public class MajorAdapter extends RecyclerView.Adapter<MajorAdapter.Holder> {
    private final Context context;
    /**
     * Starts empty, so the list shows no rows before setData.
     */
    private List<MineProfessionInfoBean> data = new ArrayList<>();

    public MajorAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MineProfessionInfoBean> data) {
        // The given list is kept as the same object, not copied.
        this.data = data == null ? new ArrayList<MineProfessionInfoBean>() : data;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_mine_major, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final MineProfessionInfoBean info = data.get(position);
        holder.name.setText(info.getProfessionName());
        holder.school.setText(info.getSchoolName() == null ? "" : info.getSchoolName());
        holder.level.setText(info.getLevelName() == null ? "" : info.getLevelName());
        // The service end time is shown exactly as the bean's string, without any date formatting;
        // null shows as empty.
        holder.service.setText(info.getServiceEndTime() == null ? "" : info.getServiceEndTime());
        // The listener is rebuilt on each bind around the current bean, so a recycled row opens
        // the major it shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCoursesActivity.start(context, info.getProfessionId(), info.getProfessionName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always counts the current list, which is never null because setData and the initial
        // value both ensure a list.
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView school;
        final TextView level;
        final TextView service;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_major_name);
            school = itemView.findViewById(R.id.tv_school_name);
            level = itemView.findViewById(R.id.tv_level_name);
            service = itemView.findViewById(R.id.tv_service_end);
        }
    }
}
