package com.velbeno.plugin.guess.kcoin.model;

import java.io.Serializable;
import java.util.List;

/**
 * One guess round as the audience side knows it: the round itself and what this user submitted.
 */
public class GuessInfoAndSubmitInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public GuessInfo guessInfo;
    public List<SubmitOption> mySubmit;
}
