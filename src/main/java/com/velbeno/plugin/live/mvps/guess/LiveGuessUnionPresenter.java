/*
 * Wires a live-stream guess entry button to two guess controllers: a coin-based audience guess
 * controller, and a shell guess controller that exists only when start-bet is not disabled in
 * preferences. onBind reads the photo, message dispatcher and fragment manager from the shared
 * caller context. It creates the 40dp entry image in the pendant layout if none exists yet, and
 * publishes a GuessStateHandler into the context so that other code can attach, detach, reset or
 * dismiss guesses. Clicking the entry opens the coin guess screen that matches its fragment mode,
 * or the shell question list when the coin controller has no known mode. onUnbind removes the
 * handler and stops the timers, listeners and dialogs of both controllers.
 */
package com.velbeno.plugin.live.mvps.guess;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.livestream.message.nano.LiveStreamMessages;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.gifshow.widget.BubbleHintFragment;
import com.velbeno.plugin.gift.GiftComboAnimationView;
import com.velbeno.plugin.guess.kcoin.AudienceGuessController;
import com.velbeno.plugin.guess.kcoin.GuessEngine;
import com.velbeno.plugin.guess.kcoin.GuessOpenedListener;
import com.velbeno.plugin.guess.kcoin.GuessClosedListener;
import com.velbeno.plugin.guess.kcoin.GuessLogger;
import com.velbeno.plugin.guess.kcoin.LiveGuessQuestionsFragment;
import com.velbeno.plugin.guess.kcoin.model.GuessParams;
import com.velbeno.plugin.guess.kshell.BaseKShellGuessController;
import com.velbeno.plugin.guess.kshell.QuestionListDismissListener;
import com.velbeno.plugin.guess.kshell.KShellGuessEngine;
import com.velbeno.plugin.guess.kshell.QuestionListDialog;
import com.velbeno.plugin.guess.kshell.logger.ShellEventLogger;
import com.velbeno.plugin.kwaishell.KwaiShellManager;
import com.velbeno.plugin.live.LiveMessageDispatcher;
import com.velbeno.plugin.live.controller.AudienceFloatElementsController;
import com.velbeno.plugin.live.log.LiveLogger;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.utility.Log;
import com.velbeno.utility.StringUtils;

/**
 * callerContext is set by LiveGuessUnionPresenterInjector before binding. The remaining fields are
 * filled in onBind, except mGiftComboAnimationView, which comes from the view binding.
 */
public class LiveGuessUnionPresenter extends PresenterV2 {
    /**
     * Starts as UNKNOWN, and only scheduleQuestionRefresh changes it: loop 0 gives
     * KWAI_SHELL_GUESS and any other loop value gives UNKNOWN.
     */
    private GuessType guessType = GuessType.UNKNOWN;
    /**
     * Its visibility decides whether a loop-0 refresh may show the guess entry: the entry appears
     * only when this view is null or GONE.
     */
    @BindView(2131493121)
    GiftComboAnimationView mGiftComboAnimationView;
    private FragmentManager fragmentManager;
    AudienceGuessController audienceGuessController;
    BaseKShellGuessController shellGuessController;
    LivePlayCallerContext callerContext;
    private LiveMessageDispatcher messageDispatcher;
    private QPhoto photo;
    /**
     * Created once and reused on later binds. The coin controller receives it in its constructor,
     * and scheduleQuestionRefresh changes its visibility.
     */
    ImageView guessEntryView;
    /**
     * Read from the host activity's intent extra "indexInAdapter" with a default of 0, and only
     * when the shell controller is created.
     */
    private int adapterIndex;

    /**
     * The constructor reads the presenter's photo, dispatcher, fragment manager and caller
     * context, so this class must be built only after onBind has assigned them. onBind does so as
     * its last step.
     */
    private final class ShellGuessListener extends BaseKShellGuessController {
        ShellGuessListener() {
            super(LiveGuessUnionPresenter.this.photo.getLiveStreamId(), LiveGuessUnionPresenter.this.messageDispatcher, LiveGuessUnionPresenter.this.fragmentManager, LiveGuessUnionPresenter.this.callerContext);
        }

