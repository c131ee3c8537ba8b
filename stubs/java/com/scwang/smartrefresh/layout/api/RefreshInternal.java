// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the part a header or footer
// shares — its view and the state changes the layout reports to it.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshInternal {

    /** The view the layout places above (header) or below (footer) its content. */
    View getView();

    /** Called when a refresh / load starts (pulled far enough, or started by code). */
    void onStartAnimator(RefreshLayout layout);

    /** Called when the refresh / load ends; returns how long the result stays shown, in ms. */
    int onFinish(RefreshLayout layout, boolean success);
}
