/*
 * Shows a horizontal list of live courses with a count label, or an empty state when there are
 * none. setData stores the host activity and courses, creates the adapter on first use and wires
 * its three click callbacks. A course click opens through CourseLauncher, an attachment click
 * opens AttachmentDownloadActivity, and a homework click runs pullHomeWork; each first converts
 * the LiveCourseBean to a CoursePlanBean. pullHomeWork requests the course's homework and, from
 * the plan's status, opens the exam or the score screen.
 */
package sx.map.com.ui.study.exercises.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.R;
import sx.map.com.app.AppInstance;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.HomeWorkBean;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.bean.study.LiveCourseBean;
import sx.map.com.agreement.ExercisePrefs;
import sx.map.com.net.PackOkhttpUtils;
import sx.map.com.net.RSPCallback;
import sx.map.com.course.launch.CourseLauncher;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.ui.study.attachment.AttachmentDownloadActivity;
import sx.map.com.ui.study.exercises.activity.exam.ExamActivity;
import sx.map.com.ui.study.exercises.activity.exam.ExamStartBean;
import sx.map.com.ui.study.exercises.activity.exam.ScoreActivity;

public class LiveCourseBoard extends ConstraintLayout {

	private TextView titleView, countLabel;
	private RecyclerView courseRecycler;
	private LinearLayout emptyLayout;
	private LiveCourseAdapter courseAdapter;
	private List<LiveCourseBean> courseList;
	/**
	 * Set only by setData and passed on by openAttachments, so it is null until setData has run.
	 */
	private FragmentActivity activity;
	private String courseTypeId;
	private String courseTypeName;
	public LiveCourseBoard(Context context) {
		this(context, null);
	}

