/*
 * A side panel of courses that slides a card in and out over a dimming cover view. open and close
 * run two 260 ms animations, fading the cover and moving the card's translationX, while isOpen
 * keeps repeated calls from restarting them. The end of the close animation hides the whole
 * layout. Courses come in through setCourseData into the list the adapter was built with, and a
 * pick reaches the outside through notifyCourseSelected and the registered CourseSelectListener.
 */
package sx.map.com.ui.study.exercises.view;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.study.BaseCourseBean;

/** 侧边课程列表 */
public class SideCourseListLayout extends ConstraintLayout {
    /**
     * Guard for open and close; it flips as soon as an animation starts, not when it ends.
     */
    private boolean isOpen = false;

    /**
     * Same list instance for the layout's whole life; setCourseData refills it in place so the
     * adapter built over it never needs replacing.
     */
    private List<BaseCourseBean> courseList = new ArrayList<>();

    private View coverView;
    private CardView coursesCard;

    private CourseSelectListener courseSelectListener;
    private SideCourseAdapter adapter;

    public SideCourseListLayout(@NonNull Context context) {
        this(context, null);
    }

    public SideCourseListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideCourseListLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Being clickable, the layout takes touches that land on it instead of letting them reach
        // views beneath it.
        setFocusableInTouchMode(true);
        setClickable(true);

        View view = LayoutInflater.from(context).inflate(R.layout.widget_study_slide_course_list, this, true);

        // 关闭
        view.findViewById(R.id.iv_course_close).setOnClickListener(v -> close());

        // 课程列表
        RecyclerView rec = view.findViewById(R.id.rv_slide_course_list);
        rec.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // 遮住
        coverView = view.findViewById(R.id.layout_cover);
        coverView.setOnClickListener(v -> close());
        // 课程列表父视图
        coursesCard = view.findViewById(R.id.layout_courses);

        // The adapter gets this layout as well as the list, which gives it a path to
        // notifyCourseSelected.
        adapter = new SideCourseAdapter(this, courseList);
        rec.setAdapter(adapter);

        // 先打开再关闭，使初始状态为收起
        open();
        // open sets isOpen so this close is not skipped by its guard; the close end listener then
        // sets the layout GONE, so it starts out hidden.
        close();
    }


    private void fadeCover(boolean show){
        float alpha = show ? 1F : 0F;
        coverView.animate()
                .alpha(alpha)
                .setDuration(260)
                .start();
    }

    /**
     * translationX is an absolute target, so with a 300 px wide card open moves it to -300 and
     * close to +300. The end listener only hides when closing; open needs no matching step because
     * it makes the layout visible before animating.
     */
    private void slideCard(float xTo, boolean visible){
        coursesCard.animate()
                .translationX(xTo)
                .setDuration(260)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (!visible){
                            setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .start();
    }

    public void open(){
        if (isOpen) return;
        setVisibility(VISIBLE);
        fadeCover(true);
        slideCard(-coursesCard.getWidth(), true);
        isOpen = true;
    }

    /**
     * data must not be null, since the list is already cleared by the time addAll runs.
     */
    public void setCourseData(List<BaseCourseBean> data){
        courseList.clear();
        courseList.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public void setCourseSelectListener(CourseSelectListener courseSelectListener) {
        this.courseSelectListener = courseSelectListener;
    }

    public void close(){
        if (!isOpen) return;
        fadeCover(false);
        slideCard(coursesCard.getWidth(), false);
        isOpen = false;
    }

    /**
     * Forwards a chosen course to the listener; with none registered the choice is dropped.
     */
    public void notifyCourseSelected(BaseCourseBean courseBean){
        if (courseSelectListener != null){
            courseSelectListener.onCourseSelected(courseBean);
        }
    }

    public interface CourseSelectListener {
        void onCourseSelected(BaseCourseBean courseBean);
    }

}
