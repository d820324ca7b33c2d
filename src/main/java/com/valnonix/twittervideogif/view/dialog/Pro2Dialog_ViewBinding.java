/*
 * Wires the views of Pro2Dialog by id, hooks the continue view to onContinueClicked, and loads the
 * price format string. The same view object found for the continue field receives the click
 * listener, and it is kept so that unbind can detach it. Lookups throw, naming the field, when a
 * view is missing or has the wrong type. The id jl is looked up for both tvPriceInfo and
 * textViewPros, so the price view is also the fourth entry of that list.
 */
package com.valnonix.twittervideogif.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnonix.twittervideogif.R;

public class Pro2Dialog_ViewBinding implements Unbinder {
    private Pro2Dialog target;

    /**
     * Held only so unbind can remove the click listener it set.
     */
    private View continueView;

    @UiThread
    public Pro2Dialog_ViewBinding(Pro2Dialog target, View source) {
        this.target = target;

        target.contentView = Utils.findRequiredViewAsType(source, R.id.ce, "field 'contentView'",
                ViewGroup.class);
        View view;
        target.tvPriceInfo = Utils.findRequiredViewAsType(source, R.id.jl, "field 'tvPriceInfo'",
                TextView.class);
        // Fetching the view and casting it separately lets the error name both the field and the
        // method that need it.
        view = Utils.findRequiredView(source, R.id.jg, "field 'tvContinue' and method 'onContinueClicked'");
        target.tvContinue = Utils.castView(view, R.id.jg, "field 'tvContinue'",
                TextView.class);
        continueView = view;
        // The debouncing listener ignores rapid repeat taps, so one quick double tap does not call
        // onContinueClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onContinueClicked();
            }
        });
        // Required lookups never yield null, so after null filtering the list keeps all ten views
        // in annotation order.
        target.textViewPros = Utils.listFilteringNull(new TextView[]{Utils.findRequiredViewAsType(source, R.id.jt, "field 'textViewPros'", TextView.class), Utils.findRequiredViewAsType(source, R.id.jh, "field 'textViewPros'", TextView.class), Utils.findRequiredViewAsType(source, R.id.je, "field 'textViewPros'", TextView.class), Utils.findRequiredViewAsType(source, R.id.jl, "field 'textViewPros'", TextView.class), Utils.findRequiredViewAsType(source, R.id.jm, "field 'textViewPros'", TextView.class), Utils.findRequiredViewAsType(source, R.id.jn, "field 'textViewPros'", TextView.class), Utils.findRequiredViewAsType(source, R.id.jo, "field 'textViewPros'", TextView.class), Utils.findRequiredViewAsType(source, R.id.jp, "field 'textViewPros'", TextView.class), Utils.findRequiredViewAsType(source, R.id.jq, "field 'textViewPros'", TextView.class), Utils.findRequiredViewAsType(source, R.id.jr, "field 'textViewPros'", TextView.class)});
        Context context = source.getContext();
        // The format is read once, from the source view's context, at bind time.
        target.priceInfoFormat = context.getResources().getString(R.string.dd);
    }

    @Override
    @CallSuper
    public void unbind() {
        Pro2Dialog target = this.target;
        // Unbinding twice throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentView = null;
        target.tvPriceInfo = null;
        target.tvContinue = null;
        target.textViewPros = null;

        // Removing the listener stops the view from calling back into the unbound dialog.
        continueView.setOnClickListener(null);
        continueView = null;
    }
}
