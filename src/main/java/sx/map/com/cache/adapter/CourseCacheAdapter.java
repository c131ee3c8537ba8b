/*
 * Shows cached courses as RecyclerView rows with a cover, the course name and its chapter count.
 * Each row either opens that course's cached chapters or, in edit mode, flips its selection. The
 * selection lives on each CourseCacheBean's isSelect field, so the caller reads the chosen courses
 * straight from the list it passed in once the listener fires. setEditMode redraws every row, so
 * the select marks appear or vanish together.
 */
package sx.map.com.cache.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import sx.map.com.R;
import sx.map.com.data.db.bean.CourseCacheBean;
import sx.map.com.ui.study.exercises.activity.normal.ChapterListActivity;

public class CourseCacheAdapter extends RecyclerView.Adapter<CourseCacheAdapter.CourseCacheHolder> {
    /**
     * Held by reference, not copied: rows reflect later changes to this list only after a notify
     * call.
     */
    private List<CourseCacheBean> courses;
    private Context context;
    private boolean editMode;
    private VideoCacheAdapter2.OnSelectChangeListener listener;
    public CourseCacheAdapter(Context context,List<CourseCacheBean> mCourses,VideoCacheAdapter2.OnSelectChangeListener listener){
        courses = mCourses;
        this.context = context;
        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(@NonNull CourseCacheHolder holder, int position) {
        //数据绑定
        CourseCacheBean bean  = courses.get(position);
        Glide.with(context).load(bean.getCoverImgUrl()).into(holder.coverView);
        holder.subjectView.setText(bean.getCourseName());
        holder.numberView.setText(String.format("%s个章节", bean.getChapterNum()));
        // Outside edit mode a tap opens the cached chapter list for this course. In edit mode it
        // flips the flag, redraws all rows so the mark updates, then tells the listener.
        holder.itemView.setOnClickListener(v -> {
            if (editMode){
                bean.isSelect = !bean.isSelect;
                notifyDataSetChanged();
                listener.onSelectChanged();
            }else {
                ChapterListActivity.startCache(context, bean.getCourseId(), bean.getCourseName());
            }

        });
        // Visibility and image are both set on every bind because holders are reused and would
        // otherwise keep the previous row's mark.
        holder.selectView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.selectView.setImageResource(bean.isSelect ? R.mipmap.icon_selected_yellow : R.mipmap.icon_confirm_unselected);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }

    @NonNull
    @Override
    public CourseCacheHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseCacheHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_item_my_cache, parent, false)
        );
    }
    public void setEditMode(boolean edit) {
        this.editMode = edit;
        notifyDataSetChanged();
    }
    static class CourseCacheHolder extends RecyclerView.ViewHolder {
        ImageView coverView,selectView;
        TextView subjectView,numberView;
        CourseCacheHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.imv_img);
            selectView = itemView.findViewById(R.id.im_cache);
            numberView = itemView.findViewById(R.id.tv_cache_number);
            subjectView = itemView.findViewById(R.id.tv_cache_subject);
        }
    }
}
