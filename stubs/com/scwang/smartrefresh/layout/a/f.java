// Stand-in for SmartRefreshLayout's RefreshFooter interface (obfuscated as com.scwang.smartrefresh.layout.a.f):
// a View shown below the content while more items load.
package com.scwang.smartrefresh.layout.a;

public interface f {

    /** state is SmartRefreshLayout.STATE_LOADING. */
    void onStateChanged(int state);
}
