// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshFooter:
// a View shown below the content while more items load.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {

    /** state is SmartRefreshLayout.STATE_LOADING. */
    void onStateChanged(int state);
}
