package com.velbeno.plugin.guess.kcoin;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.util.LogPackageUtil;
import com.velbeno.plugin.guess.kcoin.model.AnswerInfo;
import com.velbeno.plugin.guess.kcoin.model.GuessInfoAndSubmitInfo;
import com.velbeno.plugin.guess.kcoin.model.GuessParams;
import com.velbeno.plugin.guess.kcoin.model.Paper;
import com.velbeno.plugin.guess.kcoin.model.Result;
import com.velbeno.plugin.guess.kcoin.model.SubmitOption;
import com.velbeno.plugin.guess.kcoin.widget.BaseGuessDialog;

import java.util.List;

/**
 * Audience side of the coin guess on one live stream. It holds the round's paper and state next to
 * its GuessEngine, and fragmentMode tells what the guess entry opens: the questions, the award
 * lookup, or the vote statistics. At most one guess sheet is kept in guessFragment.
 */
public class AudienceGuessController implements GuessEngine.StateListener, GuessEngine.InfoListener, GuessEngine.AwardListener {
    public String liveStreamId;
    /** Set while the presenter is detached from the stream; cleared again on attach. */
    public boolean detached;
    public FragmentManager fragmentManager;
    /** Left null when there is no photo; the log packages then carry no photo. */
    public QPhoto photo;
    public GuessEngine guessEngine = new GuessEngine();
    public GuessFragmentMode fragmentMode = GuessFragmentMode.UNKNOWN;
    public GuessEngine.GuessState guessState = GuessEngine.GuessState.UNKNOWN;
    public Paper guessPaper;
    public BaseGuessDialog guessFragment;
    /** The room's guess entry: shown once the round gives it something to open. */
    public View entryView;

    {
        // The engine posts its state notifications here, so they reach listeners on the main
        // thread.
        this.guessEngine.handler = new Handler(Looper.getMainLooper());
    }

    /** Listens to its engine's state, info and award from the start. */
    public AudienceGuessController(String liveStreamId, FragmentManager fragmentManager, QPhoto photo, View entryView) {
        this.liveStreamId = liveStreamId;
        this.fragmentManager = fragmentManager;
        this.photo = photo;
        this.entryView = entryView;
        this.guessEngine.liveStreamId = liveStreamId;
        this.guessEngine.stateListeners.add(this);
        this.guessEngine.infoListeners.add(this);
        this.guessEngine.awardListeners.add(this);
    }

    @Override
    public final void onStateChanged() {
        this.guessState = this.guessEngine.state;
        updateFragmentMode();
    }

    @Override
    public final void onGuessInfoUpdated(GuessInfoAndSubmitInfo info) {
        this.guessPaper = info.guessInfo == null ? null : info.guessInfo.paper;
        this.guessState = this.guessEngine.state;
        updateFragmentMode();
    }

