/*
 * Supplies one ExamFragment page per question to a ViewPager. Each page gets its question, the
 * saved answer record looked up by exercise id, and the shared source, phase, start index and
 * paper id set by setData. Because getItemPosition reports POSITION_NONE for every page, each
 * notifyDataSetChanged from setData or clearAnswerRecords makes the pager rebuild its pages from
 * the current data.
 */
package sx.map.com.exam.adapter2;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sx.map.com.bean.AnswerRecordBean;
import sx.map.com.bean.ExercisesBean;
import sx.map.com.exercise.mode.PracticeSource;
import sx.map.com.exercise.mode.StudyPhase;
import sx.map.com.ui.study.exercises.fragment.ExamFragment;

public class ExamPagerAdapter extends FragmentStatePagerAdapter {
    private static final String TAG = "p";
    List<ExercisesBean.ExercisesListBean> questions = new ArrayList<>();
    Map<String, AnswerRecordBean.ExercisesRecordListBean> answerRecords = new HashMap<>();
    int startIndex;PracticeSource source;StudyPhase mode;
    String paperId;

    public ExamPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Clears the map in place. This is the same map object passed to setData, so the caller's map
     * is emptied too.
     */
    public void clearAnswerRecords(){
        if (answerRecords!=null)
            answerRecords.clear();
        notifyDataSetChanged();
    }

    public void setData(List<ExercisesBean.ExercisesListBean> questions,
    Map<String, AnswerRecordBean.ExercisesRecordListBean> answerRecords,
    PracticeSource source, StudyPhase mode, int startIndex,String paperId){
        // A null question list is ignored, and all previous settings are kept. A null map is
        // accepted and makes getItem give every page a fresh empty record.
        if (questions==null)return;
        this.questions = questions;
        this.answerRecords = answerRecords;
        this.startIndex = startIndex;
        this.source = source;
        this.mode = mode;
        this.paperId = paperId;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return questions.size();
    }
    @Override
    public Fragment getItem(int position) {
        ExercisesBean.ExercisesListBean question = questions.get(position);
        // The fresh record is used only when no map is set. With a map, a question whose id has no
        // entry gets null instead.
        AnswerRecordBean.ExercisesRecordListBean answerRecord = new AnswerRecordBean.ExercisesRecordListBean();
        if (answerRecords!=null)
            answerRecord = answerRecords.get(question.getExercisesId());

        Fragment questionFragment = new ExamFragment();
        questionFragment.setArguments(ExamFragment.createArguments(question,answerRecord,source,startIndex,mode,paperId));
        return questionFragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    // always recreate pages so refreshed data is shown
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

}
