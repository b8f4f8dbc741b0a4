// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshLayout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Finishes a refresh: hides the header. */
    RefreshLayout finishRefresh();

    /** Finishes a load-more: hides the footer. */
    RefreshLayout finishLoadMore();
}
