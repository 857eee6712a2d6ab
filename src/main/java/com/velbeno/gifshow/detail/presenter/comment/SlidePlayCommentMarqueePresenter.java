/*
 * Runs a rotating two-row marquee of comments on a slide-play view, fed by the comment fragment's
 * page loads. onBind resets state, registers a play listener and a page listener; each successful
 * load fills comments and installs the switcher's view factory once. showMarquee, allowed only
 * while playing, ready and non-empty, shows the switcher, animates its height and, with three or
 * more comments, starts rotateRunnable, which reposts itself every interval. Each bound comment is
 * recorded once in shownComments and logged when play stops; reset and onUnbind cancel the
 * rotation and stop the timer.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.comment.exposure.CommentLogger;
import com.velbeno.gifshow.detail.event.VisibleChangeEvent;
import com.velbeno.gifshow.detail.comment2.CommentFragment;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.model.response.CommentResponse;
import com.velbeno.utility.IntervalTimer;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.widget.EmojiTextView;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.ThreadUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class SlidePlayCommentMarqueePresenter extends PresenterV2 {
    /**
     * Delay in milliseconds before rotateRunnable runs again after each page change.
     */
    private static final int ROTATE_INTERVAL_IN_MILLIS = 3500;
    @BindView(R.id.comment_marquee) ViewSwitcher mViewSwitcher;
    PublishSubject<VisibleChangeEvent> detailEvents;
    CommentFragment detailParams;
    @BindView(R.id.comment_icon) View mCommentButton;
    List<SlidePlayListener> slidePlayListeners;
    com.velbeno.gifshow.fragment.CommentFragment commentFragment;
    QPhoto photo;
    CommentLogger commentSender;
    long lastShowTime;
    /**
     * This file only clears isReady (in reset), and showMarquee does nothing while it is false.
     */
    boolean isReady;
    /**
     * Comments from every loaded page in order; the first page replaces the list and reset empties
     * it.
     */
    final List<QComment> comments = new ArrayList<>();
    /**
     * Comments bound since the last play start, without duplicates, logged on play stop.
     */
    private List<QComment> shownComments = new ArrayList<>();
    private IntervalTimer intervalTimer;
    /**
     * Index of the next comment to bind; it wraps to 0 inside rotateRunnable.
     */
    private int currentIndex;
    private boolean isSlidePlaying;
    private boolean factoryInstalled;
    private int marqueeHeight;// 当前marquee view的高度
    private Disposable disposable;
    /**
     * Fills the hidden view of the switcher, flips to it, then schedules itself again, so the
     * chain runs until removeCallbacks cancels it.
     */
    final Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            ViewGroup next = (ViewGroup) mViewSwitcher.getNextView();
            // 每次切换填充下一屏的两条评论，循环取
            for (int i = 0; i < 2; i++) {
                // The wrap happens before reading, so with 5 comments the pages show 0,1 then 2,3
                // then 4,0 then 1,2.
                if (currentIndex >= comments.size()) {
                    currentIndex = 0;
                }
                // The index still advances when a row is skipped, keeping the two rows of a page
                // on consecutive comments.
                if (next.getChildCount() > i && !comments.isEmpty()) {
                    bindComment(comments.get(currentIndex), next.getChildAt(i));
                }

                currentIndex++;
            }
            mViewSwitcher.showNext();
            ThreadUtils.postDelayed(this, ROTATE_INTERVAL_IN_MILLIS);
        }
    };
    private final SlidePlayListener slidePlayListener = new SlidePlayListenerAdapter() {
        @Override
        public void onPlayStart() {
            isSlidePlaying = true;
            // Clearing here makes each play's show log cover only that play.
            shownComments.clear();
            currentIndex = 0;
            if (intervalTimer != null) {
                intervalTimer.start();
            }
        }

        @Override
        public void onPlayStop() {
            isSlidePlaying = false;
            // reset leaves shownComments untouched, so the list is still full for the log call
            // below.
            reset();
            if (!shownComments.isEmpty()) {
                commentSender.logCommentShow(getActivity(), shownComments);
            }
        }
    };

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        ThreadUtils.removeCallbacks(rotateRunnable);
        stopTimer();
    }

    @Override
    protected final void onBind() {
        // Clears any state from an earlier bind before new listeners and the timer are set up.
        reset();
        commentSender = new CommentLogger(photo, true, true);
        slidePlayListeners.add(slidePlayListener);

        mViewSwitcher.setInAnimation(getContext(), R.anim.slide_in_from_bottom);
        mViewSwitcher.setOutAnimation(getContext(), R.anim.slide_out_to_top);
        // The first view appears without the slide-in animation; only later switches animate.
        mViewSwitcher.setAnimateFirstView(false);
        ThreadUtils.removeCallbacks(rotateRunnable);

        disposable = DisposableHelper.disposeAndThen(disposable, new CommentMarqueeSubscribeFunction(this));
        // 评论数据的来源是评论组件的数据
        commentFragment.addListener(new PageListener() {
            @Override
            public void onLoadError(boolean isFirstPage, Throwable throwable) {
            }

            @Override
            public void onLoadStart(boolean isFirstPage, boolean isEmpty) {
            }

            @Override
            public void onLoadSuccess(boolean isFirstPage, boolean isEmpty) {
                // A load without a page or items leaves the current list as it is.
                if (commentFragment.currentPage == null
                        || ((CommentResponse) commentFragment.currentPage).getItems() == null) {
                    return;
                }
                if (isFirstPage) {
                    comments.clear();
                }
                comments.addAll(((CommentResponse) commentFragment.currentPage).getItems());

                // ViewSwitcher holds only two children, so the factory is set once per bind; reset
                // removes the views and clears this flag together.
                if (!factoryInstalled) {
                    factoryInstalled = true;
                    mViewSwitcher.setFactory(new CommentMarqueeViewFactory(SlidePlayCommentMarqueePresenter.this));
                }
            }

            @Override
            public void onItemsChanged(boolean changed) {
            }
        });
        intervalTimer = new IntervalTimer(60, new MarqueeAutoStopTask(this));
    }

    void showMarquee(boolean isTextAnim) {
        // Any failed condition leaves the switcher in whatever state reset or an earlier call left
        // it.
        if (!isSlidePlaying || !isReady || CollectionUtils.isEmpty(comments)) {
            return;
        }

        mViewSwitcher.setVisibility(View.VISIBLE);
        // Room for at most two rows: with a 40 px row and 5 comments this is 80 px, with 1 comment
        // 40 px.
        marqueeHeight = getResources().getDimensionPixelSize(R.dimen.slide_play_marquee_comment_height) * Math.min(2, comments.size());
        if (isTextAnim && !CollectionUtils.isEmpty(comments)) {
            // Values rising from 0 to marqueeHeight over 300 ms go to MarqueeHeightUpdateListener.
            ValueAnimator va = ObjectAnimator.ofInt(0, marqueeHeight);
            va.setDuration(300);
            va.addUpdateListener(new MarqueeHeightUpdateListener(this));
            va.start();
        }
        // With two or fewer comments no rotation is started here.
        if (hasEnoughComments()) {
            // Removing a pending run first keeps a single rotation chain; reset returns the
            // switcher to its first child before the immediate run.
            ThreadUtils.removeCallbacks(rotateRunnable);
            mViewSwitcher.reset();
            rotateRunnable.run();
        }
    }

    void bindComment(QComment comment, View convertView) {
        ((KwaiImageView) convertView.findViewById(R.id.slide_play_comment_marquee_avatar))
                .bindAvatar(comment.getUser(), HeadImageSize.SMALL);
        ((EmojiTextView) convertView.findViewById(R.id.slide_play_comment_marquee_content))
                .setText(comment.getComment());

        convertView.setOnClickListener(new CommentMarqueeClickListener(this, comment));

        // 统计展示的评论
        if (!shownComments.contains(comment)) {
            shownComments.add(comment);
        }
    }

    void stopTimer() {
        if (intervalTimer != null) {
            intervalTimer.stop();
        }
    }

    boolean hasEnoughComments() {
        return comments.size() > 2;
    }

    /**
     * shownComments is not cleared here; onPlayStop depends on that.
     */
    private void reset() {
        isReady = false;
        mViewSwitcher.setVisibility(View.GONE);
        mViewSwitcher.reset();
        mViewSwitcher.removeAllViews();
        comments.clear();
        currentIndex = 0;
        lastShowTime = 0;
        factoryInstalled = false;
        ThreadUtils.removeCallbacks(rotateRunnable);
        stopTimer();
    }
}
