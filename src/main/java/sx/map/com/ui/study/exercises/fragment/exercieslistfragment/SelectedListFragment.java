/*
 * Shows only the exercise courses the user has chosen, in the same divided list as the full list,
 * with pull-to-refresh on top. A pull posts a NamedCode event on EventBus. The spinner is stopped
 * only in updateExercises, so the refresh ends when the owner next delivers data. updateExercises
 * filters the incoming courses, passes them with the profession's freeze flag to the adapter, and
 * shows a custom empty state when nothing is chosen; actionForEmpty2 opens PlanActivity for that
 * state.
 */
package sx.map.com.ui.study.exercises.fragment.exercieslistfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import map.com.utils.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sx.map.com.R;
import sx.map.com.app.App;
import sx.map.com.app.ProfessionManager;
import sx.map.com.bean.CourseBean;
import sx.map.com.bean.MineProfessionInfoBean;
import sx.map.com.e.event.NamedCode;
import sx.map.com.exam.adapter2.CourseAdapter2;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.mine.plan.PlanActivity;
import sx.map.com.ui.study.exercises.activity.normal.ChapterListActivity;
import map.com.utils.DividerItemDecoration;
import map.com.utils.DensityUtils;
import sx.map.com.view.ClassicsHeaderNew;
import sx.map.com.view.emptyview.EmptyView;

/**
 * 已选练习列表
 */

@SuppressLint("NonConstantResourceId")
public class SelectedListFragment extends BaseFragment {


    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.pull_layout)
    SmartRefreshLayout pull_layout;

    private MineProfessionInfoBean professionInfo;
    private CourseAdapter2 adapter;

    /**
     * Final and refilled in place, so a filtered list delivered before initViews2 is still there
     * when the adapter is created.
     */
    private final List<CourseBean.RespPullExercisesCourseVosBean> exercises = new ArrayList<>();


    @Override
    public int getLayoutId2() {
        return R.layout.practice_select_fragment;
    }

    @Override
    public void initViews2() {

        professionInfo = ProfessionManager.getInstance().getCurrentProfession(this.mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this.mContext, 1, 1, ContextCompat.getColor(mContext, R.color.color_line));
        int leftMargin = DensityUtils.dp2px(this.mContext, 15.0F);
        itemDecoration.setMargin(leftMargin, 0);
        recyclerView.addItemDecoration(itemDecoration);
        // The freeze flag is checked at tap time against the latest professionInfo, so a frozen
        // profession lists its courses but opens none of them.
        adapter = new CourseAdapter2(getActivity(), bean -> {
            if (professionInfo.isFreeze()) {
                return;
            }
            ChapterListActivity.start7(getActivity(), bean.getCourseId(), bean.getCourseName(), bean.getCourseImg());
        });
        recyclerView.setAdapter(adapter);
        adapter.setCourses(exercises, professionInfo.isFreeze());

        pull_layout.setRefreshHeader(new ClassicsHeaderNew(mContext));
        // Load-more is switched off and onLoadMore is left empty, so only the refresh callback has
        // any effect.
        pull_layout.setEnableLoadMore(false);
        pull_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Only posts the event; nothing here stops the header, which keeps spinning until
                // updateExercises calls finishRefresh.
                EventBus.getDefault().post(new NamedCode("", 0));
            }
        });
    }


    @Override
    public List<View> setVisibleViews() {
        // Reports the refresh layout, rather than the RecyclerView that AllListFragment reports,
        // as this fragment's visible view.
        return Collections.singletonList(pull_layout);
    }


    public void updateExercises(List<CourseBean.RespPullExercisesCourseVosBean> exercises2) {

        exercises.clear();

        // Keeps courses whose isChoice is 1 and drops all others, in their original order. For
        // incoming flags 1, 0, 1 the list ends with the first and third course.
        for (CourseBean.RespPullExercisesCourseVosBean course : exercises2) {
            if (course.getIsChoice() == 1) {
                exercises.add(course);
            }
        }

        professionInfo = ProfessionManager.getInstance().getCurrentProfession(App.getInstance());
        if (adapter != null) {
            adapter.setCourses(exercises, professionInfo.isFreeze());
        }
        if (exercises.isEmpty()) {
            // Unlike AllListFragment, which shows the plain empty state, this fragment uses the
            // custom state when no course is chosen.
            showEmptyView(EmptyView.STATE_CUSTOM);

        } else {
            hideEmptyView();
        }

        // pull_layout is null before binding and after unbind, so this check lets an update arrive
        // at those times without touching the header.
        if (pull_layout != null) {
            pull_layout.finishRefresh();
        }
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }

    /**
     * Opens PlanActivity; this is the action this fragment supplies for its empty view.
     */
    @Override
    public void actionForEmpty2() {
        startActivity(new Intent(getContext(), PlanActivity.class));
    }
}
