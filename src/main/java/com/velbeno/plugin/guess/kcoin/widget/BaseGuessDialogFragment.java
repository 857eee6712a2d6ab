/*
 * Shows a subclass's layout as an animated dialog over a full-screen padded container that
 * measures, positions and handles touch and key input for it. onCreateView builds the container,
 * and onViewCreated registers a back-press handler and plays a fade-in and a zoom from sourceRect.
 * dismiss() plays the reverse, and when the fade-out ends, dismissInternal removes the fragment on
 * the UI thread. The dismissed flag is shared: it stops repeated dismissals, makes the container
 * intercept all touches during the exit, and decides what isSkipEnabled returns.
 */
package com.velbeno.plugin.guess.kcoin.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentHostCallback;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.fragment.BaseDialogFragment;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.plugin.guess.kcoin.GuessLogger;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.widget.CommonPopupView;

public abstract class BaseGuessDialogFragment extends BaseDialogFragment implements SkipPolicy {
    /**
     * The container built in onCreateView; it carries the fade animations, while contentView
     * carries the zoom.
     */
    View wrapper;
    protected View contentView;
    /**
     * Rectangle the enter zoom starts from and the exit zoom ends at. It is read when each zoom
     * initializes, so it must be set before the view is shown or dismissed.
     */
    public Rect sourceRect;

    /**
     * When positive, caps the child's height spec (AT_MOST) in both measure paths below.
     */
    private int maxWidth;
    private boolean topAligned;
    private boolean wrapContent;
    private boolean consumeTouches;

    /**
     * Set once by dismiss() and never reset in this class, so an instance plays its exit only
     * once.
     */
    public boolean dismissed;
    /**
     * Mirrors the value given to setCancelable so the container's touch and key handlers can read
     * it.
     */
    private boolean cancelable;
    public FragmentHostCallback<BaseGuessDialogFragment> fragmentHolder;

    private CommonPopupView.OnShowListener dismissListener;

    /**
     * Removes the fragment in a new transaction. An exception from the lookup or commit is caught
     * and only logged in debug mode, so a late removal cannot crash the caller.
     */
    static void dismissInternal(BaseGuessDialogFragment fragment) {
        try {
            fragment.getFragmentManager().beginTransaction().remove(fragment).commit();
            if (GuessLogger.isDebugMode()) {
                DebugLog.debug("GuessDialogFragment", "internalDismiss",
                        "class", fragment.getClass().getSimpleName());
            }
        } catch (Exception exception) {
            if (GuessLogger.isDebugMode()) {
                DebugLog.debug("GuessDialogFragment", "fold",
                        "exception", Log.getStackTraceString(exception), "class", fragment.getClass().getSimpleName());
            }
        }
    }

    protected abstract int getLayoutId();

    protected abstract void onContentViewCreated(View contentView);

    /**
     * Fills the window and places its first child itself, using the topOffset that onMeasure
     * computes and onLayout reads.
     */
    private final class DialogContainerLayout extends FrameLayout {

        /**
         * 80 dp in pixels: the top the content aims for when top-aligned.
         */
        private int minTop;

        /**
         * Vertical offset of the child inside the top padding; -1 only until the first measure.
         */
        private int topOffset = -1;

        public DialogContainerLayout(@android.support.annotation.NonNull Context context) {
            super(context);
            minTop = UiUtils.dpToPx(context, 80.0f);
        }

        @Override
        public final boolean onTouchEvent(MotionEvent ev) {
            // onCreateView adds a single child, so the last child tested here is the same view
            // that onLayout positions. The bounds test is inclusive on all four edges.
            if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                boolean insideContentView = false;
                if (getChildCount() > 0) {
                    View contentView = getChildAt(getChildCount() - 1);
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    insideContentView = contentView.getLeft() <= x && contentView.getRight() >= x && contentView.getTop() <= y && contentView.getBottom() >= y;
                }
                if (insideContentView) {
                    // A down inside the content that its children did not handle is still
                    // consumed, so it never dismisses.
                    return true;
                }
                if (cancelable) {
                    dismissDialog();
                }
            }
            // consumeTouches is only ever assigned false, so this returns true and every touch
            // that reaches the container stops here.
            return !consumeTouches;
        }

