/*
 * Shows a compact premium offer dialog whose price line is filled from a billing query for the
 * yearly trial SKU. The constructor binds the views and then starts the query, whose success
 * callback formats the price with priceInfoFormat into tvPriceInfo. A continue tap only calls the
 * listener; the dialog does not dismiss itself.
 */
package com.valnonix.twittervideogif.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.valnonix.twittervideogif.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.BillingHelper;
import unnamed.SkuQueryCallback;

public class Pro2Dialog extends AppCompatDialog {
    @BindView(R.id.ce)
    ViewGroup contentView;
    @BindView(R.id.jl)
    TextView tvPriceInfo;
    @BindView(R.id.jg)
    TextView tvContinue;

    @BindViews({R.id.jt, R.id.jh, R.id.je, R.id.jl, R.id.jm, R.id.jn, R.id.jo, R.id.jp, R.id.jq, R.id.jr})
    List<TextView> textViewPros;

    @BindString(R.string.dd)
    String priceInfoFormat;

    private ContinueListener listener;

    public Pro2Dialog(Context ctx, final ContinueListener listener) {
        super(ctx);
        // A transparent window background lets only the layout's own drawing show around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.au);
        // Outside taps no longer close it.
        setCanceledOnTouchOutside(false);
        // Binding must precede loadPriceInfo because the callback writes tvPriceInfo using
        // priceInfoFormat.
        ButterKnife.bind(this);
        this.listener = listener;
        loadPriceInfo();
    }

    private void loadPriceInfo() {
        BillingHelper.querySkuDetails(getContext(), Collections.singletonList("twitter_premium_yearly_trial"), new SkuQueryCallback() {
            @Override
            public void onSuccess(final HashMap<String, SkuDetails> skuDetailsMap) {
                final SkuDetails skuDetails = skuDetailsMap.get("twitter_premium_yearly_trial");
                // An absent SKU leaves the price text as it is in the layout.
                if (skuDetails == null) {
                    return;
                }
                tvPriceInfo.setText(String.format(priceInfoFormat, BillingHelper.getPrice(skuDetails)));
            }

            @Override
            public void onFailure() {

            }
        });
    }


    @OnClick(R.id.jg)
    public void onContinueClicked() {
        listener.onContinue();

    }


    public interface ContinueListener {
        void onContinue();
    }
}
