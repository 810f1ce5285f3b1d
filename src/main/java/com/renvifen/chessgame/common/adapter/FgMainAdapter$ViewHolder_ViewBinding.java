/*
 * Wires the title, image and layout views of an FgMainAdapter.ViewHolder by id from the item's
 * root view. unbind clears them again.
 */
package com.renvifen.chessgame.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvifen.chessgame.R;

public class FgMainAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FgMainAdapter.ViewHolder target;

  public FgMainAdapter$ViewHolder_ViewBinding(FgMainAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different class.
    target.mainItemTitle = Utils.findRequiredViewAsType(source, R.id.main_item_title, "field 'mainItemTitle'", TextView.class);
    target.mainItemImg = Utils.findRequiredViewAsType(source, R.id.main_item_img, "field 'mainItemImg'", ImageView.class);
    target.mineItemLayout = Utils.findRequiredViewAsType(source, R.id.mine_item_layout, "field 'mineItemLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FgMainAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainItemTitle = null;
    target.mainItemImg = null;
    target.mineItemLayout = null;
  }
}
