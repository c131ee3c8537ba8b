/*
 * Callback receiving three ints: a top offset, a width and a height.
 */
package sx.map.com.callback;

public interface SizeChangeListener {
    void onSizeChanged(int top, int width, int height);
}
