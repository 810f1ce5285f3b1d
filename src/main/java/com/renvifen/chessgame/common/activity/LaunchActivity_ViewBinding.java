/*
 * Binds LaunchActivity's skip button and splash container to views found under a source view, and
 * sends skip clicks to the activity's onClick. unbind undoes all of it. Each lookup is required
 * and typed, so a missing id or a wrong view class fails as soon as binding starts. The binding
 * must therefore be created after the activity's layout is in place.
 */
package com.renvifen.chessgame.common.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvifen.chessgame.R;

public class LaunchActivity_ViewBinding implements Unbinder {
  private LaunchActivity target;

  /**
   * Kept so unbind can remove the listener from the same view it was set on, after the target's
   * field has been nulled.
   */
  private View btnSkipView;

  @UiThread
  public LaunchActivity_ViewBinding(LaunchActivity target) {
    // Uses the window's decor view as the source, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LaunchActivity_ViewBinding(final LaunchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'btnSkip' and method 'onClick'");
    target.btnSkip = Utils.castView(view, R.id.btn_skip, "field 'btnSkip'", Button.class);
    btnSkipView = view;
    // ButterKnife's debouncing listener drops a second click that comes in quick succession before
    // it reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.splashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'splashContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LaunchActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSkip = null;
    target.splashContainer = null;

    btnSkipView.setOnClickListener(null);
    btnSkipView = null;
  }
}
