/*
 * Binds BaseCourseBean items in a multitype list to course cards showing a cover image, the course
 * name, a present-course marker and a horizontal row of tags, and opens CourseActivity on tap.
 * Placeholder items that report isEmpty are bound as hidden rows.
 */
package sx.map.com.ui.mainPage.study.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import sx.map.com.R;
import sx.map.com.bean.study.BaseCourseBean;
import sx.map.com.callback.DebouncedClickListener;
import sx.map.com.ui.base.adapter.BaseListAdapter;
import sx.map.com.ui.base.adapter.CommonViewHolder;
import sx.map.com.ui.study.course.CourseActivity;
import map.com.utils.ImageLoader;
import map.com.utils.LinearLayoutManager;

public class CourseAdapter extends ItemViewBinder<BaseCourseBean, CourseAdapter.CourseViewHolder> {

    private final Context context;

    public CourseAdapter(Context context) {
        this.context = context;
    }


    @Override
    protected void onBindViewHolder(@NonNull CourseViewHolder holder, @NonNull BaseCourseBean item) {
        // Empty items are hidden with GONE rather than removed; visibility is set back to VISIBLE
        // below because a recycled holder may last have shown an empty item.
        if (item.isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // A missing image URL shows the default mipmap directly instead of going through
        // ImageLoader.
        if (TextUtils.isEmpty(item.getCourseImg())) {
            holder.cover.setImageResource(R.mipmap.sx_default_img);
        } else {
            ImageLoader.loadDefault(context, item.getCourseImg(), holder.cover);
        }
        holder.title.setText(item.getCourseName());
        holder.presentTag.setVisibility(item.isPresentCourse() ? View.VISIBLE : View.GONE);
        List<String> tagList = item.getTagList();
        // A null or empty tag list hides the tag row.
        if (tagList == null || tagList.isEmpty()) {
            holder.tagList.setVisibility(View.GONE);
        } else {
            holder.tagList.setVisibility(View.VISIBLE);
            // A fresh layout manager and adapter are set on every bind, so the row shows this
            // item's tags and never a recycled holder's old ones.
            holder.tagList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            holder.tagList.setAdapter(new BaseListAdapter<String>(context, R.layout.item_course_tag_layout, tagList) {
                @Override
                public void convert(CommonViewHolder holder, String item) {
                    ((TextView) holder.findView(R.id.tv_content)).setText(item);
                }
            });
        }
        // The listener is replaced on each bind, so a tap opens the item currently bound and not
        // one from an earlier use of the holder.
        holder.itemView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                CourseActivity.start(context, item);
            }
        });
    }

    @NonNull
    @Override
    protected CourseViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates from the adapter's own context, passing parent only for layout params with
        // attachToRoot false, since RecyclerView adds the view itself.
        return new CourseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_study_course_layout, parent, false));
    }

    static class CourseViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title;
        RecyclerView tagList;
        View presentTag;

        public CourseViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_title);
            tagList = itemView.findViewById(R.id.tag_text_list);
            presentTag = itemView.findViewById(R.id.tv_present);
        }
    }
}
