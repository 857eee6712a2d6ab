/*
 * Wires the bottom bar of a review presenter. It finds the image view, the count label and the up
 * and down buttons in the given view tree, assigns them into the presenter's fields, and sends
 * taps on the two buttons to the presenter. The button views are kept here so unbind can detach
 * their listeners.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class GameReviewBottomPresenter_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds null and throws.
   */
  private GameReviewBottomPresenter target;

  private View downIconView;

  private View upIconView;

  public GameReviewBottomPresenter_ViewBinding(final GameReviewBottomPresenter target, View source) {
    this.target = target;

    target.mIconView = Utils.findRequiredViewAsType(source, R.id.bottom_icon, "field 'mIconView'", KwaiImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.down_icon, "field 'mDownIcon' and method 'onDownButtonClick'");
    target.mDownIcon = Utils.castView(view, R.id.down_icon, "field 'mDownIcon'", TextView.class);
    downIconView = view;
    // The listener base class debounces taps. The down handler receives the tapped view, while the
    // up handler takes no argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownButtonClick(v);
      }
    });
    target.mUpCountComment = Utils.findRequiredViewAsType(source, R.id.up_count_comment, "field 'mUpCountComment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.up_icon, "field 'mUpIcon' and method 'onUpButtonClick'");
    target.mUpIcon = Utils.castView(view, R.id.up_icon, "field 'mUpIcon'", TextView.class);
    upIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    GameReviewBottomPresenter target = this.target;
    // Clearing target before the rest means a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconView = null;
    target.mDownIcon = null;
    target.mUpCountComment = null;
    target.mUpIcon = null;

    // The listeners are removed so the views no longer reach the presenter once it is unbound.
    downIconView.setOnClickListener(null);
    downIconView = null;
    upIconView.setOnClickListener(null);
    upIconView = null;
  }
}
