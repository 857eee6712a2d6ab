/*
 * Floating live-partner menu window whose buttons are bound by ButterKnife once the layout is
 * inflated. The home button opens the live stream screen in a new task, and a tap on the menu's
 * own background or any touch outside it runs collapseMenu. That shrinks and fades the view, tells
 * the status listener the menu is hidden, and posts a hide 160 ms later on the view's handler.
 * Each show() refreshes the video clips button from the saved clip length, and onSizeChanged
 * publishes the measured menu size into static fields that every menu view shares.
 */
package com.kwai.livepartner.live.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.activity.LiveStreamActivity;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.UiUtils;

public class LivePartnerFloatMenuView extends FloatingWindowView implements View.OnClickListener {
    /**
     * Fixed menu footprint in pixels, converted from dp once when the class loads.
     */
    static final int MENU_WIDTH = DimenUtils.dpToPx(234.0f);
    static final int MENU_HEIGHT = DimenUtils.dpToPx(198.0f);
    static int sMaxX = (UiUtils.getScreenHeight(GifshowApplication.getAppContext()) - MENU_HEIGHT);
    static int sMaxY = (UiUtils.getScreenWidth(GifshowApplication.getAppContext()) - MENU_WIDTH);
    static final int MENU_MARGIN = DimenUtils.dpToPx(20.0f);
    int state = 0;
    /**
     * Which of the six placement regions the menu is in; starts at LEFT.
     */
    Area area = Area.LEFT;
    @BindView(2131493989)
    public TextView mStatus;
    @BindView(2131493969)
    public ImageButton mCollapseBtn;
    @BindView(2131493973)
    public Button mHome;
    @BindView(2131493977)
    public Button mMessage;
    @BindView(2131493983)
    public Button mPrivacy;
    @BindView(2131493984)
    public Button mRedPacket;
    @BindView(2131493988)
    public Button mGiftSpeech;
    @BindView(2131493981)
    public Button mNotice;
    @BindView(2131493968)
    public Button mClose;
    @BindView(2131493991)
    public Button mVideoClips;
    @BindView(2131493978)
    public Button mMicrophone;
    @BindView(2131493975)
    public NotifyFansButton mNotifyFans;
    private Runnable collapseRunnable;
    /**
     * Notified from collapseMenu; may stay null, which collapseMenu checks before calling it.
     */
    StatusChangeListener statusListener;

