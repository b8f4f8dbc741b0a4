// Stand-in for SmartRefreshLayout's OnRefreshListener (obfuscated as com.scwang.smartrefresh.layout.listener.d).
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;

public interface d_2 {

    /** The user pulled down to refresh; call refreshLayout.h() when done. */
    void b(@NonNull j refreshLayout);
}
