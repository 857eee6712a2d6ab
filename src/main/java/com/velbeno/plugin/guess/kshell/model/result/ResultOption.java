package com.velbeno.plugin.guess.kshell.model.result;

import com.velbeno.plugin.guess.kshell.KShellGuessResultStatus;

import java.io.Serializable;

/**
 * An option on the result sheet: its text, how it came out, the user's income on it as display
 * text, and whether the user bet on it at all.
 */
public class ResultOption implements Serializable {
    private static final long serialVersionUID = -7381306152712417781L;
    public String mText;
    public KShellGuessResultStatus mKShellGuessResultStatus = KShellGuessResultStatus.UNKNOWN;
    public String mDisplayIncome;
    public boolean mUninvolved;
}
