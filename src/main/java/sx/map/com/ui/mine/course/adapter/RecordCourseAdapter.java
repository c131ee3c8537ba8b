/*
 * Lists CourseRecordBean records as item_mine_record_course rows. Each row shows the course name
 * and the lecturer read from the record's nested duty object. A tap builds an explicit intent for
 * RecordCourseDetailListActivity with three extras: the course uid, the adapter's profession id,
 * and the course name. The intent keys are the target activity's own constants. The records list
 * and profession id are fixed at construction, and a null list shows no rows.
 */
package sx.map.com.ui.mine.course.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.request.CourseRecordBean;
import sx.map.com.ui.mine.course.activity.RecordCourseDetailListActivity;

/**
 * The recorded courses of a major ("my courses", recorded tab): name and lecturer; a tap opens
 * the course's record list.
 */
public class RecordCourseAdapter extends RecyclerView.Adapter<RecordCourseAdapter.Holder> {
    private final Activity activity;
    private final List<CourseRecordBean> records;
    /**
     * Shared by all rows and sent with every tap, since the records themselves do not supply it
     * here.
     */
    private final String professionId;

    public RecordCourseAdapter(Activity activity, List<CourseRecordBean> records, String professionId) {
        this.activity = activity;
        this.records = records;
        this.professionId = professionId;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mine_record_course, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final CourseRecordBean record = records.get(position);
        holder.name.setText(record.getCourseName());
        // The lecturer sits one level down, in the record's duty object.
        CourseRecordBean.LmsCourseRecordDutyBean duty = record.getLmsCourseRecordDuty();
        // If the duty object is missing or its name is null, the lecturer is shown as empty, so
        // such a record still binds.
        holder.lecturer.setText(duty == null || duty.getLectruerName() == null ? "" : duty.getLectruerName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is rebuilt on each bind and captures the current record, so a
                // recycled row opens the record it shows.
                Intent intent = new Intent(activity, RecordCourseDetailListActivity.class);
                intent.putExtra(RecordCourseDetailListActivity.KEY_COURSE_UID, record.getCourseUid());
                intent.putExtra(RecordCourseDetailListActivity.KEY_PROFESSION_ID, professionId);
                // The record's course name is sent under the profession-name key.
                intent.putExtra(RecordCourseDetailListActivity.KEY_PROFESSION_NAME, record.getCourseName());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never calls get on it.
        return records == null ? 0 : records.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView lecturer;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_course_name);
            lecturer = itemView.findViewById(R.id.tv_lecturer);
        }
    }
}
