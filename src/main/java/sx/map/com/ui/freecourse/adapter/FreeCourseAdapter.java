/*
 * Shows courses from several profession groups as one flat RecyclerView list and tracks which ones
 * the user has picked. getItemCount adds up the sizes of the groups' course lists, and
 * onBindViewHolder maps a flat position back to its group and course by walking the groups in the
 * same order. Picks are stored in selectedCourses as id and professionId pairs, capped at
 * maxSelectCount. The registered listener hears about each toggle, and getSelectedRequests turns
 * the picks into request beans. setData should come before binding, because the cap and the groups
 * come from it.
 */
package sx.map.com.ui.freecourse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.FreeCourseBean;
import sx.map.com.bean.request.ReceiveCourseBean;
import map.com.utils.HeadImageLoader;
import sx.map.com.view.checkbox.SmoothCheckBox;
import sx.map.com.view.toast.ToastUtils;

/**
 * 课程列表适配器
 */

public class FreeCourseAdapter extends RecyclerView.Adapter {

    /**
     * Groups whose course list is null contribute no rows, both here and in the position lookup.
     */
    private List<FreeCourseBean> courseList = new ArrayList<>();
    /**
     * Holds only the id and professionId of each pick, so selection survives view recycling and
     * setData calls.
     */
    private ArrayList<FreeCourseBean.CourseListBean> selectedCourses = new ArrayList<>();

    OnCourseSelectListener listener;
    private Context context;
    private int maxSelectCount;

    public FreeCourseAdapter(Context context) {
        this.context = context;
    }

    public interface OnCourseSelectListener {
        /**
         * position is the flat adapter position, and needTrialCode comes from the group that owns
         * the toggled course.
         */
        void onCourseSelectChanged(int position, String needTrialCode);
    }

    @Override
    public int getItemCount() {
        // Example: groups with 3 courses, a null list and 2 courses give 3 + 0 + 2 = 5 rows.
        int itemCount = 0;
        for (FreeCourseBean course : courseList) {
            if (course.getCourseList() != null) {
                itemCount += course.getCourseList().size();
            }
        }
        return itemCount;
    }

    /**
     * Only the course id is copied into each request; the professionId used for matching is left
     * out.
     */
    public ArrayList getSelectedRequests() {
        ArrayList<ReceiveCourseBean.ListBean> requests = new ArrayList<>();
        for (FreeCourseBean.CourseListBean selected : selectedCourses) {
            ReceiveCourseBean.ListBean bean = new ReceiveCourseBean.ListBean();
            bean.setId(selected.getId());
            requests.add(bean);
        }
        return requests;
    }

    /**
     * The selection is not cleared, and nothing here notifies the RecyclerView, so redrawing is
     * left to the caller.
     */
    public void setData(List<FreeCourseBean> courses, int maxSelectCount) {
        this.courseList = courses;
        this.maxSelectCount = maxSelectCount;
    }

