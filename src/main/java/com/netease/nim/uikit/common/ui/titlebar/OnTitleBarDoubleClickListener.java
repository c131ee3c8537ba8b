/*
 * Callback invoked with the view that received a double click.
 */
package com.netease.nim.uikit.common.ui.titlebar;

import android.view.View;

public interface OnTitleBarDoubleClickListener {
    void onClicked(View view);
}
