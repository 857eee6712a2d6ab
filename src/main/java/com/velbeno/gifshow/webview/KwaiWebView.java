/*
 * WebView subclass that must be created with a WebViewActivity as its context. The constructor
 * reads that activity's URL to choose a hybrid package group, configures settings, installs the
 * client, chrome client, download listener and JavaScript bridge, and adds a thin progress bar as
 * a child view. Both loadUrl overloads resolve the URL through WebTools, clear the page-level
 * flags that the setters record, and restart the delayed feedback report. A LayoutListenerHelper
 * is registered on the activity's content view while this view is attached to a window.
 */
package com.velbeno.gifshow.webview;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.hybrid.HybridPackageGroup;
import com.velbeno.gifshow.hybrid.WebEntryManager;
import com.velbeno.gifshow.retrofit.tools.WebTools;
import com.velbeno.gifshow.webview.helper.FeedbackHelper;
import com.velbeno.gifshow.webview.helper.FeedbackSubscriber;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.config.Defaults;

import io.reactivex.internal.functions.Functions;

import java.util.Map;
import java.util.concurrent.TimeUnit;

public class KwaiWebView extends WebView {
    /**
     * These flags record that the current page has taken over the title or a top-bar button. They
     * are package-private, so other classes in this package can read them, and they are cleared on
     * every loadUrl and goBack.
     */
    boolean jsSetTitleFlag;
    boolean jsSetTopLeftButtonFlag;
    boolean jsSetTopRightButtonFlag;
    boolean jsSetTopRightSecondButtonFlag;
    private ProgressBar progressBar;
    private FeedbackHelper feedbackHelper;
    private LayoutListenerHelper layoutListenerHelper;
    private OnBackPressedListener onBackPressedListener;
    /**
     * When this is true and a listener is set, the back key goes to the listener instead of to web
     * history.
     */
    private boolean jsSetPhysicalBackFlag;

    public KwaiWebView(Context context) {
        this(context, null);
    }

