/*
 * Wires every bound view of ProDialog by id, attaches debounced click handlers for the skip and
 * continue views, and loads the price format string. The skip view calls onLaterClicked and the
 * continue view calls onContinueClicked. Both views are kept in fields so that unbind can remove
 * their listeners after clearing the dialog's references. Each required lookup throws, naming the
 * field, when the view is missing or of the wrong type, so a layout without one of these ids fails
 * at bind time rather than later. The two grouped lists, layoutPros and textViewPros, each gather
 * six views in the order their ids are listed.
 */
package com.valnonix.twittervideogif.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.valnonix.twittervideogif.R;

public class ProDialog_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind detects that and throws.
     */
    private ProDialog target;

    /**
     * The skip view is kept so unbind can detach its click listener.
     */
    private View skipView;

    /**
     * The continue view is kept for the same reason as the skip view.
     */
    private View continueView;

    @UiThread
    public ProDialog_ViewBinding(ProDialog target, View source) {
        this.target = target;

        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ed, "field 'ivBackground'",
                ImageView.class);
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.jf, "field 'tvAppName'", TextView.class);
        View view;
        // The lookup and the cast are separate steps so the error can name both the tvSkip field
        // and the onLaterClicked method.
        view = Utils.findRequiredView(source, R.id.js, "field 'tvSkip' and method 'onLaterClicked'");
        target.tvSkip = Utils.castView(view, R.id.js, "field 'tvSkip'",
                TextView.class);
        skipView = view;
        // Debouncing ignores rapid repeat taps, so a quick double tap runs onLaterClicked, and
        // through it onBackPressed, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLaterClicked();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'",
                RelativeLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.lo, "field 'viewpager'",
                LoopingViewPager.class);
        target.rlViewPager = Utils.findRequiredViewAsType(source, R.id.ha, "field 'rlViewPager'",
                RelativeLayout.class);
        target.llRow1 = Utils.findRequiredViewAsType(source, R.id.fc, "field 'llRow1'",
                LinearLayout.class);
        target.llRow2 = Utils.findRequiredViewAsType(source, R.id.fd, "field 'llRow2'",
                LinearLayout.class);
        // The same view object becomes tvContinue and gets the listener, so the field and the
        // click handler always refer to one view.
        view = Utils.findRequiredView(source, R.id.jg, "field 'tvContinue' and method 'onContinueClicked'");
        target.tvContinue = Utils.castView(view, R.id.jg, "field 'tvContinue'",
                TextView.class);
        continueView = view;
        // The debounced handler forwards to onContinueClicked, which only notifies the listener
        // and leaves the dialog open.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClicked();
            }
        });
        target.tvPriceInfo = Utils.findRequiredViewAsType(source, R.id.jl, "field 'tvPriceInfo'",
                TextView.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.em, "field 'layoutBottom'",
                LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.jt, "field 'tvTitle'", TextView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.jh, "field 'tvDesc'", TextView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.ce, "field 'contentView'",
                RelativeLayout.class);
        // The required lookups never return null, so the filtered list always holds six layouts,
        // eo through et, in that order.
        target.layoutPros = Utils.listFilteringNull(new ViewGroup[]{Utils.findRequiredViewAsType(source, R.id.eo, "field 'layoutPros'", ViewGroup.class), Utils.findRequiredViewAsType(source, R.id.ep, "field 'layoutPros'", ViewGroup.class), Utils.findRequiredViewAsType(source, R.id.eq, "field 'layoutPros'", ViewGroup.class), Utils.findRequiredViewAsType(source, R.id.er, "field 'layoutPros'", ViewGroup.class), Utils.findRequiredViewAsType(source, R.id.es, "field 'layoutPros'", ViewGroup.class), Utils.findRequiredViewAsType(source, R.id.et, "field 'layoutPros'", ViewGroup.class)});
        // Likewise six text views, jm through jr, keep their declared order for index-based use.
        target.textViewPros = Utils.listFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.jm, "field 'textViewPros'", TextView.class), Utils.findRequiredViewAsType(source, R.id.jn, "field 'textViewPros'", TextView.class), Utils.findRequiredViewAsType(source, R.id.jo, "field 'textViewPros'", TextView.class), Utils.findRequiredViewAsType(source, R.id.jp, "field 'textViewPros'", TextView.class), Utils.findRequiredViewAsType(source, R.id.jq, "field 'textViewPros'", TextView.class), Utils.findRequiredViewAsType(source, R.id.jr, "field 'textViewPros'", TextView.class)});
        Context context = source.getContext();
        // The format string is fetched once from the source view's context and is not refreshed
        // later.
        target.priceInfoFormat = context.getResources().getString(R.string.dd);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProDialog target = this.target;
        // Calling unbind a second time throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped first so this binder stops holding the dialog even though its
        // fields are cleared next.
        this.target = null;

        target.ivBackground = null;
        target.tvAppName = null;
        target.tvSkip = null;
        target.toolbar = null;
        target.viewpager = null;
        target.rlViewPager = null;
        target.llRow1 = null;
        target.llRow2 = null;
        target.tvContinue = null;
        target.tvPriceInfo = null;
        target.layoutBottom = null;
        target.tvTitle = null;
        target.tvDesc = null;
        target.contentView = null;
        target.layoutPros = null;
        target.textViewPros = null;

        // Listeners are removed after the fields are cleared, so the views no longer call back
        // into the dialog.
        skipView.setOnClickListener(null);
        skipView = null;
        continueView.setOnClickListener(null);
        continueView = null;
    }
}
