/*
 * Small floating window that shows the current notice and can be dragged. Touches over the notice
 * TextView are offered to DragTouchHelper in onInterceptTouchEvent and then fed to it in
 * onTouchEvent. The helper calls back onDrag, which moves the window through WindowManager and
 * stores the position in LivePartnerPrefs. getInitPosition reads that position back, so the window
 * reopens where it was left.
 */
package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.util.DragTouchHelper;
import com.kwai.livepartner.live.util.LivePartnerPrefs;

public class LivePartnerFloatNoticeView extends FloatingWindowView implements DragTouchHelper.DragListener {
    @BindView(R.id.notice)
    TextView mNotice;

    private DragTouchHelper dragHelper;

    public LivePartnerFloatNoticeView(Context context) {
        super(context);
    }

    public LivePartnerFloatNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePartnerFloatNoticeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        dragHelper = new DragTouchHelper(getContext(), this);
        // On API 21 and above, the view is clipped to a rounded rectangle using this dimen radius;
        // older versions keep square corners.
        final int cornerRadius = getContext().getResources().getDimensionPixelSize(R.dimen.live_partner_window_corner_radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setClipToOutline(true);
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, getWidth(), getHeight(), cornerRadius);
                }
            });
        }
    }

    @Override
    public final void onDrag(final int x, final int y) {
        // Moves the window and saves the new coordinates on every drag step.
        layoutParams.x = x;
        layoutParams.y = y;
        windowManager.updateViewLayout(this, layoutParams);
        LivePartnerPrefs.setFloatNoticeX(x);
        LivePartnerPrefs.setFloatNoticeY(y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.handleMove(event);
        return super.onTouchEvent(event);
    }

    @Override
    protected Point getInitPosition() {
        return new Point(LivePartnerPrefs.getFloatNoticeX(), LivePartnerPrefs.getFloatNoticeY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean bool = false;
        Rect rect = new Rect();
        int notX = (int) event.getX();
        int notY = (int) event.getY();
        mNotice.getHitRect(rect);
        // Only touches over the notice text can start a drag. There, the event is intercepted if
        // the drag helper or default handling claims it; elsewhere, default handling alone
        // decides.
        if (rect.contains(notX, notY)) {
            if (dragHelper.handleTouch(event) || super.onInterceptTouchEvent(event)) {
                bool = true;
            }
        } else {
            bool = super.onInterceptTouchEvent(event);
        }
        return bool;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Resets the helper's dragging flag so that a drag cut off by detaching does not carry
        // over to the next attach.
        dragHelper.dragging = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public void setNotice(String notice) {
        mNotice.setText(notice);
    }
}
