/*
 * Fills each public course row from a PublicCourseBean.ListBean. The name, the lecturer and a
 * formatted play count go into text views, Glide loads the cover image, and a tap on the row
 * starts PublicCourseSlicePlayActivity with that item. Rows, layout and holders come from
 * BaseRecyclerAdapter; this class overrides only convert.
 */
package sx.map.com.ui.home.openCourse.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.PublicCourseBean;
import sx.map.com.ui.base.BaseRecyclerAdapter;
import sx.map.com.ui.base.BaseViewHolder;
import sx.map.com.ui.study.videos.activity.player.qiniu.PublicCourseSlicePlayActivity;

/**
 * Rows of the public course list: cover, name, lecturer and play count; a tap plays the course.
 */
public class PublicCourseAdapter extends BaseRecyclerAdapter<PublicCourseBean.ListBean> {
    private final Context context;

    public PublicCourseAdapter(Context context, int layoutId, List<PublicCourseBean.ListBean> data) {
        super(context, layoutId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, final PublicCourseBean.ListBean item) {
        // Null fields show as empty text, and a null play count shows as "0" inside the
        // videos_play_times string resource.
        holder.setText2(R.id.public_course_name_tv, item.getCourseName() == null ? "" : item.getCourseName())
                .setText2(R.id.public_course_teacher_tv, item.getLectruerName() == null ? "" : item.getLectruerName())
                .setText2(R.id.public_course_play_num_tv,
                        context.getString(R.string.videos_play_times, item.getPlayFrequency() == null ? "0" : item.getPlayFrequency()));
        ImageView cover = holder.getView(R.id.public_course_iv);
        Glide.with(context).load(item.getCourseImg()).into(cover);
        // The listener is set on every bind, so a recycled row plays the course it currently
        // shows.
        holder.itemView.setOnClickListener(v -> PublicCourseSlicePlayActivity.start(context, item));
    }
}
