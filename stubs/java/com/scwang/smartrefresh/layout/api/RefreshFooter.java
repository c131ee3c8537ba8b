// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a pull-up footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {

    /** Tells the footer whether everything is loaded; returns true when it shows that state. */
    boolean setNoMoreData(boolean noMoreData);
}
