package com.velbeno.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A panel that slides over a screen from the bottom (the gift box, the recharge list): show()
 * puts it over the attach target (the activity's content when none is set), a tap on the dim
 * area around the content or dismiss() takes it away again.
 */
public class CommonPopupView extends FrameLayout {
    /** Told when the panel is hidden and when it is gone. */
    public interface OnHideListener {
        void onHide();
    }

    public interface OnDismissListener extends OnHideListener {
        void onDismiss();
    }

    public interface OnShowListener {
        void onShow();
    }

    /** Told the visible height of the panel's content when it changes. */
    public interface OnScrollListener {
        void onHeightChanged(int popupHeight);
    }

    ViewGroup attachTarget;
    View contentView;
    int minInitialTopOffset;
    boolean dragEnable = true;
    OnDismissListener dismissListener;
    OnShowListener showListener;
    OnScrollListener scrollListener;

    public CommonPopupView(Context context) {
        this(context, null);
    }

    public CommonPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0x66000000);
        setClickable(true);
    }

    /** A panel holding the views of layoutRes. */
    public static CommonPopupView create(Activity activity, int layoutRes) {
        CommonPopupView popupView = new CommonPopupView(activity);
        LayoutInflater.from(activity).inflate(layoutRes, popupView, true);
        return popupView;
    }

    public void setAttachTargetView(ViewGroup target) {
        this.attachTarget = target;
    }

    public void setMinInitialTopOffset(int offset) {
        this.minInitialTopOffset = offset;
    }

    public void setDragEnable(boolean enable) {
        this.dragEnable = enable;
    }

    /** The panel's content, at the bottom of the panel. */
    public void setContentView(View view) {
        if (contentView != null && contentView != view) {
            removeView(contentView);
        }
        contentView = view;
        if (view.getParent() == null) {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnShowListener(OnShowListener listener) {
        this.showListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public boolean isShowing() {
        return getParent() != null && getVisibility() == VISIBLE;
    }

    public void show() {
        ViewGroup target = attachTarget;
        if (target == null && getContext() instanceof Activity) {
            target = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
        }
        if (target != null && getParent() == null) {
            target.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        if (showListener != null) {
            showListener.onShow();
        }
    }

    public void dismiss() {
        if (getParent() == null) {
            return;
        }
        setVisibility(GONE);
        if (dismissListener != null) {
            dismissListener.onHide();
        }
        ((ViewGroup) getParent()).removeView(this);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (scrollListener != null && contentView != null) {
            scrollListener.onHeightChanged(contentView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A tap on the dim area (outside the content) closes the panel.
        if (event.getAction() == MotionEvent.ACTION_UP && contentView != null && event.getY() < contentView.getTop()) {
            dismiss();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
