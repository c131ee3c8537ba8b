/*
 * Builds a horizontally scrolling row of course tabs, one per course, and tracks the highlighted
 * one in selectedTab. setCourseData must run first, since it creates the tabs and the course list
 * that the selection methods index by position. A user click highlights a tab, scrolls to it and
 * notifies the listener; selectCourseDelayed selects by id without notifying, while
 * performSelectCourse goes through the click path.
 */
package sx.map.com.ui.study.exercises.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.study.BaseCourseBean;
import sx.map.com.utils.DensityUtils;
import sx.map.com.utils.DrawableUtils;

/**
 * 练习页面课程下滑表
 */
public class CourseSelectBoard extends ConstraintLayout implements View.OnClickListener {

	private LinearLayout tabContainer;
	private HorizontalScrollView scrollView;
	private OnCourseSelectListener selectListener;
	private CourseTab selectedTab;
	private String selectedCourseId;
	private int edgeSpacing;
	private int tabGap;
	/**
	 * Same list object given to setCourseData; element i matches child i of tabContainer, which
	 * the id lookups rely on.
	 */
	private List<BaseCourseBean> courseBeans;
	public CourseSelectBoard(Context context) {
		this(context, null);
	}

	public CourseSelectBoard(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CourseSelectBoard(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		View view = LayoutInflater.from(context).inflate(R.layout.widget_study_course_select, this, true);
		tabContainer = view.findViewById(R.id.layout_scroll_course_list);
		scrollView = view.findViewById(R.id.scroll_view_course_list);
		edgeSpacing = DensityUtils.dp2px(context, 10.0F);
		tabGap = DensityUtils.dp2px(context, 7.0F);
	}

	/**
	 * 设置被点击的课程选项格式
	 * @param clicked tab选项
	 */
	private void setClickedTab(CourseTab clicked) {
		// The new tab is highlighted before the previous one is reset. Re-selecting the same tab
		// object keeps it highlighted.
		DrawableUtils.setRoundBg(clicked, ContextCompat.getColor(getContext(), R.color.yellow), DensityUtils.dp2px(getContext(), 4.0F));
		if (null != selectedTab && selectedTab != clicked) {
			setUnselectedBg(selectedTab);
		}
		selectedTab = clicked;
	}

	/**
	 * 设置未被点击选中的课程选项格式
	 * @param view tab选项
	 */
	private void setUnselectedBg(ViewGroup view) {
		DrawableUtils.setStrokeBg(view, Color.parseColor("#c7c7cc"), DensityUtils.dp2px(getContext(), 1.0F), DensityUtils.dp2px(getContext(), 4.0F));
	}

	/**
	 * 设置课程选项布局
	 * @param position 课程选项下标
	 */
	private LinearLayout.LayoutParams createTabLayoutParams(int position, int tabCount) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// For edgeSpacing 20 px and tabGap 14 px: the first tab gets left 40 and right 14, middle
		// tabs left 20 and right 14, the last tab left 20 and right 34. A single tab takes only
		// the first branch.
		if (position == 0) {
			lp.setMargins(2 * edgeSpacing, 0, tabGap, 0);
		} else if (position == tabCount - 1) {
			lp.setMargins(edgeSpacing, 0, tabGap + edgeSpacing, 0);
		}else {
			lp.setMargins(edgeSpacing, 0, tabGap, 0);
		}
		return lp;
	}

	/**
	 * 选择课程选项
	 * @param position 课程选项下标
	 */
	private void selectTabAt(int position) {
		CourseTab childAt = (CourseTab) tabContainer.getChildAt(position);
		setClickedTab(childAt);
		scrollToTab(childAt.getPosition());
	}

