/*
 * Connects a VipFunAdapter.ViewHolder to a row view by filling its image, title and layout fields
 * in the constructor and emptying them again in unbind.
 */
package com.renvifen.chessgame.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvifen.chessgame.R;

public class VipFunAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VipFunAdapter.ViewHolder target;

  public VipFunAdapter$ViewHolder_ViewBinding(VipFunAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or its view is not of the given class.
    target.hotVideoImg = Utils.findRequiredViewAsType(source, R.id.hot_video_img, "field 'hotVideoImg'", ImageView.class);
    target.hotVideoTitle = Utils.findRequiredViewAsType(source, R.id.hot_video_title, "field 'hotVideoTitle'", TextView.class);
    target.hotVideoLayout = Utils.findRequiredViewAsType(source, R.id.hot_video_layout, "field 'hotVideoLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VipFunAdapter.ViewHolder target = this.target;
    // unbind may run once only; this.target is cleared below, so a repeat call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotVideoImg = null;
    target.hotVideoTitle = null;
    target.hotVideoLayout = null;
  }
}
