/*
 * Shows a full-screen premium offer with a looping image carousel, a billing-driven price line and
 * a delayed skip option. The constructor binds views, sets up the pager and starts the price
 * query; the pager setup also schedules the skip to appear after 5 seconds. The skip also appears
 * at once if the price query fails. skipAllowed is shared state: until it is set, neither back nor
 * the skip button does anything. Continue only notifies the listener, while skip notifies onSkip
 * and dismisses.
 */
package com.valnonix.twittervideogif.view.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.asksira.loopingviewpager.LoopingViewPager;
import com.valnonix.twittervideogif.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import unnamed.BillingHelper;
import unnamed.SkuQueryCallback;
import unnamed.ImagePagerAdapter;
import unnamed.OfferReporter;
import unnamed.AppUtils;

public class ProDialog extends AppCompatDialog {

    @BindView(R.id.ed)
    ImageView ivBackground;
    @BindView(R.id.jf)
    TextView tvAppName;
    @BindView(R.id.js)
    TextView tvSkip;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.lo)
    LoopingViewPager viewpager;
    @BindView(R.id.ha)
    RelativeLayout rlViewPager;
    @BindView(R.id.fc)
    LinearLayout llRow1;
    @BindView(R.id.fd)
    LinearLayout llRow2;
    @BindView(R.id.jg)
    TextView tvContinue;
    @BindView(R.id.jl)
    TextView tvPriceInfo;
    @BindView(R.id.em)
    LinearLayout layoutBottom;
    @BindView(R.id.ce)
    RelativeLayout contentView;
    @BindView(R.id.jt)
    TextView tvTitle;
    @BindView(R.id.jh)
    TextView tvDesc;
    @BindViews({R.id.eo, R.id.ep, R.id.eq, R.id.er, R.id.es, R.id.et})
    List<ViewGroup> layoutPros;
    @BindViews({R.id.jm, R.id.jn, R.id.jo, R.id.jp, R.id.jq, R.id.jr})
    List<TextView> textViewPros;
    @BindString(R.string.dd)
    String priceInfoFormat;
    private ProDialogListener listener;
    /**
     * Set by showSkip or by a failed price query; it never goes back to false.
     */
    private boolean skipAllowed;

    public ProDialog(Context ctx, final ProDialogListener listener) {
        // Theme_Light together with the MATCH_PARENT window layout makes the dialog fill the
        // screen.
        super(ctx, android.R.style.Theme_Light);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(R.layout.at);
        ButterKnife.bind(this);
        this.listener = listener;
        setupPager();
        loadPriceInfo();
    }

    private void setupPager() {
        ArrayList<Integer> listResImages = new ArrayList<Integer>();
        listResImages.add(R.drawable.bs);
        listResImages.add(R.drawable.bt);
        listResImages.add(R.drawable.bu);
        listResImages.add(R.drawable.bv);
        listResImages.add(R.drawable.bw);
        listResImages.add(R.drawable.bx);

        // Posting delays the padding math until after layout, when the pager's width and height
        // are no longer zero.
        viewpager.post(new Runnable() {
            @Override
            public void run() {
                adjustPagerPadding();
            }
        });

        ImagePagerAdapter adapter = new ImagePagerAdapter(getContext(), listResImages, true);
        viewpager.setAdapter(adapter);
        scheduleSkip();
    }

    // Centers pages sized at 1.4x the pager height, falling back to a fixed side padding
    private void adjustPagerPadding() {
        // With clipping off, neighbouring pages draw into the side padding around the centred
        // page.
        viewpager.setClipToPadding(false);
        // Example: a height of 500 gives a page width of 700, so in a 1080 px pager each side gets
        // (1080 − 700) / 2 = 190; in a 600 px pager 700 does not fit, so the 24 dp padding stays.
        int width = (int) (viewpager.getHeight() * 1.4f);
        int sidePadding = AppUtils.dpToPx(24.0f);
        if (width < viewpager.getWidth()) {
            sidePadding = (viewpager.getWidth() - width) / 2;
        }
        viewpager.setPadding(sidePadding, 0, sidePadding, 0);
        viewpager.setPageMargin(0);
    }

    private void loadPriceInfo() {
        BillingHelper.querySkuDetails(getContext(), Collections.singletonList("twitter_premium_yearly_trial"), new SkuQueryCallback() {
            @Override
            public void onSuccess(final HashMap<String, SkuDetails> skuDetailsMap) {
                final SkuDetails skuDetails = skuDetailsMap.get("twitter_premium_yearly_trial");

                if (skuDetails == null) {
                    // Each outcome is reported to OfferReporter; here the price text stays as laid
                    // out.
                    OfferReporter.sendBundle(getContext(), "offer_query_sku_not_found", null);
                    return;
                }
                OfferReporter.sendBundle(getContext(), "offer_query_success", null);
                tvPriceInfo.setText(String.format(priceInfoFormat, BillingHelper.getPrice(skuDetails)));
            }

            @Override
            public void onFailure() {
                // A failed query shows the skip at once instead of waiting for the 5 second timer.
                tvSkip.setVisibility(View.VISIBLE);
                skipAllowed = true;
                OfferReporter.sendBundle(getContext(), "offer_query_failed", null);
            }

        });
    }

    private void scheduleSkip() {
        // The Handler uses the looper of the thread building the dialog, and the skip appears 5000
        // ms after setupPager runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSkip();
            }
        }, 5000);
    }

    private void showSkip() {
        tvSkip.setVisibility(View.VISIBLE);
        skipAllowed = true;
    }

    @OnClick(R.id.jg)
    public void onContinueClicked() {
        listener.onContinue();

    }

    @OnClick(R.id.js)
    public void onLaterClicked() {
        // Routing through onBackPressed makes the skip button obey the same skipAllowed gate.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Before skip is allowed, back presses are swallowed and the dialog stays open.
        if (skipAllowed) {
            listener.onSkip();
            dismiss();
        }
    }


    public interface ProDialogListener {
        void onContinue();

        void onSkip();
    }

}
