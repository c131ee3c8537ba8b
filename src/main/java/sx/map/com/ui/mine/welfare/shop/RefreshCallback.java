/*
 * Callback with one no-argument method, onRefresh, that implementers run when a refresh is
 * requested.
 */
package sx.map.com.ui.mine.welfare.shop;

public interface RefreshCallback {
    void onRefresh();
}
