/*
 * A vertical course list that shows either live or recorded courses and turns item taps into
 * course launches, attachment dialogs or detail pages. setLiveCourses or setRecordCourses copies
 * incoming items into a held list, trimming it when showCount is set, then builds the adapter on
 * the first call and only refreshes it after that. Because adapter is created once, the first of
 * the two setters decides which kind of item the view holds. showCount and showLiveStatus reach
 * the adapter when it is built, while moreTitle and professionId are read at tap time.
 */
package sx.map.com.ui.study.exercises.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.R;
import sx.map.com.app.AppInstance;
import sx.map.com.bean.CoursePlanBean;
import sx.map.com.bean.study.LiveCourseBean;
import sx.map.com.bean.study.RecordCourseBean;
import sx.map.com.course.launch.CourseLauncher;
import sx.map.com.ui.mine.course.activity.CourseDetailActivity;
import sx.map.com.ui.study.attachment.CourseAttachmentDialog;

public class VideoCourseList extends FrameLayout {

    private RecyclerView recyclerView;
    private CourseListAdapter adapter;

    private String moreTitle;
    private int showCount = 0;    //超过则显示更多
    private boolean showLiveStatus = false;
    private ArrayList<LiveCourseBean> liveCourses;
    private ArrayList<RecordCourseBean> recordCourses;
    private String professionId;

    public VideoCourseList(@NonNull Context context) {
        this(context, null);
    }

    public VideoCourseList(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCourseList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化
        View view = LayoutInflater.from(context).inflate(R.layout.widget_video_course_list, this, true);

        recyclerView = view.findViewById(R.id.rv_video_course_list);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        // Turning nested scrolling off lets an enclosing scrolling parent carry the list's
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_ALWAYS);

    }


    /**
     * Later calls skip listener setup and only notify, which works because datas is the same
     * liveCourses list that setLiveCourses refills. If the adapter was first built for recorded
     * courses, this only refreshes that adapter.
     */
    private void setupLiveAdapter(Context context, FragmentManager fragmentManager, ArrayList<LiveCourseBean> datas) {
        if (adapter == null) {
            this.adapter = new LiveCourseAdapter2(context, datas, showCount);
            adapter.setShowLiveStatus(showLiveStatus);
            adapter.setCourseItemListener(new CourseListAdapter.CourseItemListener<LiveCourseBean>() {
                @Override
                public void onCourseClick(LiveCourseBean liveCourseBean) {
                    CoursePlanBean coursePlanBean = liveCourseBean.toCoursePlanBean();
                    CourseLauncher.launchCourse(context, coursePlanBean);

                }

                @Override
                public void onAttachmentClick(LiveCourseBean liveCourseBean) {
                    CourseAttachmentDialog.newInstance(liveCourseBean.toCoursePlanBean())
                            .show(fragmentManager, "attachment");
                }

                // moreTitle and showLiveStatus are read from the fields at tap time, so later
                // setter calls still apply here; live items pass 12 and the bean's own
                // professionId.
                @Override
                public void onDetailClick(LiveCourseBean liveCourseBean) {
                    // 课程详情
                    CourseDetailActivity.start(context, liveCourseBean.getCourseId(), moreTitle, liveCourseBean.getProfessionId(), 12, showLiveStatus);
                }
            });


            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void setupRecordAdapter(Context context, FragmentManager fragmentManager, ArrayList<RecordCourseBean> datas) {
        if (adapter == null) {
            this.adapter = new RecordCourseAdapter(context, datas, showCount);
            adapter.setCourseItemListener(new CourseListAdapter.CourseItemListener<RecordCourseBean>() {
                @Override
                public void onCourseClick(RecordCourseBean recordCourseBean) {
                    // The recorded bean becomes a LiveCourseBean using the current profession name
                    // from AppInstance and the professionId last given to setRecordCourses, then
                    // follows the same launch path as live items.
                    LiveCourseBean bean = recordCourseBean.toLiveCourseBean(AppInstance.getInstance().getProfession(context).getProfessionName(), professionId);
                    CoursePlanBean coursePlanBean = bean.toCoursePlanBean();
                    CourseLauncher.launchCourse(context, coursePlanBean);
                }

                @Override
                public void onAttachmentClick(RecordCourseBean recordCourseBean) {
                    LiveCourseBean bean = recordCourseBean.toLiveCourseBean(AppInstance.getInstance().getProfession(context).getProfessionName(), professionId);
                    CourseAttachmentDialog.newInstance(bean.toCoursePlanBean())
                            .show(fragmentManager, "attachment");
                }

                // Recorded items pass 11 and the stored professionId instead of a per-item one.
                @Override
                public void onDetailClick(RecordCourseBean recordCourseBean) {
                    // 课程详情
                    CourseDetailActivity.start(context, recordCourseBean.getCourseId(), moreTitle, professionId, 11, showLiveStatus);
                }
            });

            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }
    public void setLiveCourses(FragmentActivity activity, List<LiveCourseBean> datas) {
        if (liveCourses == null) {
            liveCourses = new ArrayList<>();
        } else {
            liveCourses.clear();
        }
        if (datas != null) {
            // A showCount of 0 means no limit. Otherwise one item beyond showCount is kept: with
            // showCount 3 and 10 items, subList(0, 4) leaves 4. subList is a view of the caller's
            // list, but addAll copies its elements into liveCourses.
            if (showCount > 0 && datas.size() > showCount) {
                datas = datas.subList(0, showCount + 1);
            }
            liveCourses.addAll(datas);
        }

        setupLiveAdapter(activity, activity.getSupportFragmentManager(), liveCourses);
    }

    public void setRecordCourses(FragmentActivity activity, String professionId, List<RecordCourseBean> datas) {
        if (recordCourses == null) {
            recordCourses = new ArrayList<>();
        } else {
            recordCourses.clear();
        }
        if (datas != null) {
            if (showCount > 0 && datas.size() > showCount) {
                datas = datas.subList(0, showCount + 1);
            }
            recordCourses.addAll(datas);
        }
        // Stored before the adapter step because the record click handlers read this field when
        // tapped.
        this.professionId = professionId;
        setupRecordAdapter(activity, activity.getSupportFragmentManager(), recordCourses);
    }

    public RecyclerView getRvCourseList() {
        return recyclerView;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    /**
     * Only handed to the adapter when it is built for live courses; after that it affects detail
     * taps alone.
     */
    public void setShowLiveStatus(boolean showLiveStatus) {
        this.showLiveStatus = showLiveStatus;
    }

    /**
     * The new count reaches an existing adapter at once and trims the next call to a data setter;
     * items already held are not trimmed again.
     */
    public void setShowNumber(int showCount) {
        this.showCount = showCount;
        if (adapter != null) {
            adapter.setShowNumber(showCount);
        }
    }
}
