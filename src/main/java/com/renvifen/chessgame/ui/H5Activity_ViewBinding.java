/*
 * Connects H5Activity's title-bar views and its WebView field h5Webview to views found by id, and
 * forwards Back clicks to the activity's onClick. unbind clears all those fields and the listener,
 * and it may be called only once.
 */
package com.renvifen.chessgame.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvifen.chessgame.R;

public class H5Activity_ViewBinding implements Unbinder {
  private H5Activity target;

  /**
   * Held so unbind can clear the click listener after the Back field is nulled.
   */
  private View backView;

  public H5Activity_ViewBinding(H5Activity target) {
    // The decor view is the root for every lookup, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public H5Activity_ViewBinding(final H5Activity target, View source) {
    this.target = target;

    View view;
    // Throws if R.id.Back is not in the layout, and the text names the field and method in the
    // error.
    view = Utils.findRequiredView(source, R.id.Back, "field 'Back' and method 'onClick'");
    target.Back = Utils.castView(view, R.id.Back, "field 'Back'", ImageView.class);
    backView = view;
    // Clicks that arrive while one is still being handled are ignored, so Back calls onClick once
    // per press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.TvTitle = Utils.findRequiredViewAsType(source, R.id.TvTitle, "field 'TvTitle'", TextView.class);
    target.Image = Utils.findRequiredViewAsType(source, R.id.Image, "field 'Image'", ImageView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    // The layout must contain a view with id h5_webview of type WebView, or this lookup throws.
    target.h5Webview = Utils.findRequiredViewAsType(source, R.id.h5_webview, "field 'h5Webview'", WebView.class);
  }

  @Override
  public void unbind() {
    H5Activity target = this.target;
    // Calling unbind a second time fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Back = null;
    target.TvTitle = null;
    target.Image = null;
    target.tvOk = null;
    target.titleLayout = null;
    target.h5Webview = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