        @Override
        public final boolean onInterceptTouchEvent(MotionEvent ev) {
            // Once dismissed, every touch is intercepted, so the content's children get none
            // during the exit animation.
            return dismissed || super.onInterceptTouchEvent(ev);
        }

        @Override
        public final boolean dispatchKeyEvent(KeyEvent event) {
            // Dismissal happens only on key up, so one back press yields one dismissal. dismiss()
            // ignores repeats anyway.
            if (cancelable && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
                return true;
            }
            return super.dispatchKeyEvent(event);
        }

        @Override
        public final boolean isFocused() {
            // Reports focus whatever the real focus state is.
            return true;
        }

        /**
         * When maxWidth > 0, the child's height spec is capped AT_MOST maxWidth. Top-aligned
         * example: height 2000, vertical padding 45 each, content 800, minTop 240 gives min(195,
         * 1110) = 195. When centred the offset is (2000 - 90 - 800) / 2 = 555. Without topAligned,
         * the offset is kept only under wrapContent, when it is positive and the content still
         * fits.
         */
        @Override
        protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (0 == getChildCount()) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                View contentView = getChildAt(0);
                FrameLayout.LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
                int spec1;
                int spec2;
                // Width spec: the parent's spec less the horizontal padding.
                spec1 = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
                spec2 = maxWidth > 0 ? getChildMeasureSpec(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), 0, lp.height)
                        : getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height);
                contentView.measure(spec1, spec2);

                // resolveSize clamps content plus padding to the parent's spec. Under an EXACTLY
                // spec the result is the parent's size.
                int width = resolveSize(contentView.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
                int height = resolveSize(contentView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
                setMeasuredDimension(width, height);
                if (topAligned) {
                    topOffset = Math.min(minTop - getPaddingTop(), height - getPaddingTop() - getPaddingBottom() - contentView.getMeasuredHeight());
                } else if (!wrapContent || topOffset <= 0
                        || topOffset + contentView.getMeasuredHeight() + getPaddingTop() + getPaddingBottom() > height) {
                    topOffset = (height - getPaddingTop() - getPaddingBottom() - contentView.getMeasuredHeight()) / 2;
                }
            }
        }

        @Override
        protected final void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
            // Applies the same height cap as onMeasure to children measured through FrameLayout's
            // own path.
            super.measureChildWithMargins(child, parentWidthMeasureSpec, widthUsed,
                    maxWidth > 0 ? MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST) : parentHeightMeasureSpec, heightUsed);
        }

        @Override
        protected final void onLayout(boolean changed, int l, int t, int r, int b) {
            if (0 == getChildCount()) {
                return;
            }

            View childView = getChildAt(0);
            // The child is centred horizontally inside the padding, and only its measured size,
            // the padding and topOffset are used. Example: r - l = 1080, padding 30 each, child
            // 600 gives left = 30 + (1080 - 600 - 60) / 2 = 240.
            int left = getPaddingLeft() + (r - l - childView.getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) / 2;
            childView.layout(left, topOffset + getPaddingTop(), left + childView.getMeasuredWidth(), topOffset + getPaddingTop() +
                    childView.getMeasuredHeight());
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout contentWrapper = new DialogContainerLayout(getContext());
        int paddingH = UiUtils.dpToPx(GifshowApplication.getAppContext(), 10.0f);
        int paddingV = UiUtils.dpToPx(GifshowApplication.getAppContext(), 15.0f);
        contentWrapper.setPadding(paddingH, paddingV, paddingH, paddingV);
        // Lets the child draw into the padding, which the 1.03 overshoot of the enter zoom can
        // reach.
        contentWrapper.setClipToPadding(false);
        // Inflating with the container as parent but not attached gives the child
        // FrameLayout.LayoutParams, which the cast at the next step relies on.
        View content = inflater.inflate(getLayoutId(), contentWrapper, false);
        contentWrapper.addView(content);
        ViewGroup.LayoutParams wrapperParams = content.getLayoutParams();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) wrapperParams;
        // topAligned is read here, so it has to be set before the view is created.
        params.gravity = Gravity.CENTER_HORIZONTAL | (topAligned ? Gravity.TOP : Gravity.CENTER_VERTICAL);
        if (topAligned) {
            params.topMargin = UiUtils.dpToPx(GifshowApplication.getAppContext(), 55.0f);
        }
        content.setLayoutParams(params);
        consumeTouches = false;
        contentWrapper.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // Both fields are assigned before onContentViewCreated so the subclass hook and the later
        // animations can use them.
        contentView = content;
        wrapper = contentWrapper;
        onContentViewCreated(contentView);

        if (GuessLogger.isDebugMode()) {
            DebugLog.debug("GuessDialogFragment", "onCreateView", "class", getClass().getSimpleName());
        }
        return contentWrapper;
    }

    /**
     * Empty hooks run when the enter zoom starts and ends.
     */
    protected static void onEnterStart() {
    }

    protected static void onEnterEnd() {
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The back-press handler added here is removed in onDestroyView().
        if (dismissListener != null) {
            // dismissListener is a private field with no assignment in this class, so this call is
            // skipped unless the field is set some other way.
            dismissListener.onShow();
        }
        if (getActivity() instanceof GifshowActivity) {
            ((GifshowActivity) getActivity()).addBackPressHandler(this);
        }
        if (GuessLogger.isDebugMode()) {
            DebugLog.debug("GuessDialogFragment", "onViewCreated", "class", getClass().getSimpleName());
        }

        // With expand false the scale grows from startScale to 1. The interpolator is built in
        // onPrepare because it needs startScale, which is only known after initialize.
        Animation scale = new ZoomAnimation(contentView, sourceRect, false) {
            @Override
            protected final void onPrepare() {
                // overshoots to 1.03, settles back to 0.99, then ends at full size
                setInterpolator(new Interpolator()
                {
                    @Override
                    public final float getInterpolation(float input) {
                        float overshootScale = 1.03f;
                        float normalScale = 0.99f;
                        // The fractions are normalised so that applyTransformation lands on exact
                        // scales. With startScale 0, overshootValue is 1.03 and normalValue is
                        // 0.99, so input 0.25 gives scale 1.03, 0.625 gives 0.99 and 1 gives 1.0.
                        float overshootValue = (overshootScale - startScale) / (1f - startScale);
                        float normalValue = (normalScale - startScale) / (1f - startScale);

                        if (input < 0.25f) {
                            // First quarter: rises linearly to the overshoot.
                            return input / 0.25f * overshootValue;
                        } else if (input < 0.625f) {
                            // From 0.25 to 0.625: falls linearly from the overshoot back to
                            // normalValue.
                            return normalValue + (overshootValue - normalValue) * (1f - (input - 0.25f) / 0.375f);
                        } else {
                            // Last 0.375: rises linearly from normalValue to full size.
                            return normalValue + (input - 0.625f) / 0.375f * (1f - normalValue);
                        }
                    }
                });
            }
        };
        scale.setFillBefore(true);
        // Same 333 ms as the exit zoom in dismiss().
        scale.setDuration(333);
        scale.setAnimationListener(new Animation.AnimationListener()
        {

            @Override
            public final void onAnimationStart(Animation animation) {
                if (GuessLogger.isDebugMode()) {
                    DebugLog.debug("GuessDialogFragment", "startExpandContentView",
                            "class", getClass().getSimpleName());
                }
                onEnterStart();
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                onEnterEnd();

                if (GuessLogger.isDebugMode()) {
                    DebugLog.debug("GuessDialogFragment", "onAnimationEnd",
                            "decorWidth", wrapper.getWidth(), "decorHeight", wrapper.getHeight(),
                             "decorAlpha", wrapper.getAlpha(), "class", getClass().getSimpleName());
                }
                // Forces full opacity at the end of the zoom, whatever state the shorter fade is
                // in.
                wrapper.setAlpha(1f);
            }

            @Override
            public final void onAnimationRepeat(Animation animation) {
            }
        });

        // setListener(null) clears the dismiss listener that dismiss() may have left on this view's
        // reusable property animator, which would otherwise remove the fragment after the fade-in.
        // The fade takes 250 ms while the zoom takes 333 ms.
        wrapper.setAlpha(0);
        wrapper.animate()
                .setListener(null)
                .setDuration(250)
                .alpha(1f);
        contentView.startAnimation(scale);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() instanceof GifshowActivity) {
            ((GifshowActivity) getActivity()).removeBackPressHandler(this);
        }
        if (GuessLogger.isDebugMode()) {
            DebugLog.debug("GuessDialogFragment", "onDestroyView", "class", getClass().getSimpleName());
        }
    }

    @Override
    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // The field is stored first, then the superclass receives the value too.
        super.setCancelable(cancelable);
    }

    @Override
    public final void dismiss() {
        if (dismissed) {
            return;
        }
        // The flag is set before any animation starts, so a second call while the exit plays
        // returns at once.
        dismissed = true;
        super.dismiss();
        if (GuessLogger.isDebugMode()) {
            DebugLog.debug("GuessDialogFragment", "fold", "class", getClass().getSimpleName());
        }

        // With expand true, applyTransformation runs the scale from 1 down to startScale.
        // Fill-after keeps the content at that scale until removal.
        Animation scale = new ZoomAnimation(contentView, sourceRect, true);
        scale.setFillAfter(true);
        scale.setDuration(333);
        wrapper.animate()
                .setDuration(333)
                .alpha(0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        // Removal is posted from the end listener. The listener stays on the
                        // wrapper's property animator, which onViewCreated clears for a later
                        // fade-in.
                        ThreadUtils.runOnUiThread(() -> dismissInternal(BaseGuessDialogFragment.this));
                    }
                });
        contentView.startAnimation(scale);
    }

    public final void dismissDialog() {
        dismiss();
    }

    /**
     * Scales a view about a pivot chosen so that, at startScale, the view's visible centre lands
     * on the target's centre.
     */
    private static class ZoomAnimation extends Animation {
        float startScale;
        float pivotX, pivotY;
        View sourceView;
        Rect targetRect;
        boolean expand;

        ZoomAnimation(View sourceView, Rect targetRect, boolean expand) {
            this.sourceView = sourceView;
            this.targetRect = targetRect;
            this.expand = expand;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            float scale;
            if (expand) {
                // Here the scale goes from 1 at time 0 to startScale at time 1. The other branch
                // runs the reverse.
                scale = 1f + (startScale - 1f) * interpolatedTime;
            } else {
                scale = startScale + (1f - startScale) * interpolatedTime;
            }
            transformation.getMatrix().setScale(scale, scale, pivotX, pivotY);
            transformation.setTransformationType(Transformation.TYPE_MATRIX);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            // A null or empty target, or an invisible view, zooms from scale 0 about the view's
            // centre.
            if (targetRect == null || targetRect.isEmpty()) {
                startScale = 0f;
                pivotX = width / 2f;
                pivotY = height / 2f;
            } else {
                Rect sourceRect = new Rect();
                sourceView.getGlobalVisibleRect(sourceRect);
                if (sourceRect.isEmpty()) {
                    startScale = 0f;
                    pivotX = width / 2f;
                    pivotY = height / 2f;
                } else {
                    float sx = sourceRect.exactCenterX();
                    float sy = sourceRect.exactCenterY();
                    float tx = targetRect.exactCenterX();
                    float ty = targetRect.exactCenterY();
                    // The smaller ratio keeps the scaled view within the target in both
                    // directions.
                    float scale = Math.min((1f * targetRect.width()) / sourceRect.width(), (1f * targetRect.height()) / sourceRect.height());
                    startScale = scale;
                    // Solves s*sx + p*(1 - s) = tx for p. Example: sx 500, tx 900, s 0.1 gives p =
                    // (900 - 50) / 0.9 ≈ 944.4, and 0.1*500 + 944.4*0.9 ≈ 900.
                    pivotX = (tx - sx * scale) / (1f - scale);
                    pivotY = (ty - sy * scale) / (1f - scale);
                }
            }

            // Runs after startScale and the pivot are set, so overrides such as the enter
            // interpolator can use them.
            onPrepare();
        }

        protected void onPrepare() {
        }
    }

    @Override
    public boolean isSkipEnabled() {
        // Returns true only on the call that starts a dismissal; once dismissed it returns false.
        if (!dismissed) {
            dismiss();
            return true;
        } else {
            return false;
        }
    }

    /**
     * With wrapContent the content keeps the vertical offset it was first laid out at while it
     * still fits, instead of being centred again on every measure.
     */
    public final void setWrapContent(boolean wrapContent) {
        this.wrapContent = wrapContent;
    }
}
