/*
 * Wires and unwires the three views of a ChessVideoAdapter.ViewHolder. The constructor finds each
 * view by id in the item's root view and stores it in the matching holder field. unbind sets those
 * fields back to null.
 */
package com.renvifen.chessgame.common.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvifen.chessgame.R;

public class ChessVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChessVideoAdapter.ViewHolder target;

  public ChessVideoAdapter$ViewHolder_ViewBinding(ChessVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class, and
    // it names the field text in the message.
    target.hotVideoImg = Utils.findRequiredViewAsType(source, R.id.hot_video_img, "field 'hotVideoImg'", ImageView.class);
    target.hotVideoTitle = Utils.findRequiredViewAsType(source, R.id.hot_video_title, "field 'hotVideoTitle'", TextView.class);
    target.hotVideoLayout = Utils.findRequiredViewAsType(source, R.id.hot_video_layout, "field 'hotVideoLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChessVideoAdapter.ViewHolder target = this.target;
    // unbind works only once, because the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotVideoImg = null;
    target.hotVideoTitle = null;
    target.hotVideoLayout = null;
  }
}
