/*
 * Shows a fixed list of class entries in a RecyclerView, one row each with a name, watched
 * duration, a star icon, a started or not-started status badge and a lesson total. The list given
 * to the constructor is kept by reference, so whoever changes it must also call the adapter's
 * notify methods. Each bind sets the state of every view in the row, so a recycled row carries
 * nothing over from an earlier item.
 */
package sx.map.com.ui.mine.statistical.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.statistical.ClassListBean;
import map.com.utils.DensityUtils;
import map.com.utils.ShapeBackgroundUtils;

public class ClassListAdapter extends RecyclerView.Adapter<ClassListAdapter.ClassViewHolder> {

    private Context context;
    private List<ClassListBean.ClassBean> classes;

    public ClassListAdapter(Context context, List<ClassListBean.ClassBean> classes) {
        this.context = context;
        this.classes = classes;
    }

    @NonNull
    @Override
    public ClassViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ClassViewHolder(LayoutInflater.from(context).inflate(R.layout.item_statistical_course_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ClassViewHolder holder, int position) {
        ClassListBean.ClassBean courseType = classes.get(position);
        holder.nameView.setText(courseType.courseTypeName);
        holder.timeView.setText(String.format("已观看%s", courseType.watchDuration));
        // GONE rather than INVISIBLE, so the star takes up no space when the class has no star.
        holder.starView.setVisibility(courseType.isStar()?View.VISIBLE:View.GONE);

        // Both badge styles below share this padding and a stroke width of 1; only the text and
        // colors differ between them.
        int padding = DensityUtils.dpToPx(context, 2.0F);
        // Started classes show their course count in blue with a blue outline, and the others show
        // a fixed not-started label in gray with a light gray outline. Both branches set text,
        // color and background, so a recycled row never keeps the previous item's badge style.
        if (courseType.isStarted()) {
            holder.statusView.setText(String.format("已开课%s次", courseType.courseCount));
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.blue));
            ShapeBackgroundUtils.setStrokeRoundedBackground(holder.statusView,
                    ContextCompat.getColor(context, R.color.blue),
                    1,
                    padding);
        } else {
            holder.statusView.setText("未开课");
            holder.statusView.setTextColor(ContextCompat.getColor(context, R.color.gray));
            ShapeBackgroundUtils.setStrokeRoundedBackground(holder.statusView,
                    ContextCompat.getColor(context, R.color.light_gray),
                    1,
                    padding);
        }

        // The course duration is shown as the lesson total, with the lesson-count suffix appended.
        holder.totalView.setText(String.format("%s课节", courseType.courseDuration));
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because its size is read directly here.
        return classes.size();
    }

    static class ClassViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView timeView;
        TextView statusView;
        TextView totalView;
        ImageView starView;

        public ClassViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            statusView = itemView.findViewById(R.id.tv_status);
            totalView = itemView.findViewById(R.id.tv_total);
            starView = itemView.findViewById(R.id.iv_star);
        }
    }
}
