/*
 * Connects FragmentMy to its layout. It looks up each annotated view by id and stores it in the
 * fragment's fields. The VIP button and user header get debouncing click listeners that both call
 * the fragment's single onClick(View), which tells them apart by id. unbind clears target, every
 * field and both listeners, and throws IllegalStateException if called a second time.
 */
package com.renvifen.chessgame.common.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvifen.chessgame.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentMy_ViewBinding implements Unbinder {
  private FragmentMy target;

  private View openVipImgView;

  private View userLayoutView;

  @UiThread
  public FragmentMy_ViewBinding(final FragmentMy target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the layout lacks the id or the view has another type, so a layout
    // change surfaces at bind time.
    target.myHead = Utils.findRequiredViewAsType(source, R.id.my_head, "field 'myHead'", CircleImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.vipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'vipIcon'", ImageView.class);
    target.vipStatus = Utils.findRequiredViewAsType(source, R.id.vipStatus, "field 'vipStatus'", TextView.class);
    target.userid = Utils.findRequiredViewAsType(source, R.id.userid, "field 'userid'", TextView.class);
    // Clickable views are kept in their own fields so unbind can detach their listeners after the
    // fragment's references are nulled.
    view = Utils.findRequiredView(source, R.id.open_vip_img, "field 'openVipImg' and method 'onClick'");
    target.openVipImg = Utils.castView(view, R.id.open_vip_img, "field 'openVipImg'", ImageView.class);
    openVipImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onClick can switch on its id.
        target.onClick(p0);
      }
    });
    target.mineRecycler = Utils.findRequiredViewAsType(source, R.id.mine_recycler, "field 'mineRecycler'", RecyclerView.class);
    target.myfgBanner = Utils.findRequiredViewAsType(source, R.id.myfg_banner, "field 'myfgBanner'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.user_layout, "field 'userLayout' and method 'onClick'");
    target.userLayout = Utils.castView(view, R.id.user_layout, "field 'userLayout'", RelativeLayout.class);
    userLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of clearing twice.
    this.target = null;

    target.myHead = null;
    target.nickName = null;
    target.vipIcon = null;
    target.vipStatus = null;
    target.userid = null;
    target.openVipImg = null;
    target.mineRecycler = null;
    target.myfgBanner = null;
    target.userLayout = null;

    // Removing the listeners drops the reference to the fragment that each listener captured.
    openVipImgView.setOnClickListener(null);
    openVipImgView = null;
    userLayoutView.setOnClickListener(null);
    userLayoutView = null;
  }
}
