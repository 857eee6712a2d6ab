package com.velbeno.plugin.guess.kshell;

/**
 * State of a guess question as the server numbers it (UNKNOWN for any other number), plus the
 * two looks of an option: the user bet on it or not.
 */
public enum KShellGuessQuestionStatus {
    UNKNOWN(0), PAPER_GUESSING(1), PAPER_GUESS_CUT_OFF(2), PAPER_ABORT(3), USER_INVOLVED(4), USER_UNINVOLVED(5);

    private final int mValue;

    KShellGuessQuestionStatus(int value) {
        this.mValue = value;
    }

    public static KShellGuessQuestionStatus fromStatus(int status) {
        for (KShellGuessQuestionStatus value : values()) {
            if (value.mValue == status) {
                return value;
            }
        }
        return UNKNOWN;
    }

    public final int toInt() {
        return this.mValue;
    }
}
