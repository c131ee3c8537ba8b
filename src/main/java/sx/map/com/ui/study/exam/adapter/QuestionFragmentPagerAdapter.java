/*
 * Pages through the child questions of one paper. setQuestions stores the list and a mode, and
 * each page becomes a QuestionFragment built from the paper id, that question's child position and
 * the mode. Until setQuestions is called, the count is 0.
 */
package sx.map.com.ui.study.exam.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import sx.map.com.ui.study.exam.data.Question;
import sx.map.com.ui.study.exam.fragment.QuestionFragment;

public class QuestionFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Question> questions;
    private int paperId;
    private int mode;

    public QuestionFragmentPagerAdapter(@NonNull FragmentManager fm, int paperId) {
        super(fm, 1);
        this.paperId = paperId;
    }

    /**
     * This does not notify the pager itself, so the new list shows only after the caller signals a
     * data change.
     */
    public void setQuestions(List<Question> questions, int mode) {
        this.questions = questions;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        // A null list yields no pages.
        return questions == null ? 0 : questions.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return QuestionFragment.newChildInstance(paperId, questions.get(position).getChildPosition(), mode);
    }
}
