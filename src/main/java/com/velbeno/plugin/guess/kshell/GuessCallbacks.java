/*
 * Hooks the controller calls for server-reported totals and for question refresh requests.
 */
package com.velbeno.plugin.guess.kshell;

public interface GuessCallbacks {
    void onGuessResult(long j, long j2);

    void scheduleQuestionRefresh(String str, int i);
}
