/*
 * Runs a three-page tips pager that ends by either closing itself or opening MainActivity,
 * sometimes with an ad panel shown first. The "intent_activity" extra chooses the exit: value 1
 * just finishes, and any other value (including a missing extra) leads on to MainActivity. The
 * next button walks the pager, and on the last page goToNextPage chooses the exit. When an
 * "ad_start" ad is available, showAds swaps the tips for an animated ad panel. The shared
 * adsClickable flag then blocks the close button and back press until the close button has faded
 * in.
 */
package com.valnonix.twittervideogif.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.bumptech.glide.Glide;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.valnonix.twittervideogif.R;
import com.valnonix.twittervideogif.view.frags.Tip1Frag;
import com.valnonix.twittervideogif.view.frags.Tip2Frag;
import com.valnonix.twittervideogif.view.frags.Tip3Frag;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import unnamed.AdManager;
import unnamed.MainPagerAdapter;
import unnamed.ContextHelper;

public class TipMainActivity extends AppCompatActivity {

    @BindView(R.id.e8)
    ImageView imvTipMainBg;
    @BindView(R.id.ls)
    ViewPager vpgFragTipMain;
    @BindView(R.id.dr)
    CircleIndicator idcFragTipMain;
    @BindView(R.id.b5)
    RippleView btnNextTip;
    @BindView(R.id.l3)
    TextView txtNextTip;
    @BindView(R.id.h6)
    RelativeLayout rlTipMainContent;
    @BindView(R.id.bv)
    ImageView btnTipMainCloseAds;
    @BindView(R.id.h7)
    RelativeLayout rlAd;
    @BindView(R.id.h5)
    RelativeLayout rlTipMainAds;

