/*
 * Quiz status reply: whether the quiz was passed, plus a quiz page URL and an agreement URL.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;

public final class GameQuizResponse {

    @SerializedName("passed")
    public boolean mPassed;

    @SerializedName("quizUrl")
    public String mQuizUrl;

    @SerializedName("agreementUrl")
    public String mAgreementUrl;
}
