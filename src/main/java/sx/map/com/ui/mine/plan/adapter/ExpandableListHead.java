/*
 * A LinearLayout header holding one LiveCourseBoard built in code, with equal side margins and a
 * smaller bottom margin. bindCourses passes the activity, courses and course type straight to that
 * board's setData.
 */
package sx.map.com.ui.mine.plan.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import sx.map.com.bean.study.LiveCourseBean;
import sx.map.com.ui.study.exercises.view.LiveCourseBoard;
import sx.map.com.utils.DensityUtils;

public class ExpandableListHead extends LinearLayout {

    private LiveCourseBoard courseBoard;
    public ExpandableListHead(@NonNull Context context) {
        this(context, null);
    }

    public ExpandableListHead(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableListHead(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        courseBoard = new LiveCourseBoard(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Both side margins use this 15 dp value; the bottom margin is two thirds of it with
        // integer division, so a border of 40 px gives 80 / 3 = 26 px.
        int border = DensityUtils.dp2px(context, 15.0F);
        params.leftMargin = params.rightMargin = border;
        params.bottomMargin = 2 * border / 3;
        addView(courseBoard, params);
    }

    public void bindCourses(FragmentActivity activity, @NonNull List<LiveCourseBean> courses, String courseTypeId, String courseTypeName) {
        courseBoard.setData(activity, courses, courseTypeId, courseTypeName);
    }
}
