/*
 * Drives the settings screen. Each tappable row is a RippleView, and all of them report to one
 * onComplete handler that branches on the view id to go back, open links, start other screens,
 * share the app, show the about dialog or premium offer, or collect ratings and feedback. The
 * rating path runs from RatingDialog through showRatePrompt, which saves that the user has rated
 * and then either asks for written feedback or opens the store listing. A native ad is loaded on
 * creation and placed in nativeAdContainer when ready, while refreshAdVisibility hides the ad and
 * the upgrade row according to the premium and ad checks.
 */
package com.valnonix.twittervideogif.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.valnonix.twittervideogif.R;
import com.orhanobut.hawk.Hawk;

import unnamed.ActionDialog;
import unnamed.AboutDialog;
import unnamed.AdLoadCallback;
import unnamed.AdManager;
import unnamed.AppLinkHelper;
import unnamed.BillingHelper;
import unnamed.ContextHelper;
import unnamed.InputDialog;
import unnamed.PremiumOfferManager;
import unnamed.RatingDialog;

public class SettingActivity extends AppCompatActivity implements RippleView.OnRippleCompleteListener {
  @BindView(R.id.bh)
  RippleView btnSettingBack;

  @BindView(R.id.bl)
  RippleView btnSettingInstagram;

  @BindView(R.id.bk)
  RippleView btnSettingHowToUse;

  @BindView(R.id.bm)
  RippleView btnSettingPrivacy;

  @BindView(R.id.bn)
  RippleView btnSettingShareToFriends;

  @BindView(R.id.bi)
  RippleView btnSettingFeedback;

  @BindView(R.id.bj)
  RippleView btnSettingGive5Stars;

  @BindView(R.id.bg)
  RippleView btnSettingAbout;

  @BindView(R.id.fo)
  RelativeLayout nativeAdContainer;

