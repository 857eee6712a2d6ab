/*
 * Shows the photo's comments as a barrage over the slide player. onCreate positions the barrage
 * view below the status and title bars, configures a barrage context once and registers on the
 * EventBus. onBind hooks a lifecycle observer, a play listener and two subjects, which onUnbind
 * and onDestroy undo. On play start a Timer posts a message every second to a handler, which adds
 * the next comment to the view and requests more pages as it nears the end. A shared paused flag
 * and a message sequence number gate every tick.
 */
package com.velbeno.gifshow.detail.presenter.comment;

import android.annotation.SuppressLint;
import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.event.FlagEvent;
import com.velbeno.gifshow.detail.presenter.PhotoDetailCallerContext;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.fragment.CommentFragment;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.d;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SlideBarragePresenter extends PresenterV2 {
    /**
     * Static, so a hide request from a FlagEvent applies to every instance and persists across
     * play restarts until a FlagEvent shows the barrage again.
     */
    private static boolean isBarrageHidden = false;
    BarrageHandler barrageHandler;
    PublishSubject<Boolean> visibilitySubject;
    PhotoDetailCallerContext slideContext;
    BaseRecyclerFragment observerHost;
    List<SlidePlayListener> slidePlayListeners;
    PublishSubject<String> commentSubject;
    @BindView(R.id.barrage)
    DanmakuView mDanmakuView;
    DanmakuContext danmakuContext;
    /**
     * Each handler tick checks this flag. It is true while the host is paused, play has stopped or
     * the barrage is hidden, and no comments are added then.
     */
    private boolean paused;
    private final SlidePlayListener slidePlayListener = new SlidePlayListenerAdapter() {
        @Override
        public final void onPlayStart() {
            // Each play start restarts from the first comment and reapplies the global hidden
            // state before the timer starts.
            scrollIndex = 0;
            paused = false;
            setBarrageVisible(!isBarrageHidden);
            startScrollTimer(SlideBarragePresenter.this);
        }

        @Override
        public final void onPlayStop() {
            paused = true;
            stopScroll();
            mDanmakuView.c();
        }
    };
    private Disposable visibilityDisposable;
    private Disposable commentDisposable;
    /**
     * Index of the next comment to show. It is -1 once every loaded comment has been shown and no
     * pages remain, and the handler also stops at 100.
     */
    private int scrollIndex;
    private Timer scrollTimer;
    private TimerTask scrollTask;
    private CommentFragment commentFragment;
    /**
     * Current tick id. startScrollTimer removes messages carrying the old id and then increments
     * it, and the handler ignores messages whose what differs, so ticks from an earlier start are
     * dropped.
     */
    int messageSeq = -1;

    private android.arch.lifecycle.LifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        @Override
        public final void onCreate(LifecycleOwner owner) {
        }

        @Override
        public final void onResume(LifecycleOwner owner) {
            paused = false;
        }

        @Override
        public final void onPause(LifecycleOwner owner) {
            paused = true;
        }

        @Override
        public final void onDestroy(LifecycleOwner owner) {
        }
    };

    /**
     * Holds the presenter weakly, so queued messages do not keep it reachable. A cleared reference
     * turns ticks into no-ops.
     */
    static final class BarrageHandler extends Handler {
        WeakReference<SlideBarragePresenter> presenterRef;

        BarrageHandler(SlideBarragePresenter slideBarragePresenter) {
            this.presenterRef = new WeakReference<>(slideBarragePresenter);
        }

        @Override
        public final void handleMessage(Message message) {
            final SlideBarragePresenter slideBarragePresenter = this.presenterRef.get();
            // A tick acts only when the presenter exists, is not paused, the message id matches
            // messageSeq and scrollIndex is in 0..99, which caps one play at 100 comments.
            if (slideBarragePresenter != null && !slideBarragePresenter.paused && slideBarragePresenter.messageSeq == message.what && slideBarragePresenter.scrollIndex != -1 && slideBarragePresenter.scrollIndex < 100) {
                new StringBuilder().append(slideBarragePresenter.scrollIndex);
                if (slideBarragePresenter.mDanmakuView != null) {
                    // request the next page of comments before running out
                    if (slideBarragePresenter.commentFragment.getItemCount() < slideBarragePresenter.scrollIndex + 5 && slideBarragePresenter.commentFragment.hasMore()) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                slideBarragePresenter.commentFragment.loadNextPage();
                            }
                        });
                    }
                    // Reaching the end of a non-empty, fully loaded list sets the index to -1, and
                    // later ticks do nothing until onPlayStart resets it to 0. An empty list, or
                    // one with more pages, just waits.
                    if (slideBarragePresenter.scrollIndex == slideBarragePresenter.commentFragment.getItemCount() && slideBarragePresenter.commentFragment.getItemCount() > 0 && !slideBarragePresenter.commentFragment.hasMore()) {
                        slideBarragePresenter.scrollIndex = -1;
                    }
                    // If the index has caught up with a list that is still loading, nothing is
                    // shown this tick and the same index is retried a second later.
                    if (slideBarragePresenter.scrollIndex < slideBarragePresenter.commentFragment.getItemCount() && slideBarragePresenter.scrollIndex >= 0) {
                        QComment qComment = (QComment) slideBarragePresenter.commentFragment.getItem(slideBarragePresenter.scrollIndex);
                        slideBarragePresenter.scrollIndex = slideBarragePresenter.scrollIndex + 1;
                        String text = qComment.mComment;
                        // The index has already advanced, so a null item from z.b() skips this
                        // comment for good.
                        d danmaku = slideBarragePresenter.danmakuContext.z.b();
                        if (danmaku != null) {
                            // Texts longer than 20 by StringUtils.getLength are cut to 20 and get
                            // "..." appended, so a 25-length comment shows 20 plus the dots.
                            if (StringUtils.getLength(text) > 20) {
                                text = StringUtils.truncate(text, 20) + "...";
                            }
                            danmaku.c_4 = text;
                            danmaku.o = 0;
                            danmaku.y = true;
                            // The item is stamped with the view's current time and given the 14
                            // text size and the white color resource before it is added.
                            danmaku.a(slideBarragePresenter.mDanmakuView.getCurrentTime());
                            danmaku.l = slideBarragePresenter.getResources().getDimensionPixelSize(R.dimen.text_size_14);
                            danmaku.g = slideBarragePresenter.getResources().getColor(R.color.p_color_white);
                            slideBarragePresenter.mDanmakuView.a(danmaku);
                        }
                    }
                }
            }
        }
    }

    /**
     * Renderer installed as the context's t. For items with C set, it assigns n as 5dp before the
     * base a(...) runs, and its third a(...) draws a rounded rectangle for them.
     */
    private static final class BarrageRenderer extends master.flame.danmaku.danmaku.model.android.j {
        final Paint paint = new Paint();

        @Override
        public final void a(d danmaku, TextPaint textPaint, boolean z) {
            if (danmaku.C) {
                danmaku.n = DimenUtils.dpToPx(5.0f);
            }
            super.a(danmaku, textPaint, z);
        }

        @Override
        public final void a(d danmaku, String str, Canvas canvas, float f, float f2, Paint paint) {
        }

        @Override
        public final void a(d danmaku, Canvas canvas, float f, float f2) {
            if (danmaku.C) {
                this.paint.setColor(1291845632);
                // The rectangle starts at the item's x, is inset 2dp from the top and bottom of
                // its q height, extends 2dp past its p width and has 20dp corner radii.
                canvas.drawRoundRect(new RectF(f, DimenUtils.dpToPx(2.0f) + f2, danmaku.p + f + DimenUtils.dpToPx(2.0f), danmaku.q + f2 - DimenUtils.dpToPx(2.0f)), DimenUtils.dpToPx(20.0f), DimenUtils.dpToPx(20.0f), this.paint);
            }
        }
    }

    /**
     * Takes the presenter explicitly. barrageHandler must already exist from onCreate, because the
     * timer task sends through it without a null check.
     */
    static void startScrollTimer(final SlideBarragePresenter slideBarragePresenter) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(slideBarragePresenter.slideContext.commentFragment.hashCode());
        if (slideBarragePresenter.barrageHandler != null) {
            slideBarragePresenter.barrageHandler.removeMessages(slideBarragePresenter.messageSeq);
        }
        // The timer task reads messageSeq each time it fires, so an already running timer sends
        // the new id from its next tick.
        slideBarragePresenter.messageSeq++;
        // A timer is only created when none exists. Repeated play starts without a stop keep a
        // single one-second schedule that starts at delay 0.
        if (slideBarragePresenter.scrollTimer == null) {
            slideBarragePresenter.scrollTimer = new Timer();
            if (slideBarragePresenter.scrollTask == null) {
                slideBarragePresenter.scrollTask = new TimerTask() {
                    @Override
                    public final void run() {
                        slideBarragePresenter.barrageHandler.sendEmptyMessage(slideBarragePresenter.messageSeq);
                    }
                };
            }
            // Ticks run on the Timer's own thread but only send messages. The comment work happens
            // in handleMessage on the handler's looper.
            slideBarragePresenter.scrollTimer.schedule(slideBarragePresenter.scrollTask, 0, 1000);
        }
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        // Removes the lifecycle observer and play listener added in onBind.
        observerHost.getLifecycle().removeObserver(lifecycleObserver);
        slidePlayListeners.remove(slidePlayListener);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopScroll();
        // The subscriptions outlive onUnbind and are disposed only here or at the next onBind.
        DisposableHelper.dispose(visibilityDisposable);
        DisposableHelper.dispose(commentDisposable);
        DanmakuView danmakuView = mDanmakuView;
        danmakuView.e();
        if (danmakuView.d_3 != null) {
            danmakuView.d_3.clear();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FlagEvent flagEvent) {
        // The flag is stored before it is applied, so later play starts and visibility events
        // honor it.
        isBarrageHidden = !flagEvent.visible;
        setBarrageVisible(flagEvent.visible);
    }

    @Override
    @SuppressLint({"RxJavaEmptyErrorConsumer"})
    protected final void onBind() {
        observerHost.getLifecycle().addObserver(lifecycleObserver);

        commentFragment = slideContext.commentFragment;
        // Disposing before resubscribing keeps a rebound presenter from holding two subscriptions
        // to each subject.
        DisposableHelper.dispose(visibilityDisposable);
        DisposableHelper.dispose(commentDisposable);
        visibilityDisposable = visibilitySubject.subscribe(this::setBarrageVisible);
        commentDisposable = commentSubject.subscribe(new BarrageAvatarConsumer(this));
        // The play listener is added after commentFragment is set, because onPlayStart starts
        // ticks that read it.
        slidePlayListeners.add(slidePlayListener);
    }

    private void stopScroll() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(slideContext.commentFragment.hashCode());
        if (scrollTimer != null) {
            // Timer and task are both cancelled and nulled. A cancelled Timer cannot schedule
            // again and a cancelled TimerTask cannot be rescheduled, so the next startScrollTimer
            // creates fresh ones.
            scrollTimer.cancel();
            scrollTimer = null;
        }
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        if (barrageHandler != null) {
            // A null token removes every pending message, whatever its sequence id.
            barrageHandler.removeCallbacksAndMessages(null);
        }
    }

    final void setBarrageVisible(boolean visible) {
        // Showing needs both the request and the global flag. visible=true while a FlagEvent has
        // hidden the barrage still pauses and calls g().
        if (visible && !isBarrageHidden) {
            paused = false;
            this.mDanmakuView.h();
            return;
        }
        paused = true;
        this.mDanmakuView.g();
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        this.barrageHandler = new BarrageHandler(this);
        // The top offset is the status bar height (only when isMarshmallowOrAbove is true) plus
        // the title bar height plus 6dp. For example, 72 + 144 + 18 at 3x density gives a 234px
        // top margin.
        int statusBarHeight = (StatusBarUtils.isMarshmallowOrAbove() ? UiUtils.getStatusBarHeight(getContext()) : 0) + getResources().getDimensionPixelSize(R.dimen.title_bar_height);
        int dpToPx = UiUtils.dpToPx(getContext(), 6.0f) + statusBarHeight;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mDanmakuView.getLayoutParams();
        layoutParams.topMargin = dpToPx;
        this.mDanmakuView.setLayoutParams(layoutParams);
        this.mDanmakuView.requestLayout();
        // Configuration runs only while no context exists, so the presenter keeps the first
        // context it built.
        if (this.danmakuContext == null) {
            master.flame.danmaku.a.b.e maxLinesFilter;
            HashMap hashMap = new HashMap();
            // The map 1 to 2 is applied both to the "1018_Filter" filter and as the MAXIMUN_LINES
            // setting.
            hashMap.put(1, 2);
            this.danmakuContext = DanmakuContext.a();
            DanmakuContext config = this.danmakuContext;
            float[] styleValues = new float[]{3.0f};
            config.w.a(0, styleValues);
            config.a(DanmakuContext.DanmakuConfigTag.DANMAKU_STYLE, Integer.valueOf(0), styleValues);
            // Each guarded setting below is changed and reported through config.a(tag, value) only
            // when it differs from the current value.
            if (config.r) {
                config.r = false;
                config.x.c();
                config.a(DanmakuContext.DanmakuConfigTag.DUPLICATE_MERGING_ENABLED, Boolean.valueOf(false));
            }
            if (config.l != 1.2f) {
                config.l = 1.2f;
                master.flame.danmaku.danmaku.model.android.d danmakuFactory = config.z;
                // The 1.2 scroll factor is pushed into the factory only when its e and f are both
                // set.
                if (!(danmakuFactory.e == null || danmakuFactory.f == null)) {
                    danmakuFactory.e.a(1.2f);
                    danmakuFactory.c();
                }
                config.x.b();
                config.x.a();
                config.a(DanmakuContext.DanmakuConfigTag.SCROLL_SPEED_FACTOR, Float.valueOf(1.2f));
            }
            config.u = true;
            master.flame.danmaku.a.b filters = config.y;
            // An existing filter under this key is reused rather than a second one being created.
            master.flame.danmaku.a.b.e existingFilter = filters.c.get("1018_Filter");
            if (existingFilter != null) {
                maxLinesFilter = existingFilter;
            } else {
                maxLinesFilter = filters.a("1018_Filter", false);
            }
            maxLinesFilter.a(hashMap);
            config.x.c();
            config.a(DanmakuContext.DanmakuConfigTag.MAXIMUN_LINES, hashMap);
            BarrageRenderer barrageRenderer = new SlideBarragePresenter.BarrageRenderer();
            master.flame.danmaku.danmaku.model.android.b.a cacheProxy = new master.flame.danmaku.danmaku.model.android.b.a() {

            };
            config.t = barrageRenderer;
            if (config.t != null) {
                config.t.a(cacheProxy);
                config.w.a(config.t);
            }
            if (config.d_3 != 50) {
                config.d_3 = 50;
                config.w.a(50);
                config.x.c();
                config.x.a();
                config.a(DanmakuContext.DanmakuConfigTag.DANMAKU_MARGIN, Integer.valueOf(50));
            }
            this.mDanmakuView.setCallback(new master.flame.danmaku.a.c.a() {
                @Override
                public final void a() {
                    mDanmakuView.f();
                }
            });
            this.mDanmakuView.a(new master.flame.danmaku.danmaku.a.a() {
                @Override
                protected final master.flame.danmaku.danmaku.model.j a() {
                    return new master.flame.danmaku.danmaku.model.android.e();
                }
            }, this.danmakuContext);
        }
        // Registering last means FlagEvents reach this presenter only after the view and context
        // are set up.
        EventBus.getDefault().register(this);
    }
}
