/*
 * Lists the per-question results of the exam held by ExamPresenter in a vertical RecyclerView with
 * over-scroll. initViews2 builds a StatisticsAdapter on that result list and then attaches it.
 */
package sx.map.com.ui.study.exam.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.exam.adapter.StatisticsAdapter;
import sx.map.com.ui.study.exam.presenter.ExamPresenter;

public class StatisticsFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private StatisticsAdapter adapter;

    public static StatisticsFragment newInstance() {
        return new StatisticsFragment();
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_statistics;
    }

    @Override
    public void initViews2() {
        // The result list is taken once here, so later changes to the presenter's result reach the
        // list only through the adapter it was given.
        adapter = new StatisticsAdapter(mContext, ExamPresenter.getInstance().getResult().getResults());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The 0 passed here is the orientation argument, matching the vertical layout manager.
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
        recyclerView.setAdapter(adapter);
    }
}
