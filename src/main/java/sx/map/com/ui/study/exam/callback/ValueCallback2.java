/*
 * Delivers one received value of type T to its listener.
 */
package sx.map.com.ui.study.exam.callback;

public interface ValueCallback2<T> {
    void onReceive(T data);
}
