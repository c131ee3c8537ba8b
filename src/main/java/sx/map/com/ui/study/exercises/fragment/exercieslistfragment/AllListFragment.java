/*
 * Shows every exercise course of the current profession in a divided, over-scrolling list, and
 * opens a course's chapter list when it is tapped. The owner pushes data in through
 * updateExercises, which may run before or after initViews2. Both methods work on the same
 * exercises list, so whichever runs second hands the filled list to the adapter. The profession is
 * read again on each update, and its freeze flag both goes to the adapter and blocks taps.
 */
package sx.map.com.ui.study.exercises.fragment.exercieslistfragment;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.app.App;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.CourseBean;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.exam.adapter2.CourseAdapter2;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.exercises.activity.normal.ChapterListActivity;
import sx.map.com.view.emptyview.EmptyView;
import map.com.utils.DividerItemDecoration;
import map.com.utils.DensityUtils;

/**
 * 全部练习列表
 */
public class AllListFragment extends BaseFragment {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private MineProfessionInfoBean professionInfo;
    private CourseAdapter2 adapter;

    /**
     * Final and only cleared and refilled in place, so data that arrives before initViews2 is kept
     * until initViews2 passes it to the adapter.
     */
    private final List<CourseBean.RespPullExercisesCourseVosBean> exercises = new ArrayList<>();


    @Override
    public int getLayoutId2() {
        return R.layout.practice_all_fragment;
    }

    @Override
    public void initViews2() {

        professionInfo = ProfessionManager.getInstance().getCurrentProfession(App.getInstance());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Divider lines use the color_line colour and start 15dp from the left edge, converted to
        // pixels for this screen.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this.mContext, 1, 1, ContextCompat.getColor(mContext, R.color.color_line));
        int leftMargin = DensityUtils.dp2px(this.mContext, 15.0F);
        itemDecoration.setMargin(leftMargin, 0);
        recyclerView.addItemDecoration(itemDecoration);
        // vertical over-scroll effect
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);

        // The handler reads professionInfo at the time of the tap, so a freeze picked up by a
        // later updateExercises also blocks navigation to the chapter list.
        adapter = new CourseAdapter2(getActivity(), bean -> {
            if (professionInfo.isFreeze()) {
                return;
            }
            ChapterListActivity.start7(getActivity(), bean.getCourseId(), bean.getCourseName(), bean.getCourseImg());
        });
        recyclerView.setAdapter(adapter);
        adapter.setCourses(exercises, professionInfo.isFreeze());
    }


    @Override
    public List<View> setVisibleViews() {
        return Collections.singletonList(recyclerView);
    }


    public void updateExercises(List<CourseBean.RespPullExercisesCourseVosBean> exercises2) {

        exercises.clear();
        exercises.addAll(exercises2);

        // Read again so the freeze flag matches the profession that is current at this update.
        // adapter is null until initViews2 has run; in that case initViews2 later passes the
        // already filled list.
        professionInfo = ProfessionManager.getInstance().getCurrentProfession(App.getInstance());
        if (adapter != null) {
            adapter.setCourses(exercises, professionInfo.isFreeze());
        }
        // An empty list switches BaseFragment to its plain empty state, and a non-empty one hides
        // that state again.
        if (exercises.isEmpty()) {
            showEmptyView(EmptyView.STATE_EMPTY);
        } else {
            hideEmptyView();
        }
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }


}
