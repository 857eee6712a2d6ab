/*
 * Drives one betting-guess round for the activity through a small state machine.
 * showSelectQuestions moves the round to GUESSING once questions are chosen, storing them in prefs
 * and setting an optional cut-off deadline. SessionStatisticListener moves it to CUTOFF and calls
 * showAnswer when the cut-off time is up. Publishing an answer moves it to WAIT_RESULT and opens
 * the result fragment. Closing the guess, guessing again or dismissing the result returns the
 * round to PREPARE through reset. Each show method creates a fragment for the session id, wires
 * its callbacks back into this object, and adds it under a fixed tag.
 */
package com.kwai.livepartner.guess.kshell;

import android.content.DialogInterface;
import android.support.v4.app.FragmentTransaction;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.guess.kshell.activity.LivePartnerBetGuessHelpActivity;
import com.kwai.livepartner.guess.kshell.activity.LivePartnerBetGuessHistoryActivity;
import com.kwai.livepartner.guess.kshell.fragment.LivePartnerBetGuessAnswerFragment;
import com.kwai.livepartner.guess.kshell.fragment.LivePartnerBetGuessResultFragment;
import com.kwai.livepartner.guess.kshell.fragment.LivePartnerBetGuessStatisticFragment;
import com.kwai.livepartner.guess.kshell.fragment.LivePartnerSelectBetGuessQuestionFragment;
import com.kwai.livepartner.guess.kshell.model.LivePartnerBetQuestion;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.util.ToastUtil;

import java.util.List;

public class LivePartnerBetGuessSession {

    private static final String TAG = LivePartnerBetGuessSession.class.getSimpleName();

    public enum State {
        PREPARE,
        GUESSING,
        CUTOFF,
        WAIT_RESULT,
    }

    /**
     * Written both here and by SessionStatisticListener, so every transition must go through these
     * two classes.
     */
    public State state;

    /**
     * Wall-clock milliseconds; 0 means no cut-off is pending, and reset and the publish callback
     * both restore it.
     */
    public long deadline = 0L; // 截止时间

    public LivePartnerSelectBetGuessQuestionFragment selectQuestionFragment;

    public LivePartnerBetGuessAnswerFragment answerFragment;

    public LivePartnerBetGuessResultFragment resultFragment;

    public LivePartnerBetGuessStatisticFragment statisticFragment;

    public String sessionId;

    public GifshowActivity activity;

    public LivePartnerBetGuessSession(GifshowActivity holdingActivity, String sessionId) {
        this.activity = holdingActivity;
        this.sessionId = sessionId;
        state = State.PREPARE;
    }

    public final void showSelectQuestions() {
        selectQuestionFragment = LivePartnerSelectBetGuessQuestionFragment.newInstance(sessionId);
        selectQuestionFragment.callback = new LivePartnerSelectBetGuessQuestionFragment.SelectBetGuessCallback() {
            @Override
            public final void onHelpRequested() {
                BetGuessLogger.logGuessRulesClick();
                LivePartnerBetGuessHelpActivity.start(activity, "", GifshowApplication.isLandscape());
            }

            @Override
            public final void onHistoryRequested() {
                BetGuessLogger.logGuessHistoryClick();
                LivePartnerBetGuessHistoryActivity.start(activity, "", GifshowApplication.isLandscape());
            }

            @Override
            public final void onSelectedQuestionsChanged(List<LivePartnerBetQuestion> questions) {
                state = State.GUESSING;
                // A non-positive preference leaves deadline unchanged, which is 0 after
                // construction or reset.
                if (LivePartnerPrefs.getAutoCutoffTime() > 0) {
                    // Minutes become milliseconds: a preference of 5 gives now + 5 * 60 * 1000,
                    // that is 300000 ms ahead.
                    deadline = System.currentTimeMillis() + LivePartnerPrefs.getAutoCutoffTime() * 60 * 1000; // 注意单位时间转换
                }
                // The chosen questions are stored in prefs rather than on this object.
                setQuestions(questions);
            }
        };

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(selectQuestionFragment, "select_questions_fragment");
        // Plain commit throws if the activity has already saved its state.
        transaction.commit();
    }

    public final void showAnswer() {
        answerFragment = LivePartnerBetGuessAnswerFragment.newInstance(sessionId);

        answerFragment.listener = new LivePartnerBetGuessAnswerFragment.AnswerListener() {
            @Override
            public final void onAnswerPublished() {
                // The state is set before the result fragment is created, so it already reads
                // WAIT_RESULT while that fragment is being set up.
                state = State.WAIT_RESULT;
                showResult();
            }

            @Override
            public final void onGuessClosed() {

                LivePartnerBetGuessSession.showCloseSuccessToast();

                reset();

            }

            @Override
            public final void onHelp() {
                BetGuessLogger.logGuessRulesClick();
                LivePartnerBetGuessHelpActivity.start(activity, "", GifshowApplication.isLandscape());
            }

            @Override
            public final void onGuessHistory() {
                BetGuessLogger.logGuessHistoryClick();
                LivePartnerBetGuessHistoryActivity.start(activity, "", GifshowApplication.isLandscape());
            }
        };

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(answerFragment, "guess_answer_fragment");
        // Unlike the other two show methods, this one uses commitAllowingStateLoss, which does not
        // throw if the activity's state has already been saved.
        transaction.commitAllowingStateLoss();
    }

    public final void showResult() {
        resultFragment = LivePartnerBetGuessResultFragment.newInstance(sessionId);

        resultFragment.listener = new LivePartnerBetGuessResultFragment.ResultListener() {
            @Override
            public final void onGuessAgain() {

                // Resetting first clears state and deadline, so the new selection starts from
                // PREPARE.
                reset();

                showSelectQuestions();
            }

            @Override
            public final void onHelp() {
                BetGuessLogger.logGuessRulesClick();
                LivePartnerBetGuessHelpActivity.start(activity, "", GifshowApplication.isLandscape());
            }

            @Override
            public final void onHistory() {
                BetGuessLogger.logGuessHistoryClick();
                LivePartnerBetGuessHistoryActivity.start(activity, "", GifshowApplication.isLandscape());
            }
        };
        // Any dismissal of the result dialog also returns the round to PREPARE.
        resultFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface dialog) {
                reset();
            }
        });
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(resultFragment, "guess_result");
        transaction.commit();
    }

    /**
     * Package-private so SessionStatisticListener can share the same close toast.
     */
    static void showCloseSuccessToast() {
        ToastUtil.infoNativeToast(R.string.bet_guess_close_success);
    }

    static void setQuestions(List<LivePartnerBetQuestion> questions) {
        LivePartnerPrefs.setBetGuessSelectedQuestions(questions);
    }

    public static final class Marker {
    }


    /**
     * Only state and deadline are cleared; the fragment fields and the session id keep their
     * values.
     */
    public final void reset() {
        state = State.PREPARE;
        deadline = 0;
    }
}
