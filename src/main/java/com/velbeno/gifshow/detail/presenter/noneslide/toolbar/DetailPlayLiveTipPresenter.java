/*
 * Fetches live info for a photo's author when the photo uses live, and drives a repeating spin
 * animation for the live tip views. onBind parses the author's user id, sends the request bound to
 * the fragment's lifecycle, and hands the mapped result to a LiveInfoConsumer while errors are
 * dropped. startRotateAnimation queues each repeat on the shared handler. onUnbind stops the loop
 * by setting the unbound flag, clearing the avatar's animation and emptying the handler.
 */
package com.velbeno.gifshow.detail.presenter.noneslide.toolbar;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.velbeno.animation.RotationAnimation;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.AnimUtils;
import com.velbeno.utility.StringUtils;

import io.reactivex.internal.functions.Functions;

public class DetailPlayLiveTipPresenter extends PresenterV2 {
    /**
     * Set in onUnbind and checked each time a spin ends, so no new repeat is queued once the
     * presenter is unbound.
     */
    private boolean unbound;
    /**
     * Bound to the looper of the thread that creates the presenter; it carries the 2000 ms delayed
     * repeats, and onUnbind removes everything queued on it.
     */
    final Handler handler = new Handler();
    @BindView(2131492948)
    View mAvatarView;
    @BindView(2131493584)
    View mLiveTipRing;
    @BindView(2131493586)
    View mLiveTipText;

    QPhoto photo;

    Holder<CommentActionListener> commentActionHolder;

    BaseRecyclerFragment fragment;

    @Override
    @SuppressLint({"RxJavaEmptyErrorConsumer"})
    protected final void onBind() {
        // No request is sent unless the photo uses live and has a non-empty user id.
        if (this.photo.useLive() && !StringUtils.isEmpty((CharSequence) this.photo.getUserId())) {
            long longValue;
            // A non-numeric id such as "abc" makes Long.valueOf throw; the id then falls back to
            // 0, and the check below skips the request.
            try {
                longValue = Long.valueOf(this.photo.getUserId()).longValue();
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                longValue = 0;
            }
            if (longValue != 0) {
                // Composing with the fragment lifecycle ties the request to the fragment; the
                // mapped result goes to LiveInfoConsumer and any error goes to an empty consumer.
                GifshowApplication.getApiService().getLiveInfoByAuthor(longValue, false).compose(RxLifecycleAndroid.bindFragment(this.fragment.lifecycle())).map(new ResponseMapper<>()).subscribe(new LiveInfoConsumer(this), Functions.emptyConsumer());
            }
        }
    }

    // Spins the view once, then repeats two seconds later until the presenter is unbound.
    final void startRotateAnimation(View view) {
        // Clearing first stops any spin still running on the view before the new one starts.
        view.clearAnimation();
        // The pivot arguments are half the view's width and height in integer division, so a
        // 41-pixel-wide view gives 20.
        RotationAnimation rotation = new RotationAnimation(-360.0f, view.getWidth() / 2, view.getHeight() / 2);
        // One turn takes 800 ms at a constant rate, and fillAfter keeps the end state once it
        // finishes.
        rotation.setDuration(800);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setFillAfter(true);
        rotation.setAnimationListener(new AnimUtils.SimpleAnimationListener() {
            @Override
            public final void onAnimationEnd(Animation animation) {
                if (!DetailPlayLiveTipPresenter.this.unbound) {
                    // Each finished spin queues a LiveTipViewRunnable for the same view 2000 ms
                    // later.
                    DetailPlayLiveTipPresenter.this.handler.postDelayed(new LiveTipViewRunnable(DetailPlayLiveTipPresenter.this, view), 2000);
                }
            }
        });
        view.startAnimation(rotation);
    }

    @Override
    protected final void onUnbind() {
        // The flag is set before the handler is emptied, so a spin that ends afterwards cannot
        // queue a new runnable.
        this.unbound = true;
        this.mAvatarView.clearAnimation();
        // Passing null removes every pending callback and message on this handler.
        this.handler.removeCallbacksAndMessages(null);
    }
}
