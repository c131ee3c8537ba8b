/*
 * Shows lessons as rows of image, name and play count, over the list passed to the constructor and
 * stored as given. Tapping a row starts the detail activity with the lesson's id under the extra
 * "course_id", through a DebouncedClickListener. A null list yields zero items.
 */
package sx.map.com.opencourse.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.OpenCourseGoodLessonBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.ui.home.openCourse.activity.OpenCourseDailyLiveDetailActivity;
import map.com.utils.ImageLoader;

public class GoodLessonAdapter extends RecyclerView.Adapter<GoodLessonAdapter.GoodLessonViewHolder> {

    private final Context context;
    private final List<OpenCourseGoodLessonBean.ListBean> lessons;

    public GoodLessonAdapter(Context context, List<OpenCourseGoodLessonBean.ListBean> lessons) {
        this.context = context;
        this.lessons = lessons;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodLessonViewHolder holder, int position) {
        // This bind's lesson is captured by the tap listener, and the listener is replaced on
        // every bind, so a recycled row opens the lesson it currently shows.
        OpenCourseGoodLessonBean.ListBean lesson = lessons.get(position);

        // Taps are handled in onSingleClick of DebouncedClickListener rather than in onClick.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(context, OpenCourseDailyLiveDetailActivity.class);
                // The detail screen receives the id under the key "course_id".
                intent.putExtra("course_id", lesson.getId());
                context.startActivity(intent);
            }
        });

        ImageLoader.loadDefault(context, lesson.getCourseImg(), holder.iconView);
        holder.titleView.setText(lesson.getCourseName());
        // For example, a play frequency of 120 shows "120次播放".
        holder.countView.setText(String.format("%s次播放", lesson.getPlayFrequency()));
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of zero instead of throwing.
        return lessons == null ? 0 : lessons.size();
    }

    @NonNull
    @Override
    public GoodLessonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodLessonViewHolder(LayoutInflater.from(context).inflate(R.layout.open_course_main_item_good_lesson, parent, false));
    }

    static class GoodLessonViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView titleView;
        TextView countView;

        public GoodLessonViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            countView = (TextView) view.findViewById(R.id.tv_count);
        }
    }
}
