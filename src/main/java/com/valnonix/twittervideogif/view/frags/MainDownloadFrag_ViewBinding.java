/*
 * Looks up eight views in a MainDownloadFrag's inflated layout by id, stores each in the matching
 * field, and nulls those fields again on unbind. All lookups happen in the constructor, so it must
 * run after the layout is inflated. unbind may be called only once per instance.
 */
package com.valnonix.twittervideogif.view.frags;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.valnonix.twittervideogif.R;

public class MainDownloadFrag_ViewBinding implements Unbinder {
    /**
     * Holds the fragment from construction until unbind; a null value marks the bindings as
     * cleared, which is how unbind detects a repeated call.
     */
    private MainDownloadFrag target;

    @UiThread
    public MainDownloadFrag_ViewBinding(MainDownloadFrag target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is missing from the
        // layout or the view has a different type. A layout change that drops or retypes one of
        // these views therefore fails at bind time rather than leaving a null field.
        target.edtLDUrl = Utils.findRequiredViewAsType(source, R.id.d1, "field 'edtLDUrl'", EditText.class);
        target.txtLDInfo = Utils.findRequiredViewAsType(source, R.id.l0, "field 'txtLDInfo'", TextView.class);
        target.btnLDPasteUrl = Utils.findRequiredViewAsType(source, R.id.b0, "field 'btnLDPasteUrl'", RippleView.class);
        target.btnLDVideo = Utils.findRequiredViewAsType(source, R.id.b1, "field 'btnLDVideo'", RippleView.class);
        target.btnLDHowToDownload = Utils.findRequiredViewAsType(source, R.id.az, "field 'btnLDHowToDownload'", LinearLayout.class);
        target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.fo, "field 'nativeAdContainer'", RelativeLayout.class);
        target.scvLDDownload = Utils.findRequiredViewAsType(source, R.id.hm, "field 'scvLDDownload'", ScrollView.class);
        target.rlLDContent = Utils.findRequiredViewAsType(source, R.id.gx, "field 'rlLDContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainDownloadFrag target = this.target;
        // Reading and clearing this.target before touching the fields makes a second unbind throw
        // instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the destroyed layout's views; any
        // code that uses them after this sees null.
        target.edtLDUrl = null;
        target.txtLDInfo = null;
        target.btnLDPasteUrl = null;
        target.btnLDVideo = null;
        target.btnLDHowToDownload = null;
        target.nativeAdContainer = null;
        target.scvLDDownload = null;
        target.rlLDContent = null;
    }
}
