/*
 * Title bar click callback carrying the clicked view, an action code and extra text.
 */
package com.netease.nim.uikit.common.ui.titlebar;

import android.view.View;

public interface OnTitleBarListener {
    void onClicked(View view,
                   int action,
                   String extra);
}
