/*
 * Shows the post-exam analysis block under a question: a row echoing the learner's answer, a
 * status icon tinted for right or wrong, and the rich-text analysis. QuestionView creates it and
 * calls setData, which picks the answer-row wording by question type and stores the analysis image
 * URL that onImgClick later opens in the image viewer.
 */
package sx.map.com.ui.study.exam.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.daquexian.flexiblerichtextview.Attachment;
import com.daquexian.flexiblerichtextview.FlexibleRichTextView;

import java.util.ArrayList;

import sx.map.com.R;
import sx.map.com.emoji.util.ScreenUtils;
import sx.map.com.ui.community.activity.ImageSeeActivity;
import sx.map.com.ui.study.exam.data.Question;
import map.com.utils.StringUtils;

public class AnalyzeView extends ConstraintLayout implements FlexibleRichTextView.OnViewClickListener {
    private FlexibleRichTextView analysisText;
    private TextView answerText;
    private ImageView statusIcon;
    /**
     * Read once at construction; half of it is the width argument passed to getAnalysis.
     */
    private int screenWidth;
    private String imageUrl;

    public AnalyzeView(@NonNull Context context) {

        super(context);
        View root = View.inflate(context, R.layout.layout_analyze_view, this);
        analysisText = root.findViewById(R.id.mix_analyze);
        statusIcon = root.findViewById(R.id.iv_status);
        answerText = root.findViewById(R.id.tv_answer);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }


    /**
     * Re-shows both the answer row and the icon, because setData may have hidden them for an
     * answered text question. True gives light green, green and the correct icon; false gives
     * light red, red and the cancel icon.
     */
    private void setAnswerCorrect(boolean correct) {
        answerText.setVisibility(VISIBLE);
        statusIcon.setVisibility(VISIBLE);
        answerText.setBackgroundColor(ContextCompat.getColor(getContext(), correct ? R.color.light_green : R.color.light_red));
        statusIcon.setBackgroundColor(ContextCompat.getColor(getContext(), correct ? R.color.green : R.color.red));
        statusIcon.setImageResource(correct ? R.mipmap.icon_correct : R.mipmap.icon_cancel);
    }

    @Override
    public void onQuoteButtonClick(View view, boolean isOpen) {

    }

    @Override
    public void onAttClick(Attachment attachment) {

    }


    @Override
    public void onImgClick(ImageView imageView) {
        // Only the single stored analysis image is opened, at position 0; with no URL the tap does
        // nothing.
        if (!TextUtils.isEmpty(imageUrl)) {
            ArrayList<String> arrayList = new ArrayList<>(1);
            arrayList.add(imageUrl);
            ImageSeeActivity.start(getContext(), 0, arrayList);
        }
    }

    public void setData(Question question) {
        int titleType = question.getTitleType();
        // Types 4 and 5 take typed answers, so no selection is echoed. An answered one hides the
        // row and icon, and an unanswered one is shown as unanswered and marked wrong.
        if (titleType == 4 || titleType == 5) {
            // 简答提或填空题答案显示
            if (question.getAnswer().isAnswered()) {
                answerText.setVisibility(GONE);
                statusIcon.setVisibility(GONE);
            } else {
                answerText.setText("您选择【未作答】");
                setAnswerCorrect(false);
            }
        } else {
            // 选择题答案显示
            setAnswerCorrect(question.isAllCorrect());
            // 选择的答案显示
            if (question.getAnswer().isAnswered()) {
                // The recorded content is a comma-separated list of integers. For "1,3", each part
                // goes through Integer.parseInt and StringUtils.toColumnName, and the results are
                // rejoined with commas. A part that is not a number makes parseInt throw
                // NumberFormatException.
                String[] selectAnswer = question.getAnswer().getContent().split(",");
                StringBuilder selectAnswerStr = new StringBuilder();
                for (String select : selectAnswer) {
                    if (selectAnswerStr.length() > 0) {
                        selectAnswerStr.append(",");
                    }
                    selectAnswerStr.append(StringUtils.toColumnName(Integer.parseInt(select)));
                }
                answerText.setText(String.format("您选择【%s】", selectAnswerStr.toString()));
            } else {
                answerText.setText("您选择【未作答】");
            }
        }
        imageUrl = question.getAnalysisAnswerImg();
        String mixAnalyze = question.getAnalysis(screenWidth / 2);
        analysisText.setText(String.format("解析：%s", mixAnalyze));
        analysisText.setOnClickListener(this);
    }
}
