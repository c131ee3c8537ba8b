/*
 * Multi-line answer box for typed answers. While enabled, every edit is passed through
 * TextFilterUtils.filter and the filtered text is reported to the listener set with
 * setEditListener. In analysis mode the owner calls setData to show the recorded answer with
 * matching option text in red, then disables the box, which also stops the filtering and
 * reporting.
 */
package sx.map.com.ui.study.exam.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import java.util.List;

import sx.map.com.R;
import sx.map.com.ui.study.exam.data.Option;
import sx.map.com.ui.study.exam.data.Question;
import sx.map.com.ui.study.exam.data.answer.QuestionAnswerRecord;
import map.com.utils.DensityUtils;
import map.com.utils.SimpleTextWatcher;
import map.com.utils.TextFilterUtils;

public class AnswerEditTextView extends AppCompatEditText {

    private AnswerChangeListener listener;

    public AnswerEditTextView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public AnswerEditTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AnswerEditTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors so the box looks the same whether built in code or from
     * XML. It has a minimum height of 80dp, and gravity TOP keeps text starting at the top of the
     * tall box.
     */
    private void initView(Context context) {
        setFocusable(true);
        setEnabled(true);
        setBackgroundResource(R.drawable.mine_signature_edit_bg);
        setCursorVisible(true);
        setMinHeight(DensityUtils.dip2px(context, 80.0F));
        setTextColor(ContextCompat.getColor(context, R.color.gray));
        setHintTextColor(ContextCompat.getColor(context, R.color.color_c8c8c8));
        // setTextCursorDrawable(int) exists only from API 29, so older devices keep the default
        // cursor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextCursorDrawable(R.drawable.mine_signature_curse);
        }
        setTextSize(12);
        setGravity(Gravity.TOP);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isEnabled()) {
                    if (getText() != null) {
                        String src = getText().toString();
                        String text = TextFilterUtils.filter(src);
                        // Replacing the text re-enters this watcher. The cursor is then moved to
                        // the end because setText resets the selection.
                        if (!text.equals(src)) {
                            setText(text);
                            setSelection(text.length());
                        }
                        if (listener != null) {
                            listener.onAnswerChanged(text);
                        }
                    }
                }
            }
        });
    }

    public void setData(Question data) {
        QuestionAnswerRecord questionAnswerRecord = data.getAnswer();
        if (data.isAnswered()) {
            String content = questionAnswerRecord.getContent();
            // 对内容添加高亮处理
            List<Option> exerciseOptionVOS = data.getExerciseOptionVOS();
            SpannableString spannableString = new SpannableString(content);
            for (Option option : exerciseOptionVOS) {
                String optionStr = option.getExerciseOptionDesc();
                // Only the first occurrence of each option's description is coloured. For example,
                // content "red and blue" with option "blue" gets a span over characters 8 to 12.
                if (content.contains(optionStr)) {
                    int start = content.indexOf(optionStr);
                    spannableString.setSpan(new ForegroundColorSpan(Color.RED),start, start +optionStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            setText(spannableString);
        }
    }

    public void setEditListener(AnswerChangeListener listener) {
        this.listener = listener;
    }

    public interface AnswerChangeListener {
        void onAnswerChanged(String content);
    }
}
