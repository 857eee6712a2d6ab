package com.velbeno.gifshow.widget.snackbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwai.android.gzone.R;

/**
 * The app's in-window message: a bar laid over the page (in the nearest frame of the given view),
 * moved down by an offset from the top or placed at a y position, that hides itself after its
 * duration. Duration: above 0 is milliseconds, -1 is long, anything else short.
 */
public final class Snackbar {
  public static final int DURATION_SHORT = 2000;
  public static final int DURATION_LONG = 3500;
  private static final Handler HANDLER = new Handler(Looper.getMainLooper());

  public final Context context;
  public final int duration;
  private final ViewGroup parent;
  private final SnackbarLayout view;
  private final TextView textView;
  private CharSequence text;
  private ViewPropertyAnimator showAnimator;
  private ViewPropertyAnimator hideAnimator;
  private boolean shown;
  private final Runnable hideRunnable = new Runnable() {
    @Override
    public void run() {
      dismiss(2);
    }
  };

  /** The bar's root view, as inflated from a snackbar layout. */
  public static class SnackbarLayout extends LinearLayout {
    public SnackbarLayout(Context context) {
      super(context);
    }

    public SnackbarLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
    }
  }

  /** Builds a bar from a custom layout (one with a snackbar_text view). */
  public static final class Builder {
    public View view;
    public int duration;
    public SnackbarLayout contentLayout;
    public CharSequence text;

    public Snackbar build() {
      return new Snackbar(findSuitableParent(view), contentLayout, text, duration);
    }
  }

  private Snackbar(ViewGroup parent, SnackbarLayout layout, CharSequence text, int duration) {
    this.parent = parent;
    this.context = parent.getContext();
    this.view = layout;
    this.duration = duration;
    this.textView = (TextView) layout.findViewById(R.id.snackbar_text);
    setText(text);
  }

  public static Snackbar make(View view, CharSequence text, int duration) {
    ViewGroup parent = findSuitableParent(view);
    SnackbarLayout layout = (SnackbarLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.snackbar_layout, parent, false);
    return new Snackbar(parent, layout, text, duration);
  }

  public static Snackbar make(View view, int resId) {
    return make(view, view.getResources().getText(resId), 0);
  }

  /** The nearest CoordinatorLayout, else the window's content frame, else the outermost frame. */
  public static ViewGroup findSuitableParent(View view) {
    ViewGroup fallback = null;
    while (view != null) {
      if (view instanceof CoordinatorLayout) {
        return (ViewGroup) view;
      }
      if (view instanceof FrameLayout) {
        if (view.getId() == android.R.id.content) {
          return (ViewGroup) view;
        }
        fallback = (ViewGroup) view;
      }
      Object parent = view.getParent();
      view = parent instanceof View ? (View) parent : null;
    }
    return fallback;
  }

  public View getView() {
    return view;
  }

  public CharSequence getText() {
    return text;
  }

  public Snackbar setText(CharSequence text) {
    this.text = text;
    if (textView != null) {
      textView.setText(text);
    }
    return this;
  }

  public Snackbar setTextColor(int colorRes) {
    if (textView != null && colorRes != 0) {
      textView.setTextColor(context.getResources().getColor(colorRes));
    }
    return this;
  }

  /** Moves the bar down from the top of its parent. */
  public Snackbar setOffsetY(int offset) {
    view.setTranslationY(offset);
    return this;
  }

  /** Places the bar's top at y within its parent. */
  public Snackbar setPositionY(int y) {
    view.setTranslationY(y);
    return this;
  }

  public Snackbar setShowAnimator(ViewPropertyAnimator animator) {
    showAnimator = animator;
    return this;
  }

  public Snackbar setHideAnimator(ViewPropertyAnimator animator) {
    hideAnimator = animator;
    return this;
  }

  public Snackbar setAction(CharSequence label, View.OnClickListener listener) {
    View action = view.findViewById(R.id.snackbar_action);
    if (action instanceof TextView) {
      ((TextView) action).setText(label);
      action.setOnClickListener(listener);
    }
    return this;
  }

  public boolean isShown() {
    return shown;
  }

  public void show() {
    if (shown) {
      return;
    }
    if (view.getParent() == null) {
      parent.addView(view);
    }
    shown = true;
    if (showAnimator != null) {
      View content = view.findViewById(R.id.snackbar_text);
      content.setAlpha(0f);
      showAnimator.alpha(1f).start();
    }
    HANDLER.postDelayed(hideRunnable, duration > 0 ? duration : duration == -1 ? DURATION_LONG : DURATION_SHORT);
  }

  /** Hides the bar; event tells why (2 timed out, 3 dismissed by the page). */
  public void dismiss(int event) {
    HANDLER.removeCallbacks(hideRunnable);
    if (!shown) {
      return;
    }
    shown = false;
    if (hideAnimator != null) {
      hideAnimator.alpha(0f).withEndAction(new Runnable() {
        @Override
        public void run() {
          parent.removeView(view);
        }
      }).start();
    } else {
      parent.removeView(view);
    }
  }
}
