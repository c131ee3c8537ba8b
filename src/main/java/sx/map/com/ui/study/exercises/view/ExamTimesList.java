/*
 * Wraps a vertical RecyclerView showing study courses through an ExamTimesAdapter. The first
 * updateCourses call creates the adapter with its display options and showNumber; later calls only
 * refill the course list and refresh, so options passed then never reach the adapter.
 * setShowNumber therefore has to be called before the first update to have any effect.
 */
package sx.map.com.ui.study.exercises.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.bean.study.MyStudyCourseBean;
import sx.map.com.ui.mine.course.adapter.ExamTimesAdapter;

public class ExamTimesList extends FrameLayout {

	private int showNumber = 0;
	private RecyclerView rvCourseList;
	private ExamTimesAdapter adapter;
	/**
	 * Owned by this view and never reassigned; the adapter is handed this object, and each update
	 * clears and refills it in place.
	 */
	private ArrayList<MyStudyCourseBean> courseList=new ArrayList<>();
	public ExamTimesList(@NonNull Context context) {
		this(context, null);
	}

	public ExamTimesList(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExamTimesList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater inflater = LayoutInflater.from(context);
		rvCourseList = inflater.inflate(R.layout.widget_video_course_list, this, true).findViewById(R.id.rv_video_course_list);
		rvCourseList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
		rvCourseList.setNestedScrollingEnabled(false);
		rvCourseList.setOverScrollMode(OVER_SCROLL_ALWAYS);
	}

	public boolean isListEmpty() {
		return null == courseList || courseList.isEmpty();
	}

	/**
	 * 更新课程列表数据源
	 * @param lifecycleOwner 上下文
	 * @param needSplitMonth 是否筛选月份
	 * @param courseList 课程列表
	 */
	public void updateCourses(Context lifecycleOwner, boolean needSplitMonth, List<MyStudyCourseBean> courseList,String courseName, String courseIds) {
		this.courseList.clear();
		// A null list leaves the view empty instead of failing.
		if (null != courseList) {
			this.courseList.addAll(courseList);
		}
		if (null == adapter) {
		    adapter = new ExamTimesAdapter(lifecycleOwner, needSplitMonth, this.courseList,courseName, courseIds,showNumber);
			rvCourseList.setAdapter(adapter);
			// Overscroll decoration is added only when showNumber is 0 at the moment the adapter
			// is created.
			if(showNumber==0) OverScrollDecoratorHelper.setUpOverScroll(rvCourseList, 0);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	public RecyclerView getRvCourseList() {
		return rvCourseList;
	}

	public void setShowNumber(int showNumber) {
		this.showNumber = showNumber;
	}
}
