/*
 * Shows one question page of an exam paper. The factory methods store a page index, an optional
 * child index and a paper type in the arguments. initViews2 reads them back to pick the question
 * from the presenter's page list for that type. For a material question the child at the child
 * index is shown instead. onResume reports the shown question to ExamPresenter as the current one.
 */
package sx.map.com.ui.study.exam.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.exam.data.Paper;
import sx.map.com.ui.study.exam.data.Question;
import sx.map.com.ui.study.exam.presenter.ExamPresenter;
import sx.map.com.ui.study.exam.view.QuestionView;

public class QuestionFragment extends BaseFragment {

    @BindView(R.id.question_view)
    QuestionView questionView;

    @BindView(R.id.view_top_padding)
    View topPaddingView;

    private Question question;

    /**
     * Used for a plain question page, so no child index is stored.
     */
    public static QuestionFragment newInstance(int position, int paperType) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putInt("key_index", position);
        args.putInt("key_paper_type", paperType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For a child of a material question: newChildInstance(3, 1, 0) shows child 1 of page 3 from
     * the type-0 page list.
     */
    public static QuestionFragment newChildInstance(int position, int childPosition, int paperType) {
        QuestionFragment fragment = new QuestionFragment();
        Bundle args = new Bundle();
        args.putInt("key_index", position);
        args.putInt("key_child_index", childPosition);
        args.putInt("key_paper_type", paperType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_question;
    }

    @Override
    public void initViews2() {
        if (getArguments() != null) {
            int index = getArguments().getInt("key_index");
            // Bundle.getInt returns 0 when the key is absent, so pages made by newInstance read
            // child index 0.
            int childIndex = getArguments().getInt("key_child_index");
            int paperType = getArguments().getInt("key_paper_type");
            List<Paper> questions = ExamPresenter.getInstance().getPagesByType(paperType);
            // An index past the end of the list leaves question null, so nothing is shown.
            if (questions.size() > index) {
                // The page at this index must be a Question, or the cast throws.
                Question question = (Question) questions.get(index);
                if (question.isMaterialQuestion()) {
                    if (question.getChildExerciseVOS() != null) {
                        this.question = question.getChildExerciseVOS().get(childIndex);
                    }
                } else {
                    // The top padding is shown only for a question that stands alone, not for a
                    // child inside a material page.
                    topPaddingView.setVisibility(View.VISIBLE);
                    this.question = question;
                }
            }

            if (this.question != null) {
                questionView.setData(this.question);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs even when no question was found, so the presenter's current question can be
        // set to null.
        ExamPresenter.getInstance().setCurrentQuestion(question);
    }
}
