// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): what the app does on a
// pull-down refresh and on a pull-up load.
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshLoadMoreListener {

    void onRefresh(@NonNull RefreshLayout refreshLayout);

    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
