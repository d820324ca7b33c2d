/*
 * Fills the ten view fields of a SettingActivity from a root view by resource id and empties them
 * on unbind. Each lookup goes through ButterKnife's Utils.findRequiredViewAsType, which fails
 * immediately if a required view is absent. Once construction returns, every id that
 * SettingActivity's onComplete switches on therefore belongs to a view that was found and bound.
 * unbind can run once: it drops the activity reference first, then nulls each field.
 */
package com.valnonix.twittervideogif.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.valnonix.twittervideogif.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.btnSettingBack = Utils.findRequiredViewAsType(source, R.id.bh, "field 'btnSettingBack'", RippleView.class);
    target.btnSettingInstagram = Utils.findRequiredViewAsType(source, R.id.bl, "field 'btnSettingInstagram'", RippleView.class);
    target.btnSettingHowToUse = Utils.findRequiredViewAsType(source, R.id.bk, "field 'btnSettingHowToUse'", RippleView.class);
    target.btnSettingPrivacy = Utils.findRequiredViewAsType(source, R.id.bm, "field 'btnSettingPrivacy'", RippleView.class);
    target.btnSettingShareToFriends = Utils.findRequiredViewAsType(source, R.id.bn, "field 'btnSettingShareToFriends'", RippleView.class);
    target.btnSettingFeedback = Utils.findRequiredViewAsType(source, R.id.bi, "field 'btnSettingFeedback'", RippleView.class);
    target.btnSettingGive5Stars = Utils.findRequiredViewAsType(source, R.id.bj, "field 'btnSettingGive5Stars'", RippleView.class);
    target.btnSettingAbout = Utils.findRequiredViewAsType(source, R.id.bg, "field 'btnSettingAbout'", RippleView.class);
    // The ad container is the only field here bound as a RelativeLayout; the rest are RippleViews.
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.fo, "field 'nativeAdContainer'", RelativeLayout.class);
    target.btnSettingUpgradePro = Utils.findRequiredViewAsType(source, R.id.bo, "field 'btnSettingUpgradePro'", RippleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind a second time throws, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSettingBack = null;
    target.btnSettingInstagram = null;
    target.btnSettingHowToUse = null;
    target.btnSettingPrivacy = null;
    target.btnSettingShareToFriends = null;
    target.btnSettingFeedback = null;
    target.btnSettingGive5Stars = null;
    target.btnSettingAbout = null;
    target.nativeAdContainer = null;
    target.btnSettingUpgradePro = null;
  }
}
