/*
 * Connects FeedBackActivity's annotated fields to the views in its layout and sends clicks on Back
 * and the submit button to its onClick. The constructor looks up each id under a root view, casts
 * the view to the field's type and stores it in the target. Two of those views also keep a
 * reference here so their listeners can be removed later. unbind reverses all of this and may run
 * only once.
 */
package com.renvifen.chessgame.common.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvifen.chessgame.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View backView;

  private View btnFeedbackSubmitView;

  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the window's decor view as the search root, so every bound id must already be in the
    // content view set by setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.Back, "field 'Back' and method 'onClick'");
    target.Back = Utils.castView(view, R.id.Back, "field 'Back'", ImageView.class);
    // Kept so unbind can remove the listener from this same view.
    backView = view;
    // The debounced listener ignores repeated clicks that come in quick succession before it
    // passes the click on to FeedBackActivity.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.TvTitle = Utils.findRequiredViewAsType(source, R.id.TvTitle, "field 'TvTitle'", TextView.class);
    target.Image = Utils.findRequiredViewAsType(source, R.id.Image, "field 'Image'", ImageView.class);
    target.etFeedbackData = Utils.findRequiredViewAsType(source, R.id.et_feedback_data, "field 'etFeedbackData'", EditText.class);
    target.edMaxl = Utils.findRequiredViewAsType(source, R.id.ed_maxl, "field 'edMaxl'", TextView.class);
    target.etFeedbackKeep = Utils.findRequiredViewAsType(source, R.id.et_feedback_keep, "field 'etFeedbackKeep'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_feedback_submit, "field 'btnFeedbackSubmit' and method 'onClick'");
    target.btnFeedbackSubmit = Utils.castView(view, R.id.btn_feedback_submit, "field 'btnFeedbackSubmit'", AppCompatButton.class);
    btnFeedbackSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tvOk, "field 'tvOk'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", RelativeLayout.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second call throws instead of doing nothing, because the target reference is already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Back = null;
    target.TvTitle = null;
    target.Image = null;
    target.etFeedbackData = null;
    target.edMaxl = null;
    target.etFeedbackKeep = null;
    target.btnFeedbackSubmit = null;
    target.tvOk = null;
    target.titleLayout = null;
    target.bannerContainer = null;

    // Listeners are removed too, so the views no longer hold a reference back to the activity
    // through this binding.
    backView.setOnClickListener(null);
    backView = null;
    btnFeedbackSubmitView.setOnClickListener(null);
    btnFeedbackSubmitView = null;
  }
}
