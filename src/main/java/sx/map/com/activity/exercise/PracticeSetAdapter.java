/*
 * Shows the practice terms as one flattened RecyclerView list built on the fly from nested beans:
 * each term, then each of its time points, then that time point's courses. getItemCount and
 * getItem walk the same nesting in the same order, so their positions agree as long as both see
 * the same lists, and getItemViewType and onBindViewHolder both work from getItem. Folding is
 * recorded here in foldedTerms, but the rows themselves are added or removed through the
 * ExamTermListener. Course choice is written straight into the ExaminationCourse beans.
 */
package sx.map.com.activity.exercise;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import sx.map.com.R;
import sx.map.com.bean.ExaminationCourse;
import sx.map.com.bean.PracticeSetBean;

/**
 * 练习选课: a flat list over the terms, in the order PracticeSetActivity's span lookup counts
 * them: each term header, then for each of its time points a header followed by its courses.
 * Tapping a term header folds it (ExamTermListener.remove) or unfolds it (add); tapping a course
 * toggles its isChoice, unless the profession is frozen.
 */
public class PracticeSetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes produced by getItemViewType and switched on in onCreateViewHolder; any value
     * other than the first two creates a course row.
     */
    static final int TYPE_TERM = 0;
    static final int TYPE_TIME_POINT = 1;
    static final int TYPE_COURSE = 2;

    private Context context;
    private List<PracticeSetBean> practiceSets;
    /**
     * Read when a course is tapped, not when it is bound, so setFreeze takes effect on the next
     * tap without a refresh.
     */
    private boolean freeze;
    private ExamTermListener examTermListener;
    /** Terms folded by the user; their time points are taken out by the screen meanwhile. */
    private Set<String> foldedTerms = new HashSet<>();

    public PracticeSetAdapter(Context context, List<PracticeSetBean> practiceSets, boolean freeze) {
        this.context = context;
        this.practiceSets = practiceSets;
        this.freeze = freeze;
    }

    public void setFreeze(boolean freeze) {
        this.freeze = freeze;
    }

    public void setExamTermListener(ExamTermListener examTermListener) {
        this.examTermListener = examTermListener;
    }

    /**
     * The entry at a flat position: a PracticeSetBean, an ExamTimePointVOListBean or an
     * ExaminationCourse; null past the end.
     */
    Object getItem(int position) {
        // Counts up the flat index while walking terms, time points and courses. For example, one
        // term whose time points hold 3 and 1 courses gives the term at 0, a time point at 1,
        // courses at 2 to 4, a time point at 5 and a course at 6. Each call walks from the start,
        // so a lookup costs time proportional to the position.
        int index = 0;
        for (PracticeSetBean term : practiceSets) {
            if (index++ == position) {
                return term;
            }
            for (PracticeSetBean.ExamTimePointVOListBean timePoint : term.getExamTimePointVOList()) {
                if (index++ == position) {
                    return timePoint;
                }
                for (ExaminationCourse course : timePoint.getChooseCourseVOList()) {
                    if (index++ == position) {
                        return course;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (PracticeSetBean term : practiceSets) {
            count++;
            for (PracticeSetBean.ExamTimePointVOListBean timePoint : term.getExamTimePointVOList()) {
                // Each time point adds its own header row plus its courses; for the example above
                // the count is 1 + (1 + 3) + (1 + 1) = 7.
                count += 1 + timePoint.getChooseCourseVOList().size();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof PracticeSetBean) {
            return TYPE_TERM;
        } else if (item instanceof PracticeSetBean.ExamTimePointVOListBean) {
            return TYPE_TIME_POINT;
        }
        // A null from getItem past the end also falls through to the course type.
        return TYPE_COURSE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case TYPE_TERM:
                return new TermHolder(inflater.inflate(R.layout.older_practice_set_term_item, parent, false));
            case TYPE_TIME_POINT:
                return new TimePointHolder(inflater.inflate(R.layout.older_practice_set_time_item, parent, false));
            default:
                return new CourseHolder(inflater.inflate(R.layout.older_practice_set_course_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);
        if (holder instanceof TermHolder) {
            final PracticeSetBean term = (PracticeSetBean) item;
            TermHolder termHolder = (TermHolder) holder;
            termHolder.tv_term.setText(term.getExamTerm());
            termHolder.tv_exam_date.setText(term.getExamDate());
            // The label and the tap branch both use this value taken at bind time. The tap itself
            // does not notify the adapter, so the label changes only when the row is bound again.
            final boolean folded = foldedTerms.contains(term.getExamTerm());
            termHolder.tv_fold.setText(context.getString(folded ? R.string.older_practice_set_unfold : R.string.older_practice_set_fold));
            termHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the tap is ignored entirely, so foldedTerms never records
                    // a fold that the screen was not told about.
                    if (examTermListener == null) {
                        return;
                    }
                    if (folded) {
                        // Terms are keyed by their exam term text, so two terms with the same text
                        // fold and unfold together.
                        foldedTerms.remove(term.getExamTerm());
                        examTermListener.add(term.getExamTerm());
                    } else {
                        foldedTerms.add(term.getExamTerm());
                        examTermListener.remove(term.getExamTerm());
                    }
                }
            });
        } else if (holder instanceof TimePointHolder) {
            PracticeSetBean.ExamTimePointVOListBean timePoint = (PracticeSetBean.ExamTimePointVOListBean) item;
            String text = timePoint.getDate();
            // The time point is appended after a space only when it has text; otherwise the row
            // shows the date alone.
            if (!TextUtils.isEmpty(timePoint.getTimePoint())) {
                text = text + " " + timePoint.getTimePoint();
            }
            ((TimePointHolder) holder).tv_time.setText(text);
        } else {
            final ExaminationCourse course = (ExaminationCourse) item;
            CourseHolder courseHolder = (CourseHolder) holder;
            // The title is shown when it has text; otherwise the course name is used.
            courseHolder.tv_course.setText(TextUtils.isEmpty(course.title) ? course.courseName : course.title);
            courseHolder.tv_course.setSelected(course.isChoice());
            courseHolder.tv_course.setBackgroundResource(course.isChoice() ? R.drawable.bg_ring_yellow : R.drawable.bg_ring_gray_light);
            courseHolder.tv_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A frozen profession can't change its courses.
                    if (freeze) {
                        return;
                    }
                    // Flips the stored flag: a chosen course is set to 0 and any other course to
                    // 1. The change is written into the bean held in the list given to the
                    // constructor.
                    course.isChoice = course.isChoice() ? 0 : 1;
                    // The whole list is rebound because this handler does not track the row's
                    // position.
                    notifyDataSetChanged();
                }
            });
        }
    }

    static class TermHolder extends RecyclerView.ViewHolder {
        TextView tv_term;
        TextView tv_exam_date;
        TextView tv_fold;

        TermHolder(View itemView) {
            super(itemView);
            tv_term = itemView.findViewById(R.id.tv_term);
            tv_exam_date = itemView.findViewById(R.id.tv_exam_date);
            tv_fold = itemView.findViewById(R.id.tv_fold);
        }
    }

    static class TimePointHolder extends RecyclerView.ViewHolder {
        TextView tv_time;

        TimePointHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

    static class CourseHolder extends RecyclerView.ViewHolder {
        TextView tv_course;

        CourseHolder(View itemView) {
            super(itemView);
            tv_course = itemView.findViewById(R.id.tv_course);
        }
    }

    /** A term header was tapped: add puts its time points back, remove takes them out. */
    public interface ExamTermListener {
        void add(String examTerm);

        void remove(String examTerm);
    }
}
