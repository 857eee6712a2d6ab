/*
 * Turns milliseconds into two-digit minutes and seconds and fills them into a string resource.
 * Example: 125,400 ms gives 125 s, so 02 and 05. Negative input shows 00 and 00, and minutes above
 * 99 print three digits.
 */
package com.velbeno.plugin.game.riddle;

import com.velbeno.gifshow.GifshowApplication;

public final class RiddleTimeFormatter {

    public static String formatCountdown(int resId, long millis) {
        long seconds = millis / 1000;
        long minutesLeft = seconds / 60;
        long secondsLeft = seconds % 60;
        String minutes = String.format("%02d", minutesLeft < 0 ? 0 : minutesLeft);
        String secondStr = String.format("%02d", secondsLeft >= 0 ? secondsLeft : 0);
        return GifshowApplication.getAppContext().getResources().getString(resId, minutes, secondStr);
    }
}
