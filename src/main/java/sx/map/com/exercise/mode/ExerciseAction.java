/*
 * The three actions an exercise screen handles: reset, save and submit.
 */
package sx.map.com.exercise.mode;

/**
 * 操作状态：重置，提交，保存
 */
public enum ExerciseAction {
    RESET,
    SAVE,
    SUBMIT,
}
