/*
 * Builds one scrolling list of study content for a single course type and fills it from several
 * asynchronous repository requests. loadData4 clears the list and starts one to three requests,
 * depending on courseType, counting them in pendingLoads. Each callback wraps its reply and hands
 * it to onDataLoaded, which inserts it at a position chosen by its type and lowers the count.
 * Because of those positions the final order is the exam-date card, the live-course header and
 * lives, then the course header, courses and a blank trailing entry, whatever order the replies
 * arrive in. When the count reaches zero an EventMessage with code 100020 is posted on the default
 * EventBus.
 */
package sx.map.com.ui.mainPage.study;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;

import sx.map.com.R;
import sx.map.com.bean.PracticeSetBean;
import sx.map.com.bean.TodayLiveData;
import sx.map.com.bean.study.BaseCourseBean;
import sx.map.com.bean.study.ICourse;
import sx.map.com.event.EventMessage;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.mainPage.study.adapter.CourseAdapter;
import sx.map.com.ui.mainPage.study.adapter.ExamDateAdapter;
import sx.map.com.ui.mainPage.study.adapter.HeaderAdapter;
import sx.map.com.ui.mainPage.study.adapter.LiveListAdapter;
import sx.map.com.view.emptyview.EmptyView;
import map.com.utils.DateUtils;
import map.com.utils.DensityUtils;
import map.com.utils.LinearLayoutManager;

@SuppressLint("NonConstantResourceId")
public class CourseFragment extends BaseFragment {
    /**
     * Bundle key under which newInstance stores the course type and initViews2 reads it back.
     */
    public static final String ARG_TYPE = "type";

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Stays 0 when the fragment has no arguments. Type 1 adds the exam-date and plan-course
     * requests, type 0 requests all courses, and any other value loads only today's live courses.
     */
    @ICourse.COURSE_TYPE
    private int courseType = 0;

    private final MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Shared with the adapter through setItems, so changes to it only appear after
     * notifyDataSetChanged.
     */
    private final Items items = new Items();
    private final StudyRepository repository = StudyRepository.getInstance();

    /**
     * Number of replies still awaited for the current load; loadData4 resets it to zero at the
     * start.
     */
    private int pendingLoads;



    /**
     * The list is cleared and the loading state shown before any request, so rows from an earlier
     * load never mix with new ones. The counter is raised before each request so onDataLoaded can
     * tell when the last reply is in.
     */
    private void loadData4() {
        pendingLoads = 0;
        items.clear();
        adapter.notifyDataSetChanged();
        showEmptyView(EmptyView.STATE_LOADING);
        if (courseType == 1) {
            pendingLoads++;
            repository.getChooseCourseList(mContext, courseList -> {
                PracticeSetBean setBean = null;
                // Only the first practice set is examined. If it has no exam date, setBean stays
                // null, and onDataLoaded is still called so the counter drops.
                if (null != courseList && !courseList.isEmpty()) {
                    PracticeSetBean practiceSetBean = courseList.get(0);
                    if (practiceSetBean.isExamDate()) {
                        try {
                            StringBuilder sb = new StringBuilder();

                            // Worked shape: a term in yyyy年MM月 becomes yyyy/MM, the first time
                            // point adds /dd, and with two or more points the last one adds -dd,
                            // giving yyyy/MM/dd-dd. Points in between are not used.
                            sb.append(DateUtils.convertDateFormat(practiceSetBean.getExamTerm(), "yyyy年MM月", "yyyy/MM"));
                            if (null != practiceSetBean.getExamTimePointVOList() && !practiceSetBean.getExamTimePointVOList().isEmpty()) {
                                sb
                                        .append("/")
                                        .append(DateUtils.convertDateFormat(practiceSetBean.getExamTimePointVOList().get(0).getDate(), "MM月dd日", "dd"));
                                if (practiceSetBean.getExamTimePointVOList().size() > 1) {
                                    sb
                                            .append("-")
                                            .append(DateUtils.convertDateFormat(practiceSetBean.getExamTimePointVOList().get(practiceSetBean.getExamTimePointVOList().size() - 1).getDate(), "MM月dd日", "dd"));
                                }
                            }

                            practiceSetBean.setExamDate(sb.toString());
                        } catch (Exception e) {
                            // Any failure while converting falls back to the raw exam term text.
                            practiceSetBean.setExamDate(practiceSetBean.getExamTerm());
                        }
                        setBean = practiceSetBean;
                    }
                }
                onDataLoaded(setBean);
            });

            pendingLoads++;
            // Plan and all-course replies are wrapped in CourseList, which drops a leading type-0
            // entry before they reach onDataLoaded.
            repository.getPlanCourseList(mContext, list -> onDataLoaded(new CourseList(list)));
        } else if (courseType == 0) {
            pendingLoads++;
            repository.getAllCourse(mContext, list -> onDataLoaded(new CourseList(list)));
        }
        pendingLoads++;
        // Requested for every course type, so each load waits on at least one reply.
        repository.getTodayLiveCourseList(mContext, courseType, list -> onDataLoaded(new TodayLiveData(list)));
    }

