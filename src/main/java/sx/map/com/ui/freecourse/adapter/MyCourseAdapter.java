/*
 * Lists the user's courses, one row each, showing the name, the days left before expiry, up to
 * four labels, up to three exam-term buttons and an optional fourth button. Each exam-term button
 * starts MyFreeCourseSubPageActivity with the course name, a "考期：" title, and a
 * FreeCourseListRequestBean serialized by fastjson that names the course and that term. The fourth
 * button starts the same screen with the course and a list of exam terms to exclude. setData
 * replaces the list, and getItemCount reads it directly.
 */
package sx.map.com.ui.freecourse.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.MyCourseForTimeBean;
import sx.map.com.bean.request.FreeCourseListRequestBean;
import sx.map.com.ui.freecourse.MyFreeCourseSubPageActivity;

public class MyCourseAdapter extends RecyclerView.Adapter<MyCourseAdapter.MyCourseViewHolder> {

    List<MyCourseForTimeBean> courseList = new ArrayList<>();

    private Context context;

    public MyCourseAdapter(Context context) {
        this.context = context;
    }


    /**
     * The list is replaced without notifying the RecyclerView, so the caller triggers the redraw.
     */
    public void setData(List<MyCourseForTimeBean> courseList) {
        this.courseList = courseList;
    }


    @Override
    public int getItemCount() {
        return this.courseList.size();
    }


    @NonNull
    @Override
    public MyCourseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_myfree_course, parent, false);
        return new MyCourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyCourseViewHolder holder, int position) {
        final MyCourseForTimeBean course = courseList.get(position);
        holder.titleView.setText(course.getCourseName());
        // getPeriod is shown as the number of days left, for example "还有7天到期" when it is 7.
        holder.endTimeView.setText("还有" + course.getPeriod() + "天到期");

        // All tags and buttons are hidden first because holders are recycled; the loops below show
        // only what this course needs.
        holder.tag1View.setVisibility(View.GONE);
        holder.tag2View.setVisibility(View.GONE);
        holder.tag3View.setVisibility(View.GONE);
        holder.tag4View.setVisibility(View.GONE);

        holder.button1.setVisibility(View.GONE);
        holder.button2.setVisibility(View.GONE);
        holder.button3.setVisibility(View.GONE);
        holder.button4.setVisibility(View.GONE);

        // Labels are placed into tag1 to tag4 in order; a fifth or later label falls to the
        // default case and is not shown.
        for (int i = 0; i < course.getLabels().size(); i++) {
            switch (i) {
                case 0:
                    holder.tag1View.setText(course.getLabels().get(i));
                    holder.tag1View.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.tag2View.setText(course.getLabels().get(i));
                    holder.tag2View.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.tag3View.setText(course.getLabels().get(i));
                    holder.tag3View.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.tag4View.setText(course.getLabels().get(i));
                    holder.tag4View.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        // Terms are placed into button1 to button3 in order; any term after the third gets no
        // button.
        for (int i = 0; i < course.getExamTerms().size(); i++) {
            switch (i) {
                case 0:
                    holder.button1.setText("考期：" + course.getExamTerms().get(i).getExamTerm());
                    holder.button1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    holder.button2.setText("考期：" + course.getExamTerms().get(i).getExamTerm());
                    holder.button2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.button3.setText("考期：" + course.getExamTerms().get(i).getExamTerm());
                    holder.button3.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // The fourth button appears only when getHavemore equals exactly 1.
        if (course.getHavemore() == 1) {
            holder.button4.setVisibility(View.VISIBLE);
        }
        // This intent is shared by the three term buttons; each click sets its own extras on it
        // before launching, so the last click's values win.
        final Intent intent = new Intent(context, MyFreeCourseSubPageActivity.class);
        intent.putExtra("key_name", course.getCourseName());

        holder.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeCourseListRequestBean bean = new FreeCourseListRequestBean();
                bean.setCourseId(course.getCourseId());
                // Index 0 is safe here because button1 is visible, and so clickable, only when at
                // least one term exists; buttons 2 and 3 rely on the same rule for indexes 1 and
                // 2.
                bean.setCourseTerm(course.getExamTerms().get(0).getExamTerm());
                intent.putExtra("key_freecourse_list_bean", JSON.toJSONString(bean));
                intent.putExtra("key_time", "考期：" + course.getExamTerms().get(0).getExamTerm());
                context.startActivity(intent);
            }
        });

        holder.button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeCourseListRequestBean bean = new FreeCourseListRequestBean();
                bean.setCourseId(course.getCourseId());
                bean.setCourseTerm(course.getExamTerms().get(1).getExamTerm());
                intent.putExtra("key_freecourse_list_bean", JSON.toJSONString(bean));
                intent.putExtra("key_time", "考期：" + course.getExamTerms().get(1).getExamTerm());
                context.startActivity(intent);
            }
        });

        holder.button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeCourseListRequestBean bean = new FreeCourseListRequestBean();
                bean.setCourseId(course.getCourseId());
                bean.setCourseTerm(course.getExamTerms().get(2).getExamTerm());
                intent.putExtra("key_freecourse_list_bean", JSON.toJSONString(bean));
                intent.putExtra("key_time", "考期：" + course.getExamTerms().get(2).getExamTerm());
                context.startActivity(intent);
            }
        });

        // earlier replays: request everything except the exam terms shown above
        holder.button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeCourseListRequestBean bean = new FreeCourseListRequestBean();
                ArrayList<String> terms = new ArrayList<>();
                // Every term from getExamTerms goes into the exclusion list, including any past
                // the third that got no button.
                for (MyCourseForTimeBean.ExamTermsBean term : course.getExamTerms()) {
                    terms.add(term.getExamTerm());
                }
                bean.setCourseId(course.getCourseId());
                bean.setExcludeCourseTerms(terms);
                // A new intent is built here, so this launch carries no "key_name" extra, unlike
                // the term buttons.
                Intent intent = new Intent(context, MyFreeCourseSubPageActivity.class);
                intent.putExtra("key_time", "更早回放");
                intent.putExtra("key_freecourse_list_bean", JSON.toJSONString(bean));
                context.startActivity(intent);
            }
        });
    }


    /**
     * Finds the title, end-time, four tag and four button views once per holder, for reuse when
     * rows are bound.
     */
    public class MyCourseViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView endTimeView;
        TextView tag1View;
        TextView tag2View;
        TextView tag3View;
        TextView tag4View;
        TextView button1;
        TextView button2;
        TextView button3;
        TextView button4;

        View rootView;

        public MyCourseViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            titleView = itemView.findViewById(R.id.tv_title);
            endTimeView = itemView.findViewById(R.id.tv_endtime);
            tag1View = itemView.findViewById(R.id.tv_1);
            tag2View = itemView.findViewById(R.id.tv_2);
            tag3View = itemView.findViewById(R.id.tv_3);
            tag4View = itemView.findViewById(R.id.tv_4);
            button1 = itemView.findViewById(R.id.bt_1);
            button2 = itemView.findViewById(R.id.bt_2);
            button3 = itemView.findViewById(R.id.bt_3);
            button4 = itemView.findViewById(R.id.bt_4);
        }

    }
}
