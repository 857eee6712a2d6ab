/*
 * Shows a slide-play video's comments in a ViewSwitcher marquee, two one-line comments or one
 * two-line comment per page. onBind resets state, registers a slide play listener and hooks the
 * comment page list; loaded pages fill comments, and onPlayStart calls refreshMarquee.
 * refreshMarquee sizes and animates the switcher and starts marqueeRunnable, which fills the
 * hidden page through showComments and reposts itself. onPlayStop cancels it and logs the comments
 * that were shown; the runnable, the listeners and the event consumers share comments,
 * currentIndex and nextRotateTime.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.detail.comment.exposure.CommentLogger;
import com.velbeno.gifshow.detail.event.VisibleChangeEvent;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.model.response.CommentResponse;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.util.emoji.EmojiUtils;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

public class SlidePlayTwoLineCommentMarqueePresenter extends PresenterV2 {
    @BindView(R.id.comment_marquee)
    ViewSwitcher mViewSwitcher;

    @BindView(R.id.comment_icon)
    View mCommentButton;

    QPhoto photo;
    List<SlidePlayListener> slidePlayListeners;
    PublishSubject<VisibleChangeEvent> screenVisibilityEvents;

    com.velbeno.gifshow.fragment.CommentFragment commentPageList;
    com.velbeno.gifshow.detail.comment2.CommentFragment commentsFragment;

    /**
     * Both delays are floored at 1000: a stored first-roll value of 500 becomes 1000.
     */
    private final long initialDelay = Math.max(AppPreferences.getCommentCarouselFirstRollDuration(), 1000);
    private final long rotateInterval = Math.max(AppPreferences.getCommentCarouselNormalRollDuration(), 1000);
    /**
     * True only between onPlayStart and onPlayStop; refreshMarquee does nothing while it is false.
     */
    private boolean isSlidePlaying;

    CommentLogger commentLogger;

    /**
     * Position in comments of the next comment to show; advanced by showComments and reset on bind
     * and on play start.
     */
    private int currentIndex;
    /**
     * Delay before the next rotation: initialDelay after play start, rotateInterval once the
     * runnable has run.
     */
    private long nextRotateTime;
    /**
     * False until the first successful page load of a bind installs the view factory.
     */
    private boolean viewSwitcherReady;
    private Disposable subscription;
    private int marqueeHeight;

    // Comments whose text is wider than this are shown on two lines
    private int maxTextWidth;
    private final Paint measurePaint = new Paint();

    /**
     * Loaded comments in marquee order; showComments may move a two-line comment ahead of its
     * neighbour.
     */
    final List<QComment> comments = new ArrayList<>();

    /**
     * Comments bound during the current play, each once, logged as shown on play stop.
     */
    private List<QComment> shownComments = new ArrayList<>();

    /**
     * The page list that already carries this presenter's page listener, so rebinding to the same
     * one adds no second listener.
     */
    private com.velbeno.gifshow.fragment.CommentFragment listenedPageList;

    @Override
    protected final void onCreate() {
        super.onCreate();
        // Text room beside the avatar: screen width minus avatar size, common padding and two
        // default margins; a 1080 px screen, 90 px avatar, 30 px padding and 24 px margins give
        // 1080 - 168 = 912.
        int activityWidth = UiUtils.getScreenWidth(getActivity())
                - (getResources().getDimensionPixelSize(R.dimen.slide_play_marquee_comment_avatar_size)
                + getResources().getDimensionPixelSize(R.dimen.common_padding)
                + getResources().getDimensionPixelSize(R.dimen.margin_default) * 2);
        maxTextWidth = activityWidth;
        // isTextOverflowing measures with this paint at the text_size_14 size.
        measurePaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_14));
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    protected final void onBind() {
        // Undoes the previous bind: hides and empties the switcher, drops loaded comments and
        // cancels any queued rotation.
        mViewSwitcher.setVisibility(View.GONE);
        mViewSwitcher.reset();
        mViewSwitcher.removeAllViews();
        comments.clear();
        currentIndex = 0;
        viewSwitcherReady = false;

        ThreadUtils.removeCallbacks(marqueeRunnable);
        commentLogger = new CommentLogger(photo);
        // The contains check keeps repeated binds from registering the same listener twice.
        if (!slidePlayListeners.contains(slidePlayListener)) {
            slidePlayListeners.add(slidePlayListener);
        }

        mViewSwitcher.setInAnimation(getContext(), R.anim.slide_in_from_bottom);
        mViewSwitcher.setOutAnimation(getContext(), R.anim.slide_out_to_top);
        mViewSwitcher.setAnimateFirstView(false);

        // Replaces the previous subscription through DisposableHelper; onDestroy disposes the
        // current one.
        subscription = DisposableHelper.disposeAndThen(subscription, new TwoLineCommentSubscribeFunction(this));

        if (listenedPageList == commentPageList) {
            return;
        }
        listenedPageList = commentPageList;
        commentPageList.addListener(new PageListener() {
            @Override
            public final void onItemsChanged(boolean refresh) {
            }

            @Override
            public final void onLoadSuccess(boolean refresh, boolean hasMore) {
                // Pages with no items are skipped; a refresh page replaces the list, later pages
                // append to it.
                if (commentPageList.currentPage != null && ((CommentResponse) commentPageList.currentPage).getItems() != null) {
                    if (refresh) {
                        comments.clear();
                    }

                    comments.addAll(((CommentResponse) commentPageList.currentPage).getItems());
                    // The factory is set once per bind, on the first loaded page, which also
                    // triggers the animated first refresh.
                    if (!viewSwitcherReady) {
                        viewSwitcherReady = true;
                        mViewSwitcher.setFactory(new TwoLineCommentViewFactory(SlidePlayTwoLineCommentMarqueePresenter.this));
                        refreshMarquee(true);
                    }
                }
            }

            @Override
            public final void onLoadError(boolean refresh, Throwable error) {
            }

            @Override
            public final void onLoadStart(boolean refresh, boolean isEmpty) {
            }
        });
    }

    void refreshMarquee(boolean needAnim){
        // Returns early while not playing, so comments loaded before play start appear only at
        // onPlayStart.
        if (!isSlidePlaying) {
            return;
        }

        if (!CollectionUtils.isEmpty(comments)){
            mViewSwitcher.setVisibility(View.VISIBLE);
        }

        // One row per comment up to two: one comment gives one row height, five give two.
        marqueeHeight = getResources().getDimensionPixelSize(R.dimen.slide_play_marquee_comment_height) * Math.min(2, comments.size());
        ViewGroup.LayoutParams layoutParams = mViewSwitcher.getLayoutParams();
        layoutParams.height = marqueeHeight;
        mViewSwitcher.setLayoutParams(layoutParams);
        // The full height is set first, then the animator grows it from 0 over 300 ms.
        if (needAnim && !CollectionUtils.isEmpty(comments)) {
            ValueAnimator animator = ObjectAnimator.ofInt(0, marqueeHeight);
            animator.setDuration(300);
            animator.addUpdateListener(new MarqueeAnimatorListener(this));
            animator.start();
        }

        // Rotation needs three or more comments; queued runs are cancelled, the switcher reset,
        // and the first page is filled and shown at once.
        if (hasMultipleComments()) {
            ThreadUtils.removeCallbacks(marqueeRunnable);
            mViewSwitcher.reset();
            marqueeRunnable.run();
        }
    }

    // Fills the hidden view with the next comments, shows it and schedules the next rotation
    final Runnable marqueeRunnable = new Runnable() {
        @Override
        public final void run() {
            ViewGroup nextView = (ViewGroup) mViewSwitcher.getNextView();
            currentIndex = showComments(comments, nextView, currentIndex);

            mViewSwitcher.showNext();
            // Reposts with the current delay before switching it to rotateInterval, so only the
            // first post after play start waits initialDelay.
            ThreadUtils.postDelayed(this, nextRotateTime);
            nextRotateTime = rotateInterval;
        }
    };

    /**
     * Fills viewGroup from the comment at index and the one after it, wrapping to 0 at the end,
     * and returns the index for the next page.
     */
    int showComments(List<QComment> commentList, ViewGroup viewGroup, int index) {
        final int commentSize = 2;
        // With two rows and more than one comment two candidates are taken; a one-comment list
        // with two rows leaves the page and index unchanged.
        if (commentList.size() != 1 && viewGroup.getChildCount() == commentSize) {
            QComment previousComment = null, currentComment = null;
            for (int i = index, cmtCount = 0; cmtCount < commentSize; ++i, ++cmtCount) {
                // Wrap-around: with 5 comments and index 4 the pair is comments 4 and 0.
                if (i >= commentList.size()) {
                    i = 0;
                }

                if (cmtCount == 0) {
                    previousComment = getCommentAt(i);
                } else {
                    currentComment = getCommentAt(i);
                }
            }

            View previousChild = viewGroup.getChildAt(0);
            View currentChild = viewGroup.getChildAt(1);
            currentChild.setVisibility(View.VISIBLE);
            // A two-line comment takes the whole page, hiding the second row and advancing index
            // by one.
            if (isTextOverflowing(previousComment)) { // previous 占两行
                bindComment(previousComment, previousChild, 2);
                currentChild.setVisibility(View.GONE);
                index++;
            } else {
                if (isTextOverflowing(currentComment)) { // current 占两行
                    // 将 currentComment 插入到 previousComment 之前
                    this.comments.remove(currentComment);
                    this.comments.add(this.comments.indexOf(previousComment), currentComment);

                    bindComment(currentComment, previousChild, 2);
                    currentChild.setVisibility(View.GONE);
                    index++;
                } else { // 两个都占一行
                    bindComment(previousComment, previousChild, 1);
                    bindComment(currentComment, currentChild, 1);
                    // Both fit on one line: bind both and advance by two.
                    index += commentSize;
                }

            }
            // Keeps index in range: 5 comments, index 4 and two one-line comments give 6 % 5 = 1.
            index %= commentList.size();
        } else if (viewGroup.getChildCount() == 1) { // 只有一个view，显示第一个评论
            QComment curComment = commentList.get(0);
            boolean two = isTextOverflowing(curComment);
            bindComment(curComment, viewGroup.getChildAt(0), two ? 2 : 1);
        }
        return index;
    }

    private static final int COMMENT_LINE_TWO = 2;

    /**
     * Binds one comment into a row: the avatar, the text in the view matching lineCount and a
     * click listener, then records it for the show log.
     */
    private void bindComment(QComment qComment, View view, int lineCount) {
        EmojiUtils.replaceEmoji((CharSequence) qComment.getComment());
        KwaiImageView imageView = view.findViewById(R.id.slide_play_comment_marquee_avatar);
        imageView.bindAvatar(qComment.getUser(), HeadImageSize.SMALL);

        final FastTextView singleLineTextView = view.findViewById(R.id.slide_play_comment_marquee_content);
        final FastTextView twoLineTextView = view.findViewById(R.id.slide_play_comment_marquee_content_two_line);
        if (lineCount == COMMENT_LINE_TWO) {
            singleLineTextView.setVisibility(View.GONE);
            twoLineTextView.setVisibility(View.VISIBLE);
            twoLineTextView.setText(qComment.getComment());
        } else {
            singleLineTextView.setVisibility(View.VISIBLE);
            twoLineTextView.setVisibility(View.GONE);
            singleLineTextView.setText(qComment.getComment());
        }

        view.setOnClickListener(new CommentClickListener(this, qComment));
        // The contains check keeps each comment once in the show log even when rotation wraps
        // around.
        if (!shownComments.contains(qComment)) {
            shownComments.add(qComment);
        }
    }

    boolean hasMultipleComments(){
        // Rotation runs only with more than two comments, the most one two-row page can hold.
        return comments.size() > 2;
    }

    /**
     * A null comment or empty text counts as one line; otherwise the rounded measured width must
     * exceed maxTextWidth.
     */
    private boolean isTextOverflowing(QComment comment) {
        boolean two = false;
        if (comment != null) {
            String text = comment.mComment;
            if (!StringUtils.isEmpty((CharSequence) text)) {
                int textW = Math.round(measurePaint.measureText(text, 0, text.length()));
                two = textW > maxTextWidth;
            }
        }
        return two;
    }

    private final SlidePlayListener slidePlayListener = new SlidePlayListenerAdapter() {
        @Override
        public final void onPlayStart() {
            // Play start restarts from the first comment with the first-roll delay and a fresh
            // show log.
            isSlidePlaying = true;
            shownComments.clear();
            currentIndex = 0;
            nextRotateTime = initialDelay;

            if (!comments.isEmpty()){
                refreshMarquee(false);
            }
        }

        @Override
        public final void onPlayStop() {
            isSlidePlaying = false;
            // Rotation is cancelled before logging; the show log is kept until the next play start
            // clears it.
            ThreadUtils.removeCallbacks(marqueeRunnable);

            if (!shownComments.isEmpty()) {
                commentLogger.logCommentShow(getActivity(), shownComments);
            }
        }
    };

    private QComment getCommentAt(int index) {
        // Returns null past the end instead of throwing.
        return comments.size() > index ? comments.get(index) : null;
    }
}
