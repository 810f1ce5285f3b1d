/*
 * Connects FragmentMain to its inflated layout. It finds the two recyclers and the header image by
 * id, stores them in the fragment's fields, and routes header clicks to onClick through a
 * debouncing listener. unbind reverses this once; a second call throws IllegalStateException
 * because target is already null.
 */
package com.renvifen.chessgame.common.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvifen.chessgame.R;

public class FragmentMain_ViewBinding implements Unbinder {
  private FragmentMain target;

  private View mainfgImgView;

  @UiThread
  public FragmentMain_ViewBinding(final FragmentMain target, View source) {
    this.target = target;

    View view;
    target.mainFgRecycler = Utils.findRequiredViewAsType(source, R.id.main_fg_recycler, "field 'mainFgRecycler'", RecyclerView.class);
    target.mainVideoRecycler = Utils.findRequiredViewAsType(source, R.id.main_video_recycler, "field 'mainVideoRecycler'", RecyclerView.class);
    // findRequiredView throws when the layout lacks the id. The raw view is kept so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.mainfg_img, "field 'mainfgImg' and method 'onClick'");
    target.mainfgImg = Utils.castView(view, R.id.mainfg_img, "field 'mainfgImg'", ImageView.class);
    mainfgImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMain target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail fast.
    this.target = null;

    target.mainFgRecycler = null;
    target.mainVideoRecycler = null;
    target.mainfgImg = null;

    mainfgImgView.setOnClickListener(null);
    mainfgImgView = null;
  }
}
