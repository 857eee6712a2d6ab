/*
 * Shows a content view as a floating popup wrapped in a DismissFrameLayout. The popup goes either
 * into the anchor activity's topmost view group (landscape with an activity context) or into a
 * separate panel window through WindowManager. The showing flag gates both directions: show
 * returns early while it is set, and dismiss returns early while it is clear. The wrapper closes
 * the popup on an outside touch or a full Back press, and dismiss then calls the optional
 * listener.
 */
package com.velbeno.plugin.gift;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.velbeno.gifshow.GifshowApplication;

/**
 * 悬浮框的封装。
 */
public class FloatingWindow {

    /**
     * Set only after attaching succeeds without an exception, and cleared only after removal
     * succeeds.
     */
    private boolean showing;
    private FrameLayout rootView;

    private WindowManager windowManager;

    public View contentView;
    public PopupWindow.OnDismissListener onDismissListener;
    public Drawable background;

    /**
     * Hook for subclasses, called after the default wrap-content panel params are built and before
     * the token is set. On the landscape path, the gravity, x and y set here become the content's
     * gravity and margins.
     */
    public void adjustLayoutParams(WindowManager.LayoutParams lp) {}


    public final void show(View anchor) {
        if (showing) {
            return;
        }
        // FLAG_WATCH_OUTSIDE_TOUCH makes the window receive ACTION_OUTSIDE for touches elsewhere.
        // With no background the format is translucent; otherwise it uses the drawable's opacity.
        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            background == null ? PixelFormat.TRANSLUCENT : background.getOpacity()
        );

        adjustLayoutParams(lp);

        lp.token = anchor.getWindowToken();

        // A new wrapper is built whenever contentView is not already its child, and the content is
        // first detached from its old parent, because a view can have only one parent.
        if (rootView == null || this.contentView.getParent() != rootView) {
            rootView = new DismissFrameLayout(this.contentView.getContext());
            if (this.contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.contentView.getParent()).removeView(this.contentView);
            }
            rootView.addView(this.contentView);
        }
        if (background != null) {
            this.rootView.setBackgroundDrawable(background);
        }

        try {
            if (anchor != null && anchor.getContext() instanceof Activity
                && GifshowApplication.isLandscape() && findRootViewGroup(anchor) != null) {
                findRootViewGroup(anchor).addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Window params become frame params. Gravity carries over, and x and y become
                // equal horizontal and vertical margins; for example, x = 20 gives 20 px on both
                // the left and the right.
                FrameLayout.LayoutParams contentViewLp = new FrameLayout.LayoutParams(lp);
                contentViewLp.gravity = lp.gravity;
                contentViewLp.leftMargin = lp.x;
                contentViewLp.rightMargin = lp.x;
                contentViewLp.topMargin = lp.y;
                contentViewLp.bottomMargin = lp.y;
                contentView.setLayoutParams(contentViewLp);
                AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                animation.setDuration(300);
                rootView.setAnimation(animation);
            } else {
                windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);
                windowManager.addView(rootView, lp);
            }
            // Reached only when nothing threw, so a failed show leaves showing false and a later
            // call tries again.
            showing = true;
        } catch (Exception e) {
        }
    }

    /**
     * Walks up while the parent's parent is a ViewGroup and returns the highest parent reached. A
     * view with no parent is returned itself if it is a ViewGroup, and otherwise null is returned.
     */
    private static ViewGroup findRootViewGroup(View view) {
        if (view == null) {
            return null;
        }
        ViewParent p = view.getParent();
        while (p != null) {
            if (p.getParent() instanceof ViewGroup) {
                p = p.getParent();
            } else {
                break;
            }
        }
        return (ViewGroup) (p != null ? p : (view instanceof ViewGroup ? view : null));
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        try {
            // A ViewGroup parent means the in-hierarchy path was used; otherwise the wrapper is a
            // window.
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            } else {
                windowManager.removeView(rootView);
            }
            showing = false;
        } catch (Exception e) {
            // If removal throws, showing stays true and the listener is not called.
            return;
        }

        if (this.onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    final class DismissFrameLayout extends FrameLayout {
        public DismissFrameLayout(@android.support.annotation.NonNull Context context) {
            super(context);
        }

        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            int x = (int)event.getX();
            int y = (int)event.getY();
            boolean handled;
            // Inside a view hierarchy the wrapper fills its parent, so any touch down the content
            // does not consume dismisses the popup. As a window, only a down outside its bounds
            // does.
            if (event.getAction() == MotionEvent.ACTION_DOWN
                    && (getParent() instanceof View || (x < 0)
                    || (x >= getWidth())
                    || (y < 0)
                    || (y >= getHeight()))) {
                dismiss();
                handled = true;
            } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                dismiss();
                handled = true;
            } else {
                handled = super.onTouchEvent(event);
            }
            return handled;
        }

        @Override
        public final boolean dispatchKeyEvent(KeyEvent event) {
            boolean handled;
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                KeyEvent.DispatcherState state = getKeyDispatcherState();
                if (state == null) {
                    handled = super.dispatchKeyEvent(event);
                } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    state = getKeyDispatcherState();
                    if (state != null) {
                        state.startTracking(event, this);
                    }
                    handled = true;
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    state = getKeyDispatcherState();
                    if (state != null && state.isTracking(event) && !event.isCanceled()) {
                        dismiss();
                        handled = true;
                    } else {
                        handled = super.dispatchKeyEvent(event);
                    }
                } else {
                    handled = super.dispatchKeyEvent(event);
                }
            } else {
                handled = super.dispatchKeyEvent(event);
            }
            return handled;
        }
    }
}
