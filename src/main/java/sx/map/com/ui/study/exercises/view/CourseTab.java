/*
 * One course entry in CourseSelectBoard: a name text and a live label inflated from a layout, plus
 * the course id and list position that the board reads to match, select and scroll.
 */
package sx.map.com.ui.study.exercises.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import sx.map.com.R;

public class CourseTab extends FrameLayout {

	private TextView nameView, labelView;
	/**
	 * Stays empty until bind sets it; CourseSelectBoard compares this value to find and skip tabs.
	 */
	private String courseId = "";
	private int position;

	public CourseTab(@NonNull Context context) {
		this(context, null);
	}

	public CourseTab(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CourseTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		View view = LayoutInflater.from(context).inflate(R.layout.widget_course_select_tab, this, true);
		nameView = view.findViewById(R.id.tv_course_tab_name);
		labelView = view.findViewById(R.id.tv_course_tab_label);
	}

	public void bind(String id, String name, boolean isLive) {
		nameView.setText(name);
		// GONE removes the label from layout, so a non-live tab is only as wide as its name.
		labelView.setVisibility(isLive ? VISIBLE : GONE);
		this.courseId = id;
	}

	public String getCourseId() {
		return courseId;
	}

	public int getPosition() {
		return position;
	}

    /**
     * 获取每个tab的宽度
     */
    public int getTabWidth() {
        // Width of the name text alone, which is 0 until the tab has been laid out.
        return nameView.getWidth();
    }

	public void setCourseBg(@ColorRes int id) {
		// Colors only the name text's background, not the tab frame that CourseSelectBoard styles.
		nameView.setBackgroundColor(ContextCompat.getColor(getContext(), id));
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
