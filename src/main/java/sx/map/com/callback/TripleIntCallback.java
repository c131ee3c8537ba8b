/*
 * Callback with two three-int events, one for updated values and one for committed values.
 */
package sx.map.com.callback;

public interface TripleIntCallback {
    void onValuesUpdated(int a, int b, int c);
    void onValuesCommitted(int a, int b, int c);
}
