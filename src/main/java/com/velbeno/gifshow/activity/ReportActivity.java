/*
 * Builds the report page's address from a path on the web host and adds the ReportInfo's non-empty
 * fields as query parameters. It then starts ReportActivity through the WebViewActivity builder
 * with that address.
 */
package com.velbeno.gifshow.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velbeno.gifshow.retrofit.tools.WebTools;
import com.velbeno.gifshow.webview.ReportInfo;
import com.velbeno.gifshow.webview.WebViewActivity;

/**
 * The report page: the web page at path (e.g. "app/report") on the app's web host, told what is
 * reported through its query (each set field of the ReportInfo). The ReportInfo also travels as
 * the page's extra.
 */
public class ReportActivity extends WebViewActivity {

    public static void start(Context context, String path, ReportInfo reportInfo) {
        // buildUpon lets parameters be appended to any query the built url already has, and
        // appendQueryParameter percent-encodes each value.
        Uri.Builder url = Uri.parse(WebTools.buildUrl(path, WebTools.WebType.KUAISHOU)).buildUpon();
        // A null ReportInfo gives the bare url, and that null is still put as the extra.
        if (reportInfo != null) {
            appendParam(url, "gameId", reportInfo.mGameId);
            appendParam(url, "reportType", reportInfo.mReportType);
            appendParam(url, "photoId", reportInfo.mPhotoId);
            appendParam(url, "liveId", reportInfo.mLiveId);
            appendParam(url, "commentId", reportInfo.mCommentId);
            appendParam(url, "refer", reportInfo.mRefer);
            appendParam(url, "userId", reportInfo.mUserId);
            appendParam(url, "realPhotoUrl", reportInfo.mRealPhotoUrl);
            appendParam(url, "preRefer", reportInfo.mPreRefer);
            appendParam(url, "expTag", reportInfo.mExpTag);
            appendParam(url, "sourceType", reportInfo.mSourceType);
            appendParam(url, "reviewId", reportInfo.mReviewId);
            appendParam(url, "messageId", reportInfo.mMessageId);
        }
        Intent intent = new WebViewActivity.Builder(context, ReportActivity.class, url.build().toString()).build();
        intent.putExtra("extra", reportInfo);
        context.startActivity(intent);
    }

    private static void appendParam(Uri.Builder url, String name, String value) {
        // Null and empty values are left out: an mPhotoId of "123" adds photoId=123, while an
        // empty mLiveId adds nothing.
        if (!TextUtils.isEmpty(value)) {
            url.appendQueryParameter(name, value);
        }
    }
}
