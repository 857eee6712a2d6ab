/*
 * Last upload step: it adds the fetched status and the body to the parameter map and returns the
 * API call that uploads them.
 */
package com.velbeno.gifshow.freetraffic.pcid;

import android.util.Base64;
import android.util.Pair;

import com.velbeno.gifshow.GifshowApplication;

import io.reactivex.functions.Function;

import java.util.Map;

final class UploadFunction implements Function {
    private final Pair pairResult;

    UploadFunction(Pair pair) {
        this.pairResult = pair;
    }

    @Override
    public final Object apply(Object params) {
        Pair pair = this.pairResult;
        Map map = (Map) params;
        map.put("pcIdStatus", String.valueOf(pair.first));
        // Flag 2 is Base64.NO_WRAP, so the encoded body has no line breaks; getBytes uses the
        // platform default charset.
        map.put("pcIdResult", Base64.encodeToString(((String) pair.second).getBytes(), 2));
        return GifshowApplication.getApiService().cmRenwokanUploadPcId(map);
    }
}
