/*
 * Shows one class type's course list under a header, with the type and ids taken from the fragment
 * arguments. For type 10, loadData fetches the list straight away. For other types it fetches a
 * schedule and hands the matching schedule list to the header, and onItemSelected then loads the
 * list for a chosen schedule. Every list load ends in updateList, which refills liveCourses, the
 * same list object the adapter reads, and sets the header's last-watched record. Two EventBus
 * subscribers keep the current-play mark in step: a progress event marks the matching entry and
 * posts code 800013, which makes fragments of other types clear their marks.
 */
package sx.map.com.ui.study.course.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import sx.map.com.R;
import sx.map.com.bean.event.VideoReplayRecordEvent;
import sx.map.com.bean.study.ICourse;
import sx.map.com.bean.study.LiveCourseBean;
import sx.map.com.bean.study.Schedule;
import sx.map.com.course.launch.CourseLauncher;
import sx.map.com.event.EventMessage;
import sx.map.com.e.annotation.Registered;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.mainPage.study.StudyRepository;
import sx.map.com.ui.study.attachment.CourseAttachmentDialog;
import sx.map.com.ui.study.course.adapter.LiveCourseAdapter;
import map.com.utils.DividerItemDecoration;
import map.com.utils.DensityUtils;
import map.com.utils.LinearLayoutManager;
import sx.map.com.view.ClassHeaderView;
import sx.map.com.view.emptyview.EmptyView;

@Registered
@SuppressLint("NonConstantResourceId")
public class ClassListFragment extends BaseFragment implements ClassHeaderView.HeaderListener, LiveCourseAdapter.ItemActionListener {

    @BindView(R.id.container)
    View container;

    @BindView(R.id.header)
    ClassHeaderView header;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private LiveCourseAdapter adapter;

    private String courseId;

    private String majorId;

    /**
     * Matches the default used when reading the arguments in initViews2.
     */
    @ICourse.CLASS_TYPE
    private int classType = 12;

    private final StudyRepository presenter = StudyRepository.getInstance();

    /**
     * Passed to the adapter in initViews2 and afterwards only refilled in place, so the adapter
     * always sees the current entries.
     */
    private final List<LiveCourseBean> liveCourses = new ArrayList<>();

    public static ClassListFragment newInstance(@ICourse.CLASS_TYPE final int classType,
                                                final String courseId, final String majorId) {
        final ClassListFragment instance = new ClassListFragment();
        final Bundle args = new Bundle();
        // These keys must match the ones read back in initViews2.
        args.putInt("class_type", classType);    // 课程类型：直播、回放、职责
        args.putString("courseId", courseId);
        args.putString("majorId", majorId);
        instance.setArguments(args);
        return instance;
    }

    private void updateList(@Nullable final List<? extends LiveCourseBean> list, @Nullable final Schedule schedule) {
        // A null view field means the bound views were cleared, so a late network callback is
        // ignored.
        if (recyclerView == null) {
            // 视图已销毁，不处理回调
            return;
        }
        // Cleared first, so a new list without a last-watched entry does not keep the previous
        // record.
        header.setLastWatchData(null);
        liveCourses.clear();
        if (list != null && !list.isEmpty()) {
            liveCourses.addAll(list);
        }
        // 如果不是职责课程，更新上次观看内容
        if (classType != 10) {
            // 尝试更新标题
            header.updateTitle(schedule);

            // 获取观看的一组数据
            for (int i = 0; i < liveCourses.size(); i++) {
                LiveCourseBean course = liveCourses.get(i);
                // Only the first entry marked last-watched is recorded, together with its list
                // index. Type 10 skips this and the title update, since its header is hidden in
                // initViews2.
                if (course.isLastWatch()) {
                    header.setLastWatchData(new ClassHeaderView.WatchRecord(course, i));
                    break;
                }
            }
        }
        if (liveCourses.isEmpty()) {
            showEmptyView(EmptyView.STATE_EMPTY);
        } else {
            hideEmptyView();
        }

        // The adapter reads liveCourses directly, so this redraw is what shows the new entries.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initViews2() {
        if (getArguments() != null) {
            classType = getArguments().getInt("class_type", 12);
            courseId = getArguments().getString("courseId");
            majorId = getArguments().getString("majorId");
        }

        // The live status column is shown for every type except 11.
        adapter = new LiveCourseAdapter(mContext, liveCourses, this,
                classType != 11);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        // 设置头部信息
        header.setVisibility(classType == 10 ? View.GONE : View.VISIBLE);
        header.setListener(this);

        final DividerItemDecoration division = new DividerItemDecoration(mContext, RecyclerView.VERTICAL, 1,
                ContextCompat.getColor(mContext, R.color.color_line));
        // The divider offsets are derived from 15dp in pixels; at a density of 2 that is 30, which
        // gives offsets of 120 and -30.
        final int padding = DensityUtils.dpToPx(mContext, 15);
        // 横向padding 为15dp
        division.setOffsets(4 * padding, -padding);
        recyclerView.addItemDecoration(division);
    }

