/*
 * Gathers shared exam constants and helpers: string keys, answer-state codes, the six
 * question-type codes, and static routines for file names, UTC timestamps, type names and score
 * scaling. Timestamps are written and read with the same yyyy-MM-dd'T'HH:mm:ss'Z' pattern in UTC,
 * so formatUtcTime output can be passed back into convertDateFormat.
 */
package sx.map.com.ui.study.exam.presenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import map.com.utils.DateUtils;

public final class ExamUtils {
    /**
     * 阅卷
     */
    public static final String ANALYZE_KEY = "key_is_analyze";

    public static final String CHILD_INDEX_KEY = "key_child_index";
    /**
     * 考试
     */
    public static final String EXAM_PAGE_KEY = "key_exam_page";

    public static final String INDEX_KEY = "key_index";
    public static final String JSON_KEY = "json";
    public static final String PAPER_TYPE_KEY = "key_paper_type";
    public static final String SCORING_KEY = "key_to_scoring";
    /**
     * 完成
     */
    public static final int STATE_DONE = 1;
    /**
     * 空
     */
    public static final int STATE_NONE = 0;
    /**
     * 部分完成
     */
    public static final int STATE_PARTIAL = 2;
    /**
     * Question-type codes 1 to 6. QuestionTypeStatistics and getQuestionTypeName both switch on
     * these, so changing a value changes both the colour and the label.
     */
    public static final int TYPE_ANALYSIS = 6;
    public static final int TYPE_FILL_BLANK = 4;
    public static final int TYPE_JUDGE = 3;
    public static final int TYPE_MULTI_CHOICE = 2;
    public static final int TYPE_SHORT_ANSWER = 5;
    public static final int TYPE_SINGLE_CHOICE = 1;

    /**
     * 生成json文件名
     */
    public static String buildJsonFileName(int paperId) {
        // For paperId 42 the name is the formatNow text for the pattern yyyyMMddHHmmss, followed
        // by .42.json.
        return DateUtils.formatNow("yyyyMMddHHmmss") + "." + paperId + ".json";
    }

    public static String formatUtcTime(long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(new Date(time));
    }

    /**
     * Returns an empty string when utcTime cannot be parsed, null included, because the exception
     * is caught. The output is formatted in the default time zone, since only the input formatter
     * is set to UTC.
     */
    public static String convertDateFormat(String utcTime, String formatStr) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = inputFormat.parse(utcTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date != null) {
            SimpleDateFormat outputFormat = new SimpleDateFormat(formatStr, Locale.getDefault());
            return outputFormat.format(date);
        }
        return "";
    }

    public static String getQuestionTypeName(int type) {
        switch (type) {
            // Unmatched codes fall to this default and yield an empty string. Placing default
            // first does not change which case matches.
            default:
                return "";
            case TYPE_ANALYSIS:
                return "分析题";
            case TYPE_FILL_BLANK:
                return "填空题";
            case TYPE_JUDGE:
                return "判断题";
            case TYPE_MULTI_CHOICE:
                return "多选题";
            case TYPE_SHORT_ANSWER:
                return "简答题";
            case TYPE_SINGLE_CHOICE:
                return "单选题";
        }
    }

    /**
     * 按比例转换分数
     */
    public static int scaleScore(int score, float scoreRatio) {
        // The product is raised to at least 1, then truncated. Score 3 with ratio 0.5 gives 1.5,
        // returned as 1, and score 0 also returns 1.
        float scaledScore = score * scoreRatio;
        if (scaledScore < 1) {
            scaledScore = 1;
        }
        return (int) scaledScore;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PaperMode {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ScoringMode {
    }
}
