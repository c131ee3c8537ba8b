/*
 * Integer status codes 0 to 2 for an exercise; isNotCompleted is true for every value except
 * STATE_DONE, unknown codes included.
 */
package sx.map.com.exercise.mode;

/**
 * 练习状态
 */
public class ExerciseStatus {
    public @interface ExerciseStatusFlag {
    }

    public static final int STATE_INACTIVE = 0;     //未完成
    public static final int STATE_ACTIVE = 1;       //进行中
    public static final int STATE_DONE = 2;         //已完成

    public static boolean isNotCompleted(@ExerciseStatusFlag int status) {
        return STATE_DONE != status;
    }
}
