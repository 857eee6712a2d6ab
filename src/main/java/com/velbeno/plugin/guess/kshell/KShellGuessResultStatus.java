package com.velbeno.plugin.guess.kshell;

/**
 * How an option came out: the right answer, a wrong one, a question called off, or not settled.
 */
public enum KShellGuessResultStatus {
    UNKNOWN, WIN, LOSE, ABORT
}
