/*
 * Integer codes 1 to 6 for question types. getTypeName maps each code to its Chinese display
 * label, and any other value, such as 0 or 7, falls to the default and yields the unknown-type
 * label. The empty QuestionTypeFlag annotation marks the parameter of getTypeName.
 */
package sx.map.com.exercise.mode;

/**
 * 题型参数
 */
public class QuestionType {
    public @interface QuestionTypeFlag {
    }

    public static final int TYPE_SINGLE = 1;        //单选题
    public static final int TYPE_MULTIPLE = 2;      //多选题
    public static final int TYPE_JUDGE = 3;         //判断题
    public static final int TYPE_FILL = 4;          //填空题
    public static final int TYPE_SHORT_ANSWER = 5;  //简答题
    public static final int TYPE_COMPREHENSIVE = 6; //综合题

    public static String getTypeName(@QuestionTypeFlag int type) {
        switch (type) {
            case TYPE_SINGLE:
                return "单选题";
            case TYPE_MULTIPLE:
                return "多选题";
            case TYPE_JUDGE:
                return "判断题";
            case TYPE_FILL:
                return "填空题";
            case TYPE_SHORT_ANSWER:
                return "简答题";
            case TYPE_COMPREHENSIVE:
                return "综合题";
            default:
                return "未知题型";
        }
    }
}