    /**
     * The entry opens the award lookup once the guess ended, the statistics after a submit, the
     * questions while guessing and the late view after the close; nothing without a paper.
     */
    final void updateFragmentMode() {
        boolean submitted = this.guessEngine.audienceSubmitState == GuessEngine.AudienceSubmitState.SUBMITTED;
        if (this.guessState == GuessEngine.GuessState.END) {
            this.fragmentMode = GuessFragmentMode.AWARDS;
        } else if (this.guessPaper == null || this.guessState == GuessEngine.GuessState.UNKNOWN) {
            this.fragmentMode = GuessFragmentMode.UNKNOWN;
        } else if (submitted) {
            this.fragmentMode = GuessFragmentMode.STATISTICS;
        } else {
            this.fragmentMode = this.guessState == GuessEngine.GuessState.GUESSING ? GuessFragmentMode.QUESTION : GuessFragmentMode.LATE;
        }
        if (this.entryView != null && this.fragmentMode != GuessFragmentMode.UNKNOWN && !this.detached) {
            this.entryView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A won prize opens the succeed dialog; otherwise the correct answers are shown next to the
     * audience's own. A failed lookup (null answers) shows nothing.
     */
    @Override
    public final void onAwardResult(List<AnswerInfo> correctAnswers, int awardKsCoin, long displayMaxDelayMillis) {
        if (this.detached || (correctAnswers == null && awardKsCoin <= 0)) {
            return;
        }
        dismissGuessFragment();
        if (awardKsCoin > 0) {
            LiveGuessSucceedDialogFragment succeed = new LiveGuessSucceedDialogFragment();
            succeed.putArgument("prize", Long.valueOf(awardKsCoin));
            succeed.photoPackage = getPhotoPackage();
            succeed.liveQuizPackage = getLiveQuizPackage();
            succeed.show(this.fragmentManager, "live_guess_succeed");
            return;
        }
        Result result = new Result();
        for (AnswerInfo answer : correctAnswers) {
            result.setCorrectAnswerToMap(answer.questionNumber, answer.optionId);
        }
        if (this.guessEngine.info != null && this.guessEngine.info.mySubmit != null) {
            for (SubmitOption option : this.guessEngine.info.mySubmit) {
                result.setSelectedAnswerToMap(option.questionNumber, option.optionId);
            }
        }
        GuessParams params = newGuessParams(result);
        LiveGuessCorrectAnswerFragment fragment = new LiveGuessCorrectAnswerFragment();
        fragment.setGuessParams(params);
        fragment.liveStreamId = this.liveStreamId;
        fragment.guessId = this.guessEngine.guessId;
        fragment.photoPackage = getPhotoPackage();
        fragment.liveQuizPackage = getLiveQuizPackage();
        this.guessFragment = fragment;
        fragment.setOnDismissListener(new CloseListener());
        fragment.show(this.fragmentManager, "live_guess_correct_answer");
    }

    /** The sheet's parameters: this round's state, paper, mode and question count with the given answers. */
    private GuessParams newGuessParams(Result result) {
        GuessParams params = new GuessParams();
        params.setGuessState(this.guessState);
        params.setGuessPaper(this.guessPaper);
        params.setFragmentMode(this.fragmentMode);
        params.setResult(result);
        params.setTotalQuestionNumber(this.guessPaper == null ? 0 : this.guessPaper.questionCount);
        return params;
    }

    public enum GuessFragmentMode {
        UNKNOWN,
        QUESTION,
        AWARDS,
        STATISTICS,
        LATE
    }

    /**
     * Sends the chosen answers: the round counts as submitted and the entry opens the statistics
     * from now on. The statistics sheet makes the request itself.
     */
    public final class SubmitListener implements LiveGuessQuestionsFragment.OnSubmitListener {
        @Override
        public final void onSubmit(List<SubmitOption> submitOptions) {
            AudienceGuessController.this.guessEngine.audienceSubmitState = GuessEngine.AudienceSubmitState.SUBMITTED;
            AudienceGuessController.this.fragmentMode = GuessFragmentMode.STATISTICS;
            showResultFragment(submitOptions);
        }
    }

    /**
     * A sheet closed by the user or by dismissGuessFragment is forgotten, and the engine stops
     * telling it about the close of the guess.
     */
    public final class CloseListener implements DialogInterface.OnDismissListener {
        private final BaseGuessDialog sheet = AudienceGuessController.this.guessFragment;

        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            if (AudienceGuessController.this.guessEngine.closedListener == this.sheet) {
                AudienceGuessController.this.guessEngine.closedListener = null;
            }
            if (AudienceGuessController.this.guessFragment == this.sheet) {
                AudienceGuessController.this.guessFragment = null;
            }
        }
    }

    /**
     * Forgets the round: the entry opens nothing until the engine reports a new guess.
     */
    public final void resetGuessState() {
        this.fragmentMode = GuessFragmentMode.UNKNOWN;
        this.guessState = GuessEngine.GuessState.UNKNOWN;
        this.guessPaper = null;
    }

    /**
     * Closes the sheet that is showing, if any. State loss is allowed because this also runs on
     * unbind, after the host may have saved its state.
     */
    public final void dismissGuessFragment() {
        BaseGuessDialog fragment = this.guessFragment;
        this.guessFragment = null;
        if (fragment != null && fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
        }
    }

    public final ClientContent.PhotoPackage getPhotoPackage() {
        return this.photo == null ? null : LogPackageUtil.buildContentPackage(this.photo).photoPackage;
    }

    public final ClientContent.LiveQuizPackage getLiveQuizPackage() {
        return new ClientContent.LiveQuizPackage();
    }

    /**
     * Shows the vote statistics of the round in place of any other sheet. With submitOptions the
     * sheet first submits them (and their choices are marked); with null it only queries the
     * statistics. A failed submit lets the entry open the questions again.
     */
    public final void showResultFragment(List<SubmitOption> submitOptions) {
        dismissGuessFragment();
        Result result = new Result();
        if (submitOptions != null) {
            for (SubmitOption option : submitOptions) {
                result.setSelectedAnswerToMap(option.questionNumber, option.optionId);
            }
        }
        GuessParams params = newGuessParams(result);
        LiveGuessAnswerStatFragment fragment = new LiveGuessAnswerStatFragment();
        fragment.setGuessParams(params);
        fragment.liveStreamId = this.liveStreamId;
        fragment.guessId = this.guessEngine.guessId;
        fragment.submitOptions = submitOptions;
        fragment.listener = () -> {
            AudienceGuessController.this.guessEngine.audienceSubmitState = GuessEngine.AudienceSubmitState.NOT_SUBMIT;
            AudienceGuessController.this.fragmentMode = GuessFragmentMode.QUESTION;
        };
        this.guessFragment = fragment;
        fragment.setOnDismissListener(new CloseListener());
        fragment.show(this.fragmentManager, "live_guess_answer_stat");
    }
}
