/*
 * Shows the bet record page in a web view. start opens it from an activity, passing an optional
 * query fragment and the orientation as intent extras, with a slide-in-from-bottom transition.
 * onCreate builds the page address from the extras and sets the orientation, then gives the page a
 * JavaScript bridge named "livemate" and tags the user agent.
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

public class LivePartnerBetGuessHistoryActivity extends WebViewActivity {
    public static void start(Activity activity, String param, boolean isLandscape) {
        Intent intent = new Intent(activity, LivePartnerBetGuessHistoryActivity.class);
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A null or empty param is not stored, so onCreate gets null and loads the base address
        // alone.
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
        String webUrl = "https://live.partner.example/app/betrecord";

        if (!TextUtils.isEmpty(param)) {
            // The param follows "&"; for "id=7" the address becomes ".../app/betrecord&id=7".
            webUrl = webUrl + "&" + param;
        }
        // This must happen before super.onCreate so the intent already carries the address while
        // the base class sets up; mWebView is touched only afterwards.
        getIntent().putExtra("web_url", webUrl);

        // The false default means an intent without this extra shows the page in portrait.
        boolean isLandscape = getIntent().getBooleanExtra("key_landscape", false);

        super.onCreate(savedInstanceState);
        setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        findViewById(R.id.title_root);
        mWebView.addJavascriptInterface(new WebViewJsBridge(this, mWebView), "livemate");

        String orgUserAgent = mWebView.getSettings().getUserAgentString();
        String customUserAgent = "";
        // Only a non-empty agent without "livemate" in it gets " livemate/" and the manufacturer
        // added to its end.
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