    @OnClick({2131493973})
    void gotoLiveActivity() {
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity.
        Intent intent = new Intent(GifshowApplication.getAppContext(), LiveStreamActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_force_stop_push", false);
        intent.putExtra("key_normal_stop_push", false);
        this.getContext().startActivity(intent);
    }

    @OnClick({2131493977})
    void toggleMessageList() {
    }

    @OnClick({2131493983})
    void togglePrivacyMode() {
    }

    @OnClick({2131493984})
    void shareLive() {
    }

    public void setOnStatusChangeListener(StatusChangeListener listener) {
        this.statusListener = listener;
    }

    public void collapseMenu() {
        // isAttachedToWindow exists only from API 19, so below that, or while detached or without
        // a handler, the call returns before animating, scheduling or notifying anything.
        if (Build.VERSION.SDK_INT < 19 || !this.isAttachedToWindow() || this.getHandler() == null) {
            return;
        }
        // Removes only an earlier pending collapse from this handler.
        // This leaves exactly one hide scheduled.
        this.getHandler().removeCallbacks(this.collapseRunnable);
        // The hide runs 160 ms after the call, while the 200 ms shrink animation started next is
        // still running.
        this.getHandler().postDelayed(this.collapseRunnable, 160L);
        this.animateScale(false);
        if (this.statusListener != null) {
            this.statusListener.onMenuHidden();
        }
    }

    public LivePartnerFloatMenuView(Context context) {
        super(context);
    }

    public LivePartnerFloatMenuView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LivePartnerFloatMenuView(Context context, AttributeSet attributeSet, int n) {
        super(context, attributeSet, n);
    }

    public LivePartnerFloatMenuView(Context context, AttributeSet attributeSet, int n, int n2) {
        super(context, attributeSet, n, n2);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to wait until inflation has added the children, and the collapse runnable is
        // created here too, so collapseMenu depends on inflation having finished.
        ButterKnife.bind(this);
        this.collapseRunnable = new Runnable(){

            @Override
            public void run() {
                LivePartnerFloatMenuView.this.hide();
            }
        };
        // Clicks that land on the menu itself rather than on a child view collapse it.
        this.setOnClickListener(this);
    }

    @Override
    protected Point getInitPosition() {
        // The window starts at the menu coordinates saved in LivePartnerPrefs.
        return new Point(LivePartnerPrefs.getFloatMenuX(), LivePartnerPrefs.getFloatMenuY());
    }

    @Override
    public void onClick(View view) {
        this.collapseMenu();
    }

    /**
     * Runs scaleX, scaleY and alpha together over 200 ms with linear timing; with onShow the view
     * grows from 0 to full size, otherwise it shrinks to 0.
     */
    void animateScale(boolean onShow) {
        ObjectAnimator alphaAnimator;
        ObjectAnimator scaleYAnimator;
        ObjectAnimator scaleXAnimator;
        if (onShow) {
            scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", new float[]{0.0f, 1.0f});
            scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", new float[]{0.0f, 1.0f});
            alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{0.0f, 1.0f});
        } else {
            scaleXAnimator = ObjectAnimator.ofFloat(this, "scaleX", new float[]{1.0f, 0.0f});
            scaleYAnimator = ObjectAnimator.ofFloat(this, "scaleY", new float[]{1.0f, 0.0f});
            // Alpha runs from 1 to -0.5, so on the linear 200 ms timeline it crosses 0 at about
            // 133 ms, two thirds of the way through.
            alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, -0.5f});
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200L);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(scaleXAnimator).with(scaleYAnimator).with(alphaAnimator);
        animatorSet.start();
    }

    @Override
    public void show() {
        super.show();
        // The saved clip length picks the clips button state: 15, 30, 60 and 120 show the button
        // with the matching icon, 0 hides it, and any other value, say 45, leaves the button as
        // the previous show left it.
        int n = LivePartnerPrefs.getVideoClipsTime();
        switch (n) {
            default: {
                break;
            }
            case 15: {
                this.mVideoClips.setVisibility(View.VISIBLE);
                // The drawable goes in the top slot, above the button text, sized to its intrinsic
                // bounds.
                Drawable drawable = this.getResources().getDrawable(R.drawable.live_partner_overlay_clips_15_btn);
                this.mVideoClips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                break;
            }
            case 30: {
                this.mVideoClips.setVisibility(View.VISIBLE);
                Drawable drawable = this.getResources().getDrawable(R.drawable.live_partner_overlay_clips_30_btn);
                this.mVideoClips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                break;
            }
            case 60: {
                this.mVideoClips.setVisibility(View.VISIBLE);
                Drawable drawable = this.getResources().getDrawable(R.drawable.live_partner_overlay_clips_60_btn);
                this.mVideoClips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                break;
            }
            case 0: {
                this.mVideoClips.setVisibility(View.GONE);
                break;
            }
            case 120: {
                this.mVideoClips.setVisibility(View.VISIBLE);
                Drawable drawable = this.getResources().getDrawable(R.drawable.live_partner_overlay_clips_120_btn);
                this.mVideoClips.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean bl;
        // ACTION_OUTSIDE: a touch outside the menu collapses it
        if (motionEvent.getAction() == MotionEvent.ACTION_OUTSIDE) {
            this.collapseMenu();
            // Returning true consumes the outside touch.
            bl = true;
        } else {
            bl = super.onTouchEvent(motionEvent);
        }
        return bl;
    }

    /**
     * Six screen regions, left or right combined with top, middle or bottom.
     */
    static enum Area {
        LEFT_TOP,
        LEFT,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT,
        RIGHT_BOTTOM
    }

    /**
     * Observer for menu visibility; onMenuHidden fires as soon as a collapse begins, not after the
     * delayed hide.
     */
    static interface StatusChangeListener {
        public void onMenuShown();

        public void onMenuHidden();
    }


    /** The opened menu's size and its margin to the screen edges, shared by every menu view. */
    static int menuWidth;
    static int menuHeight;
    static int menuOffset;
    /** Placement thresholds: past them the menu opens upward or leftward. */
    static int maxTopY;
    static int maxLeftX;
    /** The orientation the thresholds were computed for; 0 until the first computation. */
    int orientation;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Writes this view's measured size into the shared static fields, so with several menu
        // views the last one resized wins.
        menuWidth = w;
        menuHeight = h;
        // 8 dp in pixels, truncated: density 2.0 gives 16, density 1.5 gives 12, density 2.75
        // gives 22.
        menuOffset = (int) (8 * getResources().getDisplayMetrics().density);
        // Reset on every size change so the placement thresholds count as not computed for the new
        // size.
        orientation = 0;
    }
}
