/*
 * Connects the live tab fragment's view fields and its two game-bar button handlers to a view
 * hierarchy. The constructor looks up each view by id in the source and assigns it to the
 * fragment, failing with the given description if a required view is absent. Unbind reverses this
 * by nulling those fields and detaching the listeners. Each binding is unbound at most once, and
 * the instance keeps the target only until then.
 */
package com.velbeno.gifshow.gamelive.fragment.tab;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.widget.IconifyImageButton;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class HomeLiveTabFragment_ViewBinding implements Unbinder {
  private HomeLiveTabFragment target;

  /**
   * Kept so unbind can detach the click listener installed on this button.
   */
  private View gameBarLeftButton;

  private View gameBarSaveButton;

  public HomeLiveTabFragment_ViewBinding(final HomeLiveTabFragment target, View source) {
    this.target = target;

    target.mStatusBarPaddingView = Utils.findRequiredView(source, R.id.status_bar_padding_view, "field 'mStatusBarPaddingView'");
    target.mActionBar = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
    target.mGameActionBar = Utils.findRequiredView(source, R.id.game_bar, "field 'mGameActionBar'");
    target.mActionBarLeftBtn = Utils.findRequiredViewAsType(source, R.id.left_btn, "field 'mActionBarLeftBtn'", IconifyImageButton.class);
    target.mActionBarLeftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'mActionBarLeftText'", TextView.class);
    target.mTopMaskImageView = Utils.findRequiredViewAsType(source, R.id.top_mask_image, "field 'mTopMaskImageView'", KwaiImageView.class);
    target.mTopMaskImageBlurView = Utils.findRequiredViewAsType(source, R.id.top_mask_blur_color, "field 'mTopMaskImageBlurView'", ImageView.class);
    gameBarLeftButton = Utils.findRequiredView(source, R.id.game_bar_left_button, "method 'onGameCustomEditEditCLick'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap triggers the edit handler once.
    gameBarLeftButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGameCustomEditEditCLick();
      }
    });
    gameBarSaveButton = Utils.findRequiredView(source, R.id.game_bar_btn_save, "method 'onGameCustomEditSave'");
    gameBarSaveButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onGameCustomEditSave();
      }
    });
  }

  @Override
  public void unbind() {
    HomeLiveTabFragment target = this.target;
    // A second call finds the target already null and throws, so unbind must run exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarPaddingView = null;
    target.mActionBar = null;
    target.mGameActionBar = null;
    target.mActionBarLeftBtn = null;
    target.mActionBarLeftText = null;
    target.mTopMaskImageView = null;
    target.mTopMaskImageBlurView = null;

    // Listeners are detached before the references are dropped so the buttons stop holding
    // handlers that call into the fragment.
    gameBarLeftButton.setOnClickListener(null);
    gameBarLeftButton = null;
    gameBarSaveButton.setOnClickListener(null);
    gameBarSaveButton = null;
  }
}
