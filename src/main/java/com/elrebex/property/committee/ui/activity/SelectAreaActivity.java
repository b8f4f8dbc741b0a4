/*
 * Screen that only inflates activity_select_area, with no listeners and no data loading.
 */
package com.elrebex.property.committee.ui.activity;

import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;

public class SelectAreaActivity extends BaseActivity {
    @Override
    public int getContentView() {
        return R.layout.activity_select_area;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }
}
