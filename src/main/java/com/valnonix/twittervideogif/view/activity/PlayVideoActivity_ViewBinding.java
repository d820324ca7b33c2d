/*
 * Fills the nine view fields of a PlayVideoActivity from a root view and empties them again. The
 * constructor looks up each field's view by resource id with ButterKnife's
 * Utils.findRequiredViewAsType, which fails at once if a required view is absent, so a layout
 * lacking any of these ids cannot be bound. unbind reverses the work: it drops the held activity
 * and sets every bound field back to null, and it can run only once per binding.
 */
package com.valnonix.twittervideogif.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andexert.library.RippleView;
import com.valnonix.twittervideogif.R;

public class PlayVideoActivity_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private PlayVideoActivity target;

  @UiThread
  public PlayVideoActivity_ViewBinding(PlayVideoActivity target, View source) {
    this.target = target;

    target.vvPlayer = Utils.findRequiredViewAsType(source, R.id.lu, "field 'vvPlayer'", VideoView.class);
    target.btnPlayerClose = Utils.findRequiredViewAsType(source, R.id.b8, "field 'btnPlayerClose'", RippleView.class);
    target.txtPlayerNameVideo = Utils.findRequiredViewAsType(source, R.id.l7, "field 'txtPlayerNameVideo'", TextView.class);
    target.btnPlayerPlayVideo = Utils.findRequiredViewAsType(source, R.id.b9, "field 'btnPlayerPlayVideo'", ImageView.class);
    target.sbPlayerVideo = Utils.findRequiredViewAsType(source, R.id.he, "field 'sbPlayerVideo'", SeekBar.class);
    target.txtPlayerTimes = Utils.findRequiredViewAsType(source, R.id.l8, "field 'txtPlayerTimes'", TextView.class);
    target.txtPlayerDuration = Utils.findRequiredViewAsType(source, R.id.l6, "field 'txtPlayerDuration'", TextView.class);
    target.rlPlayerNavigation = Utils.findRequiredViewAsType(source, R.id.h1, "field 'rlPlayerNavigation'", RelativeLayout.class);
    target.llPlayerSeekBar = Utils.findRequiredViewAsType(source, R.id.f_, "field 'llPlayerSeekBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayVideoActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the guard above trips on any later
    // call.
    this.target = null;

    target.vvPlayer = null;
    target.btnPlayerClose = null;
    target.txtPlayerNameVideo = null;
    target.btnPlayerPlayVideo = null;
    target.sbPlayerVideo = null;
    target.txtPlayerTimes = null;
    target.txtPlayerDuration = null;
    target.rlPlayerNavigation = null;
    target.llPlayerSeekBar = null;
  }
}
