// Stand-in for SmartRefreshLayout's RefreshLayout interface (obfuscated as com.scwang.smartrefresh.layout.a.j).
package com.scwang.smartrefresh.layout.a;

public interface j {

    /** Finishes a refresh: hides the header. */
    j h();

    /** Finishes a load-more: hides the footer. */
    j b();
}
