/*
 * Shows a course's knowledge slices in a vertical RecyclerView. newInstance stores majorId and
 * courseId in the arguments, and loadData reads them back, shows a loading state and asks
 * StudyRepository for the list. The callback copies the result into slices, which the adapter
 * shares, then switches the empty view to empty or hidden and notifies the adapter.
 */
package sx.map.com.ui.mine.course.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sx.map.com.R;
import sx.map.com.bean.KnowledgeSliceBean;
import sx.map.com.ui.knowledge.adapter.KnowledgeSliceAdapter;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.mainPage.study.StudyRepository;
import sx.map.com.view.emptyview.EmptyView;

@SuppressLint("NonConstantResourceId")
public class KnowledgeSliceFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private final List<KnowledgeSliceBean> slices = new ArrayList<>();
    /**
     * A shared repository instance that serves the course video list request.
     */
    private final StudyRepository studyDataManager = StudyRepository.getInstance();
    private KnowledgeSliceAdapter adapter;

    public static KnowledgeSliceFragment newInstance(String majorId, String courseId) {
        KnowledgeSliceFragment fragment = new KnowledgeSliceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("majorId", majorId);
        bundle.putString("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_knowlg_slice;
    }

    @Override
    public void initViews2() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets this same list instance, so loadData updates it in place rather than
        // replacing it.
        adapter = new KnowledgeSliceAdapter(getContext(), this.slices);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public List<View> setVisibleViews() {
        return Collections.singletonList(recyclerView);
    }

    @Override
    protected void loadData() {
        // Without arguments nothing loads and no loading state is shown.
        if (getArguments() != null) {
            showEmptyView(EmptyView.STATE_LOADING);
            String majorId = getArguments().getString("majorId", null);
            String courseId = getArguments().getString("courseId", null);
            // Either id may be null if it was never stored; it is passed to the repository
            // unchanged.
            this.studyDataManager.getCourseVideoList(mContext, majorId, courseId, knowledgeSliceBeans -> {
                // 视图已销毁时不再刷新
                if (recyclerView != null) {
                    slices.clear();
                    // A null result is treated like an empty one, so it also ends in the empty
                    // state rather than an endless loading view.
                    if (knowledgeSliceBeans != null) {
                        slices.addAll(knowledgeSliceBeans);
                    }

                    if (slices.isEmpty()) {
                        showEmptyView(EmptyView.STATE_EMPTY);
                    } else {
                        hideEmptyView();
                    }
                    // Runs after the list is refilled so that the adapter redraws from the new
                    // contents.
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public boolean isShowEmptyView() {
        return true;
    }
}