    /**
     * Page order of the pager; its size is how onPageSelected and goToNextPage both detect the
     * last page.
     */
    private List<Fragment> fragments;
    /**
     * False only from showAds until the close button's fade-in ends; read by the close button and
     * by back press on the MainActivity path.
     */
    private boolean adsClickable = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it.
        setContentView(R.layout.a6);
        ButterKnife.bind(this);
        // setupViews runs first because the page listener added in setupListeners reads fragments,
        // which setupViews creates.
        setupViews();
        setupListeners();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context that ContextHelper.wrap
        // returns.
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }

    private void setupViews() {
        // Start on the tips; showAds later hides this content and reveals the ad container.
        rlTipMainContent.setVisibility(View.VISIBLE);
        rlTipMainAds.setVisibility(View.GONE);
        Glide.with(this).load(R.drawable.ad).into(imvTipMainBg);

        fragments = new ArrayList<>();
        fragments.add(new Tip1Frag());
        fragments.add(new Tip2Frag());
        fragments.add(new Tip3Frag());

        MainPagerAdapter tipPagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        vpgFragTipMain.setAdapter(tipPagerAdapter);
        idcFragTipMain.setViewPager(vpgFragTipMain);

        // The close button starts faint at 0.2 alpha; animateAds raises it to 1.0 and only then
        // re-enables it.
        btnTipMainCloseAds.setAlpha(0.2f);
    }

    private void setupListeners() {
        vpgFragTipMain.addOnPageChangeListener(pageChangeListener);
        btnNextTip.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                goToNextPage();
            }
        });

        btnTipMainCloseAds.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (!adsClickable) return;

                // A missing extra yields 0, so it takes the MainActivity branch.
                int intentActivity = getIntent().getIntExtra("intent_activity", 0);

                if (intentActivity == 1) {
                    finish();
                } else {
                    startActivity(new Intent(TipMainActivity.this, MainActivity.class));
                    // The result is set before finish so that a caller waiting for a result
                    // receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        int intentActivity = getIntent().getIntExtra("intent_activity", 0);

        if (intentActivity == 1) {
            finish();
        } else {
            // On the MainActivity path, back does nothing while the ad panel is animating; during
            // the tips adsClickable is still true, so back opens MainActivity.
            if (adsClickable) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override public void onPageSelected(int position) {
            // With three fragments, position 2 is the last page and gets label e8; positions 0 and
            // 1 get e9.
            if (position == fragments.size() - 1) {
                txtNextTip.setText(getResources().getString(R.string.e8));
            } else {
                txtNextTip.setText(getResources().getString(R.string.e9));
            }
        }

        @Override public void onPageScrollStateChanged(int state) {

        }
    };

    private void goToNextPage() {
        // For example, with current item 2 of 3 pages this takes the exit branch instead of
        // advancing.
        if (vpgFragTipMain.getCurrentItem() == fragments.size() - 1) {
            int intentActivity = getIntent().getIntExtra("intent_activity", 0);

            if (intentActivity == 1) {
                finish();
            } else {
                // Without an ad the activity moves straight on; with one, leaving is left to the
                // close button once it is re-enabled.
                boolean adAvailable = AdManager.isAdAvailable(this, "ad_start");

                if (adAvailable) {
                    showAds();
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                }
            }
        } else {
            // The animated move fires onPageSelected, which updates the button label.
            vpgFragTipMain.setCurrentItem(vpgFragTipMain.getCurrentItem() + 1, true);
        }
    }

    private void showAds() {
        adsClickable = false;
        rlTipMainContent.setVisibility(View.GONE);
        rlTipMainAds.setVisibility(View.VISIBLE);
        // AdManager fills rlAd using layout b6 first, because animateAds then looks up the ad's
        // child views inside rlAd.
        AdManager.showAd(this, "ad_start", rlAd, R.layout.b6);
        animateAds();
    }

    private void animateAds() {
        ImageView ivAd = rlAd.findViewById(R.id.e9);
        TextView txt = rlAd.findViewById(R.id.txt);
        TextView bod = rlAd.findViewById(R.id.bod);
        TextView cta = rlAd.findViewById(R.id.cta);
        ViewGroup icc = rlAd.findViewById(R.id.icc);
        RelativeLayout rlLeft = rlAd.findViewById(R.id.amc);
        RelativeLayout rlRight = rlAd.findViewById(R.id.acc);

        // A zero-length fade to 0 hides every piece at once so the staggered reveals below start
        // from invisible.
        ViewAnimator.animate(txt, bod, cta, icc, ivAd, rlLeft, rlRight)
                .alpha(1, 0)
                .duration(0)
                .start();

        // Reveal timeline, each piece rising 120 px over 500 ms: icon and image at 0 ms, side
        // panels at 100 ms (0.2 × 500), txt at 500 ms, bod at 750 ms, cta at 1000 ms.
        ViewAnimator.animate(icc, ivAd)
                .interpolator(new DecelerateInterpolator())
                .translationY(120, 0)
                .alpha(0, 1)
                .duration(500)
                .start();

        ViewAnimator.animate(rlLeft, rlRight)
                .interpolator(new DecelerateInterpolator())
                .translationY(120, 0)
                .alpha(0, 1)
                .duration(500)
                .startDelay((long) (0.2f * 500))
                .start();

        ViewAnimator.animate(txt)
                .interpolator(new DecelerateInterpolator())
                .translationY(120, 0)
                .alpha(0, 1)
                .duration(500)
                .startDelay(500)
                .start();

        ViewAnimator.animate(bod)
                .interpolator(new DecelerateInterpolator())
                .translationY(120, 0)
                .alpha(0, 1)
                .duration(500)
                .startDelay((long) (1.5f * 500))
                .start();

        ViewAnimator.animate(cta)
                .interpolator(new DecelerateInterpolator())
                .translationY(120, 0)
                .alpha(0, 1).duration(500)
                .startDelay((long) (2f * 500))
                .start();

        // The close button becomes usable only once it has faded in
        ViewAnimator.animate(btnTipMainCloseAds)
                .alpha(1.0f)
                .startDelay(4500L)
                .duration(500L)
                .start().onStop(new AnimationListener.Stop() {
            // Fires at about 5000 ms (4500 ms delay plus 500 ms fade), well after cta finishes at
            // 1500 ms.
            @Override public void onStop() {
                adsClickable = true;
            }
        });
    }
}
