/*
 * Fills Tip1Frag's two ImageView fields from the inflated view by id and nulls them on unbind.
 */
package com.valnonix.twittervideogif.view.frags;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnonix.twittervideogif.R;

public class Tip1Frag_ViewBinding implements Unbinder {
    private Tip1Frag target;

    @UiThread
    public Tip1Frag_ViewBinding(Tip1Frag target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type fails here with an exception naming the quoted
        // field.
        target.imvTip1 = Utils.findRequiredViewAsType(source, R.id.e3, "field 'imvTip1'", ImageView.class);
        target.imvTip1Cursor = Utils.findRequiredViewAsType(source, R.id.e4, "field 'imvTip1Cursor'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Tip1Frag target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imvTip1 = null;
        target.imvTip1Cursor = null;
    }
}
