/*
 * Shows one row per EMGroup, binding only the group name.
 */
package com.elrebex.property.committee.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.hyphenate.chat.EMGroup;
import com.elrebex.property.committee.R;

import java.util.List;

public class GroupChatListAdapter extends BaseQuickAdapter<EMGroup, BaseViewHolder> {

    public GroupChatListAdapter(int layoutResId, @Nullable List<EMGroup> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EMGroup item) {
        // Concatenating with an empty string turns a null group name into the text "null" instead
        // of passing null to setText.
        helper.setText(R.id.name, "" + item.getGroupName());
    }
}
