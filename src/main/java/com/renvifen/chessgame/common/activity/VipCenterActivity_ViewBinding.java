/*
 * Binds VipCenterActivity's nine view fields to its layout. Five are looked up by id and type
 * only. The open button, the two payment checks and the back arrow are also kept here and get
 * click listeners that call the activity's onClick. Every lookup is required, so a missing id or a
 * wrong widget type fails in the constructor. unbind may run once: it nulls the activity fields,
 * detaches the four listeners and drops the views kept here, and a second call throws.
 */
package com.renvifen.chessgame.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvifen.chessgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class VipCenterActivity_ViewBinding implements Unbinder {
  private VipCenterActivity target;

  private View btnOpenVipView;

  private View wxCheckView;

  private View aliCheckView;

  private View vipBackView;

  public VipCenterActivity_ViewBinding(VipCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VipCenterActivity_ViewBinding(final VipCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up and casts in one step. It is used for views that need no
    // listener, so no reference to them is kept for unbind.
    target.vipRecycler = Utils.findRequiredViewAsType(source, R.id.vip_recycler, "field 'vipRecycler'", RecyclerView.class);
    target.vipFunctionRecycler = Utils.findRequiredViewAsType(source, R.id.vip_function_recycler, "field 'vipFunctionRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_openVip, "field 'btnOpenVip' and method 'onClick'");
    target.btnOpenVip = Utils.castView(view, R.id.btn_openVip, "field 'btnOpenVip'", AppCompatButton.class);
    btnOpenVipView = view;
    // Debouncing makes a quick double tap on the open button reach onClick once; the activity's
    // clickable flag guards the longer wait until the order reply arrives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_check, "field 'wxCheck' and method 'onClick'");
    target.wxCheck = Utils.castView(view, R.id.wx_check, "field 'wxCheck'", ImageView.class);
    wxCheckView = view;
    // The wx_check and ali_check listeners both call the same onClick, which swaps the pair's
    // selected states.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ali_check, "field 'aliCheck' and method 'onClick'");
    target.aliCheck = Utils.castView(view, R.id.ali_check, "field 'aliCheck'", ImageView.class);
    aliCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_back, "field 'vipBack' and method 'onClick'");
    target.vipBack = Utils.castView(view, R.id.vip_back, "field 'vipBack'", ImageView.class);
    vipBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vipHeadImg = Utils.findRequiredViewAsType(source, R.id.vip_head_img, "field 'vipHeadImg'", CircleImageView.class);
    target.vipName = Utils.findRequiredViewAsType(source, R.id.vip_name, "field 'vipName'", TextView.class);
    target.vipEndTime = Utils.findRequiredViewAsType(source, R.id.vip_end_time, "field 'vipEndTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VipCenterActivity target = this.target;
    // target doubles as the bound flag, so a second call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipRecycler = null;
    target.vipFunctionRecycler = null;
    target.btnOpenVip = null;
    target.wxCheck = null;
    target.aliCheck = null;
    target.vipBack = null;
    target.vipHeadImg = null;
    target.vipName = null;
    target.vipEndTime = null;

    // Only the four clickable views carry listeners, so only they are cleared here; the other five
    // are released by nulling the activity fields above.
    btnOpenVipView.setOnClickListener(null);
    btnOpenVipView = null;
    wxCheckView.setOnClickListener(null);
    wxCheckView = null;
    aliCheckView.setOnClickListener(null);
    aliCheckView = null;
    vipBackView.setOnClickListener(null);
    vipBackView = null;
  }
}
