// Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.header.ClassicsHeader: a text header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        onStateChanged(SmartRefreshLayout.STATE_PULL);
    }

    @Override
    public void onStateChanged(int state) {
        // Text only; the library's header also shows an arrow or spinner and the last update time.
        setText(state == SmartRefreshLayout.STATE_REFRESHING ? "正在刷新..."
                : state == SmartRefreshLayout.STATE_RELEASE ? "释放立即刷新" : "下拉可以刷新");
    }
}
