// Stand-in for SmartRefreshLayout's RefreshHeader interface (obfuscated as com.scwang.smartrefresh.layout.a.g):
// a View shown above the content while the user pulls down and while refreshing.
package com.scwang.smartrefresh.layout.a;

public interface g {

    /** state is one of SmartRefreshLayout.STATE_PULL, STATE_RELEASE, STATE_REFRESHING. */
    void onStateChanged(int state);
}
