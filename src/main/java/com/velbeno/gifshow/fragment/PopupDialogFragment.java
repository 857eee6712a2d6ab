/*
 * Shows content built by a subclass as a small popup placed next to an anchor view, inside a
 * transparent dialog. A show method records the anchor and a mode, then shows the fragment.
 * onCreateView wraps the content in a FrameLayout. onActivityCreated sizes the window, makes taps
 * on the wrapper dismiss, and waits for the first layout, when the content has a size, before
 * translating the content into place. The content grows in from 80% scale and shrinks out the same
 * way before the fragment is removed through dismissSafely.
 */
package com.velbeno.gifshow.fragment;

import android.animation.Animator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.DelayedAnimatorListener;
import com.velbeno.utility.UiUtils;

public abstract class PopupDialogFragment extends DialogFragment {

  /**
   * Theme passed to setStyle just before the dialog is built.
   */
  private int themeRes = R.style.Theme_Dialog_Popup_Transparent;
  /**
   * When false, onGlobalLayout never sets translationX, so both the computed horizontal position
   * and offsetX are left out.
   */
  private boolean applyOffsetX = true;

  // 0: above the anchor, 1: below the anchor, 2: left of the anchor
  private int anchorMode;

  /**
   * Added to posX and posY at placement. They are also applied with no anchor, where posX and posY
   * keep their last values, 0 at first.
   */
  public int offsetX;
  public int offsetY;
  public FrameLayout container;

  private View contentView;

  View anchorView;
  /**
   * anchorInRoot measures the anchor with getLocationInRoot instead of screen coordinates;
   * keepInScreen clamps the left edge to the screen width.
   */
  public boolean anchorInRoot;
  public boolean keepInScreen;

  /**
   * Top-left of the content in window coordinates, written in the layout callback.
   */
  private int posX;
  private int posY;

  @Override
  public final void onStart() {
    super.onStart();
    // Ensures getArguments() is non-null from onStart on.
    if (getArguments() == null) {
      setArguments(new Bundle());
    }
  }

