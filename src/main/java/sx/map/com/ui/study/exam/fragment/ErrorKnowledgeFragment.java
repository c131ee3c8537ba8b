/*
 * Shows the knowledge labels from the exam result held by the shared ExamPresenter in a LabelsView
 * inside a ScrollView with over-scroll bounce. getLayoutId2 names the layout, and initViews2 fills
 * the labels view from the presenter.
 */
package sx.map.com.ui.study.exam.fragment;

import android.widget.ScrollView;

import butterknife.BindView;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import sx.map.com.R;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.exam.presenter.ExamPresenter;
import sx.map.com.view.LabelsView;

public class ErrorKnowledgeFragment extends BaseFragment {

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.labels_view)
    LabelsView labelsView;

    public static ErrorKnowledgeFragment newInstance() {
        return new ErrorKnowledgeFragment();
    }

    @Override
    public void initViews2() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        // Each step of this getter chain, from the result down to the problem records' results,
        // must be non-null, because none of them is checked before getKnowledge is read.
        labelsView.setLabels(ExamPresenter.getInstance().getResult().getProblemRecords().getResults().getKnowledge());
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_error_knowledge;
    }
}
