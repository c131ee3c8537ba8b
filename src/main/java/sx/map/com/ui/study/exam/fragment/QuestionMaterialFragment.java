/*
 * Shows a material question. A rich-text heading sits above a ViewPager of its child questions,
 * with a counter such as "2/5". initViews2 loads the page from ExamPresenter by index and paper
 * type, sets the heading and calls setupChildQuestions. That method filters the children by paper
 * type and builds the pager adapter. The shown child can also change from outside in two ways. An
 * EventBus event carrying a Question selects it, and onResume selects the presenter's current
 * question. Both work only for questions that are in the filtered list.
 */
package sx.map.com.ui.study.exam.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.daquexian.flexiblerichtextview.Attachment;
import com.daquexian.flexiblerichtextview.FlexibleRichTextView;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sx.map.com.R;
import sx.map.com.emoji.util.ScreenUtils;
import sx.map.com.e.annotation.Registered;
import sx.map.com.ui.base.BaseFragment;
import sx.map.com.ui.community.activity.ImageSeeActivity;
import sx.map.com.ui.study.exam.adapter.QuestionFragmentPagerAdapter;
import sx.map.com.ui.study.exam.data.Paper;
import sx.map.com.ui.study.exam.data.Question;
import sx.map.com.ui.study.exam.presenter.ExamPresenter;
import sx.map.com.ui.study.exam.view.CockUpView;

@Registered
public class QuestionMaterialFragment extends BaseFragment implements FlexibleRichTextView.OnViewClickListener {

    @BindView(R.id.container)
    View rootView;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.mix_head)
    FlexibleRichTextView head;

    @BindView(R.id.cock_view)
    CockUpView cockView;

    @BindView(R.id.tv_position)
    TextView tvPosition;

    @BindView(R.id.rl_pull)
    View rlPull;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * The material question for this page, or null when the index was out of range.
     */
    private Question question;
    private int index;

    private int paperType;

    private QuestionFragmentPagerAdapter pagerAdapter;
    /**
     * The filtered children that back the pager; it is final and cleared and refilled, so the page
     * listener and the event handler always see the current list.
     */
    private final List<Question> childQuestions = new ArrayList<>();

    public static QuestionMaterialFragment newInstance(int position, int paperType) {
        QuestionMaterialFragment fragment = new QuestionMaterialFragment();
        Bundle args = new Bundle();
        args.putInt("key_index", position);
        args.putInt("key_paper_type", paperType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_question_material;
    }

    @Override
    public void initViews2() {
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
        if (getArguments() != null) {
            index = getArguments().getInt("key_index");
            paperType = getArguments().getInt("key_paper_type");
            List<Paper> questions = ExamPresenter.getInstance().getPagesByType(paperType);
            // An out-of-range index leaves the views empty and childQuestions empty.
            if (questions.size() > index) {
                // The page at this index must be a Question, or the cast throws.
                this.question = (Question) questions.get(index);
                if (this.question != null) {
                    // Half the screen width is passed to getTitle when the heading text is built.
                    head.setText(this.question.getTitle(ScreenUtils.getScreenWidth(mContext) / 2));
                    // Registers this fragment so that taps on images in the heading reach
                    // onImgClick.
                    head.setOnClickListener(this);
                    setupChildQuestions();
                }
            }
        }
    }

    private void setupChildQuestions() {
        // Ties cockView to the root, the scroll view and the pull handle.
        cockView.bindViews(rootView, scrollView, rlPull);

        List<Question> questions = question.getChildExerciseVOS();
        // Clearing first keeps the children from being added twice if this runs again.
        childQuestions.clear();

        if (questions != null) {
            // Type 0 keeps every child, type 1 only those not all correct, and type 2 only those
            // all correct. Any other type leaves the list empty, though the adapter is still set.
            switch (paperType) {
                case 0:
                    childQuestions.addAll(questions);
                    break;
                //错题练习
                case 1:
                    for (Question question : questions) {
                        if (!question.isAllCorrect()) {
                            childQuestions.add(question);
                        }
                    }
                    break;
                case 2://答对了的
                    for (Question question : questions) {
                        if (question.isAllCorrect()) {
                            childQuestions.add(question);
                        }
                    }
                    break;
                default:
                    break;
            }

            // The parent index goes to the adapter together with the filtered children.
            pagerAdapter = new QuestionFragmentPagerAdapter(getChildFragmentManager(), index);
            pagerAdapter.setQuestions(childQuestions, paperType);
            viewPager.setAdapter(pagerAdapter);
            // The counter starts at page 1: with three children it reads "1/3".
            tvPosition.setText(String.format("%s/%s", 1, childQuestions.size()));

            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Positions start at 0, so selecting position 2 of three children shows "3/3".
                    tvPosition.setText(String.format("%s/%s", (position + 1), childQuestions.size()));
                }
            });
        }
    }

    @Override
    public void onAttClick(Attachment attachment) {

    }

    @Override
    public void onQuoteButtonClick(View view, boolean isDqxType) {

    }

    @Override
    public void onImgClick(ImageView view) {
        // Opens the image viewer at position 0 with all of the material question's images,
        // whichever image was tapped.
        ImageSeeActivity.start(getContext(), 0, question.getImages());
    }

    /**
     * Delivered on the main thread because it moves the ViewPager; the viewPager null check skips
     * the event when the views are not bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemClick(Question question) {
        if (viewPager != null && childQuestions.contains(question)) {
            // contains and indexOf use Question.equals. Passing false switches page without
            // animation.
            viewPager.setCurrentItem(childQuestions.indexOf(question), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The current question is set by a QuestionFragment's onResume, so returning here goes
        // back to the child last reported there.
        Question currentQuestion = ExamPresenter.getInstance().getCurrentQuestion();
        if (currentQuestion != null && childQuestions.contains(currentQuestion)) {
            viewPager.setCurrentItem(childQuestions.indexOf(currentQuestion), false);
        }
    }
}