	/**
	 * 延迟选中课程，找不到时选中第一个
	 * @param courseId 课程id
	 */
	public void selectCourseDelayed(String courseId) {
		// Unlike onClick, this path never calls the listener. The 120 ms delay gives layout a
		// chance to measure the tabs that scrollToTab reads; an empty id or one matching no course
		// selects the first tab.
		postDelayed(() -> {
			if (TextUtils.isEmpty(courseId)) {
				selectTabAt(0);
			} else {
				for(int i=0;i<courseBeans.size();i++){
					if(courseId.equals(courseBeans.get(i).getCourseId())) {
						selectTabAt(i);
						return;
					}
				}
				selectTabAt(0);
			}
		}, 120L);
	}

	/**
	 * 获取所有课程
	 * @return 所有课程
	 */
	public List<BaseCourseBean> getCourseBeanList(){
	    return courseBeans;
    }

	@Override
	public void onClick(View v) {
		if (!(v instanceof CourseTab)) return;
		CourseTab tab = (CourseTab) v;
		// Tapping the tab already selected (same course id) does nothing and does not notify the
		// listener.
		if (null != selectedTab && tab.getCourseId().equals(selectedTab.getCourseId())) return;
		setClickedTab(tab);
		scrollToTab(tab.getPosition());
		if (null != selectListener) {
			selectListener.onCourseSelected(tab.getCourseId());
		}
	}

	public interface OnCourseSelectListener {
		void onCourseSelected(String courseId);
	}

	/**
	 * 滑动至该课程选项
	 * @param position 课程选项下标
	 */
	public void scrollToTab(int position) {
		// Adds, for each tab before position, its measured width plus edgeSpacing plus tabGap;
		// with widths 100 and 120 px, edgeSpacing 20 and tabGap 14, position 2 scrolls to
		// 100+34+120+34 = 288 px.
		int distance = 0;
		for (int i = 0; i < position; i++) {
			View childAt = tabContainer.getChildAt(i);
			distance += childAt.getMeasuredWidth() + edgeSpacing + tabGap;
		}
		scrollView.smoothScrollTo(distance, 0);
	}

	/**
	 * 设置课程数据，若是直播课，显示直播标签
	 * @param courseList 课程列表
	 */
	public void setCourseData(List<BaseCourseBean> courseList) {
		// A null or empty list is ignored, keeping the previous tabs and list.
		if (null == courseList || courseList.isEmpty()) return;
		if (tabContainer.getChildAt(0) != null) {
			tabContainer.removeAllViews();
			// selectedTab is cleared with the old tabs so the next selection does not restyle a
			// removed view.
			selectedTab = null;
		}
		courseBeans = courseList;
		int i = 0;
		for (BaseCourseBean bean : courseList) {
			CourseTab courseTab = new CourseTab(getContext());
			// A course type of 1 marks a live course and shows its label; each new tab starts with
			// the unselected outline.
			boolean isLiveCourse = 1 == bean.getType();
			courseTab.bind(bean.getCourseId(), bean.getCourseName(), isLiveCourse);
			courseTab.setPosition(i);
			courseTab.setOnClickListener(this);
			setUnselectedBg(courseTab);
			tabContainer.addView(courseTab, createTabLayoutParams(i, courseList.size()));
			i++;
		}
	}

	/**
	 * 设置课程选项监听事件
	 * @param selectListener 课程选项监听事件
	 */
	public void setCourseSelectListener(OnCourseSelectListener selectListener) {
		this.selectListener = selectListener;
	}

	/**
	 * 若选中课程，则直接点击该课程
	 * @param courseId 课程id
	 */
	public void performSelectCourse(String courseId){
		View courseTab=null;
		if(courseBeans!=null){
			for(int i=0;i<courseBeans.size();i++){
				// The loop does not stop at a match, so with duplicate ids the last matching tab
				// is clicked; no match leaves the selection unchanged.
				if(courseId.equals(courseBeans.get(i).getCourseId())) courseTab = tabContainer.getChildAt(i);
			}
			if(courseTab instanceof CourseTab) onClick(courseTab);
		}
	}
}
