/*
 * Declares the same two three-int events as TripleIntCallback, but as a separate type.
 */
package sx.map.com.callback;

public interface TripleIntObserver {
    void onValuesUpdated(int a, int b, int c);
    void onValuesCommitted(int a, int b, int c);
}
