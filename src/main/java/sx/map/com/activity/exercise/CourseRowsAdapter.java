/*
 * Binds one row per bean. Subclasses supply the screen's selection lists, its select-all flag and
 * the delete action through the abstract methods. Each tap on a select box flips bean.isSelect,
 * keeps lastList and allList in step, then redraws every row. The observer registered in the
 * constructor calls noData whenever a full redraw finds the list empty. A row's "进入做题" opens
 * PracticeSectionActivity with the adapter's type and profession and the row's course.
 */
package sx.map.com.activity.exercise;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.CollectionBean;

/**
 * The course rows of the collection (StorageAdapter) and the wrong questions (PracticeErrorAdapter): one row per
 * course with its question count. In delete mode (bean.isShow) a row shows its select box and a delete button;
 * selection is kept in the screen's lastList/allList as course ids.
 */
abstract class CourseRowsAdapter<B extends CollectionBean.CollectOrMistakeCourseListBean>
        extends RecyclerView.Adapter<CourseRowsAdapter.CourseHolder> {

    final Activity activity;
    final List<B> beans;
    private final String professionId;
    /** The PracticeSectionActivity type a row's "进入做题" opens. */
    private final String type;

    CourseRowsAdapter(Activity activity, List<B> beans, String professionId, String type) {
        this.activity = activity;
        this.beans = beans;
        this.professionId = professionId;
        this.type = type;
        // Tells the screen when the list has become empty, e.g. after the last row was deleted.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // onChanged fires for notifyDataSetChanged but not for range notifications such as
                // notifyItemRemoved; a null list does not count as empty.
                if (CourseRowsAdapter.this.beans != null && CourseRowsAdapter.this.beans.size() == 0) {
                    noData();
                }
            }
        });
    }

    /**
     * lastList holds the course ids picked one by one; allList is the set of ids that select-all
     * stands for, and is consulted only when select-all is being left.
     */
    abstract List<String> lastList();

    abstract List<String> allList();

    abstract boolean isSelectAll();

    abstract void setSelectAll(boolean selectAll);

    abstract void noData();

    abstract void allToLast();

    /**
     * Receives the bean whose delete button was tapped; the adapter itself neither removes it nor
     * notifies.
     */
    abstract void delete(B bean);

    @Override
    public CourseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.older_practice_course_item, parent, false);
        return new CourseHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseHolder holder, int position) {
        final B bean = beans.get(position);
        holder.tv_name.setText(bean.getCourseName());
        holder.tv_count.setText(String.format(activity.getString(R.string.older_practice_question_count), bean.getExercisesNumber()));
        // The select box and the delete button appear only in delete mode, when bean.isShow is
        // true; otherwise they are GONE and take no space.
        holder.fl_select.setVisibility(bean.isShow() ? View.VISIBLE : View.GONE);
        holder.tv_delete.setVisibility(bean.isShow() ? View.VISIBLE : View.GONE);
        holder.img_select.setImageResource(bean.isSelect() ? R.mipmap.icon_selected_yellow : R.mipmap.icon_confirm_unselected);

        // Listeners are set again on every bind, replacing those left by the holder's previous
        // bean, so each one closes over the bean now shown.
        holder.tv_dotask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PracticeSectionActivity.startActivity(activity, type, "", bean.getCourseId(), professionId, bean.getCourseName());
            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete(bean);
            }
        });
        holder.fl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> lastList = lastList();
                if (bean.isSelect()) {
                    bean.setSelect(false);
                    // Leaving select-all turns it into a list of the others: with all {a, b, c},
                    // deselecting b leaves {a, c} picked one by one.
                    if (isSelectAll()) {
                        setSelectAll(false);
                        // lastList is rebuilt from allList rather than edited, so it ends up
                        // holding exactly the remaining ids before allToLast is called.
                        lastList.clear();
                        allList().remove(bean.getCourseId());
                        lastList.addAll(allList());
                        allToLast();
                    } else {
                        // Outside select-all the id is just dropped; remove does nothing if the id
                        // was never listed.
                        lastList.remove(bean.getCourseId());
                    }
                } else {
                    bean.setSelect(true);
                    // The contains check keeps an id from being listed twice when it was already
                    // recorded, for example when it was restored from an earlier selection.
                    if (!lastList.contains(bean.getCourseId())) {
                        lastList.add(bean.getCourseId());
                    }
                }
                // This also reaches the constructor's observer, which calls noData only if the
                // list is empty; a select tap removes no rows.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return beans == null ? 0 : beans.size();
    }

    /**
     * Looks up the row's views once per inflated row; the ids come from
     * older_practice_course_item.
     */
    static class CourseHolder extends RecyclerView.ViewHolder {
        FrameLayout fl_select;
        ImageView img_select;
        TextView tv_name;
        TextView tv_count;
        TextView tv_dotask;
        TextView tv_delete;

        CourseHolder(View itemView) {
            super(itemView);
            fl_select = itemView.findViewById(R.id.fl_select);
            img_select = itemView.findViewById(R.id.img_select);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_dotask = itemView.findViewById(R.id.tv_dotask);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }
    }

}
