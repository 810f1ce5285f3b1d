/*
 * Connects MainActivity's annotated fields and its onClick handler to the inflated layout. The
 * constructor looks up each required view under a root view, casts it and stores it in the target,
 * and for the four tab layouts installs a debouncing listener that forwards to target.onClick.
 * Those four views are also kept here so unbind can detach their listeners; unbind clears the
 * target's fields and may run only once, as a second call throws IllegalStateException.
 */
package com.renvifen.chessgame;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvifen.chessgame.common.view.NonSlipViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View lin1Click;

  private View lin2Click;

  private View lin3Click;

  private View lin4Click;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so it only finds the views after setContentView
    // has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent or of the
    // wrong type, so a layout change that drops a view fails here instead of leaving a null field.
    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.main_viewPager, "field 'mainViewPager'", NonSlipViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lin_1, "field 'lin1' and method 'onClick'");
    target.lin1 = Utils.castView(view, R.id.lin_1, "field 'lin1'", LinearLayout.class);
    // Kept so unbind can remove this listener later.
    lin1Click = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not switch tabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_2, "field 'lin2' and method 'onClick'");
    target.lin2 = Utils.castView(view, R.id.lin_2, "field 'lin2'", LinearLayout.class);
    lin2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_3, "field 'lin3' and method 'onClick'");
    target.lin3 = Utils.castView(view, R.id.lin_3, "field 'lin3'", LinearLayout.class);
    lin3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_4, "field 'lin4' and method 'onClick'");
    target.lin4 = Utils.castView(view, R.id.lin_4, "field 'lin4'", LinearLayout.class);
    lin4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mainBottomLayout = Utils.findRequiredViewAsType(source, R.id.main_bottom_layout, "field 'mainBottomLayout'", LinearLayout.class);
    target.mainImg1 = Utils.findRequiredViewAsType(source, R.id.main_img1, "field 'mainImg1'", ImageView.class);
    target.mainImg2 = Utils.findRequiredViewAsType(source, R.id.main_img2, "field 'mainImg2'", ImageView.class);
    target.mainImg3 = Utils.findRequiredViewAsType(source, R.id.main_img3, "field 'mainImg3'", ImageView.class);
    target.mainImg4 = Utils.findRequiredViewAsType(source, R.id.main_img4, "field 'mainImg4'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is cleared right after this check, so calling unbind a second time is what makes it
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainViewPager = null;
    target.lin1 = null;
    target.lin2 = null;
    target.lin3 = null;
    target.lin4 = null;
    target.mainBottomLayout = null;
    target.mainImg1 = null;
    target.mainImg2 = null;
    target.mainImg3 = null;
    target.mainImg4 = null;

    // Removing the listeners stops the views from holding closures that reference the activity
    // after unbinding.
    lin1Click.setOnClickListener(null);
    lin1Click = null;
    lin2Click.setOnClickListener(null);
    lin2Click = null;
    lin3Click.setOnClickListener(null);
    lin3Click = null;
    lin4Click.setOnClickListener(null);
    lin4Click = null;
  }
}
