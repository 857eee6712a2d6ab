/*
 * Shows the guessing page in a web view. start launches it with an optional query fragment as an
 * extra, and onCreate builds the address from it before the base setup runs. It then registers a
 * "livemate" JavaScript bridge and tags the user agent; onPause drops anything queued on the
 * class's handler.
 */
package com.kwai.livepartner.guess.kshell.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.gifshow.webview.WebViewJsBridge;

public class LivePartnerGuessPaperActivity extends WebViewActivity {
    public static void start(Activity activity, String param) {
        Intent intent = new Intent(activity, LivePartnerGuessPaperActivity.class);
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // With no param no extra is stored, and onCreate then loads the plain base address.
        if (!TextUtils.isEmpty(param)) {
            intent.putExtra("urlParam", param);
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_out);
    }

    Handler handler2 = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        String param = getIntent().getStringExtra("urlParam");
        String webUrl = "https://app.m.partner.example/live/guess.html";

        if (!TextUtils.isEmpty(param)) {
            // For param "x=1" the address becomes ".../guess.html&x=1".
            webUrl = webUrl + "&" + param;
        }
        // Set before super.onCreate so the base class finds it during setup; mWebView is used only
        // after that call.
        getIntent().putExtra("web_url", webUrl);

        super.onCreate(savedInstanceState);

        findViewById(R.id.title_root);
        mWebView.addJavascriptInterface(new WebViewJsBridge(this, mWebView), "livemate");

        String orgUserAgent = mWebView.getSettings().getUserAgentString();
        String customUserAgent = "";
        // Appends " livemate/" and the manufacturer only when the agent is non-empty and lacks
        // "livemate".
        if (!TextUtils.isEmpty(orgUserAgent) && !orgUserAgent.contains("livemate")) {
            customUserAgent = orgUserAgent + " livemate/" + GifshowApplication.manufacturer;
        }
        mWebView.getSettings().setUserAgentString(customUserAgent);
    }

    @Override
    public void onPause() {
        // Passing null removes every pending callback and message on this handler, so none runs
        // while the page is paused.
        handler2.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public final String getPageUrl() {
        return "ks://guess";
    }
}