	public LiveCourseBoard(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LiveCourseBoard(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		View view = LayoutInflater.from(context).inflate(R.layout.widget_live_course_board, this, true);
		titleView = view.findViewById(R.id.title_today_live_course);
		countLabel = view.findViewById(R.id.tv_label_course_number);
		courseRecycler = view.findViewById(R.id.rv_today_live_course);
		emptyLayout = view.findViewById(R.id.layout_no_data);
		courseRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
	}

	/**
	 * Called only from the first setData; later calls reuse this adapter and just replace its
	 * data.
	 */
	private void initAdapter() {
		courseAdapter = new LiveCourseAdapter();
		courseAdapter.setListener(new LiveCourseAdapter.LiveCourseListener() {
			@Override
			public void onCourseClick(LiveCourseBean courseBean) {
				openCourse(courseBean);
			}

			@Override
			public void onAttachmentClick(LiveCourseBean courseBean) {
				openAttachments(courseBean);
			}

			@Override
			public void onHomeworkClick(LiveCourseBean courseBean) {
				startHomework(courseBean);
			}
		});
		courseRecycler.setAdapter(courseAdapter);
	}

	private void pullHomeWork(final CoursePlanBean coursePlan){
		// A plan without a profession id takes it from the user's stored profession info, and that
		// id then goes into the exam parameters.
		if (TextUtils.isEmpty(coursePlan.getProfessionId())) {
			MineProfessionInfoBean mineProfessionInfoBean = AppInstance.getInstance().getProfessionInfo(getContext());
			coursePlan.setProfessionId(mineProfessionInfoBean.getProfessionId());
		}
		// 获取课程练习
		Map<String,Object> params=new HashMap<>();
		params.put("courseId",coursePlan.getCourseId());
		params.put("courseDutyId",coursePlan.getCoursedutyUid());

		PackOkhttpUtils.postString(getContext(), "sapp/sapp-api/exercises/pullHomeWork", params, new RSPCallback<HomeWorkBean>(getContext(),true) {
			@Override
			public void onSuccess(HomeWorkBean t) {
				// Only the first entry of the returned homework list supplies chapter, creation
				// time and question counts.
				HomeWorkBean.BrushVoListBean brushVoListBean = t.getBrushVoList().get(0);
				if (null!=brushVoListBean){
					//  参数封装
					ExamStartBean exerciseParams=new ExamStartBean(brushVoListBean.getChapterName(),
							coursePlan.getProfessionId(),
							t.getBrushVoList().get(0).getChapterId(),
							PracticeSource.CLASSWORK,
							coursePlan.getCourseId(),
							t.getBrushVoList().get(0).getCreateTime(),
							StudyPhase.SCANNING,
                            coursePlan.getCoursedutyUid(),
							0);
					// The last question id saved locally for this course in the scanning phase is
					// passed on as the last done id.
					String localAnswer = ExercisePrefs.getPreId(LiveCourseBoard.this.getContext(), StudyPhase.SCANNING, coursePlan.getCourseId());
					exerciseParams.setLastDoneId(localAnswer,true);
					// 设置题目数量
					exerciseParams.setQuestionCounts(t.getBrushVoList().get(0).getSingleChoiceValue(),
							t.getBrushVoList().get(0).getMultipleChoiceValue(),
							t.getBrushVoList().get(0).getJudgeValue(),
							t.getBrushVoList().get(0).getEssayValue(),
							t.getBrushVoList().get(0).getGapFillingValue());
					String operationStatus = coursePlan.getOperationStatus();
					int status;
					// Status "0" or "1" opens the exam, "2" switches the mode to RESULT and opens
					// the score screen, and any other value opens nothing.
					switch (operationStatus) {
						case "0":
							status = 0;
							break;
						case "1":
							status = 1;
							break;
						case "2":
							status = 2;
							break;
						default:
							status = -1;
							break;
					}
					if (status == 0 || status == 1) {
						// 跳转到测验页面
						ExamActivity.startExam(LiveCourseBoard.this.getContext(), exerciseParams);
					} else if (status == 2) {
						exerciseParams.setMode(StudyPhase.RESULT);
						ScoreActivity.start(LiveCourseBoard.this.getContext(), exerciseParams);
					}
				}
			}
		});
	}

	/**
	 * 课程列表打开课程详情
	 * @param course course
	 */
	private void openCoursePlan(CoursePlanBean course) {
		CourseLauncher.launchCourse(getContext(), course);
	}

	public void openCourse(LiveCourseBean course) {
		openCoursePlan(course.toCoursePlanBean());
	}

	public void openAttachments(LiveCourseBean course) {
		CoursePlanBean coursePlanBean=course.toCoursePlanBean();
		AttachmentDownloadActivity.start(activity, coursePlanBean, false);
	}

	public void startHomework(LiveCourseBean course) {
		CoursePlanBean coursePlanBean = course.toCoursePlanBean();
		pullHomeWork(coursePlanBean);
	}

	/**
	 * 设置直播课数据
	 * @param lifecycleOwner 所在页面
	 * @param courses 直播课列表
	 */
	public void setData(FragmentActivity lifecycleOwner, List<LiveCourseBean> courses, String courseTypeId, String courseTypeName) {
		this.activity=lifecycleOwner;
		this.courseList = courses;
		this.courseTypeId=courseTypeId;
		this.courseTypeName=courseTypeName;
		if (null == courseAdapter) {
			initAdapter();
		}
		courseAdapter.setData(this.courseList);
		// The count text is the size followed by 节, e.g. 3 courses show "3节".
		countLabel.setText(courses.size() + "节");
		setEmpty(null == courseList || courseList.isEmpty());
	}

	public void setEmpty(boolean isEmpty) {
		// Title and count become INVISIBLE and keep their space, while the list is GONE and the
		// empty layout takes its place.
		titleView.setVisibility(isEmpty ? INVISIBLE : VISIBLE);
		countLabel.setVisibility(isEmpty ? INVISIBLE : VISIBLE);
		courseRecycler.setVisibility(isEmpty ? GONE : VISIBLE);
		emptyLayout.setVisibility(isEmpty ? VISIBLE : GONE);
	}
}
