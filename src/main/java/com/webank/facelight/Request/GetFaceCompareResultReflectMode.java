/*
 * Posts one comparison request: requestExec fills a RequestParam, whose inherited fields copy the
 * shared Param values when it is constructed, adds the two upload strings, and hands the body to
 * WeHttpClient, which parses the answer into GetResultReflectModeResponse for the callback. Param
 * must therefore be filled before this call, since later changes to it do not reach a request
 * already built.
 */
package com.webank.facelight.Request;

import com.webank.mbank.wehttp.WeHttpClient;
import com.webank.mbank.wehttp.WeReq;

/**
 * Uploads the liveness data of a reflection-mode check and gets the comparison result.
 */
public final class GetFaceCompareResultReflectMode {
    private GetFaceCompareResultReflectMode() {
    }

    public static void requestExec(String liveData, String bestImage, WeReq.Callback callback) {
        RequestParam param = new RequestParam();
        param.liveData = liveData;
        param.bestImage = bestImage;
        // orderNo is sent in the query string as well as inside the body.
        WeHttpClient.request("api/server/getfaceresult?orderNo=" + Param.orderNo).body(param)
                .execute(GetResultReflectModeResponse.class, callback);
    }

    public static class RequestParam extends AuthUploadRequest.ExtendedAuthParam {
        public String rotateTag = Param.rotateTag;
        public String liveData;
        public String bestImage;
    }

    public static class GetResultReflectModeResponse {
        public String code;
        public String msg;
        public Result result;
    }

    public static class Result {
        public String sign;
        public String retry;
        public String liveRate;
        public String similarity;
    }
}
