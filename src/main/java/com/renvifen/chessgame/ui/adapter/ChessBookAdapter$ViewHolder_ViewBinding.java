/*
 * Fills ChessBookAdapter.ViewHolder's three view fields from an item view by id, and clears them
 * on unbind. Each lookup throws if the id is missing or the view has a different type. A second
 * unbind throws because target is already null.
 */
package com.renvifen.chessgame.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvifen.chessgame.R;

public class ChessBookAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChessBookAdapter.ViewHolder target;

  public ChessBookAdapter$ViewHolder_ViewBinding(ChessBookAdapter.ViewHolder target, View source) {
    this.target = target;

    target.hotVideoImg = Utils.findRequiredViewAsType(source, R.id.hot_video_img, "field 'hotVideoImg'", ImageView.class);
    target.hotVideoTitle = Utils.findRequiredViewAsType(source, R.id.hot_video_title, "field 'hotVideoTitle'", TextView.class);
    target.hotVideoLayout = Utils.findRequiredViewAsType(source, R.id.hot_video_layout, "field 'hotVideoLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChessBookAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotVideoImg = null;
    target.hotVideoTitle = null;
    target.hotVideoLayout = null;
  }
}
