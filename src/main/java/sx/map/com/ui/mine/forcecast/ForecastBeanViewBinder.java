/*
 * Renders one passed course as a list row. The adapter hands each
 * ForcastBean.PassExamCourseListBean item to this binder. It inflates the forcast_rcv_item layout
 * once per holder and copies the course's fields into that holder's text views on every bind.
 */
package sx.map.com.ui.mine.forcecast;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.drakeet.multitype.ItemViewBinder;

import sx.map.com.R;
import sx.map.com.bean.ForcastBean;

public class ForecastBeanViewBinder extends ItemViewBinder<ForcastBean.PassExamCourseListBean, ForecastBeanViewBinder.ViewHolder> {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ForcastBean.PassExamCourseListBean bean) {
        // Each bind overwrites all six views. Because a recycled holder may have shown another
        // course, no view keeps old text.
        holder.tvCredit.setText(bean.credit);
        holder.tvStatus1.setText(bean.examWayName);
        holder.tvStatus2.setText(bean.examTypeName);
        holder.tvGrade.setText(bean.score);
        holder.tvTime.setText(bean.passDate);
        holder.tvTitle.setText(bean.courseName);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.forcast_rcv_item, parent, false);
        return new ViewHolder(root);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_status1)
        TextView tvStatus1;
        @BindView(R.id.tv_status2)
        TextView tvStatus2;
        @BindView(R.id.tv_grade)
        TextView tvGrade;
        @BindView(R.id.tv_credit)
        TextView tvCredit;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the fields through Butter Knife before the holder is first bound.
            ButterKnife.bind(this, itemView);
        }
    }
}