    public void setListener(OnCourseSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // These empty beans are the fallback used when no group covers the position.
        FreeCourseBean professionCourse = new FreeCourseBean();
        FreeCourseBean.CourseListBean courseList1 = new FreeCourseBean.CourseListBean();
        boolean isHideLine = false;
        int itemCount = 0;
        // locate the profession group and course that the flat position falls into
        for (FreeCourseBean course : courseList) {
            if (course.getCourseList() == null) {
                continue;
            }
            // Example with group sizes 3 and 2: position 4 fails the first group (3 > 4 is false,
            // so itemCount becomes 3), then 2 + 3 > 4 holds and picks course index 4 - 3 = 1 of
            // the second group.
            if (course.getCourseList().size() + itemCount > position) {
                professionCourse = course;
                // This is true only for the first course of a group; for example, position 3 with
                // group sizes 3 and 2 gives index 0 of the second group.
                if (itemCount == position) {
                    isHideLine = true;
                }
                courseList1 = course.getCourseList().get(position - itemCount);
                break;
            }
            itemCount += course.getCourseList().size();
        }
        final int courseId = courseList1.getId();
        final String professionId = professionCourse.getProfessionId();
        final String needTrialCode = professionCourse.getNeedTrialCode();
        CourseViewHolder courseViewHolder = (CourseViewHolder) holder;
        courseViewHolder.titleView.setText(courseList1.getCourseName());
        // The checkbox is reset first because holders are recycled; otherwise a previous row's
        // checked state would carry over.
        courseViewHolder.checkBox.setChecked(false);

        for (FreeCourseBean.CourseListBean selected : selectedCourses) {
            // Matching needs both the id and the profession, so the same course id under two
            // professions counts as two separate picks.
            if (selected.getId() == courseId && professionId.equals(selected.getProfessionId())) {
                courseViewHolder.checkBox.setChecked(true);
            }
        }

        // Only the row click toggles the checkbox, which keeps its state and selectedCourses
        // changing together.
        courseViewHolder.checkBox.setClickable(false);
        courseViewHolder.timeView.setText(courseList1.getPeriodValidity() + "天试学");
        courseViewHolder.professionView.setText(professionCourse.getProfessionName() + " （" + professionCourse.getLevelName() + "）");
        HeadImageLoader.loadImage(context,courseList1.getCourseImg(),courseViewHolder.coverImage);

        // The divider is visible only on the first row of each group, which marks where a new
        // profession starts.
        if (isHideLine) {
            courseViewHolder.dividerView.setVisibility(View.VISIBLE);
        } else {
            courseViewHolder.dividerView.setVisibility(View.GONE);
        }

        final int itemPosition = position;
        courseViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with maxSelectCount 2 and two picks made, tapping an unchecked row
                // shows the toast and changes nothing, while unchecking is always allowed; with a
                // cap of 0 nothing can be picked.
                if (selectedCourses.size() >= maxSelectCount && !courseViewHolder.checkBox.isChecked()) {
                    ToastUtils.showToast(context, "最多选择" + maxSelectCount + "门课程");
                    return;
                }

                courseViewHolder.checkBox.setChecked(!courseViewHolder.checkBox.isChecked());
                if (courseViewHolder.checkBox.isChecked()) {
                    FreeCourseBean.CourseListBean request = new FreeCourseBean.CourseListBean();
                    request.setId(courseId);
                    request.setProfessionId(professionId);
                    selectedCourses.add(request);
                } else {
                    // The iterator's remove lets matching entries be deleted during the loop, and
                    // every matching pair is removed, duplicates included.
                    Iterator<FreeCourseBean.CourseListBean> selectedRequestIterator = selectedCourses.iterator();
                    while (selectedRequestIterator.hasNext()) {
                        FreeCourseBean.CourseListBean selected = selectedRequestIterator.next();
                        if (selected.getId() == courseId && professionId.equals(selected.getProfessionId())) {
                            selectedRequestIterator.remove();
                        }
                    }
                }

                // The listener is told about both checking and unchecking, using the position
                // captured at bind time.
                if (listener != null) {
                    listener.onCourseSelectChanged(itemPosition, needTrialCode);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_free_list, parent, false);
        return new CourseViewHolder(view);
    }

    /**
     * Finds each row's views once when the holder is created, and keeps the whole row in rootView
     * for click handling.
     */
    public class CourseViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        TextView titleView;
        TextView timeView;
        SmoothCheckBox checkBox;
        TextView professionView;
        View dividerView;
        View rootView;

        public CourseViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            coverImage = itemView.findViewById(R.id.iv_cover);
            titleView = itemView.findViewById(R.id.tv_title);
            timeView = itemView.findViewById(R.id.tv_time);
            checkBox = itemView.findViewById(R.id.cb_box);
            professionView = itemView.findViewById(R.id.tv_pname);
            dividerView = itemView.findViewById(R.id.v_line);
        }

    }
}
