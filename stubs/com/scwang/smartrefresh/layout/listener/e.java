// Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener (obfuscated as com.scwang.smartrefresh.layout.listener.e).
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;

public interface e extends d_2 {

    /** The list reached its end; call refreshLayout.b() when the next page is in. */
    void a(@NonNull j refreshLayout);
}
