/*
 * Fills FragmentClass's tab layout and recycler fields from views found under a source view, and
 * nulls them again in unbind. Each lookup is required and typed, so a missing id or a wrong view
 * class fails when binding runs.
 */
package com.renvifen.chessgame.common.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.renvifen.chessgame.R;

public class FragmentClass_ViewBinding implements Unbinder {
  private FragmentClass target;

  @UiThread
  public FragmentClass_ViewBinding(FragmentClass target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.claRecycler = Utils.findRequiredViewAsType(source, R.id.cla_recycler, "field 'claRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentClass target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.claRecycler = null;
  }
}
