/*
 * Reports whether a request succeeded, or failed with an integer code.
 */
package sx.map.com.ui.study.exam.callback;

public interface RequestCallback2 {

    void onSuccess();

    void onError(int code);
}
