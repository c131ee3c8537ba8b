/*
 * Binds each grade entry's course name, exam type, exam method and score into a fixed grade row
 * layout.
 */
package sx.map.com.ui.mine.exam.adapter;

import android.content.Context;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.GradeNewBean;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;

/**
 * 成绩adapter
 */
public class GradeAdapter extends BaseListAdapter<GradeNewBean> {

    public GradeAdapter(Context context, List<GradeNewBean> list) {
        super(context, R.layout.mine_item_grade_new, list);
    }

    /**
     * The three text fields are copied as given, and the score gets a "分" suffix, so 85 reads
     * "85分".
     */
    @Override
    public void convert(CommonViewHolder holder, GradeNewBean item) {
        holder.setText(R.id.tv_subject, item.getCourseName());
        holder.setText(R.id.tv_grade_status_1, item.getExamType());
        holder.setText(R.id.tv_grade_status_2, item.getExamMethod());

        //设置成绩
        holder.setText(R.id.tv_score, item.getScore() + "分");
    }
}
