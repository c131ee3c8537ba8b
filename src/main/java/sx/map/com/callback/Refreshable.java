/*
 * Single no-argument callback invoked to trigger a refresh.
 */
package sx.map.com.callback;

public interface Refreshable {
    void refresh();
}
