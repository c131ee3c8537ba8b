/*
 * Contract for a title bar with replaceable left, center and right views, click and double-click
 * callbacks, a center progress indicator, and a search field with right icon, keyboard toggle and
 * current query.
 */
package com.netease.nim.uikit.common.ui.titlebar;

import android.view.View;

interface CommonTitleBar {
    void setLeftView(View leftView);

    void setCenterView(View centerView);

    void setRightView(View rightView);

    void setListener(OnTitleBarListener titleBarListener);

    void setDoubleClickListener(OnTitleBarDoubleClickListener titleBarDoubleClickListener);

    void showCenterProgress();

    void dismissCenterProgress();

    void setSearchRightImageResource(int rightImageResource);

    void showSoftInputKeyboard(boolean isShow);

    String getSearchKey();
}
