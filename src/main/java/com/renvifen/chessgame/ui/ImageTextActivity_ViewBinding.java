/*
 * Connects ImageTextActivity's annotated fields to views found by id in a source view, and routes
 * Back clicks to target.onClick. The constructor fills every field. unbind clears the fields and
 * the Back listener, and may run only once.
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

import com.google.android.material.tabs.TabLayout;
import com.renvifen.chessgame.R;

public class ImageTextActivity_ViewBinding implements Unbinder {
  private ImageTextActivity target;

  private View backClickView;

  /**
   * Uses the window's decor view as the source, so the activity's content view must already be set
   * for the lookups to succeed.
   */
  public ImageTextActivity_ViewBinding(ImageTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImageTextActivity_ViewBinding(final ImageTextActivity target, View source) {
    this.target = target;

    View view;
    // A missing view fails here with an error that names the field and method given in this
    // description.
    view = Utils.findRequiredView(source, R.id.Back, "field 'Back' and method 'onClick'");
    target.Back = Utils.castView(view, R.id.Back, "field 'Back'", ImageView.class);
    // Kept so that unbind can detach the click listener after the Back field is cleared.
    backClickView = view;
    // The debouncing listener drops repeated clicks that arrive close together, then calls
    // onClick.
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
    target.imgtextRecycler = Utils.findRequiredViewAsType(source, R.id.imgtext_recycler, "field 'imgtextRecycler'", RecyclerView.class);
    target.itTablayout = Utils.findRequiredViewAsType(source, R.id.it_tablayout, "field 'itTablayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ImageTextActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Back = null;
    target.TvTitle = null;
    target.Image = null;
    target.tvOk = null;
    target.titleLayout = null;
    target.imgtextRecycler = null;
    target.itTablayout = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
