/*
 * Maps the statistic fragment's callbacks onto a LivePartnerBetGuessSession. Publishing the guess
 * moves the session to CUTOFF, closing resets it, and cut-off time up opens the answer panel. Help
 * and history requests log the click and start the matching activity with the session's activity.
 */
package com.kwai.livepartner.guess.kshell;

import com.kwai.livepartner.guess.kshell.activity.LivePartnerBetGuessHelpActivity;
import com.kwai.livepartner.guess.kshell.activity.LivePartnerBetGuessHistoryActivity;
import com.kwai.livepartner.guess.kshell.fragment.LivePartnerBetGuessStatisticFragment;
import com.velbeno.gifshow.GifshowApplication;

public final class SessionStatisticListener implements LivePartnerBetGuessStatisticFragment.GuessStatisticListener {
    public SessionStatisticListener(LivePartnerBetGuessSession session) {
        this.session = session;
    }
    final LivePartnerBetGuessSession session;

    @Override
    public final void onGuessPublished() {
        session.state = LivePartnerBetGuessSession.State.CUTOFF;
        // Clearing the deadline marks that no cut-off is pending once the guess is published.
        session.deadline = 0L;
    }

    @Override
    public final void onGuessClosed() {
        LivePartnerBetGuessSession.showCloseSuccessToast();

        session.reset();
    }

    @Override
    public final void onHelpRequested() {
        BetGuessLogger.logGuessRulesClick();
        LivePartnerBetGuessHelpActivity.start(session.activity, "", GifshowApplication.isLandscape());
    }

    @Override
    public final void onHistoryRequested() {
        BetGuessLogger.logGuessHistoryClick();
        LivePartnerBetGuessHistoryActivity.start(session.activity, "", GifshowApplication.isLandscape());
    }

    @Override
    public final void onCutOffTimeUp() {
        // Leads on to the answer fragment, whose publish callback then moves the session to
        // WAIT_RESULT.
        session.showAnswer();
    }
}
