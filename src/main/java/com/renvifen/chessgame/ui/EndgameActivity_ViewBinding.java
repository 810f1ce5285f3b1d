/*
 * Connects EndgameActivity's view fields to views found by id under a root view, and sends clicks
 * on Back to the activity's onClick. unbind nulls every bound field and removes the listener, and
 * a second call throws.
 */
package com.renvifen.chessgame.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvifen.chessgame.R;

public class EndgameActivity_ViewBinding implements Unbinder {
  private EndgameActivity target;

  /**
   * Retained because unbind must remove the click listener after target.Back is already null.
   */
  private View backView;

  public EndgameActivity_ViewBinding(EndgameActivity target) {
    // Uses the window's decor view as the search root, which requires the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  public EndgameActivity_ViewBinding(final EndgameActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw, with this text identifying the field and method.
    view = Utils.findRequiredView(source, R.id.Back, "field 'Back' and method 'onClick'");
    target.Back = Utils.castView(view, R.id.Back, "field 'Back'", ImageView.class);
    backView = view;
    // Debouncing drops a repeat click delivered while one is already being handled, so a fast
    // double tap calls onClick once.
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
    target.egRecycler = Utils.findRequiredViewAsType(source, R.id.eg_recycler, "field 'egRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    EndgameActivity target = this.target;
    // Guards against unbinding twice, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Back = null;
    target.TvTitle = null;
    target.Image = null;
    target.tvOk = null;
    target.titleLayout = null;
    target.egRecycler = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