    public KwaiWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public KwaiWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This cast throws ClassCastException for any other context, so the view can only be built
        // inside a WebViewActivity or a subclass of it.
        WebViewActivity activity = (WebViewActivity) getContext();
        HybridPackageGroup mGroup = HybridPackageGroup.fromUrl(activity.getWebUrl());
        mGroup.report();
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setBuiltInZoomControls(true);
        this.getSettings().setSupportZoom(true);
        this.getSettings().setUseWideViewPort(true);
        this.getSettings().setLoadWithOverviewMode(true);
        this.getSettings().setDomStorageEnabled(true);
        // File-scheme access is turned off in all three forms, so pages can't read local files
        // through this view.
        getSettings().setAllowFileAccessFromFileURLs(false);
        getSettings().setAllowUniversalAccessFromFileURLs(false);
        getSettings().setAllowFileAccess(false);
        // The app suffix and the group's tag are appended to the default user agent, giving
        // default + " ksgzone/<manufacturer> kswv/1.0.0" + tag.
        this.getSettings().setUserAgentString(getSettings().getUserAgentString() + getUserAgentString() + mGroup.getTag());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Connectivity is checked only once, at construction. An offline view prefers cached
        // content and falls back to the network; an online view uses normal cache rules.
        if (NetworkUtil.isNetworkConnected(GifshowApplication.getAppContext())) {
            getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        this.setWebViewClient(new KwaiWebViewClient(activity, mGroup));
        this.setWebChromeClient(new KwaiWebChromeClient(activity));
        this.setDownloadListener(new WebDownloadListener(activity));
        this.addJavascriptInterface(new WebViewJsBridge(activity, this), "Kwai");
        // Remote debugging of web content is switched on for the whole process when
        // Defaults.enabled is set, on KitKat or later where the API exists.
        if (Defaults.enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus(View.FOCUS_DOWN);

        // A touch down or up pulls focus back to this view if it lost it. Returning false leaves
        // the event to normal WebView handling.
        setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                    break;

            }
            return false;
        });

        // The bar is a child of the WebView itself, full width and 3dp high. onScrollChanged keeps
        // it at the scroll offset so it stays pinned to the top of the visible area.
        progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_webview));
        progressBar.setMax(100);
        addView(progressBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dpToPx(GifshowApplication.getAppContext(), 3.0F)));
        CookieInjector.inject(this);
        // The helper exists only if automatic log upload was enabled at construction.
        // subscribeFeedback, goBack and destroy each skip it when it is null.
        if (!AppPreferences.isDisableAutoUploadUserLog()) {
            feedbackHelper = new FeedbackHelper();
        }
        layoutListenerHelper = new LayoutListenerHelper((Activity) context);
    }

    private String getUserAgentString() {
        return " ksgzone/" + GifshowApplication.manufacturer + " kswv/1.0.0";
    }

    /**
     * Back-key priority: first a back handler installed by the page, then web history, then
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK && jsSetPhysicalBackFlag && onBackPressedListener != null) {
            onBackPressedListener.onBackPressed();
            handled = true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
            goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The content view is looked up again on every attach. Any earlier registration of the
        // same listener is removed before adding it, so repeated attach cycles never stack
        // duplicates.
        LayoutListenerHelper helper = layoutListenerHelper;
        helper.contentView = helper.activity.findViewById(android.R.id.content);
        if (helper.contentView != null) {
            if (helper.layoutListener != null) {
                helper.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(helper.layoutListener);
            }
            helper.contentView.getViewTreeObserver().addOnGlobalLayoutListener(helper.layoutListener);
            helper.contentLayoutParams = helper.contentView.getLayoutParams();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        LayoutListenerHelper helper = layoutListenerHelper;
        // This mirrors the attach step. contentView is null when the activity had no content view
        // at attach time, and then nothing is removed.
        if (helper.contentView != null) {
            helper.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(helper.layoutListener);
        }
        super.onDetachedFromWindow();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Moving the bar to the new scroll position keeps it visually fixed while the page content
        // scrolls beneath it.
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);

        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * Reporting itself as a text editor lets the input method connect to this view.
     */
    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public void loadUrl(String url) {
        String targetUrl = WebTools.resolveUrl(url);
        // On KitKat only, cookies are injected again for the raw URL before each load, on top of
        // the injection done in the constructor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            CookieInjector.inject(url);
        }
        // Flags are cleared before loading so that title and button overrides from the previous
        // page don't carry over to the new one.
        resetPageState();
        subscribeFeedback(targetUrl);
        super.loadUrl(targetUrl);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        String targetUrl = WebTools.resolveUrl(url);
        resetPageState();
        subscribeFeedback(url);
        super.loadUrl(targetUrl, additionalHttpHeaders);
    }

    /**
     * 订阅反馈上报
     */
    public final void subscribeFeedback(String url) {
        if (feedbackHelper == null) {
            return;
        }
        // Any pending report is cancelled first, so loading any URL drops a report scheduled by
        // the previous load.
        feedbackHelper.cancel();
        if (!AppPreferences.isDisableAutoUploadUserLog() && !StringUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Uri reportUri = Uri.parse(WebEntryManager.getInstance().getEntry("app/feedback/feedback-submit"));
            // Only the paths are compared, so host and query don't matter. A match emits one
            // {"type": "feedback"} string to FeedbackSubscriber ten seconds later on the main
            // thread, and errors are ignored.
            if (uri != null && reportUri != null && StringUtils.equals(uri.getPath(), reportUri.getPath())) {
                feedbackHelper.disposable = io.reactivex.Observable.just("{\"type\": \"feedback\"}").delay(10L, TimeUnit.SECONDS)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(AsyncSchedulers.MAIN)
                        .subscribe(FeedbackSubscriber.INSTANCE, Functions.emptyConsumer());
            }
        }
    }

    @Override
    public void goBack() {
        // Flags are reset before going back so the earlier page starts without overrides. A
        // pending feedback report is cancelled afterwards.
        resetPageState();
        super.goBack();
        if (feedbackHelper != null) {
            feedbackHelper.cancel();
        }
    }

    @Override
    public void destroy() {
        // Teardown detaches the bridge and callbacks and stops loading before the view leaves its
        // parent and releases WebView resources. getParent() must be a ViewGroup at this point.
        removeJavascriptInterface("Kwai");
        stopLoading();
        setWebViewClient(null);
        setWebChromeClient(null);
        setDownloadListener(null);
        ((ViewGroup) getParent()).removeView(this);
        removeAllViews();
        destroyDrawingCache();
        clearHistory();
        if (feedbackHelper != null) {
            feedbackHelper.cancel();
        }
        super.destroy();
    }

    private void resetPageState() {
        // Full reset for a new page: the title flag plus everything that resetJsFlags clears.
        jsSetTitleFlag = false;
        resetJsFlags();
        jsSetPhysicalBackFlag = false;
    }

    public final void resetJsFlags() {
        // Clears the button and physical-back overrides but leaves the title flag untouched.
        jsSetTopLeftButtonFlag = false;
        jsSetTopRightButtonFlag = false;
        jsSetTopRightSecondButtonFlag = false;
        jsSetPhysicalBackFlag = false;
    }

    public void setJsSetTitle(boolean jsSetTitleFlag) {
        this.jsSetTitleFlag = jsSetTitleFlag;
    }

    public void setJsSetTopLeftButton(boolean jsSetTopLeftButtonFlag) {
        this.jsSetTopLeftButtonFlag = jsSetTopLeftButtonFlag;
    }

    public void setJsSetTopRightButton(boolean jsSetTopRightButtonFlag) {
        this.jsSetTopRightButtonFlag = jsSetTopRightButtonFlag;
    }

    public void setJsSetTopRightSecondButton(boolean jsSetTopRightSecondButtonFlag) {
        this.jsSetTopRightSecondButtonFlag = jsSetTopRightSecondButtonFlag;
    }

    public void setJsSetPhysicalBack(boolean jsSetPhysicalBackFlag) {
        this.jsSetPhysicalBackFlag = jsSetPhysicalBackFlag;
    }

    /**
     * Progress runs on the 0–100 scale set by setMax in the constructor.
     */
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    /**
     * The visibility change is animated over the platform's short animation duration.
     */
    public void setProgressVisibility(int visibility) {
        UiUtils.setVisibilityWithDuration(progressBar, visibility, getResources().getInteger(android.R.integer.config_shortAnimTime));
    }

    public void setOnBackPressedListener(OnBackPressedListener onBackPressedListener) {
        this.onBackPressedListener = onBackPressedListener;
    }

    /**
     * Receives the back key while jsSetPhysicalBackFlag is true; see onKeyDown.
     */
    public interface OnBackPressedListener {
        void onBackPressed();
    }

}
