/*
 * Shows up to two floating red-packet tips, stacked vertically in a right-aligned RelativeLayout,
 * and keeps them in step with packet updates. addRedPacket accepts a packet only while it may
 * still float and is ungrabbed, and evicts the oldest tip when two are already shown.
 * updateRedPacket finds the tip by packet id and plays a loading animation when the amount grows,
 * or an open animation once the packet is grabbed; if no tip matches, it falls back to
 * addRedPacket. Removal goes through dismissTipView into removeTipView, which re-spaces the tips
 * below. tipsViews and redPacketShownCount change together, and each change to the count is
 * reported to the show listener.
 */
package com.velbeno.plugin.redpacket;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class RedPacketFloatContainerView extends RelativeLayout {

    /**
     * Read when a tip's content is clicked, not when the tip is created, so a listener set later
     * still receives clicks on existing tips. While it is null, clicks are dropped.
     */
    OnItemClickListener itemClickListener;
    /**
     * Hidden, disabled tip kept as the first child. updateRedPacket moves it to a tip's y position
     * and restyles its content background, and removeTipView measures slot offsets from its index.
     */
    private RedPacketFloatTipsView templateView;
    /**
     * Shown tips in insertion order, at most two. Index 0 is the oldest and is the one
     * addRedPacket evicts to make room for a new tip.
     */
    private List<RedPacketFloatTipsView> tipsViews = new ArrayList<>(2);
    private OnRedPacketShowListener showListener;
    /**
     * Number of tips counted as shown: raised in addRedPacket, lowered in removeTipView and reset
     * to 0 in clearTips.
     */
    private int redPacketShownCount;

    public RedPacketFloatContainerView(Context context) {
        this(context, null);
    }

    public RedPacketFloatContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedPacketFloatContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Right gravity pins every child, the template and the tips, to the container's right
        // edge.
        setGravity(Gravity.RIGHT);

        // Added before any tip so that real tips always follow it in child order; removeTipView
        // counts a tip's slot from its index.
        templateView = new RedPacketFloatTipsView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        templateView.setVisibility(GONE);
        addView(templateView, params);
        templateView.setEnabled(false);
    }


    /**
     * 添加一个新的RedPacket到控件
     */
    public final void addRedPacket(RedPacket redPacket) {
        // Only packets still flagged to float, not closed and not yet grabbed (grabbedAmount == -1)
        // get a tip. Anything else is ignored without effect.
        if (!redPacket.mExtraInfo.showFloatTips || redPacket.mExtraInfo.closed || redPacket.mExtraInfo.grabbedAmount != -1) {
            return;
        }
        final RedPacketFloatTipsView tipsView = new RedPacketFloatTipsView(getContext());
        // Sets prettyCoverShown on the packet before it is attached. updateRedPacket reads this
        // flag from the tip's packet to decide whether to hide the content after a loading
        // animation.
        if (redPacket.getCoverType() == RedPacket.CoverType.PRETTY) {
            redPacket.mExtraInfo.prettyCoverShown = true;
        }
        tipsView.setRedPacket(redPacket);

        // At capacity the oldest tip is removed at once, not through the delayed dismiss. Its
        // packet is also flagged not to float, so the filter above rejects that packet if it is
        // offered again.
        if (tipsViews.size() == 2) {
            RedPacketFloatTipsView oldRedPacketFloatTipsView = tipsViews.get(0);
            oldRedPacketFloatTipsView.getRedPacket().mExtraInfo.showFloatTips = false;
            removeTipView(oldRedPacketFloatTipsView);
        }
        //  显示数量+1
        redPacketShownCount++;
        notifyShowListener();
        // The slot offset is computed after any eviction, so the new tip goes below the remaining
        // ones. With one tip left, topMargin = 1 × (pendant size + vertical pendant margin); with
        // none, it is 0.
        int topMargin = tipsViews.size() *
                (getResources().getDimensionPixelSize(R.dimen.live_pendant_size) +
                        getResources().getDimensionPixelSize(R.dimen.live_pendant_margin_vertical));
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = topMargin;
        tipsView.setVisibility(VISIBLE);
        // Appended as the last child, so after the template the child order matches tipsViews
        // order.
        addView(tipsView, getChildCount(), layoutParams);
        tipsViews.add(tipsView);
        // Entry animation: content and background both start invisible, and the content is
        // revealed only when the background animation ends.
        if (tipsView.getRedPacket().mExtraInfo.grabbedAmount == -1) {
            AnimatorSet contentAnim = tipsView.getContentViewAnim();
            tipsView.mContentView.setVisibility(INVISIBLE);
            contentAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                }
            });
            contentAnim.start();
            // During the background animation the pivot sits 25 dp from the left, at a y equal to
            // the tip-size dimension. When the animation ends the pivot is moved to (25 dp, 25
            // dp).
            tipsView.mBackgroundView.setPivotX(UiUtils.dpToPx(tipsView.getContext(), 25.0F));
            tipsView.mBackgroundView.setPivotY(tipsView.getResources().getDimensionPixelSize(R.dimen.red_packet_float_tips_view_size));
            AnimatorSet backgroundAnim = tipsView.getBackgroundViewAnim();
            tipsView.mBackgroundView.setVisibility(INVISIBLE);
            backgroundAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    tipsView.mBackgroundView.setPivotX(UiUtils.dpToPx(tipsView.getContext(), 25));
                    tipsView.mBackgroundView.setPivotY(UiUtils.dpToPx(tipsView.getContext(), 25));
                    tipsView.mContentView.setVisibility(VISIBLE);
                }
            });
            backgroundAnim.start();
        }
        // Clicks reach itemClickListener only while it is set, and the clicked view is cast to a
        // tip before being passed on.
        tipsView.setOnContentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick((RedPacketFloatTipsView) v);
                }
            }
        });
    }

    public void setOnRedPacketShowListener(OnRedPacketShowListener listener) {
        showListener = listener;
    }

    public int getRedPacketShownCount() {
        return redPacketShownCount;
    }

    /**
     * Called after every change to redPacketShownCount, so onShow can read the new value through
     * getRedPacketShownCount.
     */
    private void notifyShowListener() {
        if (showListener != null) {
            showListener.onShow();
        }
    }

    /**
     * 更新控件
     */
    public final void updateRedPacket(RedPacket redPacket) {
        // Scans all children, not just tipsViews, and matches by packet id. The first match is
        // updated and the method returns; with no match the packet goes to addRedPacket and
        // through its filter.
        int tipsViewCount = getChildCount();
        for (int i = 0; i < tipsViewCount; i++) {
            View view = getChildAt(i);
            if (view instanceof RedPacketFloatTipsView) {
                final RedPacketFloatTipsView tipsView = (RedPacketFloatTipsView) view;
                RedPacket currentRedPacket = tipsView.getRedPacket();
                // Skips children that have no packet and tips that hold a different id.
                if (currentRedPacket == null || !TextUtils.equals(currentRedPacket.mId,
                        redPacket.mId)) {
                    continue;
                }
                RedPacketFloatTipsView copyTipsView = templateView;
                // Amount growth since the tip last saw this packet. For example, a tip showing 100
                // that gets an update carrying 150 yields douIncrease = 50, so the loading branch
                // runs; an equal or smaller amount takes the grab branch.
                long douIncrease = redPacket.mDou - tipsView.dou;
                if (douIncrease > 0) {
                    boolean needHideProfile;
                    // Content is hidden after loading only for a pretty cover whose tip packet has
                    // not yet shown that cover. Any other cover, or a tip with no packet, keeps
                    // the content and refreshes it instead.
                    if (redPacket.getCoverType() != RedPacket.CoverType.PRETTY || tipsView.redPacket == null || tipsView.redPacket.mExtraInfo.prettyCoverShown) {
                        needHideProfile  = false;
                    } else {
                        needHideProfile = true;
                    }
                    // The template is placed at the tip's current y and given a close background
                    // that matches the tip's cover type.
                    RelativeLayout.LayoutParams frameLayoutParams = (LayoutParams) copyTipsView.getLayoutParams();
                    frameLayoutParams.topMargin = (int) tipsView.getY();
                    copyTipsView.setLayoutParams(frameLayoutParams);
                    if (tipsView.redPacket.getCoverType() != RedPacket.CoverType.PRETTY) {
                        copyTipsView.mContentView.setBackgroundResource(R.drawable.live_btn_redpacket_close);
                    } else {
                        copyTipsView.mContentView.setBackgroundResource(R.drawable.live_btn_redpacket_better_close);
                    }
                    // While loading, the avatar and time are hidden and the timer shows a loading
                    // background. The animation's end handler restores all three.
                    tipsView.mAvatarView.setVisibility(View.GONE);
                    tipsView.mAvatarView.setAnimationEnabled(false);
                    tipsView.mTimeView.setVisibility(View.GONE);
                    tipsView.mTimerView.setBackgroundResource(R.drawable.live_redpacket_open_loading4_dark);
                    tipsView.mLoadingBgView.setVisibility(View.VISIBLE);
                    final boolean isFinalNeedHideProfile = needHideProfile;
                    // The loading animation is created and started only when the tip has none, so
                    // later increases skip this block but still reach the data refresh below. A
                    // non-null loadingAnimation also keeps startTimer from being called at the end
                    // of this method.
                    if (tipsView.loadingAnimation == null) {
                        tipsView.loadingAnimation = RedPacketFloatTipsView.createLoadingAnim(tipsView.mTimerView);
                        tipsView.loadingAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                tipsView.mAvatarView.setVisibility(View.VISIBLE);
                                tipsView.mAvatarView.setAnimationEnabled(true);
                                tipsView.mAvatarView.startAnimation(0.75f, 1.5f, 200);
                                tipsView.mTimeView.setVisibility(View.VISIBLE);
                                tipsView.mLoadingBgView.setVisibility(View.GONE);
                                tipsView.mTimerView.setBackgroundResource(R.drawable.transparent);
                                // After a 200 ms pause on the main thread, the content is either
                                // refreshed or hidden. The choice uses needHideProfile as captured
                                // when the animation was created.
                                Observable.timer(200, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Consumer<Long>() {
                                            @Override
                                            public void accept(Long aLong) throws Exception {
                                                if (!isFinalNeedHideProfile) {
                                                    tipsView.updateContent();
                                                }
                                                if (isFinalNeedHideProfile) {
                                                    tipsView.mContentView.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        // Fill-before is enabled so the animation's starting state is applied
                        // before it begins.
                        tipsView.loadingAnimation.setFillBefore(true);
                        tipsView.loadingAnimation.setFillEnabled(true);
                        tipsView.mTimerView.startAnimation(tipsView.loadingAnimation);
                    }
                } else {
                    // Grab branch: runs once per tip, when the update carries a grabbed amount
                    // (not -1) and the open animation has not started yet. openAnimationStarted
                    // prevents repeats.
                    if (redPacket.mExtraInfo.grabbedAmount != -1 && !tipsView.openAnimationStarted) {
                        if (redPacket.mCoverType == RedPacket.CoverType.PRETTY.mCode) {
                            redPacket.mExtraInfo.prettyCoverShown = true;
                        }
                        tipsView.openAnimationStarted = true;
                        AnimatorSet animatorSet = new AnimatorSet();
                        // Bubble tips and bubble open play one after the other. When the first
                        // ends, the avatar is hidden only if its animation is still enabled; the
                        // loading path turns that off while it runs.
                        AnimatorSet bubbleTips = RedPacketFloatTipsView.createBubbleTipsAnim(tipsView);
                        AnimatorSet bubbleOpen = RedPacketFloatTipsView.createBubbleOpenAnim(tipsView);
                        bubbleTips.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                if (tipsView.mAvatarView.isAnimationEnabled()) {
                                    tipsView.mAvatarView.setVisibility(INVISIBLE);
                                }
                            }
                        });
                        animatorSet.playSequentially(bubbleTips, bubbleOpen);
                        animatorSet.start();
                    }
                }
                // The tip now holds the new packet and amount, so the next update measures
                // douIncrease from these values.
                tipsView.redPacket = redPacket;
                tipsView.dou = redPacket.mDou;
                tipsView.updateContent();
                tipsView.updateTimer();
                // The timer starts only when the amount did not grow and the tip has no loading
                // animation.
                if (douIncrease <= 0 && tipsView.loadingAnimation == null) {
                    tipsView.startTimer();
                }
                return;
            }
        }
        addRedPacket(redPacket);
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Shows the tips of each tip view that has not shown them yet; views that already did are left
     * alone.
     */
    public final void resumeTips() {
        if (tipsViews == null || tipsViews.isEmpty()) {
            return;
        }
        for (RedPacketFloatTipsView tipsView : tipsViews) {
            if (!tipsView.tipsShown) {
                tipsView.showTips();
            }
        }
    }

    /**
     * 从控件删除红包
     */
    public final void removeRedPacket(RedPacket redPacket) {
        // Looks only among tipsViews by packet id; a packet without a tip does nothing.
        RedPacketFloatTipsView tipsView = findTipView(redPacket);
        if (tipsView != null) {
            dismissTipView(tipsView);
        }
    }

    public final void dismissAllTips() {
        for (RedPacketFloatTipsView tipsView : tipsViews) {
            dismissTipView(tipsView);
        }
    }

    /**
     * 关闭控件，是异步的，有窗口动画
     */
    private void dismissTipView(final RedPacketFloatTipsView tipsView) {
        // The listener is replaced on every call, even for a tip that is already dismissing. When
        // it runs, it calls removeTipView.
        tipsView.dismissListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (tipsViews != null) {
                    removeTipView(tipsView);
                }
            }
        };
        // Only the first call dismisses. A visible tip posts message 1002 to its handler with a 30
        // 000 ms delay, while a tip that is not visible is removed at once by invoking the
        // listener with a null animator.
        if (!tipsView.dismissing) {
            tipsView.dismissing = true;
            if (tipsView.getVisibility() == VISIBLE) {
                tipsView.handler.sendEmptyMessageDelayed(1002, 30 * 1000);
            } else {
                if (tipsView.dismissListener != null) {
                    tipsView.dismissListener.onAnimationEnd(null);
                }
            }
        }
    }

    /**
     * Linear search by packet id that returns the first match, or null.
     */
    final RedPacketFloatTipsView findTipView(RedPacket redPacket) {
        for (RedPacketFloatTipsView currentView : tipsViews) {
            RedPacket currentRedPacket = currentView.getRedPacket();
            if (currentRedPacket != null &&
                    TextUtils.equals(currentRedPacket.mId, redPacket.mId)) {
                return currentView;
            }
        }
        return null;
    }

    final void removeTipView(RedPacketFloatTipsView view) {
        //  显示数量-1
        redPacketShownCount--;
        notifyShowListener();

        view.setVisibility(GONE);
        // The index is read before removal so the children that slide into it can be re-spaced.
        int removeIndex = indexOfChild(view);
        removeView(view);
        int childCount = getChildCount();
        if (childCount > removeIndex) {
            for (int i = removeIndex; i < childCount; i++) {
                View childView = getChildAt(removeIndex);
                if (childView != null) {
                    LayoutParams layoutParams;
                    if (childView.getLayoutParams() != null) {
                        layoutParams = (LayoutParams) childView.getLayoutParams();
                    } else {
                        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                    }
                    // Offsets are counted in tip-size units from the template. With the template
                    // at index 0 and a tip removed from index 1, the child now at index 1 gets
                    // topMargin (1 − 0 − 1) × size = 0.
                    layoutParams.topMargin = (removeIndex - indexOfChild(templateView) - 1) * getResources().getDimensionPixelSize(R.dimen.red_packet_float_tips_view_size);
                    childView.setLayoutParams(layoutParams);
                }
            }
        }
        tipsViews.remove(view);
    }

    /**
     * Resets the count to 0 and notifies first, then removes every child, the template included.
     * For each tracked tip it cancels pending messages 1001 and 1002, disables the avatar
     * animation and releases the tip, and finally empties tipsViews.
     */
    public final void clearTips() {
        redPacketShownCount = 0;
        notifyShowListener();
        removeAllViews();
        if (tipsViews != null) {
            for (RedPacketFloatTipsView view : tipsViews) {
                view.handler.removeMessages(1001);
                view.handler.removeMessages(1002);
                view.mAvatarView.setAnimationEnabled(false);
                view.removeAllViews();
                view.clearAnimation();
                view.release();
            }
            tipsViews.clear();
        }
    }

    /**
     * Told every time the shown count changes.
     */
    public interface OnRedPacketShowListener {
        void onShow();
    }

    /**
     * Receives the tip whose content was clicked.
     */
    public interface OnItemClickListener {
        void onItemClick(RedPacketFloatTipsView tipsView);
    }
}
