/*
 * Activity that only supplies the activity_examine_detail layout; its listener and data setup
 * hooks are left empty.
 */
package com.elrebex.property.committee.ui.activity;

import com.elrebex.property.committee.R;
import com.elrebex.property.committee.base.BaseActivity;

/**
 * 审核详情
 */
public class ExamineDetailActivity extends BaseActivity {

    @Override
    public int getContentView() {
        return R.layout.activity_examine_detail;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

    }
}
