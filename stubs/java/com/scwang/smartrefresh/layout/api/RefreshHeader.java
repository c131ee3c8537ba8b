// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): a pull-down header.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {

    /** Called while the content is pulled down: percent of the header's height (1 = enough). */
    void onPulling(float percent);
}