  @NonNull
  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    setCancelable(true);
    // Set before super.onCreateDialog so the theme applies to the dialog built there.
    setStyle(1, this.themeRes);
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.container = new FrameLayout(getContext());
    // The subclass returns the view and it is attached here; the wrapper is passed only as the
    // inflation parent.
    this.contentView = createContentView(inflater, this.container);
    this.container.addView(this.contentView);
    return this.container;
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    Dialog dialog = getDialog();
    super.onActivityCreated(savedInstanceState);
    if (getShowsDialog()) {
      Window window = dialog == null ? null : dialog.getWindow();
      if (window != null) {
        // Window animations are switched to Theme_NoAnimation so only the scale animation below is
        // seen.
        window.setWindowAnimations(R.style.Theme_NoAnimation);
        // -1 is MATCH_PARENT. The height is taken from the decor view of the activity's window so the
        // wrapper covers it fully.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getActivity().getWindow().getDecorView().getHeight());
        // Taps on the wrapper that the content does not consume dismiss the popup with the exit
        // animation.
        this.container.setOnClickListener(new View.OnClickListener() {

          @Override
          public final void onClick(View v) {
            dismiss();
          }
        });
        // The position needs the measured sizes of the content and anchor, which exist only after
        // layout.
        this.container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

          @Override
          public final void onGlobalLayout() {
            // Removed on its first call, so the position is computed once and later layouts do not
            // move the popup.
            PopupDialogFragment.this.container.getViewTreeObserver().removeGlobalOnLayoutListener(this);

            final View contentView = PopupDialogFragment.this.contentView;

            if (anchorView != null) {
              int[] anchorXY = new int[2];
              if (anchorInRoot) {
                anchorXY = getLocationInRoot(anchorView);
              } else {
                anchorView.getLocationOnScreen(anchorXY);
              }
              // Example: an anchor at x=100 that is 40 wide has its center at 120; content 200
              // wide then gets posX = 120 - 100 = 20, centred on the anchor.
              int anchorCenterX = anchorXY[0] + anchorView.getWidth() / 2;
              // Anchor coordinates include the status bar unless the activity is full screen, so its height
              // is subtracted to match the window's coordinates.
              int statusBarHeight =
                  UiUtils.isFullScreen(getActivity()) ? 0 : UiUtils.getStatusBarHeight(GifshowApplication.getAppContext());

              posX = anchorCenterX - contentView.getWidth() / 2;

              if (anchorMode == 0) {
                // Example: anchor top 500, content 150 tall and status bar 60 give posY = 290, so
                // the content's bottom meets the anchor's top.
                posY = anchorXY[1] - contentView.getHeight() - statusBarHeight;
              } else if (anchorMode == 1) {
                // Below: the content's top meets the anchor's bottom.
                posY = anchorXY[1] + anchorView.getHeight() - statusBarHeight;
              } else if (anchorMode == 2) {
                // Left: same height as the above mode, but the content's right edge meets the
                // anchor's left edge.
                posY = anchorXY[1] - contentView.getHeight() - statusBarHeight;
                posX = anchorXY[0] - contentView.getWidth();
              }

              if (keepInScreen) {
                // Example: screen 1080 wide and content 200 hold posX to 0..880, so -30 becomes 0
                // and 950 becomes 880; content wider than the screen gets 0.
                posX = Math.max(0, Math.min(UiUtils.getScreenWidth(GifshowApplication.getAppContext())
                    - contentView.getWidth(), posX));
              }
              // Runs before offsetX is added, so left excludes the offset. It is not called when
              // there is no anchor.
              onPositionSet(anchorCenterX, posX);
            }

            if (applyOffsetX) {
              contentView.setTranslationX(posX + offsetX);
            }
            contentView.setTranslationY(posY + offsetY);
            PopupDialogFragment.this.container.setVisibility(View.VISIBLE);
          }
        });
      }
      // The entry starts at 80% scale and grows to full size and opacity in 100 ms. The exits in
      // dismiss() and dismissAllowingStateLoss() reverse it.
      contentView.setScaleX(0.8f);
      contentView.setScaleY(0.8f);
      contentView.animate().setDuration(100).alpha(1).scaleX(1).scaleY(1).start();
    }
  }

  /**
   * Hook with the anchor's horizontal center and the popup's left edge; the default does nothing.
   */
  public void onPositionSet(int anchorCenterX, int left) {

  }

  protected DialogInterface.OnDismissListener dismissListener;
  protected DialogInterface.OnCancelListener cancelListener;

  public final void setOnDismissListener(DialogInterface.OnDismissListener listener) {
    this.dismissListener = listener;
  }

  public final DialogInterface.OnDismissListener getDismissListener(){
    return this.dismissListener;
  }

  public final void setOnCancelListener(DialogInterface.OnCancelListener listener) {
    this.cancelListener = listener;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // Framework handling runs first, then the listener from setOnCancelListener, which is skipped
    // when null.
    super.onCancel(dialog);
    if (cancelListener != null) {
      cancelListener.onCancel(dialog);
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    // Framework handling runs first, then the listener from setOnDismissListener, which is skipped
    // when null.
    super.onDismiss(dialog);
    if (dismissListener != null) {
      dismissListener.onDismiss(dialog);
    }
  }

  /**
   * Calls super.dismissAllowingStateLoss(), which skips the animated override below and so cannot loop back into it. Does
   * nothing when no fragment manager holds it, and any exception is swallowed.
   */
  protected final void dismissSafely() {
    try {
      if (getFragmentManager() != null) {
        super.dismissAllowingStateLoss();
      }
    } catch (Exception ignored) {
    }
  }

  @Override
  public final void dismiss() {
    // isShown() is false when the content or an ancestor is not visible or not attached. Then
    // there is nothing to animate, and removal is immediate.
    if (contentView != null && contentView.isShown()) {
      contentView.animate()
          .setDuration(100).scaleX(0.8f).scaleY(0.8f).alpha(0)
          .setListener(new DelayedAnimatorListener() {
            @Override
            public final void onDelayedEnd(Animator animation) {
              super.onDelayedEnd(animation);
              // The fragment is removed only after the shrink-and-fade finishes.
              dismissSafely();
            }
          })
          .start();
    } else {
      dismissSafely();
    }
  }

  @Override
  public final void dismissAllowingStateLoss() {
    // Same exit as dismiss(), but without visible content it falls through to
    // super.dismissAllowingStateLoss() directly, with no fragment manager check and no exception guard.
    if (contentView != null && contentView.isShown()) {
      contentView.animate()
          .setDuration(100).scaleX(0.8f).scaleY(0.8f).alpha(0)
          .setListener(new DelayedAnimatorListener() {
            @Override
            public final void onDelayedEnd(Animator animation) {
              super.onDelayedEnd(animation);
              dismissSafely();
            }
          })
          .start();
    } else {
      super.dismissAllowingStateLoss();
    }
  }

  public abstract View createContentView(LayoutInflater inflater, ViewGroup container);

  /**
   * The anchor and mode must be set before show(), because the first layout after view creation
   * reads them. An IllegalStateException from show, such as after the host has saved its state, is
   * printed and no popup appears.
   */
  public final void showAboveAnchor(FragmentManager fm, String tag, View anchor) {
    this.anchorView = anchor;
    this.anchorMode = 0;
    try {
      super.show(fm, tag);
    } catch (IllegalStateException e) {
      ThrowableExtension.printStackTrace(e);
    }
  }

  public final void showLeftOfAnchor(FragmentManager fragmentManager, String tag, View anchorView) {
    this.anchorView = anchorView;
    this.anchorMode = 2;
    try {
      super.show(fragmentManager, tag);
    } catch (IllegalStateException e) {
      ThrowableExtension.printStackTrace(e);
    }
  }

  public void showBelowAnchor(FragmentManager fm, String tag, View anchor) {
    this.anchorView = anchor;
    this.anchorMode = 1;
    try {
      super.show(fm, tag);
    } catch (IllegalStateException e) {
      ThrowableExtension.printStackTrace(e);
    }
  }

  // Adds the position of the view and each of its ancestors up to the root.
  public static int[] getLocationInRoot(@NonNull View view) {
    // Starts from the view's own X and Y, which include its translation. It then adds each
    // parent's X and Y, the root's included, and stops at the root or at a null parent. Example: a
    // view at (10,20) in a root at (0,100) gives (10,120).
    int[] location = new int[2];
    location[0] = (int) (location[0] + view.getX());
    location[1] = (int) (location[1] + view.getY());
    final View rootView = view.getRootView();
    View view2 = view;
    boolean foundRootView = false;
    while (!foundRootView && view2 != rootView) {
      view2 = (View) view2.getParent();
      if (view2 == null) {
        break;
      }
      location[0] = (int) (location[0] + view2.getX());
      location[1] = (int) (location[1] + view2.getY());
      foundRootView = view2 == rootView;
    }
    return location;
  }

  /**
   * Puts one argument, making the arguments bundle first when there is none.
   */
  public void putArgument(String key, java.io.Serializable value) {
    if (getArguments() == null) {
      setArguments(new Bundle());
    }
    getArguments().putSerializable(key, value);
  }

  /**
   * The argument stored under key, or defaultValue when there is none.
   */
  @SuppressWarnings("unchecked")
  public <T> T getArgument(String key, T defaultValue) {
    // containsKey is checked, so a key stored with a null value returns null, not defaultValue. A
    // value of another type fails with ClassCastException where the caller uses it.
    if (getArguments() == null || !getArguments().containsKey(key)) {
      return defaultValue;
    }
    return (T) getArguments().get(key);
  }
}
