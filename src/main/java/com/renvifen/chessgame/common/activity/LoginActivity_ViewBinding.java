/*
 * Connects a LoginActivity to four views in its layout: each one is looked up by id, cast to its
 * expected widget type, stored in the activity's field and given a click listener that forwards to
 * the activity's onClick. The constructor must run before those fields are used. unbind reverses
 * the work once: it nulls the activity fields, detaches the listeners and drops the views held
 * here, and it throws if called a second time.
 */
package com.renvifen.chessgame.common.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvifen.chessgame.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Each of these fields keeps a bound view so that unbind can remove its click listener after the
   * activity's own field has been nulled.
   */
  private View dialogLoginQqView;

  private View dialogLoginWxView;

  private View dialogLoginCancelView;

  private View dialogLoginLayoutView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The search starts at the window's decor view, so the content view must already be set when
    // this runs or the required lookups below will fail.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, quoting this description, if the id is absent, so a layout that
    // lacks any of the four ids fails here rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.dialog_login_qq, "field 'dialogLoginQq' and method 'onClick'");
    target.dialogLoginQq = Utils.castView(view, R.id.dialog_login_qq, "field 'dialogLoginQq'", RelativeLayout.class);
    dialogLoginQqView = view;
    // DebouncingOnClickListener suppresses further debounced clicks until the main thread
    // re-enables them, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four views share one handler, and the activity tells them apart by the view passed
        // in.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_login_wx, "field 'dialogLoginWx' and method 'onClick'");
    target.dialogLoginWx = Utils.castView(view, R.id.dialog_login_wx, "field 'dialogLoginWx'", RelativeLayout.class);
    dialogLoginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_login_cancel, "field 'dialogLoginCancel' and method 'onClick'");
    target.dialogLoginCancel = Utils.castView(view, R.id.dialog_login_cancel, "field 'dialogLoginCancel'", TextView.class);
    dialogLoginCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_login_layout, "field 'dialogLoginLayout' and method 'onClick'");
    target.dialogLoginLayout = Utils.castView(view, R.id.dialog_login_layout, "field 'dialogLoginLayout'", RelativeLayout.class);
    dialogLoginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target field doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogLoginQq = null;
    target.dialogLoginWx = null;
    target.dialogLoginCancel = null;
    target.dialogLoginLayout = null;

    // Detaching the listeners drops the anonymous classes that capture target, so these views no
    // longer reference the activity.
    dialogLoginQqView.setOnClickListener(null);
    dialogLoginQqView = null;
    dialogLoginWxView.setOnClickListener(null);
    dialogLoginWxView = null;
    dialogLoginCancelView.setOnClickListener(null);
    dialogLoginCancelView = null;
    dialogLoginLayoutView.setOnClickListener(null);
    dialogLoginLayoutView = null;
  }
}
