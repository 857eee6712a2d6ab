/*
 * Shows the betting rules web page. start opens it from an activity, passing an optional query
 * fragment and the orientation as intent extras, and slides it in from the bottom. onCreate turns
 * those extras into the page address and screen orientation, exposes a JavaScript bridge named
 * "livemate" to the page and tags the web view's user agent.
 */
package com.kwai.livepartner.guess.kshell.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.gifshow.webview.WebViewJsBridge;

public class LivePartnerBetGuessHelpActivity extends WebViewActivity {
    public static void start(Activity activity, String param, boolean isLandscape) {
        Intent intent = new Intent(activity, LivePartnerBetGuessHelpActivity.class);
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // An empty or null param adds no extra, so onCreate reads null and keeps the base address
        // unchanged.
        if (!TextUtils.isEmpty(param)) {
            intent.putExtra("urlParam", param);
        }
        intent.putExtra("key_landscape", isLandscape);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String param = getIntent().getStringExtra("urlParam");
        String webUrl = "https://live.partner.example/i/page/betrecord/betrule.html";

        if (!TextUtils.isEmpty(param)) {
            // The param is joined after "&", so a param of "a=1" yields an address ending in
            // "betrule.html&a=1".
            webUrl = webUrl + "&" + param;
        }
        // Written into the launching intent before super.onCreate, so it is already present when
        // the base setup runs; mWebView is used only after that call.
        getIntent().putExtra("web_url", webUrl);

        // A missing extra reads as false, which selects portrait below.
        boolean isLandscape = getIntent().getBooleanExtra("key_landscape", false);

        super.onCreate(savedInstanceState);
        setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        findViewById(R.id.title_root);
        mWebView.addJavascriptInterface(new WebViewJsBridge(this, mWebView), "livemate");

        String orgUserAgent = mWebView.getSettings().getUserAgentString();
        String customUserAgent = "";
        // The tag " livemate/" plus the manufacturer is appended only when the agent is non-empty
        // and does not already contain "livemate".
        if (!TextUtils.isEmpty(orgUserAgent) && !orgUserAgent.contains("livemate")) {
            customUserAgent = orgUserAgent + " livemate/" + GifshowApplication.manufacturer;
        }
        mWebView.getSettings().setUserAgentString(customUserAgent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public final String getPageUrl() {
        return "ks://betGuessHelp";
    }
}
