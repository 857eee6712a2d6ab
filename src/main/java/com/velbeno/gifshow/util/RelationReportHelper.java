/*
 * Reads the openFrom query parameter of an incoming link as JSON into H5OpenFrom.
 * reportShareRelation posts the full link to the API when that object's channel is "share",
 * ignoring the result and routing errors to the default error consumer. parseOpenUrl and
 * checkShareToken go one step further and parse the URL held inside that object.
 */
package com.velbeno.gifshow.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.H5OpenFrom;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;

import io.reactivex.internal.functions.Functions;

import tv.danmaku.ijk.media.player.pragma.DebugLog;

public final class RelationReportHelper {
    public static void reportShareRelation(Intent intent) {
        // Nothing is reported for a missing intent, missing data, or an empty link.
        if (intent != null && intent.getData() != null && !TextUtils.isEmpty(intent.getData().toString())) {
            H5OpenFrom openFromObject = parseOpenFrom(intent.getData());
            if (openFromObject != null && "share".equals(openFromObject.mChannel)) {
                GifshowApplication.getApiService().reportRelationUrl(intent.getData().toString()).map(new ResponseMapper<>()).subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER);
            }
        }
    }

    /**
     * Returns null when the URI is null, has no openFrom parameter, or the parameter is not valid
     * JSON for H5OpenFrom. It never throws for these cases.
     */
    private static H5OpenFrom parseOpenFrom(Uri uri) {
        H5OpenFrom obj = null;
        if (uri != null) {
            String str;
            try {
                str = uri.getQueryParameter("openFrom");
            } catch (Exception e) {
                DebugLog.i("RelationReportHelper", "parse key failed from " + uri, e);
                str = null;
            }
            if (!StringUtils.isEmpty((CharSequence) str)) {
                try {
                    obj = ApiGsonConfig.typeAdaptedGson.fromJson(str, H5OpenFrom.class);
                } catch (Exception e2) {
                    DebugLog.i("RelationReportHelper", "parse openfrom failed: ", e2);
                }
            }
        }
        return obj;
    }

    private static Uri parseOpenUrl(Uri uri) {
        H5OpenFrom parseOpenFrom = parseOpenFrom(uri);
        Uri uri2 = null;
        if (parseOpenFrom != null) {
            try {
                // Any exception while parsing the inner URL is logged and gives null, as does a
                // link without a valid openFrom value.
                uri2 = Uri.parse(parseOpenFrom.mUrl);
            } catch (Exception e) {
                DebugLog.i("RelationReportHelper", "parse open url failed: ", e);
            }
        }
        return uri2;
    }

    public static void checkShareToken(Uri uri) {
        Uri openUrl = parseOpenUrl(uri);
        if (openUrl == null || !StringUtils.isEmpty((CharSequence) openUrl.getQueryParameter("shareToken"))) {
        }
    }
}