  @BindView(R.id.bo)
  RippleView btnSettingUpgradePro;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.a4);
    // Fields are null until bound, so binding must come before setupListeners and loadSettingAd
    // use them.
    ButterKnife.bind(this);
    setupListeners();
    loadSettingAd();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-checks premium and ad state every time the screen returns to the front, not just once at
    // creation.
    refreshAdVisibility();
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(ContextHelper.wrap(newBase));
  }

  private void setupListeners() {
    btnSettingBack.setOnRippleCompleteListener(this);
    btnSettingInstagram.setOnRippleCompleteListener(this);
    btnSettingUpgradePro.setOnRippleCompleteListener(this);
    btnSettingHowToUse.setOnRippleCompleteListener(this);
    btnSettingPrivacy.setOnRippleCompleteListener(this);
    btnSettingShareToFriends.setOnRippleCompleteListener(this);
    btnSettingFeedback.setOnRippleCompleteListener(this);
    btnSettingGive5Stars.setOnRippleCompleteListener(this);
    btnSettingAbout.setOnRippleCompleteListener(this);
  }

  @Override
  public void onComplete(final RippleView rippleView) {
    // The ids match the @BindView ids above, so each case belongs to one row; unknown ids fall to
    // default and do nothing.
    switch (rippleView.getId()) {
      case R.id.bh:
        onBackPressed();
        break;
      case R.id.bi: {
        // Written feedback without stars, so it is reported with a rating of 0.
        final InputDialog inputDialog = new InputDialog(this);
        inputDialog.setInputListener(new InputDialog.InputListener() {
          @Override
          public void onConfirm() {
            sendFeedback(0, inputDialog.getInput());
            showFeedbackDialog();
          }

          @Override
          public void onCancel() {
          }
        });
        inputDialog.show();
        break;
      }
      case R.id.bl:
        // startActivity throws if no installed app handles the URL; the exception is only printed
        // and the tap has no effect.
        try {
          final Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(getString(R.string.instagram_url)));
          startActivity(intent);
        }
        catch (final Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.bj: {
        final RatingDialog ratingDialog = new RatingDialog(this);
        // Only submitting leads anywhere: the later button is hidden and onLater is empty.
        ratingDialog.setLaterButtonVisibility(View.GONE);
        ratingDialog.setRatingListener(new RatingDialog.RatingListener() {
          @Override
          public void onSubmit() {
            ratingDialog.dismiss();
            showRatePrompt(ratingDialog);
          }

          @Override
          public void onLater() {
          }
        });
        ratingDialog.show();
        break;
      }
      case R.id.bk: {
        final Intent tipIntent = new Intent(SettingActivity.this, TipMainActivity.class);
        tipIntent.putExtra("intent_activity", 1);
        startActivity(tipIntent);
        break;
      }
      case R.id.bm:
        try {
          final Intent intent = new Intent(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(AppLinkHelper.getPrivacyPolicyUrl(SettingActivity.this)));
          startActivity(intent);
        }
        catch (final Exception e) {
          e.printStackTrace();
        }
        break;
      case R.id.bn: {
        // Builds the store link from this app's package name plus a fixed referrer parameter; the
        // same base URL opens the listing in openStoreListing.
        final String alink = "https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=share_best_friends";
        final String shareBody =
            "You want to download Twitter Video!\n" + "Try this app!\n" + alink;
        final Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // The subject is the app's own label from the package manager; the chooser lets the user
        // pick the target app.
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,
            getApplicationInfo().loadLabel(getPackageManager()));
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sendIntent, "Share link!"));
        break;
      }
      case R.id.bo: {
        // refreshAdVisibility is handed to PremiumOfferManager as its callback, letting it re-run
        // the premium and ad checks on this screen.
        new PremiumOfferManager(SettingActivity.this, this::refreshAdVisibility).showOffer("offer_from_setting");
        break;
      }
      case R.id.bg:
        final AboutDialog aboutDialog = new AboutDialog(SettingActivity.this);
        try {
          String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
          aboutDialog.setVersion(versionName);
        }
        catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }
        aboutDialog.show();
        break;
      default:
        break;
    }
  }

  private void showRatePrompt(final RatingDialog ratingDialog) {
    // The rated flag is saved before branching, so it is set for every submitted rating, low or
    // high.
    Hawk.put("is_rate", true);
    // The threshold below is inclusive: a rating of 3 takes the feedback branch, while 4 takes the
    // store branch.
    final int rating = ratingDialog.getSelectedRating();
    // Low ratings ask for written feedback instead of opening the store.
    if (rating <= 3) {
      ratingDialog.dismiss();
      final InputDialog inputDialog = new InputDialog(this);
      inputDialog.setInputListener(new InputDialog.InputListener() {
        @Override
        public void onConfirm() {
          sendFeedback(rating, inputDialog.getInput());
          showFeedbackDialog();
        }

        @Override
        public void onCancel() {
          // Cancelling still reports the rating, with empty text.
          sendFeedback(rating, "");
        }
      });
      inputDialog.show();
    }
    else {
      // High ratings are reported with empty text before the store opens.
      sendFeedback(rating, "");
      openStoreListing();
    }
  }

  private void showFeedbackDialog() {
    new ActionDialog(this).show();
  }

  private void sendFeedback(int rating, String feedback) {
    AppLinkHelper.sendFeedback(this, rating, feedback);
  }

  private void openStoreListing() {
    final String appPackageName = getPackageName();
    final Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+ appPackageName));
    startActivity(intent);
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  public void refreshAdVisibility() {
    // The two checks are independent: premium hides only the upgrade row, and
    // AdManager.shouldShowAds alone decides the ad container.
    btnSettingUpgradePro.setVisibility(BillingHelper.isPremium(this) ? View.GONE : View.VISIBLE);
    nativeAdContainer.setVisibility(!AdManager.shouldShowAds(this) ? View.GONE : View.VISIBLE);
  }

  private void loadSettingAd() {
    // Loading and showing share the ad_setting key; the ad is placed only from onAdLoaded, so
    // nothing is shown if loading fails.
    AdManager.loadAd(this, "ad_setting", new AdLoadCallback() {
      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        showSettingAd();
      }
    });
  }

  private void showSettingAd() {
    AdManager.showNativeAd(this, "ad_setting", nativeAdContainer, R.layout.b5);
  }
}
