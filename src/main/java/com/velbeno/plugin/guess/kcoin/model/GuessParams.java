/*
 * Carries the state of the guess flow in one Serializable object: fragment mode, guess state, the
 * paper, the user's Result, a total question count and a user profile. Each setter returns this so
 * calls chain, e.g. new GuessParams().setGuessPaper(p).setTotalQuestionNumber(3). Serializing it
 * also serializes every field, so UserProfile must be serializable for that to succeed.
 */
package com.velbeno.plugin.guess.kcoin.model;

import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.plugin.guess.kcoin.AudienceGuessController;
import com.velbeno.plugin.guess.kcoin.GuessEngine;

import java.io.Serializable;

public class GuessParams implements Serializable {

    private static final long serialVersionUID = -2063714669514969103L;

    AudienceGuessController.GuessFragmentMode mFragmentMode;

    GuessEngine.GuessState mGuessState;

    Paper mPaper;

    /**
     * Starts as an empty Result, so getResult returns null only if setResult was given null.
     */
    Result mResult = new Result();

    /**
     * Stored apart from mPaper, so setting a new paper does not change this count.
     */
    int mTotalQuestionNumber;

    UserProfile mUserProfile;

    public GuessParams setFragmentMode(AudienceGuessController.GuessFragmentMode mode) {
        mFragmentMode = mode;
        return this;
    }

    public AudienceGuessController.GuessFragmentMode getFragmentMode() {
        return mFragmentMode;
    }

    public GuessParams setGuessState(GuessEngine.GuessState stage) {
        mGuessState = stage;
        return this;
    }

    public GuessEngine.GuessState getGuessState() {
        return mGuessState;
    }

    public GuessParams setTotalQuestionNumber(int number) {
        mTotalQuestionNumber = number;
        return this;
    }

    public int getTotalQuestionNumber() {
        return mTotalQuestionNumber;
    }

    public GuessParams setGuessPaper(Paper paper) {
        mPaper = paper;
        return this;
    }

    public Paper getGuessPaper() {
        return mPaper;
    }

    public GuessParams setResult(Result result) {
        mResult = result;
        return this;
    }

    public Result getResult() {
        return mResult;
    }

    public GuessParams setUserProfile(UserProfile host) {
        mUserProfile = host;
        return this;
    }

    public UserProfile getUserProfile() {
        return mUserProfile;
    }
}
