/*
 * Renders one exam question as a vertical stack: a rich-text title, then either a RecyclerView of
 * options (types 1 to 3) or an answer edit box (types 4 and 5), and in analysis mode an
 * AnalyzeView at the end. setData is the entry point and can be called again. The option list is
 * built on the first call, and later calls only refill the shared options list and notify the
 * adapter. Choices come back through syncOptionSelection, and typed text goes to the question's
 * answerShort through the edit box listener.
 */
package sx.map.com.ui.study.exam.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daquexian.flexiblerichtextview.Attachment;
import com.daquexian.flexiblerichtextview.FlexibleRichTextView;

import java.util.ArrayList;
import java.util.List;

import sx.map.com.emoji.util.ScreenUtils;
import sx.map.com.ui.community.activity.ImageSeeActivity;
import sx.map.com.ui.study.exam.data.Option;
import sx.map.com.ui.study.exam.data.Question;
import sx.map.com.ui.study.exam.view.n.OptionAdapter;
import map.com.utils.DensityUtils;
import map.com.utils.SpacingItemDecoration;

public class QuestionView extends LinearLayout implements FlexibleRichTextView.OnViewClickListener {

    private FlexibleRichTextView titleView;
    private RecyclerView optionList;
    /**
     * This same list instance is handed to OptionAdapter, so clearing and refilling it here
     * changes what the adapter shows.
     */
    private List<Option> options = new ArrayList<>();
    private final int spacing;
    private AnalyzeView analyzeView;
    private Question question;
    private AnswerEditTextView answerEdit;
    private int screenWidth;
    private OptionAdapter optionAdapter;

    public QuestionView(Context context) {
        this(context, null);
    }

    public QuestionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleView = new FlexibleRichTextView(context);
        titleView.setMaxWidth(ScreenUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 32.0F));
        addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        spacing = DensityUtils.dip2px(context, 16.0F);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    @Override
    public void onQuoteButtonClick(View view, boolean isOpen) {
    }

    @Override
    public void onAttClick(Attachment attachment) {
    }

    /**
     * 点击题干中的图片事件
     *
     * @param imageView
     */
    @Override
    public void onImgClick(ImageView imageView) {
        // Opens all of the question's images starting at the first, regardless of which image was
        // tapped.
        ImageSeeActivity.start(getContext(), 0, question.getImages());
    }

    private void addAnalyzeView(Context context) {
        // Built only while the field is null, then refilled through setData on later calls.
        if (analyzeView == null) {
            LinearLayout.LayoutParams childLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            childLP.topMargin = DensityUtils.dip2px(context, 24.0F);
            addView(analyzeView = new AnalyzeView(context), childLP);
        }
    }

    /**
     * 添加答案输入的输入框
     *
     * @param context
     */
    private void addAnswerEdit(Context context) {
        answerEdit = new AnswerEditTextView(context);
        LinearLayout.LayoutParams childLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        childLP.topMargin = spacing;
        // Index 1 places the box directly below the title, ahead of any analysis view added at the
        // end.
        addView(answerEdit, 1, childLP);
    }

    public void setData(@NonNull Question data) {
        this.question = data;
        // Passes half the screen width to getTitle, as AnalyzeView does for getAnalysis.
        String mixTitle = question.getTitle(screenWidth / 2);
        titleView.setText(mixTitle);
        titleView.setOnClickListener(this);
        int titleType = question.getTitleType();
        if (titleType == 1 || titleType == 2 || titleType == 3) {
            if (question.getExerciseOptionVOS() != null) {
                options.clear();
                options.addAll(question.getExerciseOptionVOS());
                // The list and adapter are made only for the first choice question. The type and
                // analysis flag passed then stay with the adapter for later calls.
                if (optionList == null) {
                    addOptionList(question.getTitleType(), question.isAnalyze(), getContext());
                } else {
                    optionAdapter.notifyDataSetChanged();
                }
            }
            if (question.isAnalyze()) {
                addAnalyzeView(getContext());
                analyzeView.setData(question);
            } else {
                if (analyzeView != null) {
                    removeView(analyzeView);
                }
            }
        } else if (titleType == 4 || titleType == 5) {
            // 填空题或简答题
            addAnswerEdit(getContext());
            // In analysis mode the hint is cleared so an empty recorded answer shows a blank box.
            // The recorded answer is then shown with option matches highlighted, and the box is
            // disabled so edits are neither filtered nor reported.
            if (question.isAnalyze()) {
                answerEdit.setHint("");
                addAnalyzeView(getContext());
                answerEdit.setData(question);
                answerEdit.setEnabled(false);
                analyzeView.setData(question);
            } else {
                // An earlier answer is restored before the listener is attached, so this setText
                // is not reported back as a new answer.
                if (!TextUtils.isEmpty(question.getAnswer().getContent())) {
                    answerEdit.setText(question.getAnswer().getContent());
                    answerEdit.setEditListener(question::answerShort);
                } else {
                    answerEdit.setHint("请输入正确答案");
                    answerEdit.setEditListener(question::answerShort);
                    if (analyzeView != null) {
                        removeView(analyzeView);
                    }
                }
            }
        }
    }

    private void addOptionList(int type, boolean isAnalyze, Context context) {
        if (isAnalyze) {
            // An option is pre-selected when the string form of its option value appears in the
            // recorded answer. For example, content "1,3" selects the options with values 1 and 3.
            String content = question.getAnswer().getContent();
            if (!TextUtils.isEmpty(content)) {
                for (Option option : options) {
                    if (content.contains(String.valueOf(option.getExerciseOption()))) {
                        option.setSelected(true);
                    }
                }
            }
        }
        optionAdapter = new OptionAdapter(context, type, isAnalyze, options);
        optionAdapter.setListener(this::syncOptionSelection);
        optionList = new RecyclerView(context);
        optionList.addItemDecoration(new SpacingItemDecoration(spacing));
        optionList.setLayoutManager(new LinearLayoutManager(context));
        optionList.setAdapter(optionAdapter);
        LinearLayout.LayoutParams childLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        childLP.topMargin = spacing;
        addView(optionList, 1, childLP);
    }

    /**
     * 同步选项状态
     * @param options
     */
    private void syncOptionSelection(List<Option> options) {
        // 同步选项viewHolder中的Selected状态
        RecyclerView.LayoutManager layoutManager = optionList.getLayoutManager();
        if (layoutManager != null) {
            int childCount = layoutManager.getChildCount();
            // Pairs the i-th attached row with options.get(i), so it relies on attached rows
            // matching list positions from 0, and sets the selected state on the row's first inner
            // child. Afterwards answerChoice is called on the question.
            for (int i = 0; i < childCount; i++) {
                View child = layoutManager.getChildAt(i);
                if (child instanceof ViewGroup) {
                    ViewGroup contaner = (ViewGroup) child;
                    if(contaner.getChildCount()>0){
                        View innerChild = contaner.getChildAt(0);
                        innerChild.setSelected(options.get(i).isSelected());
                    }
                }
            }
        }
        question.answerChoice();
    }

}
