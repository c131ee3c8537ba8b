/*
 * Shows the recorded courses held by setData as RecyclerView rows. In each row, the first match of
 * the search keyword in the course name is coloured, and the lecturer comes from the course's duty
 * record. Tapping a row starts RecordCourseDetailListActivity from the stored Activity, passing
 * the course uid and name as extras. setData replaces the list, activity and keyword together.
 */
package sx.map.com.module.study.course.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.request.CourseRecordBean;
import sx.map.com.ui.mine.course.activity.RecordCourseDetailListActivity;

/**
 * The recorded courses of the course table: name (the search keyword highlighted) and lecturer;
 * a tap opens the course's record list.
 */
public class CourseRecordAdapter extends RecyclerView.Adapter<CourseRecordAdapter.Holder> {
    /**
     * This stays null until setData is called. While it is null, taps on rows are ignored.
     */
    private Activity activity;
    /**
     * This is never null: setData replaces a null list with an empty one.
     */
    private List<CourseRecordBean> list = new ArrayList<>();
    private String keyword;

    /**
     * setData does not notify the adapter. The caller has to call notifyDataSetChanged afterwards,
     * or RecyclerView keeps showing the old rows.
     */
    public void setData(Activity activity, List<CourseRecordBean> list, String keyword) {
        this.activity = activity;
        this.list = list == null ? new ArrayList<>() : list;
        this.keyword = keyword;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.videos_item_course_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final CourseRecordBean bean = list.get(position);
        String name = bean.getCourseName() == null ? "" : bean.getCourseName();
        SpannableString text = new SpannableString(name);
        // Only the first occurrence is coloured, and the match is case-sensitive. For example,
        // with the name "Java Basics Java" and the keyword "Java", at is 0 and the span covers [0,
        // 4). With an empty or null keyword, at is -1 and nothing is coloured.
        int at = TextUtils.isEmpty(keyword) ? -1 : name.indexOf(keyword);
        if (at >= 0) {
            text.setSpan(new ForegroundColorSpan(holder.name.getResources().getColor(R.color.videos_keyword)),
                    at, at + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.name.setText(text);
        CourseRecordBean.LmsCourseRecordDutyBean duty = bean.getLmsCourseRecordDuty();
        // The lecturer shows as blank when the course has no duty record or the record has no
        // name.
        holder.lecturer.setText(duty == null || duty.getLectruerName() == null ? "" : duty.getLectruerName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is read when the tap happens, so a tap that comes before setData
                // has set one does nothing.
                if (activity == null) {
                    return;
                }
                Intent intent = new Intent(activity, RecordCourseDetailListActivity.class);
                intent.putExtra(RecordCourseDetailListActivity.KEY_COURSE_UID, bean.getCourseUid());
                // The plain course name from the bean is passed, not the highlighted text, and a
                // null name is passed as null.
                intent.putExtra(RecordCourseDetailListActivity.KEY_PROFESSION_NAME, bean.getCourseName());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView lecturer;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.course_record_name_tv);
            lecturer = itemView.findViewById(R.id.course_record_lecturer_tv);
        }
    }
}
