/*
 * Carries a confirmation result: confirm with a to-scoring flag, or cancel.
 */
package sx.map.com.ui.study.exam.callback;

public interface ConfirmCallback {

    void onConfirm(boolean isToScoring);

    void onCancel();
}