    @Override
    protected void loadData() {
        showEmptyView(EmptyView.STATE_LOADING);

        if (classType == 10) {
            // 职责课程
            presenter.getCourseDutyList(mContext, majorId, "-1", -1L, -1, list -> updateList(list, null));
        } else {
            // Type 11 takes the record schedule and 12 the history schedule. Type 13 takes the
            // single current schedule wrapped in a list, or null when there is none. Any other
            // type gives the header nothing.
            presenter.getCourseSchedule(mContext, majorId, courseId, schedule -> {
                // The same destroyed-view guard as in updateList.
                if (recyclerView == null) {
                    return;
                }
                if (schedule == null) {
                    showEmptyView(EmptyView.STATE_EMPTY);
                    return;
                }

                switch (classType) {
                    case 11:
                        header.setSchedules(classType, schedule.getRecordSchedule());
                        break;
                    case 12:
                        // 回放课程
                        header.setSchedules(classType, schedule.getHistorySchedule());
                        break;
                    case 13:
                        // 当前课表只有一项，使用list统一处理
                        header.setSchedules(classType, schedule.getCurrentSchedule() == null ? null
                                : Collections.singletonList(schedule.getCurrentSchedule()));
                        break;
                    default:
                        break;
                }
            });
        }
    }

    @Nullable
    @Override
    public List<View> setVisibleViews() {
        return Collections.singletonList(container);
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    @Override
    public void onAttachmentClick(final LiveCourseBean course) {
        // Shown with the child fragment manager, so the dialog is tied to this fragment.
        CourseAttachmentDialog.newInstance(course.toCoursePlanBean())
                .show(getChildFragmentManager(), "attachment");
    }

    @Override
    public void onPlanClick(final LiveCourseBean course) {
        CourseLauncher.launchCourse(mContext, course.toCoursePlanBean());
    }

    @Override
    public void onContinueClick(ClassHeaderView.WatchRecord course) {
        // Continuing from the header opens the same plan a row tap would.
        onPlanClick(course.liveCourse);
    }

    @Subscribe
    public void refreshForLastWatchMutex(final EventMessage<Integer> message) {
        if (header == null) {
            // 宿主已经销毁，不处理事件
            return;
        }
        // Only types 12 and 13 react, and only to an event from a different type, so the fragment
        // that posted it keeps its own mark. For example, a type 12 page posts 800013 with 12; a
        // type 13 page clears its marks and the type 12 page ignores the event.
        if (message.getCode() == 800013 && (classType == 12 ||
                classType == 13) && message.getData() != classType) {
            // 非本页课程开始播放，清除上次观看标记
            header.setLastWatchData(null);
            // 清除课程播放标记
            for (LiveCourseBean course : liveCourses) {
                course.setWatchCurrentDutyScheduleStatus(0);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 回放记录变化，重置上次观看标记，方便新播放课程显示更新
     */
    @Subscribe
    public void refreshForRecordProgress(final VideoReplayRecordEvent event) {
        if (header != null) {
            // 寻找当前更新项
            boolean found = false;
            for (int i = 0; i < liveCourses.size(); i++) {
                LiveCourseBean course = liveCourses.get(i);
                // An entry matches when its course id, duty uid and duty type all equal the
                // event's values. Only the first match is marked and recorded in the header with
                // its index.
                if (course.getCourseId().equals(event.getCourseId())
                        && course.getCourseDutyUid().equals(event.getDutyUid())
                        && course.getDutyType().equals(event.getCourseType())
                ) {
                    found = true;
                    // 标记当前播放课程为选中
                    course.setWatchCurrentDutyScheduleStatus(1);

                    // 设置观看时长
                    course.setWatchSchedule(String.valueOf(event.getCurrentProgress()));
                    course.setWatchSchedulePercentage(event.getWatchSchedulePercentage());

                    //标记当前播放的课程详情
                    header.setLastWatchData(new ClassHeaderView.WatchRecord(course, i));
                    break;
                }
            }


            // Nothing changes and nothing is posted when no entry matches.
            if (found) {
                for (int i = 0; i < liveCourses.size(); i++) {
                    LiveCourseBean course = liveCourses.get(i);
                    // Every entry that differs in any of the three keys loses its current-play
                    // mark.
                    if (!course.getCourseId().equals(event.getCourseId())
                            || !course.getCourseDutyUid().equals(event.getDutyUid())
                            || !course.getDutyType().equals(event.getCourseType())
                    ) {
                        // 清除其他课程播放标志
                        course.setWatchCurrentDutyScheduleStatus(0);
                    }
                }

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }


                // 通知其他页面清除上次观看标记
                if (classType == 13 || classType == 12) {
                    // Tells the other replay or current-schedule page to clear its marks, which
                    // refreshForLastWatchMutex handles.
                    EventBus.getDefault().post(new EventMessage<>(800013, classType));
                }
            }
        }
    }

    @Override
    public void onItemSelected(final int position, @Nullable final Schedule schedule) {
        // A null schedule shows the empty state without loading anything.
        if (schedule == null) {
            showEmptyView(EmptyView.STATE_EMPTY);
        } else {
            showEmptyView(EmptyView.STATE_LOADING);
            if (classType == 11) {
                // Type 11 loads the record list, and every other type, including 12 and 13, loads
                // the duty list. Both are keyed by the schedule's exam time and carousel count.
                // Passing the schedule lets updateList update the header title.
                presenter.getRecordCourseList(mContext, majorId, courseId, schedule.examTime,
                        schedule.carouselCount, list -> updateList(list, schedule));
            } else {
                presenter.getCourseDutyList(mContext, majorId, courseId, schedule.examTime,
                        schedule.carouselCount, list -> updateList(list, schedule));
            }
        }
    }

    @Override
    public void onSortClick() {
        // Flips the row order in the adapter only; liveCourses stays in place, so the list indices
        // kept in header records still match.
        adapter.toggleOrder();
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_class_list;
    }
}
