/*
 * Shows a sheet of guess questions for one live stream, with the user's shell balance, a countdown
 * to the cut-off and an amount input for placing a bet. initViews sizes the sheet for the
 * orientation and wires throttled clicks, a login gate for guests and the question adapter. It
 * then calls loadData, which pairs the paper request with a cached or freshly fetched config and
 * hands the result to updateView on the main thread. updateView renders the list and, while the
 * first question is open, runs a CountDownTimer that marks every bet cut off when it ends.
 * isSkipEnabled reads the keyboard fields that KeyboardLayoutListener writes and peels back one
 * layer per back press before sliding the sheet out, while the lifecycle callbacks start or cancel
 * the animations, timer, listener and request and report shown or hidden to the live presenter.
 */
package com.velbeno.plugin.guess.kshell;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.core.CacheManager;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.gifshow.widget.LoadingView;
import com.velbeno.gifshow.gamelive.widget.SpaceItemDecoration;
import com.velbeno.gifshow.hybrid.WebEntryManager;
import com.velbeno.plugin.guess.kshell.model.BetsQuestion;
import com.velbeno.plugin.guess.kshell.model.KShellGuessConfig;
import com.velbeno.plugin.guess.kshell.model.response.KShellGuessPaperResponse;
import com.velbeno.plugin.guess.kshell.widget.GuessAmountInputView;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.plugin.live.log.LiveLogger;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.plugin.live.mvps.guess.LiveGuessUnionPresenter;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.AnimUtils;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.Log;
import com.velbeno.utility.UiUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class QuestionListDialog extends BaseGuessDialog implements SkipPolicy {
    /**
     * Receives the shell total and server time after each paper load; set to null in onDestroy.
     */
    public LiveGuessUnionPresenter.GuessStatCallback guessCallback;

    @BindView(R.id.question_list)
    RecyclerView mQuestionRecyclerView;

    @BindView(R.id.loading_view)
    LoadingView mLoadingView;

    @BindView(R.id.coin_pull_dialog_view)
    GuessAmountInputView mKshellInputView;

    @BindView(R.id.kshell_amount)
    TextView mKshellAmountView;

    @BindView(R.id.time_text)
    TextView timeCountdownTextView;

    @BindView(R.id.question_dialog)
    View mQuestionDialog;

    @BindView(R.id.guess_history_button)
    View mHistoryButton;

    @BindView(R.id.kshell_group_view)
    View mKShellView;

    @BindView(R.id.right_text)
    View mRightButton;

    /**
     * Only one timer is kept; each rendered paper cancels the previous one before any new one
     * starts.
     */
    CountDownTimer countDownTimer;
    QuestionListAdapter questionAdapter;
    String liveStreamId;
    /**
     * Last rendered paper; the timer's onFinish changes its bet statuses in place.
     */
    KShellGuessPaperResponse paperResponse;
    long totalKShell;
    TranslateAnimation hideAnimation;
    private TranslateAnimation showAnimation;
    /**
     * View whose tree observer holds keyboardLayoutListener; removeKeyboardListener clears both
     * together.
     */
    View layoutObservedView;

    ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    /**
     * Written by KeyboardLayoutListener; read here to route back presses and to decide whether to
     * hide the keyboard.
     */
    boolean isKeyboardShowing = false;
    /**
     * Last whole second drawn, so the 100 ms ticks redraw the label only when the second changes.
     */
    int lastTickSecond;
    /**
     * Frame bottom measured with no keyboard; 0 means not yet measured.
     */
    int keyboardBaseBottom = 0;
    public LivePlayCallerContext livePresenter;
    /**
     * Disposed in onDestroy so a pending paper request stops.
     */
    Disposable requestDisposable;
    /**
     * Portrait height of the sheet, 322dp converted to pixels once when the class loads.
     */
    public static final int sheetHeight = DimenUtils.dpToPx(322.0f);
    /**
     * Kept across loads so a paper arriving without a config can reuse the previous one.
     */
    KShellGuessConfig guessConfig;

    @Override
    protected final int getLayoutResId() {
        return R.layout.live_guess_question_list_dialog;
    }

    @Override
    protected final void initViews() {
        // Read from the dialog arguments, null when absent, and passed as is to the paper request.
        liveStreamId = getArgument("liveStreamId", null);
        mLoadingView.getTitleView().setTextColor(Color.WHITE);
        timeCountdownTextView.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams dialogParam = mQuestionDialog.getLayoutParams();
        ViewGroup.LayoutParams kshellParam = mKshellInputView.getLayoutParams();
        if (dialogParam == null) {
            dialogParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        if (kshellParam == null) {
            kshellParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // Landscape: both views fill the height at 300dp wide. Portrait: the sheet is fixed at
        // sheetHeight and the input view wraps its content.
        if (GifshowApplication.isLandscape()) {
            dialogParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
            kshellParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogParam.width = DimenUtils.dpToPx(300.0f);
            kshellParam.width = DimenUtils.dpToPx(300.0f);
        } else {
            dialogParam.height = sheetHeight;
            kshellParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // throttleFirst passes the first tap and ignores the next 2 seconds of taps; errors are
        // only logged.
        RxView.clicks(mRightButton).throttleFirst(2, TimeUnit.SECONDS).subscribe(new RuleClickConsumer(this), error -> Log.d("QuestionListDialog", "initClickListener: ", error));
        RxView.clicks(mHistoryButton).throttleFirst(2, TimeUnit.SECONDS).subscribe(new RecordClickConsumer(this), error -> Log.d("QuestionListDialog", "initClickListener: ", error));
        RxView.clicks(mKShellView).throttleFirst(2, TimeUnit.SECONDS).subscribe(new IntroClickConsumer(this), error -> Log.d("QuestionListDialog", "initClickListener: ", error));
        // An account whose id is "0" gets the gate even when logged in; for such a user the tap
        // handler just removes itself.
        if (!GifshowApplication.currentUser.isLogined() || "0".equals(GifshowApplication.currentUser.getId())) {
            // A tap on the sheet asks a guest to log in before guessing
            mQuestionDialog.setOnClickListener(v -> {
                // Checked again at tap time, since the user may have logged in after the listener
                // was set.
                if (!GifshowApplication.currentUser.isLogined()) {
                    String tipMsg = GifshowApplication.getAppContext().getString(R.string.live_guess_login_tips);
                    GifshowApplication.currentUser.loginWithPhotoInfo(((GifshowActivity) getContext()).getPageUrl(), "live_kshell_guess",
                            livePresenter.photo, 74, tipMsg, getContext(), (requestCode, resultCode, data) -> {
                    // Once login succeeds the gate is removed and the paper reloaded for the new
                    // account.
                    if (GifshowApplication.currentUser.isLogined()) {
                        mQuestionDialog.setOnClickListener(null);
                        loadData();
                    }
                });
                        // Reported on every tap by a guest, tagged with the app version.
                        Bugly.postCatchedException(new IllegalArgumentException("未登录投票" + GifshowApplication.appVersion));
                } else {
                    mQuestionDialog.setOnClickListener(null);
                }
            });
        }

        prepareDialogContent();
        getDialog().setOnKeyListener(new DialogKeyListener(this));
        // With both disabled, neither an outside tap nor the platform's cancel closes the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        mKshellInputView.setConfirmOnClickListener(new ConfirmClickListener(this));
        questionAdapter = new QuestionListAdapter();
        mQuestionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mQuestionRecyclerView.addItemDecoration(new SpaceItemDecoration(1, 0, DimenUtils.dpToPx(16.0f)));
        mQuestionRecyclerView.setAdapter(questionAdapter);
        questionAdapter.selectListener = new BetInputDisplayListener(this);
        mKshellInputView.setParentDialog(this);
        // Runs last, after the adapter and its listener are in place for updateView to fill.
        loadData();
    }

    final void loadData() {
        // Hidden again only when updateView renders a paper.
        mLoadingView.setVisibility(View.VISIBLE);
        // The paper is combined with the guess config, which is cached for a day
        Observable<KShellGuessPaperResponse> zip2Observable = Observable.zip(LiveApiProvider.getKshellApi().queryGuessPaper(liveStreamId).map(new ResponseMapper<>()), Observable.<KShellGuessConfig>create(emitter -> {
            // Only onNext is ever called here; zip needs one item from each source to emit.
            KShellGuessConfig guessConfig = CacheManager.getInstance().get("cache_guess", KShellGuessConfig.class);
            if (guessConfig != null) {
                emitter.onNext(guessConfig);
                return;
            }
            // Fetch errors fall back to the default config, so the config side always yields an
            // item.
            LiveApiProvider.getKshellApi().getGuessConfig().map(new ResponseMapper<>()).subscribeOn(AsyncSchedulers.NETWORK).
                    subscribe(kshellGuessConfigResponse -> {
                // A response without a config is not cached, so the next load asks the server
                // again.
                if (kshellGuessConfigResponse != null && kshellGuessConfigResponse.config != null) {
                    KShellGuessConfig guessConfigResult = kshellGuessConfigResponse.config;
                    CacheManager.getInstance().put("cache_guess", guessConfigResult, KShellGuessConfig.class, System.currentTimeMillis() + 86400000L);
                    emitter.onNext(kshellGuessConfigResponse.config);
                } else {
                    emitter.onNext(GuessUtils.createDefaultConfig());
                }
            }, error -> {
                emitter.onNext(GuessUtils.createDefaultConfig());
                LiveLogger.log("QuestionListDialog", "queryGuessConfigObservable: ", error);
            });
        }), (response, mConfig) -> {
            // The config rides on the paper response and updateView reads it as payload.mConfig.
            response.mConfig = mConfig;
            return response;
        });
        // Results are delivered on the main thread because updateView and the callback touch views
        // and UI state.
        requestDisposable = zip2Observable.subscribeOn(AsyncSchedulers.NETWORK).observeOn(AsyncSchedulers.MAIN)
                .doOnNext(response -> {
                    // Tells the live presenter the shells and server time, as the controller does.
                    if (guessCallback != null && response != null && response.mServerTime > 0) {
                        // Skipped when there is no callback or when the server time is not
                        // positive.
                        guessCallback.report(response.mTotalKShell, response.mServerTime);
                    }
                }).subscribe(this::updateView, new PaperErrorConsumer(this));
    }

    public final void updateView(KShellGuessPaperResponse payload) {
        Log.i("QuestionListDialog", "updateView: ");
        // A response can arrive after the dialog is detached; nothing is drawn then.
        if (!isAdded() || (getActivity() == null)) {
            return;
        }
        // A missing paper or one with no bets closes the dialog instead of showing an empty list.
        if (payload == null || CollectionUtils.isEmpty(payload.mBets)) {
            dismiss();
            return;
        }
        // A fresh config wins; otherwise the one from an earlier load is reused, and with neither
        // the dialog closes.
        if (payload.mConfig != null) {
            guessConfig = payload.mConfig;
        } else if (guessConfig == null) {
            dismiss();
            return;
        }
        mKshellInputView.setConfig(guessConfig);
        // Each reload closes an open amount input before the list is redrawn.
        if (mKshellInputView.getVisibility() == View.VISIBLE) {
            mKshellInputView.hide();
        }
        mLoadingView.setVisibility(View.GONE);
        paperResponse = payload;
        totalKShell = paperResponse.mTotalKShell;
        mKshellAmountView.setText(String.valueOf(totalKShell));
        mKshellInputView.setKShell(totalKShell);
        KShellGuessQuestionStatus status;
        // The first bet's status alone decides the timer and label for the whole paper.
        status = KShellGuessQuestionStatus.fromStatus(paperResponse.mBets.get(0).mStatus);
        switch (status) {
            case PAPER_GUESSING:
                // Remaining time is in seconds; the timer takes milliseconds, so 90 becomes 90,000
                // ms ticking every 100 ms.
                long remainTime = paperResponse.mBets.get(0).mRemainTime;
                // Cancelled first so repeated loads never leave two timers running.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (remainTime > 0) {
                    countDownTimer = new CountDownTimer(remainTime * 1000, 100) {
                        @Override
                        public final void onTick(long millisUntilFinished) {
                            // Example: 65,400 ms left gives 65, and the label then reads 01:05.
                            int secondLeft = (int) millisUntilFinished / 1000;
                            // The timer cancels itself once the dialog is gone, so it does no
                            // further work.
                            if (getDialog() == null || !getDialog().isShowing()) {
                                countDownTimer.cancel();
                                return;
                            }
                            if (secondLeft != lastTickSecond) {
                                lastTickSecond = secondLeft;
                                setKShellTime(millisUntilFinished, false);
                            }
                        }

                        @Override
                        public final void onFinish() {
                            Log.i("QuestionListDialog", "onFinish: ");
                            setKShellTime(0, true);
                            // On expiry every bet is marked cut off locally, without a reload, and
                            // the list is redrawn at once.
                            Iterator<BetsQuestion> it = paperResponse.mBets.iterator();
                            while (it.hasNext()) {
                                it.next().mStatus = KShellGuessQuestionStatus.PAPER_GUESS_CUT_OFF.toInt();
                            }
                            questionAdapter.setQuestions(paperResponse.mBets, paperResponse.mUserBets);
                            questionAdapter.notifyDataSetChanged();
                            // An open amount input and keyboard are closed because the bets no
                            // longer accept input.
                            if (mKshellInputView.getVisibility() == View.VISIBLE) {
                                hideSoftKeyboard();
                                mKshellInputView.hide();
                            }
                        }
                    };
                    countDownTimer.start();
                }
                break;
            case PAPER_GUESS_CUT_OFF:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                timeCountdownTextView.setText(String.format(getString(R.string.live_guess_stopped)));
                timeCountdownTextView.setVisibility(View.VISIBLE);
                break;
            // Any other status cancels the timer and hides the countdown label.
            default:
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                timeCountdownTextView.setVisibility(View.INVISIBLE);
                break;
        }
        // The list is refilled for every status, including the cut-off and default branches.
        questionAdapter.setQuestions(paperResponse.mBets, paperResponse.mUserBets);
        questionAdapter.notifyDataSetChanged();
    }

    /**
     * Always shows the label, but leaves its text unchanged while the sheet is INVISIBLE for the
     * keyboard.
     */
    private void setKShellTime(long millisUntilFinished, boolean stopped) {
        if (timeCountdownTextView != null) {
            timeCountdownTextView.setVisibility(View.VISIBLE);
            if (mQuestionDialog.getVisibility() != View.INVISIBLE) {
                if (stopped) {
                    timeCountdownTextView.setText(String.format(getString(R.string.live_guess_stopped)));
                } else {
                    timeCountdownTextView.setText(String.format(getString(R.string.live_guess_stop_after), formatRemainTime(millisUntilFinished)));
                }
            }
        }
    }

    // Formats as [hh:]mm:ss, the hours only when there are any
    private static String formatRemainTime(long millisUntilFinished) {
        // Example: 3,725,000 ms gives 3725 s, split into 1 h, 2 min and 5 s as "01:02:05"; 125,000
        // ms gives "02:05".
        int totalSeconds = (int) millisUntilFinished / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds % 3600 / 60;
        int seconds = totalSeconds % 60;
        StringBuilder builder = new StringBuilder();
        if (hours > 0) {
            appendTwoDigits(builder, hours);
            builder.append(':');
        }
        appendTwoDigits(builder, minutes);
        builder.append(':');
        appendTwoDigits(builder, seconds);
        return builder.toString();
    }

    /**
     * Pads a single digit with a leading zero; 10 or more is written in full, so 100 hours prints
     * as "100".
     */
    private static void appendTwoDigits(StringBuilder builder, int value) {
        if (value >= 10) {
            builder.append(value);
        } else {
            builder.append('0').append(value);
        }
    }

    @Override
    public final void onDestroy() {
        // Disposed before teardown so no paper reaches updateView afterwards.
        DisposableHelper.dispose(requestDisposable);
        super.onDestroy();
        // Tells the presenter the dialog is hidden before both presenter references are dropped.
        releasePresenter();
        guessCallback = null;
        livePresenter = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The timer and keyboard listener are stopped first so neither runs against a dismissed
        // dialog.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (keyboardLayoutListener != null) {
            removeKeyboardListener();
        }
        ((Dialog)dialog).setOnKeyListener(null);
        ((Dialog)dialog).setCancelMessage(null);
        ((Dialog)dialog).setDismissMessage(null);
        // mQuestionRecyclerView is null once the bindings are cleared; then the adapter, input
        // view and base class handling are all left untouched.
        if (mQuestionRecyclerView != null) {
            releasePresenter();
            questionAdapter.onDetachedFromRecyclerView(mQuestionRecyclerView);
            GuessAmountInputView mKshellInputView = this.mKshellInputView;
            // Drops the input view's back reference to this dialog set in initViews.
            mKshellInputView.parentDialog = null;
            mKshellInputView.parentDialog = null;
            super.onDismiss(dialog);
        }
    }

    private void removeKeyboardListener() {
        // All four must be present; otherwise nothing is removed and both fields stay set for a
        // later call.
        if (keyboardLayoutListener != null && layoutObservedView != null && getDialog() != null && getDialog().getWindow() != null) {
            // removeOnGlobalLayoutListener exists from API 16; older releases only have
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= 16) {
                layoutObservedView.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
            } else {
                layoutObservedView.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
            }
            // Clearing both makes repeated calls do nothing.
            keyboardLayoutListener = null;
            layoutObservedView = null;
        }
    }

    final void hideSoftKeyboard() {
        // Does nothing unless KeyboardLayoutListener has seen the keyboard open.
        if (isKeyboardShowing && getDialog() != null && getDialog().getWindow() != null) {
            UiUtils.hideKeyboardFromWindow(getDialog().getWindow());
        }
    }

    /**
     * Starts a web page for the entry looked up by key, only while the dialog is attached to an
     * activity.
     */
    final void openWebView(String webEntryKey, String webPageUrl) {
        Activity activity = getActivity();
        if (activity != null) {
            WebViewActivity.Builder builder = WebViewActivity.createBuilder(getActivity(), WebEntryManager.getInstance().getEntry(webEntryKey));
            builder.pageUri = webPageUrl;
            Intent intent = builder.build();
            activity.startActivity(intent);
        }
    }

    /**
     * Back goes one layer per press: an open keyboard closes first, then a visible input view,
     * then the sheet itself; returning true always consumes the event.
     */
    @Override
    public final boolean isSkipEnabled() {
        if (mKshellInputView.getVisibility() != View.VISIBLE && !isKeyboardShowing) {
            removeKeyboardListener();
            // Landscape closes at once with no slide-out.
            if (GifshowApplication.isLandscape()) {
                dismiss();
            } else {
                // The dialog leaves its host's back handlers at once, before the slide-out ends.
                setInteractive(false);
                // A running slide-in is cancelled so the two animations do not overlap.
                if (showAnimation != null) {
                    showAnimation.cancel();
                    showAnimation = null;
                }
                // A non-null hideAnimation means a slide-out is already running, so further back
                // presses start nothing new.
                if (hideAnimation == null) {
                    // Slides 354dp down in 200 ms, further than the 322dp portrait sheet height.
                    hideAnimation = new TranslateAnimation(0, 0, 0, DimenUtils.dpToPx(354.0f));
                    hideAnimation.setDuration(200);
                    hideAnimation.setAnimationListener(new AnimUtils.SimpleAnimationListener() {
                        @Override
                        public final void onAnimationEnd(Animation animation) {
                            super.onAnimationEnd(animation);
                            hideAnimation = null;
                            if (getDialog() != null && getDialog().isShowing()) {
                                mQuestionDialog.setVisibility(View.GONE);
                                dismiss();
                            }
                        }
                    });
                    mQuestionDialog.startAnimation(hideAnimation);
                }
            }
        } else if (isKeyboardShowing) {
            hideSoftKeyboard();
        } else {
            mKshellInputView.hide();
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Portrait only: every resume replays a 300 ms slide-up from 354dp below.
        if (!GifshowApplication.isLandscape()) {
            if (showAnimation != null) {
                showAnimation.cancel();
            }
            showAnimation = new TranslateAnimation(0, 0, DimenUtils.dpToPx(354.0f), 0);
            showAnimation.setDuration(300);
            mQuestionDialog.startAnimation(showAnimation);
        }
        // Paired with onDialogHidden in releasePresenter.
        if (livePresenter != null && livePresenter.guessDialogListener != null) {
            livePresenter.guessDialogListener.onDialogShown();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Both are cleared so a resume starts fresh and a later back press can start a new
        // slide-out.
        if (showAnimation != null) {
            showAnimation.cancel();
            showAnimation = null;
        }
        if (hideAnimation != null) {
            hideAnimation.cancel();
            hideAnimation = null;
        }
    }

    /**
     * Called from both onDismiss and onDestroy.
     */
    private void releasePresenter() {
        if (livePresenter != null && livePresenter.guessDialogListener != null) {
            livePresenter.guessDialogListener.onDialogHidden();
        }
    }
}
