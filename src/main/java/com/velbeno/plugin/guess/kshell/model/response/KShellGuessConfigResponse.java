/*
 * Gson fills the single field from the JSON "config" object, whose minimum, maximum and preset bet
 * amounts GuessAmountInputView.setConfig reads.
 */
package com.velbeno.plugin.guess.kshell.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.plugin.guess.kshell.model.KShellGuessConfig;

import java.io.Serializable;

/**
 * Answer of the bet limit request.
 */
public class KShellGuessConfigResponse implements Serializable {
    private static final long serialVersionUID = -5592394419305829516L;
    @SerializedName("config")
    public KShellGuessConfig config;
}
