/*
 * Lists exam courses grouped by exam time, and lets the user either view the courses in the plan
 * or enter edit mode to add or remove courses and save. initData sets up the adapters and checks
 * study permission, and loadPracticeSets then flattens the server's practice sets into courses.
 * refreshCourseList rebuilds the shared items list from courses for the current mode.
 * onCourseClick collects toggled courses in selectedCourses, and onEditSaveClick sends them as up
 * to two requests counted in pendingSaveCount. When the last request finishes, the screen leaves
 * edit mode, and if any save succeeded, a CourseChangedEvent is posted when back is pressed.
 */
package sx.map.com.ui.mine.plan;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.EventBus;

import sx.map.com.R;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.ExaminationCourse;
import sx.map.com.bean.PracticeSetBean;
import sx.map.com.eventbus.event.CourseChangedEvent;
import sx.map.com.ui.base.BaseActivity;
import sx.map.com.ui.mainPage.study.StudyRepository;
import sx.map.com.ui.mine.plan.items.CourseHeaderAdapter;
import sx.map.com.ui.mine.plan.items.ExamCourseAdapter;
import sx.map.com.ui.mine.plan.items.ExamDateAdapter;
import sx.map.com.view.emptyview.EmptyView;
import map.com.utils.DensityUtils;

/**
 * 方案策划（选课）
 */
@SuppressLint("NonConstantResourceId")
public class PlanActivity extends BaseActivity implements ExamCourseAdapter.CourseClickListener {

