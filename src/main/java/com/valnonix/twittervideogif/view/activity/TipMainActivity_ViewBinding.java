/*
 * Connects each @BindView field of TipMainActivity to the view with its id under a root view, and
 * clears them all again on unbind. Required lookups throw, naming the field, when a view is
 * missing or of the wrong type, so the activity never gets a null binding.
 */
package com.valnonix.twittervideogif.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.valnonix.twittervideogif.R;

import me.relex.circleindicator.CircleIndicator;

public class TipMainActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbound; that null is what makes a second unbind fail.
   */
  private TipMainActivity target;

  @UiThread
  public TipMainActivity_ViewBinding(TipMainActivity target, View source) {
    this.target = target;

    target.imvTipMainBg = Utils.findRequiredViewAsType(source, R.id.e8, "field 'imvTipMainBg'", ImageView.class);
    target.vpgFragTipMain = Utils.findRequiredViewAsType(source, R.id.ls, "field 'vpgFragTipMain'", ViewPager.class);
    target.idcFragTipMain = Utils.findRequiredViewAsType(source, R.id.dr, "field 'idcFragTipMain'", CircleIndicator.class);
    target.btnNextTip = Utils.findRequiredViewAsType(source, R.id.b5, "field 'btnNextTip'", RippleView.class);
    target.txtNextTip = Utils.findRequiredViewAsType(source, R.id.l3, "field 'txtNextTip'", TextView.class);
    target.rlTipMainContent = Utils.findRequiredViewAsType(source, R.id.h6, "field 'rlTipMainContent'", RelativeLayout.class);
    target.btnTipMainCloseAds = Utils.findRequiredViewAsType(source, R.id.bv, "field 'btnTipMainCloseAds'", ImageView.class);
    target.rlAd = Utils.findRequiredViewAsType(source, R.id.h7, "field 'rlAd'", RelativeLayout.class);
    target.rlTipMainAds = Utils.findRequiredViewAsType(source, R.id.h5, "field 'rlTipMainAds'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TipMainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binder no longer holds the
    // activity.
    this.target = null;

    target.imvTipMainBg = null;
    target.vpgFragTipMain = null;
    target.idcFragTipMain = null;
    target.btnNextTip = null;
    target.txtNextTip = null;
    target.rlTipMainContent = null;
    target.btnTipMainCloseAds = null;
    target.rlAd = null;
    target.rlTipMainAds = null;
  }
}