        @Override
        public final void onGuessResult(long coin, long exp) {
            // Passes the won coin and exp amounts to the shell manager's counters, tagged with the
            // source "guess".
            KwaiShellManager.Holder.getInstance().updateCount(coin, exp, "guess");
        }

        @Override
        public final void scheduleQuestionRefresh(String giveUpLiveStreamId, int loop) {
            if (loop == 0) {
                LiveGuessUnionPresenter.this.guessType = GuessType.KWAI_SHELL_GUESS;
            } else {
                LiveGuessUnionPresenter.this.guessType = GuessType.UNKNOWN;
            }
            LiveGuessUnionPresenter liveGuessUnionPresenter = LiveGuessUnionPresenter.this;
            AudienceFloatElementsController floatElementsController = liveGuessUnionPresenter.callerContext.floatElementsController;
            // The entry is shown only while a shell guess is open on the current stream.
            if (giveUpLiveStreamId.equals(liveGuessUnionPresenter.photo.getLiveStreamId())) {
                ClientEvent.ElementPackage element;
                if (loop == 0) {
                    LiveGuessUnionPresenter guessUtils = LiveGuessUnionPresenter.this;
                    // When the gift combo button is present and either VISIBLE or INVISIBLE, the
                    // entry is hidden instead of shown, even for loop 0.
                    if (guessUtils.mGiftComboAnimationView == null || guessUtils.mGiftComboAnimationView.getVisibility() == View.GONE) {
                        boolean topbarVisible = floatElementsController.isTopBarVisible();
                        boolean islockScreenVisible = floatElementsController.mLiveLockScreen.isSelected();
                        // Only in landscape, and only when both the top bar and the lock screen
                        // are hidden, are the float controls shown and then scheduled to hide
                        // again.
                        if (GifshowApplication.isLandscape() && !topbarVisible && !islockScreenVisible) {
                            floatElementsController.showControls(false);
                            floatElementsController.scheduleAutoHide();
                        }
                        // The exposure event is logged only on the change from GONE to VISIBLE, so
                        // repeated loop-0 refreshes while the entry is already visible log
                        // nothing.
                        if (liveGuessUnionPresenter.guessEntryView.getVisibility() == View.GONE) {
                            liveGuessUnionPresenter.guessEntryView.setVisibility(View.VISIBLE);
                            element = new ClientEvent.ElementPackage();
                            element.action = 30500;
                            ClientLogger.logClickEvent(9, element, null);
                        }
                        // The bubble tip is anchored to the entry view. The preference is marked
                        // done right after the first show, so later refreshes skip the tip.
                        if (AppPreferences.isFirstShowGuessBubbleTips()) {
                            new BubbleHintFragment().setText(GifshowApplication.getAppContext().getString(R.string.live_guess_open_bubble_text)).show(liveGuessUnionPresenter.fragmentManager, "setGuessTip", liveGuessUnionPresenter.guessEntryView);
                            AppPreferences.markFirstShowGuessBubbleTipsDone();
                        }
                        return;
                    } else {
                        liveGuessUnionPresenter.guessEntryView.setVisibility(View.GONE);
                        return;
                    }
                }
                // On the current stream, any loop other than 0 hides the entry.
                liveGuessUnionPresenter.guessEntryView.setVisibility(View.GONE);
                return;
            }
            // A refresh for a different stream id always hides the entry, whatever the loop value.
            liveGuessUnionPresenter.guessEntryView.setVisibility(View.GONE);
        }
    }

