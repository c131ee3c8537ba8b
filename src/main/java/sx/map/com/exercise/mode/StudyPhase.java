/*
 * Lists the study screens and reduces each to an integer code: PRACTICE gives 0, SCANNING,
 * COLLECTION and RESULT give 1, and RECITE gives 2. isActive holds for SCANNING, COLLECTION and
 * PRACTICE only.
 */
package sx.map.com.exercise.mode;

/**
 * 当前学习页面
 */
public enum StudyPhase {
    //扫描页面
    SCANNING,

    //背题页面
    RECITE,

    //答题结果页
    RESULT,

    //收藏页面
    COLLECTION,

    //练习页面
    PRACTICE;

    public static int toCode(StudyPhase phase) {
        switch (phase) {
            case PRACTICE:
                return 0;
            case SCANNING:
            case COLLECTION:
                //收藏页
            case RESULT:
                //普通结果页
                return 1;
            case RECITE:
                //背题页面
            default:
                return 2;
        }
    }

    public static boolean isActive(StudyPhase phase) {
        return SCANNING == phase || COLLECTION == phase || PRACTICE == phase;
    }
}
