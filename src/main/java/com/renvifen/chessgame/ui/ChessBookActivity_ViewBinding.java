/*
 * Connects ChessBookActivity's view fields to views found by id under a root view, and routes
 * clicks on Back to the activity's onClick. unbind reverses this by nulling every field and
 * removing the click listener, and it can run only once.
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

public class ChessBookActivity_ViewBinding implements Unbinder {
  private ChessBookActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's Back field has been nulled.
   */
  private View backView;

  public ChessBookActivity_ViewBinding(ChessBookActivity target) {
    // Looks views up from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ChessBookActivity_ViewBinding(final ChessBookActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the text names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.Back, "field 'Back' and method 'onClick'");
    target.Back = Utils.castView(view, R.id.Back, "field 'Back'", ImageView.class);
    backView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched, so a double tap calls finish once.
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
    target.cbRecycler = Utils.findRequiredViewAsType(source, R.id.cb_recycler, "field 'cbRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChessBookActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Back = null;
    target.TvTitle = null;
    target.Image = null;
    target.tvOk = null;
    target.titleLayout = null;
    target.cbRecycler = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
