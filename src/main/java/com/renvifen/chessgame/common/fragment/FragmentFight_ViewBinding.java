/*
 * Binds the three level buttons from the fragment layout into FragmentFight's fields and sends
 * their clicks to FragmentFight.onClick through debouncing listeners. Each view is also kept here
 * so unbind can remove its listener. unbind clears the target's fields, the stored views and their
 * listeners, and a second call throws, because the target reference is nulled on the first.
 */
package com.renvifen.chessgame.common.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvifen.chessgame.R;

public class FragmentFight_ViewBinding implements Unbinder {
  private FragmentFight target;

  private View gameLevel1View;

  private View gameLevel2View;

  private View gameLevel3View;

  public FragmentFight_ViewBinding(final FragmentFight target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.game_level1, "field 'gameLevel1' and method 'onClick'");
    // castView checks that the found view is an ImageView before it is assigned to the fragment's
    // field.
    target.gameLevel1 = Utils.castView(view, R.id.game_level1, "field 'gameLevel1'", ImageView.class);
    gameLevel1View = view;
    // DebouncingOnClickListener collapses clicks that arrive in quick succession, so a rapid
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_level2, "field 'gameLevel2' and method 'onClick'");
    target.gameLevel2 = Utils.castView(view, R.id.game_level2, "field 'gameLevel2'", ImageView.class);
    gameLevel2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.game_level3, "field 'gameLevel3' and method 'onClick'");
    target.gameLevel3 = Utils.castView(view, R.id.game_level3, "field 'gameLevel3'", ImageView.class);
    gameLevel3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentFight target = this.target;
    // The target is nulled straight after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gameLevel1 = null;
    target.gameLevel2 = null;
    target.gameLevel3 = null;

    // Removing each listener drops the views' reference to the fragment through target.onClick.
    gameLevel1View.setOnClickListener(null);
    gameLevel1View = null;
    gameLevel2View.setOnClickListener(null);
    gameLevel2View = null;
    gameLevel3View.setOnClickListener(null);
    gameLevel3View = null;
  }
}
