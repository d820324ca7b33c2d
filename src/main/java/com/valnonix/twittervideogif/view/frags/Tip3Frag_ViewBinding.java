/*
 * Fills Tip3Frag's two ImageView fields from the inflated view by id and nulls them on unbind.
 */
package com.valnonix.twittervideogif.view.frags;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnonix.twittervideogif.R;

public class Tip3Frag_ViewBinding implements Unbinder {
    private Tip3Frag target;

    @UiThread
    public Tip3Frag_ViewBinding(Tip3Frag target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type fails here with an exception naming the quoted
        // field.
        target.imvTip3 = Utils.findRequiredViewAsType(source, R.id.e6, "field 'imvTip3'", ImageView.class);
        target.imvTip3Cursor = Utils.findRequiredViewAsType(source, R.id.e7, "field 'imvTip3Cursor'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Tip3Frag target = this.target;
        // A second unbind throws, because the first one has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imvTip3 = null;
        target.imvTip3Cursor = null;
    }
}
