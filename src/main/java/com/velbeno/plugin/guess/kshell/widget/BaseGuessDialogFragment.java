/*
 * Gives guess dialogs a common base that wraps a subclass's layout in a full-size, clickable
 * FrameLayout and ties the fragment into its host activity's back-press handling while its view
 * exists. Subclasses supply the layout through getLayoutResId and finish their setup in
 * onContentViewCreated. The dismissed flag is shared by dismiss and isSkipEnabled, so the first
 * back press closes the dialog and dismissal reaches the superclass at most once.
 */
package com.velbeno.plugin.guess.kshell.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.fragment.BaseDialogFragment;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.plugin.guess.kcoin.GuessLogger;

public abstract class BaseGuessDialogFragment extends BaseDialogFragment implements SkipPolicy {
  private View rootLayout;
  protected View contentView;
  /**
   * Set when dismiss() first runs and never cleared here, so one instance dismisses only once.
   */
  protected boolean dismissed;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FrameLayout rootLayout = new FrameLayout(getContext());
    // A clickable view consumes the touches it receives, so taps that miss the content stop at the
    // wrapper instead of reaching views underneath.
    rootLayout.setClickable(true);
    // With attachToRoot false, inflate returns the content view itself with layout params from
    // rootLayout, and the next line adds it explicitly.
    View contentLayout = inflater.inflate(getLayoutResId(), rootLayout, false);
    rootLayout.addView(contentLayout);
    rootLayout.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));

    contentView = contentLayout;
    this.rootLayout = rootLayout;
    // Runs before the view is returned, so subclasses already see contentView assigned.
    onContentViewCreated(contentLayout);

    if (GuessLogger.isDebugMode()) {
      DebugLog.debug("GuessDialogFragment", "onCreateView", "class", this.getClass().getSimpleName());
    }

    return rootLayout;
  }

  public abstract int getLayoutResId();
  public abstract void onContentViewCreated(View contentLayout);

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Registered only for a GifshowActivity; the same check guards the removal in onDestroyView.
    if (getActivity() instanceof GifshowActivity) {
      ((GifshowActivity) getActivity()).addBackPressHandler(this);
    }

    if (GuessLogger.isDebugMode()) {
      DebugLog.debug("GuessDialogFragment", "onViewCreated", "class", this.getClass().getSimpleName());
    }
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    if (getActivity() instanceof GifshowActivity) {
      ((GifshowActivity) getActivity()).removeBackPressHandler(this);
    }

    if (GuessLogger.isDebugMode()) {
      DebugLog.debug("GuessDialogFragment", "onDestroyView", "class", this.getClass().getSimpleName());
    }
  }

  @Override
  public final void dismiss() {
    // Repeated calls, whether from isSkipEnabled or elsewhere, do nothing after the first.
    if (!dismissed) {
      dismissed = true;
      super.dismiss();
    }
  }

  @Override
  public final boolean isSkipEnabled() {
    // The first call triggers dismiss() and returns true; every later call returns false.
    if (!dismissed) {
      dismiss();
      return true;
    }
    return false;
  }
}
