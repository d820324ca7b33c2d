/*
 * Looks up MainHistoryFrag's list, refresh layout and empty-state layout by id, writes them into
 * its fields, and nulls them again on unbind.
 */
package com.valnonix.twittervideogif.view.frags;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnonix.twittervideogif.R;

public class MainHistoryFrag_ViewBinding implements Unbinder {
    private MainHistoryFrag target;

    @UiThread
    public MainHistoryFrag_ViewBinding(MainHistoryFrag target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, so construction
        // never completes with one of these fields left null.
        target.rcvLayoutHistory = Utils.findRequiredViewAsType(source, R.id.gc, "field 'rcvLayoutHistory'", RecyclerView.class);
        target.swipeLayoutHistory = Utils.findRequiredViewAsType(source, R.id.ip, "field 'swipeLayoutHistory'", SwipeRefreshLayout.class);
        target.llLHNoVideo = Utils.findRequiredViewAsType(source, R.id.f8, "field 'llLHNoVideo'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainHistoryFrag target = this.target;
        // Because target is cleared before the fields, a second unbind fails with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcvLayoutHistory = null;
        target.swipeLayoutHistory = null;
        target.llLHNoVideo = null;
    }
}
