// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshHeader:
// a View shown above the content while the user pulls down and while refreshing.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {

    /** state is one of SmartRefreshLayout.STATE_PULL, STATE_RELEASE, STATE_REFRESHING. */
    void onStateChanged(int state);
}
