/*
 * Runs the guess flow for one live stream. The constructor builds a KShellGuessEngine on the
 * message dispatcher and registers itself, so bet-changed and bet-closed pushes arrive at
 * onBetChanged and onBetClosed. Each push fetches the guess paper after a random delay below the
 * pushed maximum and reports server time through onGuessResult. It then either updates an open
 * question list or, once user bets exist, swaps in a result dialog. currentDialog is the shared
 * slot that dismiss and click listeners elsewhere clear or reassign; subclasses implement the
 * GuessCallbacks hooks.
 */
package com.velbeno.plugin.guess.kshell;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.BaseDialogFragment;
import com.velbeno.plugin.guess.kcoin.AudienceGuessController;
import com.velbeno.plugin.guess.kshell.model.response.KShellGuessPaperResponse;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.plugin.live.LiveMessageDispatcher;
import com.velbeno.plugin.live.log.LiveLogger;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.disposables.Disposable;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Base controller for the KShell guess flow. It reacts to this stream's bet pushes through its own
 * KShellGuessEngine and keeps at most one guess dialog in currentDialog.
 */
public abstract class BaseKShellGuessController implements GuessCallbacks, KShellGuessEngine.GuessEngineListener {
    public String liveStreamId;
    public BaseDialogFragment currentDialog;
    public FragmentManager fragmentManager;
    public KShellGuessEngine guessEngine;
    public LivePlayCallerContext mvpContext;
    public Disposable questionSubscription;
    public Disposable resultSubscription;
    /**
     * Set to QUESTION on each bet change.
     */
    private AudienceGuessController.GuessFragmentMode fragmentMode = AudienceGuessController.GuessFragmentMode.UNKNOWN;
    /**
     * Last pushed maximum delay, stored by onBetChanged.
     */
    private long guessDelayMillis;
    private Random random;

    public BaseKShellGuessController(String str, LiveMessageDispatcher liveMessageDispatcher, FragmentManager fragmentManager, LivePlayCallerContext livePlayCallerContext) {
        this.liveStreamId = str;
        this.guessEngine = new KShellGuessEngine(str, liveMessageDispatcher);
        this.guessEngine.listeners.add(this);
        this.fragmentManager = fragmentManager;
        this.mvpContext = livePlayCallerContext;
    }

    @Override
    public final void onBetChanged(long j) {
        LiveLogger.log("BaseKShellGuessController", "onGuessChange", "delay:" + j);
        this.guessDelayMillis = j;
        this.fragmentMode = AudienceGuessController.GuessFragmentMode.QUESTION;
        // The paper is fetched only while a question list is open, but a refresh is scheduled in
        // every case.
        if (this.currentDialog instanceof QuestionListDialog) {
            // The query is delayed by a random amount below j, which spreads requests from viewers
            // who got the same push. For example, j = 3000 gives a delay from 0 to 2999 ms.
            this.questionSubscription = LiveApiProvider.getKshellApi().queryGuessPaper(this.liveStreamId).delaySubscription((long) randomDelay(j), TimeUnit.MILLISECONDS).map(new ResponseMapper<>()).doOnNext(this::onPaperServerTime).subscribe(new PaperResponseConsumer(this), new QueryErrorConsumer(this));
        }
        // This draws a second, independent random delay, so the refresh may run before or after
        // the paper query.
        ThreadUtils.postDelayed(new GuessRefreshTask(this), (long) randomDelay(j));
    }

    @Override
    public final void onBetClosed(long j) {
        // A closed bet requests a refresh at once with flag 1, while a bet change posts flag 0
        // after a delay.
        scheduleQuestionRefresh(this.liveStreamId, 1);
        // Here map runs before delaySubscription, and the query runs whatever dialog is open.
        // Errors go to GuessEndErrorConsumer, which calls showGuessPaper with null.
        this.resultSubscription = LiveApiProvider.getKshellApi().queryGuessPaper(this.liveStreamId).map(new ResponseMapper<>()).delaySubscription((long) randomDelay(j), TimeUnit.MILLISECONDS).doOnNext(this::onPaperServerTime).subscribe(this::showGuessPaper, new GuessEndErrorConsumer(this));
        LiveLogger.log("BaseKShellGuessController", "onGuessEnd", this.liveStreamId);
    }

    final void showGuessPaper(KShellGuessPaperResponse kShellGuessPaperResponse) {
        // A null response, or one with no bets, changes nothing.
        if (kShellGuessPaperResponse != null && !CollectionUtils.isEmpty(kShellGuessPaperResponse.mBets)) {
            // Without user bets, only an open question list is updated. With user bets, the
            // current dialog is dismissed and a result dialog takes its place.
            if (CollectionUtils.isEmpty(kShellGuessPaperResponse.mUserBets)) {
                if (this.currentDialog instanceof QuestionListDialog) {
                    ((QuestionListDialog) this.currentDialog).updateView(kShellGuessPaperResponse);
                }
            } else {
                dismissDialog();
                KShellGuessResultDialog kShellGuessResultDialog = new KShellGuessResultDialog();
                kShellGuessResultDialog.putArgument("paper", kShellGuessPaperResponse);
                kShellGuessResultDialog.putArgument("liveStreamId", this.liveStreamId);
                kShellGuessResultDialog.resultClickListener = new ResultDialogClickListener(this);
                kShellGuessResultDialog.setOnDismissListener(new ResultDialogDismissListener(this));
                try {
                    // The dialog is placed in guess_container with no animation and added to the
                    // back stack. commitAllowingStateLoss lets the commit go ahead even after
                    // state is saved.
                    this.fragmentManager.beginTransaction().replace(R.id.guess_container, kShellGuessResultDialog).setCustomAnimations(0, 0).addToBackStack(kShellGuessResultDialog.getClass().getSimpleName()).commitAllowingStateLoss();
                } catch (Exception e) {
                    // A failed transaction leaves the result dialog unshown.
                }
                // Assigned whether or not the commit succeeded; ResultDialogDismissListener clears
                // it again.
                this.currentDialog = kShellGuessResultDialog;
            }
        }
    }

    /**
     * Returns a uniform value in [0, j) for positive j and 0 otherwise; the Random is created on
     * first use, seeded with the current time. A j above Integer.MAX_VALUE is truncated by the int
     * cast, and if that leaves a bound of zero or less, nextInt throws.
     */
    private int randomDelay(long j) {
        if (this.random == null) {
            this.random = new Random(System.currentTimeMillis());
        }
        if (j > 0) {
            return this.random.nextInt((int) j);
        }
        return 0;
    }

    final void onPaperServerTime(KShellGuessPaperResponse kShellGuessPaperResponse) {
        // Only a positive server time is forwarded, together with the total from the same
        // response.
        if (kShellGuessPaperResponse != null && kShellGuessPaperResponse.mServerTime > 0) {
            onGuessResult(kShellGuessPaperResponse.mTotalKShell, kShellGuessPaperResponse.mServerTime);
        }
    }

    public final void dismissDialog() {
        // Skipped when no dialog is held or its view is gone. currentDialog is not cleared here;
        // the dismiss listeners do that.
        if (this.currentDialog != null && this.currentDialog.getView() != null) {
            Dialog dialog = this.currentDialog.getDialog();
            if (dialog != null) {
                UiUtils.hideKeyboardFromWindow(dialog.getWindow());
            }
            this.currentDialog.dismissAllowingStateLoss();
        }
    }
}
