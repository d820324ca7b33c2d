/*
 * Connects MainActivity's thirteen view fields to views looked up by id in a source view, and
 * clears them again on unbind. Construction performs the binding, and unbind may run only once per
 * instance.
 */
package com.valnonix.twittervideogif.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.valnonix.twittervideogif.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.btnMainSetting = Utils.findRequiredViewAsType(source, R.id.btnMainSetting, "field 'btnMainSetting'", RippleView.class);
    target.vpgMain = Utils.findRequiredViewAsType(source, R.id.vpgMain, "field 'vpgMain'", ViewPager.class);
    target.btnMainPermission = Utils.findRequiredViewAsType(source, R.id.btnMainPermission, "field 'btnMainPermission'", RippleView.class);
    target.llMainPermission = Utils.findRequiredViewAsType(source, R.id.llMainPermission, "field 'llMainPermission'", LinearLayout.class);
    target.txtMainPermission = Utils.findRequiredViewAsType(source, R.id.txtMainPermission, "field 'txtMainPermission'", TextView.class);
    target.btnTabDownloader = Utils.findRequiredViewAsType(source, R.id.btnTabDownloader, "field 'btnTabDownloader'", RippleView.class);
    target.btnTabHistory = Utils.findRequiredViewAsType(source, R.id.btnTabHistory, "field 'btnTabHistory'", RippleView.class);
    target.imvTabDownloader = Utils.findRequiredViewAsType(source, R.id.imvTabDownloader, "field 'imvTabDownloader'", ImageView.class);
    target.imvTabHistory = Utils.findRequiredViewAsType(source, R.id.imvTabHistory, "field 'imvTabHistory'", ImageView.class);
    target.imvTabDownloaderLine = Utils.findRequiredView(source, R.id.imvTabDownloaderLine, "field 'imvTabDownloaderLine'");
    target.imvTabHistoryLine = Utils.findRequiredView(source, R.id.imvTabHistoryLine, "field 'imvTabHistoryLine'");
    target.imvMainLogo = Utils.findRequiredViewAsType(source, R.id.imvMainLogo, "field 'imvMainLogo'", ImageView.class);
    target.btnMainUpgradePro = Utils.findRequiredViewAsType(source, R.id.btnMainUpgradePro, "field 'btnMainUpgradePro'", RippleView.class);
  }

  /**
   * Drops the target reference and then nulls every bound field, so the activity no longer holds
   * the views.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnMainSetting = null;
    target.vpgMain = null;
    target.btnMainPermission = null;
    target.llMainPermission = null;
    target.txtMainPermission = null;
    target.btnTabDownloader = null;
    target.btnTabHistory = null;
    target.imvTabDownloader = null;
    target.imvTabHistory = null;
    target.imvTabDownloaderLine = null;
    target.imvTabHistoryLine = null;
    target.imvMainLogo = null;
    target.btnMainUpgradePro = null;
  }
}
