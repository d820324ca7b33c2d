/*
 * Fills the nine view fields of a SplashActivity from a root view by resource id and clears them
 * on unbind. The constructor uses ButterKnife's Utils.findRequiredViewAsType, which fails at once
 * if a required view is absent. SplashActivity can therefore rely on every field, the ad panels
 * and close button included, being set after binding. unbind drops the held activity first and
 * then nulls each field, and it works only once.
 */
package com.valnonix.twittervideogif.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.valnonix.twittervideogif.R;

public class SplashActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means already unbound.
   */
  private SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.btnSplashStart = Utils.findRequiredViewAsType(source, R.id.br, "field 'btnSplashStart'", RippleView.class);
    target.btnSplashPrivacy = Utils.findRequiredViewAsType(source, R.id.bq, "field 'btnSplashPrivacy'", TextView.class);
    target.imvSplashBg = Utils.findRequiredViewAsType(source, R.id.dy, "field 'imvSplashBg'", ImageView.class);
    target.llSplashBottom = Utils.findRequiredViewAsType(source, R.id.fb, "field 'llSplashBottom'", LinearLayout.class);
    target.rlSplashContent = Utils.findRequiredViewAsType(source, R.id.h4, "field 'rlSplashContent'", RelativeLayout.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.h7, "field 'rlAd'", RelativeLayout.class);
    target.rlSplashAds = Utils.findRequiredViewAsType(source, R.id.h3, "field 'rlSplashAds'", RelativeLayout.class);
    target.btnSplashCloseAds = Utils.findRequiredViewAsType(source, R.id.bp, "field 'btnSplashCloseAds'", ImageView.class);
    target.ivSplash = Utils.findRequiredViewAsType(source, R.id.eh, "field 'ivSplash'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    // A repeated unbind throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSplashStart = null;
    target.btnSplashPrivacy = null;
    target.imvSplashBg = null;
    target.llSplashBottom = null;
    target.rlSplashContent = null;
    target.rlAd = null;
    target.rlSplashAds = null;
    target.btnSplashCloseAds = null;
    target.ivSplash = null;
  }
}
