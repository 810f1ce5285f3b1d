/*
 * Binds the views of ChessGameActivity's layout to the activity's fields and sends clicks on five
 * image buttons to its onClick method. The constructor looks up each view by id under a root view
 * and fails if a view is missing or has the wrong type. It keeps the clickable views here so that
 * unbind can detach their listeners later. unbind clears the activity's view fields and the
 * listeners, and calling it a second time throws.
 */
package com.renvifen.chessgame.chess.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvifen.chessgame.R;
import com.renvifen.chessgame.chess.view.GameBoardView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChessGameActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. It becomes null after unbind, and that is how a repeated
   * unbind is detected.
   */
  private ChessGameActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the four view fields below
   * serve the same purpose.
   */
  private View restartGameView;

  private View retractGameView;

  private View exitGameView;

  private View settingGameView;

  private View setGameVoiceView;

  public ChessGameActivity_ViewBinding(ChessGameActivity target) {
    // The decor view is the window's root, so the lookups search the whole activity layout; the
    // content view must already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChessGameActivity_ViewBinding(final ChessGameActivity target, View source) {
    this.target = target;

    View view;
    target.mGameBoard = Utils.findRequiredViewAsType(source, R.id.game_board, "field 'mGameBoard'", GameBoardView.class);
    target.mGameProgress = Utils.findRequiredViewAsType(source, R.id.game_progress, "field 'mGameProgress'", ProgressBar.class);
    // The lookup and the cast are split so that the raw view can also receive a listener; the
    // description string names both the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.restart_game, "field 'restartGame' and method 'onClick'");
    target.restartGame = Utils.castView(view, R.id.restart_game, "field 'restartGame'", ImageView.class);
    restartGameView = view;
    // All five listeners forward to the same onClick, so it has to tell the buttons apart by the
    // clicked view; the debouncing base class ignores repeated clicks that arrive in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.retract_game, "field 'retractGame' and method 'onClick'");
    target.retractGame = Utils.castView(view, R.id.retract_game, "field 'retractGame'", ImageView.class);
    retractGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_game, "field 'exitGame' and method 'onClick'");
    target.exitGame = Utils.castView(view, R.id.exit_game, "field 'exitGame'", ImageView.class);
    exitGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'userLevel'", TextView.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.user_head, "field 'userHead'", CircleImageView.class);
    target.aiHead = Utils.findRequiredViewAsType(source, R.id.ai_head, "field 'aiHead'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.setting_game, "field 'settingGame' and method 'onClick'");
    target.settingGame = Utils.castView(view, R.id.setting_game, "field 'settingGame'", ImageView.class);
    settingGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_game_voice, "field 'setGameVoice' and method 'onClick'");
    target.setGameVoice = Utils.castView(view, R.id.set_game_voice, "field 'setGameVoice'", ImageView.class);
    setGameVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.aiNickname = Utils.findRequiredViewAsType(source, R.id.ai_nickname, "field 'aiNickname'", TextView.class);
    target.aiLevel = Utils.findRequiredViewAsType(source, R.id.ai_level, "field 'aiLevel'", TextView.class);
  }

  @Override
  public void unbind() {
    ChessGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call fails at the check above.
    this.target = null;

    // Nulling the view fields lets the activity stop pointing at views from a layout it no longer
    // uses.
    target.mGameBoard = null;
    target.mGameProgress = null;
    target.restartGame = null;
    target.retractGame = null;
    target.exitGame = null;
    target.userName = null;
    target.userLevel = null;
    target.userHead = null;
    target.aiHead = null;
    target.settingGame = null;
    target.setGameVoice = null;
    target.aiNickname = null;
    target.aiLevel = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer keep the activity reachable through their listeners.
    restartGameView.setOnClickListener(null);
    restartGameView = null;
    retractGameView.setOnClickListener(null);
    retractGameView = null;
    exitGameView.setOnClickListener(null);
    exitGameView = null;
    settingGameView.setOnClickListener(null);
    settingGameView = null;
    setGameVoiceView.setOnClickListener(null);
    setGameVoiceView = null;
  }
}
