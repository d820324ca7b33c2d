/*
 * Binds Tip2Frag's single ImageView by id on construction and clears it on unbind, which may run
 * only once.
 */
package com.valnonix.twittervideogif.view.frags;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnonix.twittervideogif.R;

public class Tip2Frag_ViewBinding implements Unbinder {
    private Tip2Frag target;

    @UiThread
    public Tip2Frag_ViewBinding(Tip2Frag target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not an ImageView; the quoted text names the
        // field in the error.
        target.imvTip2 = Utils.findRequiredViewAsType(source, R.id.e5, "field 'imvTip2'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Tip2Frag target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imvTip2 = null;
    }
}