    @BindView(R.id.container)
    View container;
    @BindView(R.id.save_container)
    View btnSave;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.view_frozen_cover)
    View frozenCover;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Source of the permission, course list and save requests.
     */
    private final StudyRepository studyManager = StudyRepository.getInstance();

    private final MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    /**
     * The adapter renders this list directly; it is mutated in place and followed by
     * notifyDataSetChanged.
     */
    private final Items items = new Items();
    /**
     * The first practice set returned, shown as the top item.
     */
    private PracticeSetBean currentPractice = null;
    /**
     * Shared header item whose describe text is rewritten on every refresh.
     */
    private final CourseHeaderAdapter.CourseHeader headerItem = new CourseHeaderAdapter.CourseHeader("课程列表", null);
    private boolean editMode = false;

    /**
     * Number of outstanding save requests: 0, 1 or 2.
     */
    private int pendingSaveCount = 0;

    /**
     * All courses across every set and time point, in server order; group titles depend on this
     * order.
     */
    private final List<ExaminationCourse> courses = new ArrayList<>();

    private ExamCourseAdapter courseAdapter;

    /**
     * Courses whose edit state the user has toggled since the last rebuild.
     */
    private final List<ExaminationCourse> selectedCourses = new ArrayList<>();

    private boolean courseChanged = false;     //课程列表是否有改动

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plan;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    /**
     * The recyclerView check skips callbacks that arrive after the views were unbound. Success
     * commits that batch's edits and failure reverts them. Cleanup waits for the count to reach
     * zero: with both an add and a remove request, the first reply takes 2 to 1 and does nothing
     * more, and the second takes 1 to 0, then closes the loader, clears the selection and shows
     * the plan list.
     */
    private void onSaveRequestFinished(List<ExaminationCourse> questions, boolean success) {
        if (recyclerView == null) return;
        pendingSaveCount--;
        if (success) {
            courseChanged = true;
            for (ExaminationCourse course : questions) {
                course.editCompleted();
            }
        } else {
            for (ExaminationCourse course : questions) {
                course.reset();
            }
        }
        if (pendingSaveCount == 0) {
            closeLoadDialog();
            btnSave.setVisibility(View.GONE);
            for (ExaminationCourse course : selectedCourses) {
                course.reset();
            }
            selectedCourses.clear();
            editMode = false;
            refreshCourseList(false);
        }
    }

    private void loadPracticeSets() {
        // Clearing items and courses first means a reload never appends to stale data.
        studyManager.getChooseCourseList(mContext, practiceSets -> {
            if (recyclerView == null) return;
            items.clear();
            courses.clear();
            if (practiceSets == null || practiceSets.isEmpty()) {
                showEmptyView(EmptyView.STATE_EMPTY);
                return;
            }
            hideEmptyView();
            for (PracticeSetBean set : practiceSets) {
                List<PracticeSetBean.ExamTimePointVOListBean> examTimePointVOList = set.getExamTimePointVOList();
                for (PracticeSetBean.ExamTimePointVOListBean timePoint : examTimePointVOList) {
                    List<ExaminationCourse> chooseCourseVOList = timePoint.getChooseCourseVOList();
                    for (ExaminationCourse course : chooseCourseVOList) {
                        // The label joins date and time point with no separator; consecutive
                        // courses sharing a label end up under one group title in
                        // refreshCourseList.
                        course.courseType = set.isExamDate() ? "考试时间 " + timePoint.getDate() + timePoint.getTimePoint() : "其他课程";
                    }
                    courses.addAll(chooseCourseVOList);
                }
            }
            currentPractice = practiceSets.get(0);
            editMode = false;
            refreshCourseList(false);
        });
    }

    /**
     * Builds the items as practice set, header, courses and a trailing blank course. If no course
     * is chosen yet, it forces edit mode and lists every course whatever the argument. Otherwise
     * it lists all courses when selectable, or only the chosen ones. It clears selectedCourses
     * without resetting them, so callers reset first.
     */
    private void refreshCourseList(boolean selectable) {
        items.clear();
        selectedCourses.clear();
        if (currentPractice != null) items.add(currentPractice);
        items.add(headerItem);
        // The practice set and header stay in items, but no notify happens here; the empty view
        // covers the list.
        if (courses.isEmpty()) {
            showEmptyView(EmptyView.STATE_EMPTY);
            return;
        }

        boolean isEmpty = true;
        for (ExaminationCourse course : courses) {
            if (course.isChoice()) {
                isEmpty = false;
                break;
            }
        }
        if (isEmpty) {
            items.addAll(courses);
            headerItem.describe = "可报考的课程有以下， 建议一个考试时间段选择一门课程，加入学习计划。";
            editMode = true;
            selectable = true;
        } else {
            if (selectable) {
                items.addAll(courses);
                headerItem.describe = "请选择你要考的课程加入学习计划";
            } else {
                headerItem.describe = "您当前加入计划的课程列表";
                for (ExaminationCourse course: courses){
                    if(course.isChoice()){
                        items.add(course);
                    }
                }
            }
        }

        // Titles are cleared and reassigned each time. For types A, A, B in selectable mode the
        // titles become A, null, B. Otherwise unchosen courses are skipped, so each title lands on
        // the first chosen course of its group.
        String lastType = null;
        for (ExaminationCourse course : courses) {
//                只给每组显示的第一门课程设置分组标题
            course.title = null;
            if (!selectable && !course.isChoice()) continue;
            if (lastType != null && lastType.equals(course.courseType)) continue;
            lastType = course.courseType;
            course.title = course.courseType;
        }
        // A blank ExaminationCourse is appended after every course list, rendered by
        // courseAdapter.
        items.add(new ExaminationCourse());
        // Follows the final selectable value, including the forced case with no chosen course.
        courseAdapter.setShowAddButton(selectable);
        multiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        // On a frozen profession, the cover takes every tap and shows a toast instead.
        if (ProfessionManager.getInstance().getCurrentProfession(this).isFreeze()) {
            frozenCover.setVisibility(View.VISIBLE);
            frozenCover.setOnClickListener(v -> showToastShortTime("当前课程已冻结，无法观看"));
        } else {
            frozenCover.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        multiTypeAdapter.register(PracticeSetBean.class, new ExamDateAdapter(mContext));
        multiTypeAdapter.register(CourseHeaderAdapter.CourseHeader.class, new CourseHeaderAdapter(mContext));
        courseAdapter = new ExamCourseAdapter(mContext, this);
        multiTypeAdapter.register(ExaminationCourse.class, courseAdapter);
        multiTypeAdapter.setItems(items);
        recyclerView.setAdapter(multiTypeAdapter);
        // Every item, including the first, gets a 15dp top gap.
        final int offset = DensityUtils.dp2px(mContext, 15.0F);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = offset;
            }
        });
        // A failed lookup or a visitor gets the empty view, and the title bar's right 编辑,
        // which toggles edit mode, is hidden.
        studyManager.getStudyPermission(mContext, info -> {
            if (recyclerView == null) return;
            if (info == null || info.isVisitor()) {
                showEmptyView(EmptyView.STATE_EMPTY);
                getTitleBar().getRightTextView().setVisibility(View.GONE);
            } else {
                loadPracticeSets();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only set by a successful save, so merely viewing or toggling sends nothing.
        if (courseChanged) {
            //  课程发生改变后，发送一次通知事件
            EventBus.getDefault().post(new CourseChangedEvent());
        }
    }

    @OnClick(R.id.save_container)
    public void onEditSaveClick(View view) {
        // Nothing is sent when nothing is selected; the save bar is hidden in that state anyway.
        if (selectedCourses.isEmpty()) return;
        showLoadDialog();
        List<ExaminationCourse> add = new ArrayList<>();
        List<ExaminationCourse> remove = new ArrayList<>();
        // Courses that isAdded reports true for go in the add request (flag true); the rest go in
        // the remove request (flag false). Both requests use the profession id of the first
        // selected course.
        for (ExaminationCourse course : selectedCourses) {
            if (course.isAdded()) {
                add.add(course);
            } else {
                remove.add(course);
            }
        }
        if (!add.isEmpty()) {
            String[] ids = new String[add.size()];
            for (int i = 0; i < add.size(); i++) {
                ids[i] = add.get(i).courseId;
            }
            // Each request sent adds one to the count; a non-null result counts as success in
            // onSaveRequestFinished.
            pendingSaveCount++;
            studyManager.submitAnswer(mContext, selectedCourses.get(0).professionId, ids, true, result ->
                    onSaveRequestFinished(add, result != null));
        }
        if (!remove.isEmpty()) {
            String[] ids = new String[remove.size()];
            for (int i = 0; i < remove.size(); i++) {
                ids[i] = remove.get(i).courseId;
            }
            pendingSaveCount++;
            studyManager.submitAnswer(mContext, selectedCourses.get(0).professionId, ids, false,
                    result -> onSaveRequestFinished(remove, result != null));
        }
    }

    @Override
    protected void onRightClick() {
        if (multiTypeAdapter == null) return;
        // Toggling rebuilds the list, which drops (and resets) any courses selected so far, with
        // the save bar and its count.
        for (ExaminationCourse course : selectedCourses) course.reset();
        btnSave.setVisibility(View.GONE);
        editMode = !editMode;
        refreshCourseList(editMode);
    }

    @Override
    public List<View> setVisibleViews() {
        return Collections.singletonList(container);
    }

    @Override
    public void onCourseClick(ExaminationCourse data) {
        if (data.isEditStatusChangeAfterReversed()) {
            if (!selectedCourses.contains(data)) selectedCourses.add(data);
        } else {
            selectedCourses.remove(data);
        }
        multiTypeAdapter.notifyDataSetChanged();
        tvCount.setText(String.valueOf(selectedCourses.size()));
        btnSave.setVisibility(selectedCourses.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
