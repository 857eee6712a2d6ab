/*
 * setRedPacket drives this view: it stores the packet, draws the avatar, background and time, and
 * schedules the first tick. Each tick redraws the time and schedules the next one only while the
 * open time, read from RedPacketManager's server clock, is still ahead. The handler runs on the
 * main looper, so ticks and the dismiss animation touch views on the UI thread. Static helpers
 * build the bubble, open and loading animations for callers. release() clears pending messages and
 * the view bindings.
 */
package com.velbeno.plugin.redpacket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.plugin.live.widget.LiveUserView;

import java.util.Locale;

/**
 * One floating red-packet tip: the sender's avatar and the countdown to the packet's open time.
 * Message 1001 ticks the countdown once a second; message 1002 runs the dismiss animation and then
 * calls dismissListener.
 */
public class RedPacketFloatTipsView extends RelativeLayout {

    /**
     * Filled by the generated view binding in the constructor.
     */
    View mContentView;
    LiveUserView mAvatarView;
    TextView mTimeView;
    RelativeLayout mTimerView;
    View mBackgroundView;
    View mOpenIconView;
    View mLoadingBgView;

    RedPacket redPacket;
    /**
     * A copy of the packet's amount taken when the packet is set.
     */
    long dou;
    Animation loadingAnimation;
    boolean openAnimationStarted;
    boolean tipsShown;
    boolean dismissing;
    Animator.AnimatorListener dismissListener;
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                updateTimer();
                // Once the open time is reached, no further tick is scheduled; the last
                // updateTimer call has already hidden the time.
                if (redPacket != null && redPacket.mOpenTime > RedPacketManager.getServerTime()) {
                    sendEmptyMessageDelayed(1001, 1000);
                }
            } else if (msg.what == 1002) {
                // Reuses the background's grow animation and adds a shrink of the whole view, so
                // that everything plays together in 300 ms.
                AnimatorSet dismissAnim = getBackgroundViewAnim();
                dismissAnim.playTogether(
                        ObjectAnimator.ofFloat(RedPacketFloatTipsView.this, View.SCALE_X, 1f, 0f),
                        ObjectAnimator.ofFloat(RedPacketFloatTipsView.this, View.SCALE_Y, 1f, 0f));
                dismissAnim.setDuration(300);
                if (dismissListener != null) {
                    dismissAnim.addListener(dismissListener);
                }
                dismissAnim.start();
            }
        }
    };
    private Unbinder mUnbinder;

    public RedPacketFloatTipsView(Context context) {
        this(context, null);
    }

    public RedPacketFloatTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.red_packet_float_tips_view, this, true);
        // The binding is kept as an Unbinder so that release() can undo it.
        mUnbinder = new RedPacketFloatTipsView_ViewBinding(this, this);
    }

    public RedPacket getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(RedPacket redPacket) {
        this.redPacket = redPacket;
        // The packet must be non-null, because its amount is read directly.
        this.dou = redPacket.mDou;
        updateContent();
        updateTimer();
        // startTimer drops any pending tick first, so setting a packet again does not double the
        // tick rate.
        startTimer();
    }

    /** Shows the sender's avatar and the closed-packet background for the packet's cover. */
    void updateContent() {
        if (redPacket == null) {
            return;
        }
        if (redPacket.mAuthorUserInfo != null) {
            mAvatarView.bindProfile(redPacket.mAuthorUserInfo, HeadImageSize.SMALL);
        }
        // A PRETTY cover gets the alternate closed background.
        mContentView.setBackgroundResource(redPacket.getCoverType() == RedPacket.CoverType.PRETTY
                ? R.drawable.live_btn_redpacket_better_close : R.drawable.live_btn_redpacket_close);
        // A grabbedAmount of -1 counts as not grabbed; any other value shows the open icon.
        boolean grabbed = redPacket.mExtraInfo.grabbedAmount != -1;
        mOpenIconView.setVisibility(grabbed ? VISIBLE : GONE);
    }

    /** Writes the time left until the open time as m:ss; hides it once the packet is open. */
    void updateTimer() {
        if (redPacket == null) {
            return;
        }
        long left = redPacket.mOpenTime - RedPacketManager.getServerTime();
        if (left <= 0) {
            mTimeView.setText("");
            mTimeView.setVisibility(GONE);
            return;
        }
        // Rounds up, so 1 ms left shows 0:01. Example: 65,400 ms left gives 66 seconds, written as
        // "1:06".
        long seconds = (left + 999) / 1000;
        mTimeView.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
    }

    void startTimer() {
        handler.removeMessages(1001);
        // The first tick comes after a full second, because setRedPacket has just drawn the time
        // itself.
        handler.sendEmptyMessageDelayed(1001, 1000);
    }

    /** Plays the bubble animation once and marks the tips as shown. */
    void showTips() {
        tipsShown = true;
        // Builds a new animator on each call.
        createBubbleTipsAnim(this).start();
    }

    void setOnContentClickListener(final View.OnClickListener listener) {
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the tips view rather than the clicked content view, so the listener
                    // can read getRedPacket.
                    listener.onClick(RedPacketFloatTipsView.this);
                }
            }
        });
    }

    AnimatorSet getContentViewAnim() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(mContentView, View.ALPHA, 0f, 1f));
        set.setDuration(300);
        return set;
    }

    AnimatorSet getBackgroundViewAnim() {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(mBackgroundView, View.SCALE_X, 0f, 1f),
                ObjectAnimator.ofFloat(mBackgroundView, View.SCALE_Y, 0f, 1f));
        set.setDuration(300);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start, so the grow begins from scale 0 rather than from
                // hidden.
                mBackgroundView.setVisibility(VISIBLE);
            }
        });
        return set;
    }

    /** Clears pending ticks and the view bindings. */
    void release() {
        // Passing null removes every pending tick and any queued dismiss.
        handler.removeCallbacksAndMessages(null);
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulled so that a second release skips the unbind.
            mUnbinder = null;
        }
    }

    static Animation createLoadingAnim(View view) {
        // One full turn around the view's centre each second, at constant speed.
        RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        return anim;
    }

    static AnimatorSet createBubbleTipsAnim(RedPacketFloatTipsView tipsView) {
        AnimatorSet set = new AnimatorSet();
        // Pulses the content up to 1.2 times its size and back within 400 ms.
        set.playTogether(
                ObjectAnimator.ofFloat(tipsView.mContentView, View.SCALE_X, 1f, 1.2f, 1f),
                ObjectAnimator.ofFloat(tipsView.mContentView, View.SCALE_Y, 1f, 1.2f, 1f));
        set.setDuration(400);
        return set;
    }

    static AnimatorSet createBubbleOpenAnim(final RedPacketFloatTipsView tipsView) {
        AnimatorSet set = new AnimatorSet();
        // Set to transparent before the icon becomes visible, so it does not flash at full
        // opacity.
        tipsView.mOpenIconView.setAlpha(0f);
        set.playTogether(ObjectAnimator.ofFloat(tipsView.mOpenIconView, View.ALPHA, 0f, 1f));
        set.setDuration(300);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                tipsView.mOpenIconView.setVisibility(VISIBLE);
            }
        });
        return set;
    }
}
