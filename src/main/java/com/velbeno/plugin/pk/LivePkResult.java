/*
 * The possible PK outcomes from the self side's point of view; LivePkScoreView maps each one to
 * result icons and a label.
 */
package com.velbeno.plugin.pk;

public enum LivePkResult {
    WIN,
    LOSE,
    TIE
}
