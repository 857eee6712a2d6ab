/*
 * Second flatMap step of the upload chain. It takes the Pair of status and body from the URL
 * fetch, builds request parameters from a JSON object that holds only the imsi, and passes the
 * Pair on to UploadFunction.
 */
package com.velbeno.gifshow.freetraffic.pcid;

import android.util.Pair;

import com.velbeno.gifshow.retrofit.ApiGsonConfig;

import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;

final class PcIdUploadMapper implements Function {
    private final String imsi;
    private final PcIdUploader parent;

    PcIdUploadMapper(PcIdUploader pcIdUploader, String imsi) {
        this.parent = pcIdUploader;
        this.imsi = imsi;
    }

    @Override
    public final Object apply(Object requestResult) {
        PcIdUploader pcIdUploader = this.parent;
        String imsi = this.imsi;
        Pair pair = (Pair) requestResult;
        Map hashMap = new HashMap();
        hashMap.put("imsi", imsi);
        // UploadFunction treats what buildRequestParams emits as a mutable Map and adds the pc id
        // fields to it before uploading.
        return pcIdUploader.activationApi.buildRequestParams(ApiGsonConfig.typeAdaptedGson.toJson(hashMap)).flatMap(new UploadFunction(pair));
    }
}
