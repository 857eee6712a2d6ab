package com.velbeno.plugin.guess.kcoin;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.util.LogPackageUtil;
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
public class AudienceGuessController {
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

    {
        // The engine posts its state notifications here, so they reach listeners on the main
        // thread.
        this.guessEngine.handler = new Handler(Looper.getMainLooper());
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
        @Override
        public final void onDismiss(DialogInterface dialogInterface) {
            if (AudienceGuessController.this.guessEngine.closedListener == AudienceGuessController.this.guessFragment) {
                AudienceGuessController.this.guessEngine.closedListener = null;
            }
            AudienceGuessController.this.guessFragment = null;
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
        GuessParams params = new GuessParams();
        params.setGuessState(this.guessState);
        params.setGuessPaper(this.guessPaper);
        params.setFragmentMode(this.fragmentMode);
        params.setResult(result);
        params.setTotalQuestionNumber(this.guessPaper == null ? 0 : this.guessPaper.questionCount);
        LiveGuessAnswerStatFragment fragment = new LiveGuessAnswerStatFragment();
        fragment.setGuessParams(params);
        fragment.liveStreamId = this.liveStreamId;
        fragment.guessId = this.guessEngine.guessId;
        fragment.submitOptions = submitOptions;
        fragment.listener = () -> {
            AudienceGuessController.this.guessEngine.audienceSubmitState = GuessEngine.AudienceSubmitState.NOT_SUBMIT;
            AudienceGuessController.this.fragmentMode = GuessFragmentMode.QUESTION;
        };
        fragment.setOnDismissListener(new CloseListener());
        this.guessFragment = fragment;
        fragment.show(this.fragmentManager, "live_guess_answer_stat");
    }
}