    /**
     * onBind installs an instance of this class as callerContext.guessStateListener, and onUnbind
     * clears it. Each method acts only on whichever of the two controllers is non-null.
     */
    public final class GuessStateHandler implements GuessStateListener {
        @Override
        public final void attachGuess() {
            // The id comes from the provider rather than from the photo, so after a stream switch
            // it can differ from the id the controllers were built with.
            String liveStreamId = LiveGuessUnionPresenter.this.callerContext.liveStreamIdProvider.get();
            LiveMessageDispatcher messageDispatcher = LiveGuessUnionPresenter.this.messageDispatcher;
            if (LiveGuessUnionPresenter.this.audienceGuessController != null) {
                AudienceGuessController controller = LiveGuessUnionPresenter.this.audienceGuessController;
                // If the coin controller holds an old id, its guess state is reset under the new
                // id. Its engine is checked and reset separately, because the engine keeps its own
                // id.
                if (!liveStreamId.equals(controller.liveStreamId)) {
                    if (GuessLogger.isDebugMode()) {
                        DebugLog.debug("AudienceGuessController", "updateAudienceGuessLiveStreamId",
                                "oldLiveStreamId", controller.liveStreamId, "newLiveStreamId", liveStreamId, "class",
                                        controller.getClass().getSimpleName());
                    }
                    controller.liveStreamId = liveStreamId;
                    controller.resetGuessState();
                }
                controller.detached = false;
                GuessEngine guessEngine = controller.guessEngine;
                if (!guessEngine.liveStreamId.equals(liveStreamId)) {
                    guessEngine.liveStreamId = liveStreamId;
                    guessEngine.reset();
                }
                Log.i("KShellGuessEngine", "registerStartMessage: ");
                // New opened and closed listeners wrapping the same engine are registered on every
                // attach.
                messageDispatcher.register(370, LiveStreamMessages.SCGuessOpened.class, new GuessOpenedListener(guessEngine));
                messageDispatcher.register(371, LiveStreamMessages.SCGuessClosed.class, new GuessClosedListener(guessEngine));
            }
            if (LiveGuessUnionPresenter.this.shellGuessController != null) {
                BaseKShellGuessController controller = LiveGuessUnionPresenter.this.shellGuessController;
                if (!liveStreamId.equals(controller.liveStreamId)) {
                    // Hides the entry for the old id before the new id is adopted.
                    controller.scheduleQuestionRefresh(controller.liveStreamId, 1);
                    controller.liveStreamId = liveStreamId;
                }
                LiveLogger.log("BaseKShellGuessController", "updateAudienceGuessLiveStreamId: " + liveStreamId);
                KShellGuessEngine shellGuessEngine = controller.guessEngine;
                if (!StringUtils.equals(shellGuessEngine.liveStreamId, liveStreamId)) {
                    shellGuessEngine.liveStreamId = liveStreamId;
                }
                // Bet changed and bet closed listeners are registered on every attach, including
                // when the id did not change.
                shellGuessEngine.registerBetChangedListener(messageDispatcher);
                shellGuessEngine.registerBetClosedListener(messageDispatcher);
            }
        }

        @Override
        public final void resetGuess() {
            if (LiveGuessUnionPresenter.this.audienceGuessController != null) {
                LiveGuessUnionPresenter.this.audienceGuessController.dismissGuessFragment();
            }
            if (LiveGuessUnionPresenter.this.shellGuessController != null) {
                LiveGuessUnionPresenter.this.shellGuessController.dismissDialog();
            }
        }

        @Override
        public final void detachGuess() {
            if (LiveGuessUnionPresenter.this.audienceGuessController != null) {
                AudienceGuessController controller = LiveGuessUnionPresenter.this.audienceGuessController;
                controller.detached = true;
                controller.dismissGuessFragment();
                controller.resetGuessState();
                controller.guessEngine.reset();
            }
            if (LiveGuessUnionPresenter.this.shellGuessController != null) {
                BaseKShellGuessController controller = LiveGuessUnionPresenter.this.shellGuessController;
                LiveLogger.log("BaseKShellGuessController", "detach");
                controller.dismissDialog();
                // Loop 1 hides the entry and sets guessType to UNKNOWN before the question and
                // result subscriptions are disposed.
                controller.scheduleQuestionRefresh(controller.liveStreamId, 1);
                DisposableHelper.dispose(controller.questionSubscription);
                DisposableHelper.dispose(controller.resultSubscription);
            }
        }

