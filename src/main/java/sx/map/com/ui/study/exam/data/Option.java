/*
 * One answer option of a question: its number, text, optional image, correctness flag and scoring
 * fields. getOption turns these into a markup string for display: it strips url and image blocks
 * from the text, converts formula tags, and then appends image tags. isSelected is local selection
 * state and is left out of JSON output. isCorrect() reads the stored flag, while getOption decides
 * whether to show the correct tag from its own boolean argument.
 */
package sx.map.com.ui.study.exam.data;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import sx.map.com.R;
import map.com.utils.DensityUtils;
import map.com.utils.StringUtils;

public class Option {

    private int exerciseOption;
    private int isCorrect;
    private String id;
    private String exerciseOptionDesc;
    private String exerciseOptionImg;
    /**
     * Selection state on the device only; it is not serialized, so it is lost when the option is
     * written to JSON.
     */
    @JSONField(serialize = false)
    private boolean isSelected;
    private int exerciseScoreProportion;
    private String fullMarksType;

    public int getExerciseOption() {
        return exerciseOption;
    }

    public String getExerciseOptionDesc() {
        return exerciseOptionDesc;
    }

    public String getExerciseOptionImg() {
        return exerciseOptionImg;
    }

    public int getExerciseScoreProportion() {
        return exerciseScoreProportion;
    }

    public String getFullMarksType() {
        return fullMarksType;
    }

    public String getId() {
        return id;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    @JSONField(serialize = false)
    public String getOption(Context context, int imgWidth, boolean isCorrect) {
        StringBuilder builder = new StringBuilder();
        if (exerciseOptionDesc != null) {
            // The non-greedy .*? removes each block on its own: "A<url>x</url>B<url>y</url>"
            // becomes "AB", and the text between two blocks is kept.
            String option = exerciseOptionDesc.replaceAll("<url>.*?</url>", "")
                    .replaceAll("<image>.*?</image>", "");
            // 判断有无<$$>标签，替换成$$
            if (option.contains("<$$>")) {
                option = option.replace("<$$>", "$$").replace("</$$>", "$$");
            }
            builder.append(option);
        }
        if (!TextUtils.isEmpty(exerciseOptionImg)) {
            // The option image gets a square box: both height and width are imgWidth, and the
            // tag's body is the image address.
            builder.append("<img height=")
                    .append(imgWidth)
                    .append(" width=")
                    .append(imgWidth)
                    .append(">")
                    .append(exerciseOptionImg)
                    .append("</img>");
        }
        if (isCorrect) {
            // The tag is 34dp wide and 24dp high, converted to pixels; its body is the drawable
            // resource id written as a number, not an address.
            builder.append("<img height=")
                    .append(DensityUtils.dpToPx(context, 24.0F))
                    .append(" width=")
                    .append(DensityUtils.dpToPx(context, 34.0F))
                    .append(">")
                    .append(R.mipmap.icon_correct_tag)
                    .append("</img>");
        }
        return builder.toString();
    }

    @JSONField(serialize = false)
    public String getOptionIndex() {
        return StringUtils.toColumnName(exerciseOption);
    }

    @JSONField(serialize = false)
    public boolean isCorrect() {
        // Only the stored value 1 means correct; 0 and any other value return false.
        return isCorrect == 1;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setExerciseOption(int exerciseOption) {
        this.exerciseOption = exerciseOption;
    }

    public void setExerciseOptionDesc(String exerciseOptionDesc) {
        this.exerciseOptionDesc = exerciseOptionDesc;
    }

    public void setExerciseOptionImg(String exerciseOptionImg) {
        this.exerciseOptionImg = exerciseOptionImg;
    }

    public void setExerciseScoreProportion(int exerciseScoreProportion) {
        this.exerciseScoreProportion = exerciseScoreProportion;
    }

    public void setFullMarksType(String fullMarksType) {
        this.fullMarksType = fullMarksType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
