package com.webank.facelight.Request;

/**
 * The reflection check's light-score config, fetched as JSON when the SDK is set up.
 */
public final class GetReflcetLightScore {
    private GetReflcetLightScore() {
    }

    public static class GetLightScoreResponse {
        public String lightScore;
    }
}
