/*
 * Connects a NumberAdapter.ViewHolder to a row view by filling its label and layout fields in the
 * constructor and clearing them in unbind.
 */
package com.renvifen.chessgame.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvifen.chessgame.R;

public class NumberAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NumberAdapter.ViewHolder target;

  public NumberAdapter$ViewHolder_ViewBinding(NumberAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another class raises an IllegalStateException here, at bind time.
    target.vnumberTv = Utils.findRequiredViewAsType(source, R.id.vnumber_tv, "field 'vnumberTv'", TextView.class);
    target.vnumberLayout = Utils.findRequiredViewAsType(source, R.id.vnumber_layout, "field 'vnumberLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NumberAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vnumberTv = null;
    target.vnumberLayout = null;
  }
}
