/*
 * Shows the heading page for a question type of an exam paper. The factory stores an index and a
 * paper type, and initViews2 reads the matching page from the presenter's list as a SubjectHead.
 * It then fills the title and content text views from it.
 */
package sx.map.com.ui.study.exam.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.study.exam.data.Paper;
import sx.map.com.ui.study.exam.data.SubjectHead;
import sx.map.com.ui.study.exam.presenter.ExamPresenter;

public class QuestionTypeFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_content)
    TextView tvContent;

    public static QuestionTypeFragment newInstance(int position, int paperType) {
        QuestionTypeFragment fragment = new QuestionTypeFragment();
        Bundle args = new Bundle();
        args.putInt("key_index", position);
        args.putInt("key_paper_type", paperType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_question_type;
    }

    @Override
    public void initViews2() {
        if (getArguments() != null) {
            int index = getArguments().getInt("key_index");
            int paperType = getArguments().getInt("key_paper_type");
            // The same index and type scheme as the question pages selects this page from the
            // presenter.
            List<Paper> questions = ExamPresenter.getInstance().getPagesByType(paperType);
            if (questions.size() > index) {
                // The page at this index must be a SubjectHead, or the cast throws.
                SubjectHead subjectHead = (SubjectHead) questions.get(index);
                if (subjectHead != null) {
                    // The module title with its total score is shown only when getExamSubjectSort
                    // returns 1: module "M" with score 20 reads "M（20分）".
                    if (subjectHead.getExamSubjectSort() == 1) {
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(String.format("%s（%s分）",
                                subjectHead.getExamModuleName(), subjectHead.getTotalScore()));
                    } else {
                        // INVISIBLE rather than GONE keeps the title's space, so the content text
                        // stays where it is on every type page.
                        tvTitle.setVisibility(View.INVISIBLE);
                    }

                    // Builds the uppercase sort, a "、" separator, the subject name and the
                    // description in full-width parentheses, e.g. "A、N（D）".
                    tvContent.setText(String.format("%s、%s（%s）",
                            subjectHead.getExamSubjectSortUppercase(),
                            subjectHead.getExamSubjectName(),
                            subjectHead.getExamSubjectDesc()));
                }
            }
        }
    }
}