    /**
     * The type travels in the argument bundle, which initViews2 reads before registering binders.
     */
    public static CourseFragment newInstance(@ICourse.COURSE_TYPE int courseType) {
        CourseFragment fragment = new CourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TYPE, courseType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onDataLoaded(@Nullable Object data) {
        // The count drops before the view check. A reply that arrives after the views are unbound
        // still counts, but then returns without touching the list or posting the completion
        // event.
        pendingLoads--;
        if (null == recyclerView) return;
        if (null != data) {
            if (data instanceof PracticeSetBean) {
                // The exam-date card always goes to the top, even if other rows arrived first.
                items.add(0, data);
            } else if (data instanceof TodayLiveData) {
                TodayLiveData liveData = (TodayLiveData) data;
                if (!liveData.isEmpty()) {
                    // The live header and its data go right after the exam-date card if there is
                    // one, otherwise at the top, so they stay ahead of any course rows already
                    // added.
                    if (items.isEmpty()) {
                        items.add(new HeaderAdapter.HeaderItem("今日直播课"));
                        items.add(data);
                    } else if (items.get(0) instanceof PracticeSetBean) {
                        items.add(1, new HeaderAdapter.HeaderItem("今日直播课"));
                        items.add(2, data);
                    } else {
                        items.add(0, new HeaderAdapter.HeaderItem("今日直播课"));
                        items.add(1, data);
                    }
                }
            } else if (data instanceof CourseList) {
                CourseList courseList = (CourseList) data;

                List<BaseCourseBean> courses = courseList.courses;
                if (null != courses && !courses.isEmpty()) {
                    // The header carries the count from CourseList. For example, five replied
                    // entries with a leading type-0 entry give a count of four.
                    items.add(new HeaderAdapter.HeaderItem("课程列表", courseList.count));
                    items.addAll(courseList.courses);
                    items.add(new BaseCourseBean());// 空数据，作为列表末尾的占位条目
                }
            }
        }
        adapter.notifyDataSetChanged();
        // Runs after the first reply, even when that reply added no rows.
        hideEmptyView();
        // StudyFragment.loadDataCompleted listens for code 100020 to stop its refresh spinner.
        if (pendingLoads == 0) {
            EventBus
                    .getDefault()
                    .post(new EventMessage<>(100020, 0));
        }
    }

    @Override
    public void initViews2() {
        // Read before the binders are registered, because the exam-date binder is added only for
        // type 1.
        if (null != getArguments()) courseType = getArguments().getInt(ARG_TYPE);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);

        // Every row, including the first, gets a 15 dp gap above it.
        int offset = DensityUtils.dpToPx(mContext, 15);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.top = offset;
            }
        });

        //时间选择（考试日期）
        if (courseType == 1) adapter.register(PracticeSetBean.class, new ExamDateAdapter(mContext));
        //头部（课程标题）
        adapter.register(HeaderAdapter.HeaderItem.class, new HeaderAdapter(mContext));
        //今日直播课
        adapter.register(TodayLiveData.class, new LiveListAdapter(mContext,getChildFragmentManager()));
        //课程列表
        adapter.register(BaseCourseBean.class, new CourseAdapter(mContext));
        // The BaseCourseBean binder also draws the blank trailing entry that onDataLoaded adds
        // after the courses.
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {
        loadData4();
    }

    @Override
    public List<View> setVisibleViews() {
        return Collections.singletonList(recyclerView);
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_course;
    }


    /**
     * Wraps a course reply for onDataLoaded. courses stays null and count stays 0 when the list is
     * null, empty, or held only a type-0 entry.
     */
    static class CourseList {
        @Nullable
        public List<BaseCourseBean> courses;
        public int count;

        public CourseList(@Nullable List<BaseCourseBean> list) {
            if (null == list || list.isEmpty()) return;
            // Removes the leading type-0 element from the passed list itself, so the caller's list
            // changes too. count is taken after the removal.
            if (list.get(0).getType() == 0) list.remove(0);
            if (list.isEmpty()) return;
            courses = list;
            count = list.size();
        }
    }
}
