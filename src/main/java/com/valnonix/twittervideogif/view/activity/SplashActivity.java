/*
 * Runs the app's splash screen, with two paths chosen by values saved in Hawk. On a first run the
 * start button is shown, and tapping it records is_started and opens TipMainActivity unless is_tip
 * is already set. When is_started is saved, the button and bottom bar are hidden and a handler
 * posts a move after splashDelayMs. That move either shows the preloaded ad_start native ad with
 * staged animations, goes straight to MainActivity, or opens TipMainActivity when is_tip is unset.
 * While the ad shows, the close button and back do nothing until adFinished is set by the close
 * button's fade-in.
 */
package com.valnonix.twittervideogif.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.bumptech.glide.Glide;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.valnonix.twittervideogif.R;
import com.orhanobut.hawk.Hawk;

import unnamed.AdLoadCallback;
import unnamed.AdManager;
import unnamed.AppLinkHelper;
import unnamed.ContextHelper;

public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
  @BindView(R.id.br)
  RippleView btnSplashStart;

  @BindView(R.id.bq)
  TextView btnSplashPrivacy;

  @BindView(R.id.dy)
  ImageView imvSplashBg;

  @BindView(R.id.fb)
  LinearLayout llSplashBottom;

  @BindView(R.id.h4)
  RelativeLayout rlSplashContent;

  @BindView(R.id.h7)
  RelativeLayout rlAd;

  @BindView(R.id.h3)
  RelativeLayout rlSplashAds;

  @BindView(R.id.bp)
  ImageView btnSplashCloseAds;

  @BindView(R.id.eh)
  ImageView ivSplash;

  /**
   * Delay in milliseconds before the posted move to the next screen runs, so the start ad, whose
   * loading begins in onCreate, has 6000 ms to finish.
   */
  private int splashDelayMs = 6000;
  /**
   * Set only when the close button's fade-in ends; gates both the close button and back.
   */
  private boolean adFinished = false;
  /**
   * Runs the delayed move to the next screen; onDestroy removes it.
   */
  private final Handler handler = new Handler();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a5);
    ButterKnife.bind(this);
    setupViews();
    // Loading starts before the delayed move is scheduled, so the runnable can later check whether
    // ad_start has loaded.
    loadStartAd();
    setupListeners();
    scheduleNextScreen();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the pending move so it cannot start another activity after this one is destroyed.
    handler.removeCallbacksAndMessages(null);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(ContextHelper.wrap(newBase));
  }

  private void setupListeners() {
    btnSplashStart.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
      @Override
      public void onComplete(RippleView rippleView) {
        Hawk.put("is_started", true);
        // If is_tip is already set, the tap only saves is_started and the screen stays.
        if (Hawk.get("is_tip", false)) {
          return;
        }
        startActivity(new Intent(SplashActivity.this, TipMainActivity.class));
        finish();
      }
    });
    btnSplashPrivacy.setOnClickListener(this);
    btnSplashCloseAds.setOnClickListener(this);
  }

  private void setupViews() {
    rlSplashContent.setVisibility(View.VISIBLE);
    rlSplashAds.setVisibility(View.GONE);
    Glide.with(this).load(R.drawable.ac).into(imvSplashBg);
    // Starts faint; animateAdViews later fades it to full opacity.
    btnSplashCloseAds.setAlpha(0.2f);
    Glide.with(this).load(R.drawable.bi).into(ivSplash);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bp:
        // Ignored until adFinished, so the ad cannot be closed before its close button finishes
        // fading in.
        if (!adFinished) return;
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
        setResult(RESULT_OK);
        finish();
        break;
      case R.id.bq:
        try {
          final Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(AppLinkHelper.getPrivacyPolicyUrl(SplashActivity.this)));
          startActivity(intent);
        }
        catch (final Exception e) {
          e.printStackTrace();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onBackPressed() {
    // Back is swallowed until adFinished; since that flag is set only after the ad's close button
    // fades in, back also does nothing on the plain splash screen.
    if (!adFinished) return;
    startActivity(new Intent(SplashActivity.this, MainActivity.class));
    super.onBackPressed();
  }

  private void scheduleNextScreen() {
    // The timed move happens only for users who already tapped start; first-run users must tap the
    // button.
    if (Hawk.get("is_started", false)) {
      btnSplashStart.setVisibility(View.GONE);
      llSplashBottom.setVisibility(View.GONE);
      final Runnable r = new Runnable() {
        @Override
        public void run() {
          if (Hawk.get("is_tip", false)) {
            // With a loaded ad the screen stays and shows it; leaving then goes through the close
            // button or back.
            if (AdManager.isAdLoaded(SplashActivity.this, "ad_start")) {
              showStartAd();
              return;
            }
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            setResult(RESULT_OK);
            finish();
          }
          else {
            startActivity(new Intent(SplashActivity.this, TipMainActivity.class));
            finish();
          }
        }
      };
      handler.postDelayed(r, splashDelayMs);
    }
  }

  private void loadStartAd() {
    AdManager.loadAd(this, "ad_start", new AdLoadCallback() {
      @Override
      public void onAdError() {
        super.onAdError();
        Log.d("SplashActivity", "onAdError()..");
      }

      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        Log.d("SplashActivity", "onAdLoaded()...");
      }
    });
  }

  private void showStartAd() {
    rlSplashContent.setVisibility(View.GONE);
    rlSplashAds.setVisibility(View.VISIBLE);
    AdManager.showNativeAd(this, "ad_start", rlAd, R.layout.b6);

    animateAdViews();
  }

  private void animateAdViews() {
    ImageView interstitialImage = rlAd.findViewById(R.id.e9);
    TextView interstitialNativeTitle = rlAd.findViewById(R.id.txt);
    TextView interstitialNativeDesc = rlAd.findViewById(R.id.bod);
    TextView interstitialNativeCta = rlAd.findViewById(R.id.cta);
    ViewGroup lLInterstitialNative = rlAd.findViewById(R.id.icc);
    RelativeLayout rlLeft = rlAd.findViewById(R.id.amc);
    RelativeLayout rlRight = rlAd.findViewById(R.id.acc);
    // A zero-length animation to alpha 0 hides every ad part at once, so the staged fade-ins below
    // start from invisible.
    ViewAnimator.animate(interstitialNativeTitle, interstitialNativeDesc, interstitialNativeCta,
        lLInterstitialNative, interstitialImage, rlLeft, rlRight)
        .alpha(1f, 0f)
        .duration(0).start();

    // Each part rises 120 px into place while fading in.
    float distance = 120.0f;

    ViewAnimator.animate(lLInterstitialNative, interstitialImage)
        .interpolator(new DecelerateInterpolator())
        .translationY(distance, 0.0f)
        .alpha(0f, 1f)
        .duration(500).start();

    // Starts 100 ms after the image (500 × 0.2); the title, description and call to action follow
    // at 500, 750 and 1000 ms, so the last finishes at 1500 ms.
    ViewAnimator.animate(rlLeft, rlRight)
        .interpolator(new DecelerateInterpolator())
        .translationY(distance, 0.0f)
        .alpha(0f, 1f)
        .duration(500)
        .startDelay((long) (500 * .2f)).start();

    ViewAnimator.animate(interstitialNativeTitle)
        .interpolator(new DecelerateInterpolator())
        .translationY(distance, 0.0f)
        .alpha(0f, 1f)
        .duration(500)
        .startDelay(500).start();

    ViewAnimator.animate(interstitialNativeDesc)
        .interpolator(new DecelerateInterpolator())
        .translationY(distance, 0.0f)
        .alpha(0f, 1f)
        .duration(500)
        .startDelay((long) (500 * 1.5f)).start();

    ViewAnimator.animate(interstitialNativeCta)
        .interpolator(new DecelerateInterpolator())
        .translationY(distance, 0.0f)
        .alpha(0f, 1f)
        .duration(500)
        .startDelay((long) (500 * 2.)).start();

    // The close button only works once it has fully faded in.
    ViewAnimator.animate(btnSplashCloseAds)
        .alpha(1)
        .startDelay(4500).duration(500).start()
        .onStop(new AnimationListener.Stop() {
          // The fade starts 4500 ms after showStartAd and lasts 500 ms, so about 5000 ms pass
          // before adFinished lets the ad be closed.
          @Override
          public void onStop() {
            adFinished = true;
          }
        });
  }
}
