/*
 * Looks up the fragment's list and refresh views in a root view and assigns them to its fields,
 * failing if either id is missing or has the wrong type; unbind later nulls both fields and works
 * only once.
 */
package com.elrebex.property.committee.ui.fragment.suggest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class SuggestToDealFragmentList_ViewBinding implements Unbinder {
    private SuggestToDealFragmentList target;

    @UiThread
    public SuggestToDealFragmentList_ViewBinding(SuggestToDealFragmentList target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SuggestToDealFragmentList target = this.target;
        // target was cleared by the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.srl = null;
    }
}
