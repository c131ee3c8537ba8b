/*
 * Callback receiving three ints in a single change notification.
 */
package sx.map.com.callback;

public interface TripleIntHandler {
    void onTripleChanged(int a, int b, int c);
}