        @Override
        public final void dismissQuestionList() {
            if (LiveGuessUnionPresenter.this.shellGuessController != null) {
                BaseKShellGuessController dimissDialogShellGuessController = LiveGuessUnionPresenter.this.shellGuessController;
                if (dimissDialogShellGuessController.currentDialog != null) {
                    dimissDialogShellGuessController.currentDialog.dismiss();
                }
            }
        }
    }

    public enum GuessType {
        KWAI_COIN_GUESS,
        KWAI_SHELL_GUESS,
        UNKNOWN
    }

    /**
     * Installed into the caller context by onBind so that code outside this presenter can drive
     * both controllers through one object.
     */
    public interface GuessStateListener {
        void attachGuess();

        void detachGuess();

        void dismissQuestionList();

        void resetGuess();
    }

    public interface GuessStatCallback {
        void report(long coin, long exp);
    }

    @Override
    protected final void onBind() {
        super.onBind();
        this.photo = this.callerContext.photo;
        this.callerContext.guessStateListener = new GuessStateHandler();
        this.messageDispatcher = this.callerContext.messageDispatcher;
        this.fragmentManager = this.callerContext.fragmentHost.getHostFragmentManager();
        // The pendant layout is given the view only on the first bind. Later binds reuse the same
        // view, so it is not added twice.
        if (this.guessEntryView == null) {
            this.guessEntryView = new ImageView(getContext());
            this.guessEntryView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.guessEntryView.setImageResource(R.drawable.live_kshell_guess_btn);
            this.callerContext.pendantLayoutManager.addWithTagAndSize(this.guessEntryView, 5, DimenUtils.dpToPx(40.0f), DimenUtils.dpToPx(40.0f));
        }
        // The entry starts hidden on every bind. Only a loop-0 refresh from the shell controller
        // makes it visible again.
        this.guessEntryView.setVisibility(View.GONE);
        this.guessEntryView.setOnClickListener(new DebouncedClickListener(true) {
            @Override
            public final void doClick(View v) {
                LiveGuessUnionPresenter guessUtils = LiveGuessUnionPresenter.this;
                // The coin controller takes priority whenever it exists and has a known fragment
                // mode. Otherwise the shell question list opens.
                if (guessUtils.audienceGuessController == null || guessUtils.audienceGuessController.fragmentMode == AudienceGuessController.GuessFragmentMode.UNKNOWN) {
                    if (guessUtils.shellGuessController != null) {
                        AudienceGuessController.GuessFragmentMode guessFragmentMode = AudienceGuessController.GuessFragmentMode.UNKNOWN;
                    }
                    ShellEventLogger.logEvent(30285);
                    BaseKShellGuessController shellGuessController = guessUtils.shellGuessController;
                    QuestionListDialog dialog = new QuestionListDialog();
                    dialog.putArgument("liveStreamId", shellGuessController.liveStreamId);
                    // Any earlier dialog is dismissed before the new one is shown. The new dialog
                    // is then stored as currentDialog, so dismissQuestionList and dismissDialog
                    // reach the latest one.
                    shellGuessController.dismissDialog();
                    dialog.setOnDismissListener(new QuestionListDismissListener(shellGuessController));
                    // Guess results reported by the dialog go through onGuessResult to the shell
                    // manager's counters.
                    dialog.guessCallback = (coin, exp) -> shellGuessController.onGuessResult(coin, exp);
                    dialog.livePresenter = shellGuessController.mvpContext;
                    dialog.show(shellGuessController.fragmentManager, "QuestionListDialog");
                    shellGuessController.currentDialog = dialog;
                } else {
                    AudienceGuessController controller = guessUtils.audienceGuessController;
                    if (GuessLogger.isDebugMode()) {
                        DebugLog.debug("AudienceGuessController", "showGuessFragment",
                                "FragmentMode", controller.fragmentMode, "class", controller.getClass().getSimpleName());
                    }
                    switch (controller.fragmentMode) {
                        // Builds the parameters from the controller's current state and paper,
                        // with no result and the paper's question count as the total.
                        case QUESTION:
                            GuessLogger.logClickEvent(controller.getPhotoPackage(), controller.getLiveQuizPackage(), "未竞猜");
                            GuessParams params = new GuessParams();
                            params.setGuessState(controller.guessState);
                            params.setGuessPaper(controller.guessPaper);
                            params.setFragmentMode(AudienceGuessController.GuessFragmentMode.QUESTION);
                            params.setResult(null);
                            params.setTotalQuestionNumber(controller.guessPaper.questionCount);
                            LiveGuessQuestionsFragment questionsFragment = new LiveGuessQuestionsFragment();
                            // Making the fragment the engine's closed listener routes a
                            // guess-closed event to the open question screen. Storing it as
                            // guessFragment lets dismissGuessFragment close it later.
                            controller.guessEngine.closedListener = questionsFragment;
                            questionsFragment.setGuessParams(params);
                            ClientContent.PhotoPackage photoPackage = controller.getPhotoPackage();
                            ClientContent.LiveQuizPackage liveQuizPackage = controller.getLiveQuizPackage();
                            questionsFragment.photoPackage = photoPackage;
                            questionsFragment.liveQuizPackage = liveQuizPackage;
                            // The session id, title and source are taken from the photo package's
                            // author id, identity and exp tag. Each is null when there is no photo
                            // package.
                            questionsFragment.quizSessionId = photoPackage != null ? String.valueOf(photoPackage.authorId) : null;
                            questionsFragment.quizTitle = photoPackage != null ? photoPackage.identity : null;
                            questionsFragment.quizSource = photoPackage != null ? photoPackage.expTag : null;
                            questionsFragment.listener = controller.new SubmitListener();
                            controller.guessFragment = questionsFragment;
                            questionsFragment.setOnDismissListener(controller.new CloseListener());
                            questionsFragment.show(controller.fragmentManager, "live_guess_question");
                            return;
                        case AWARDS:
                            GuessLogger.logClickEvent(controller.getPhotoPackage(), controller.getLiveQuizPackage(), "已竞猜");
                            // The awards case logs the click as already answered and asks the
                            // engine to fetch answers and awards, passing 0.
                            controller.guessEngine.fetchAnswerAndAward(0);
                            return;
                        case STATISTICS:
                        // STATISTICS and LATE share one path: the log label depends only on
                        // whether the audience has submitted, and the result fragment opens with a
                        // null argument.
                        case LATE:
                            if (controller.guessEngine.audienceSubmitState == GuessEngine.AudienceSubmitState.NOT_SUBMIT) {
                                GuessLogger.logClickEvent(controller.getPhotoPackage(), controller.getLiveQuizPackage(), "未竞猜");
                            } else {
                                GuessLogger.logClickEvent(controller.getPhotoPackage(), controller.getLiveQuizPackage(), "已竞猜");
                            }
                            controller.showResultFragment(null);
                            return;
                        // No other mode does anything. UNKNOWN never reaches this switch, because
                        // it goes to the shell branch above.
                        default:
                            return;
                    }
                }
            }
        });
        // The coin controller is created on every bind. The shell controller is created only when
        // start-bet is not disabled, so it stays null in that case.
        this.audienceGuessController = new AudienceGuessController(this.photo.getLiveStreamId(), this.fragmentManager, this.photo, this.guessEntryView);
        if (!AppPreferences.isDisableStartBet()) {
            this.adapterIndex = this.callerContext.fragmentHost.getHostActivity().getIntent().getIntExtra("indexInAdapter", 0);
            this.shellGuessController = new ShellGuessListener();
        }
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        this.callerContext.guessStateListener = null;
        if (this.audienceGuessController != null) {
            AudienceGuessController controller = this.audienceGuessController;
            GuessEngine guessEngine = controller.guessEngine;
            if (guessEngine.timer != null) {
                guessEngine.timer.cancel();
            }
            guessEngine.timer = null;
            if (guessEngine.handler != null) {
                guessEngine.handler.removeCallbacksAndMessages(null);
            }
            guessEngine.reset();
            controller.dismissGuessFragment();
        }
        if (this.shellGuessController != null) {
            BaseKShellGuessController controller = this.shellGuessController;
            controller.guessEngine.listeners.clear();
            controller.dismissDialog();
            controller.mvpContext = null;
        }
    }
}
