/*
 * Looks up the fragment's RecyclerView and SwipeRefreshLayout in the inflated view and assigns
 * them to its fields, failing if either id is absent or of the wrong type; unbind clears both
 * fields.
 */
package com.elrebex.property.committee.ui.fragment.vote;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elrebex.property.committee.R;

public class VoteFragment_ViewBinding implements Unbinder {

    private VoteFragment target;

    @UiThread
    public VoteFragment_ViewBinding(VoteFragment target, View source) {
        this.target = target;

        target.rvVote = Utils.findRequiredViewAsType(source, R.id.rv_vote, "field 'rvVote'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VoteFragment target = this.target;
        // A second unbind throws, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.rvVote = null;
        target.srl = null;
    }
}
