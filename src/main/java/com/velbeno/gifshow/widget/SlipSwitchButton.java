/*
 * The state lives in mOn, and a drag position in mDragFraction; onDraw uses the drag position when
 * it is set and the state otherwise. A move past a tenth of the width makes the gesture a drag,
 * and on release the drag is committed through changeState, while a touch without a drag goes to
 * performClick, which toggles. changeState is the only path that calls the listener.
 */
package com.velbeno.gifshow.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round thumb. A tap toggles it; unless only
 * clicks count, the thumb can also be slid and the side it is let go on decides the state. Every
 * change is reported to the listener, with fromUser false for setSwitch.
 */
public class SlipSwitchButton extends View {

    public interface OnSwitchChangeListener {
        void onSwitchChanged(SlipSwitchButton button, boolean on, boolean fromUser);
    }

    private static final int COLOR_ON = 0xFFFF8000;
    private static final int COLOR_OFF = 0xFFDDDDDD;
    private static final int COLOR_THUMB = 0xFFFFFFFF;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrackRect = new RectF();
    private OnSwitchChangeListener mListener;
    private boolean mOn;
    private boolean mOnlyResponseClick;
    private boolean mDragging;
    private float mDownX;
    /** Thumb position while dragging, 0 (off) to 1 (on); negative when not dragging. */
    private float mDragFraction = -1f;

    public SlipSwitchButton(Context context) {
        this(context, null);
    }

    public SlipSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        mListener = listener;
    }

    public boolean getSwitch() {
        return mOn;
    }

    public void setSwitch(boolean on) {
        // The one-argument form notifies, with fromUser false.
        setSwitch(on, true);
    }

    /**
     * Sets the state; with notify false the listener is not told.
     */
    public void setSwitch(boolean on, boolean notify) {
        if (notify) {
            changeState(on, false);
        } else {
            mOn = on;
            invalidate();
        }
    }

    /**
     * With true the thumb cannot be slid: only a tap toggles the switch.
     */
    public void setOnlyResponseClick(boolean onlyResponseClick) {
        mOnlyResponseClick = onlyResponseClick;
    }

    private void changeState(boolean on, boolean fromUser) {
        // Setting the current state again only redraws, e.g. a thumb slid back to where it
        // started, so the listener hears real changes only.
        if (mOn == on) {
            invalidate();
            return;
        }
        mOn = on;
        invalidate();
        if (mListener != null) {
            mListener.onSwitchChanged(this, on, fromUser);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 50 by 30 dp, 150 by 90 px at density 3; resolveSize lets an exact or
        // smaller limit from the parent win.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2f;
        mTrackRect.set(0, 0, getWidth(), height);
        // Fraction 0 puts the thumb at the left and 1 at the right; the track takes the on colour
        // once the thumb reaches the middle.
        float fraction = mDragFraction >= 0 ? mDragFraction : (mOn ? 1f : 0f);
        mPaint.setColor(fraction >= 0.5f ? COLOR_ON : COLOR_OFF);
        mPaint.setAlpha(isEnabled() ? 255 : 128);
        canvas.drawRoundRect(mTrackRect, radius, radius, mPaint);
        // At 90px height: radius 45, inset 7.2, thumb radius 37.8.
        float inset = height * 0.08f;
        float thumbRadius = radius - inset;
        // The centre runs from radius to width minus radius, 45 to 105 on a 150px wide view.
        float cx = radius + fraction * (getWidth() - 2 * radius);
        mPaint.setColor(COLOR_THUMB);
        mPaint.setAlpha(isEnabled() ? 255 : 128);
        canvas.drawCircle(cx, radius, thumbRadius, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A drag starts past a tenth of the width (15px of 150px) and then goes on even if
                // the finger comes back inside that distance.
                if (!mOnlyResponseClick && (mDragging || Math.abs(event.getX() - mDownX) > getWidth() / 10f)) {
                    mDragging = true;
                    // Travel equals the thumb's path, width minus height, floored at 1 so it never
                    // divides by zero; a 60px move from off on 150x90 gives fraction 1.
                    float travel = Math.max(1f, getWidth() - getHeight());
                    float start = mOn ? 1f : 0f;
                    mDragFraction = Math.max(0f, Math.min(1f, start + (event.getX() - mDownX) / travel));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    // The drag position is cleared before changeState so that the redraw shows the
                    // committed state.
                    boolean on = mDragFraction >= 0.5f;
                    mDragFraction = -1f;
                    mDragging = false;
                    changeState(on, true);
                } else {
                    // A touch with no drag counts as a tap, also when only clicks are allowed.
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragFraction = -1f;
                mDragging = false;
                invalidate();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean performClick() {
        // Any click listener runs first; then the state flips and is reported as coming from the
        // user.
        boolean handled = super.performClick();
        changeState(!mOn, true);
        return handled;
    }
}
