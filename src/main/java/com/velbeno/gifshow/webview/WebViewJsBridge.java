/*
 * Exposes native actions to page JavaScript. Most @JavascriptInterface methods wrap their JSON
 * string argument in a WebJsHandler subclass, anonymous or named, whose handle method receives the
 * parsed params. That handler answers through invokeCallback, using the callback name the page
 * supplied. The handlers act on the shared WebViewActivity: they change its toolbar buttons and
 * title, start activities or login-plugin launchers, set its result or finish it. Event
 * subscriptions from on and off live in the JsNativeEventCommunication built in the constructor.
 * Downloads go through DownloadManager, and createDownloadListener turns each task event into a
 * staged DownloadInfo sent to the requesting page callback.
 */
package com.velbeno.gifshow.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.velbeno.download.DownloadListener;
import com.velbeno.download.DownloadManager;
import com.velbeno.download.DownloadTask;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.download.DownloadCallback;
import com.velbeno.gifshow.fragment.FragmentBackHandler;
import com.velbeno.gifshow.freetraffic.FreeTrafficManager;
import com.velbeno.gifshow.login.fragment.WebViewChangeVerifyFragment;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;
import com.velbeno.gifshow.util.PermissionHelper;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.webview.helper.WebViewHelper;
import com.velbeno.gifshow.webview.helper.event.JsEventParameter;
import com.velbeno.gifshow.webview.helper.event.JsNativeEventCommunication;
import com.velbeno.gifshow.webview.jsmodel.component.JsAdItemSelectedParams;
import com.velbeno.gifshow.webview.jsmodel.component.JsDownloadParams;
import com.velbeno.gifshow.webview.jsmodel.component.JsInjectCookieParams;
import com.velbeno.gifshow.webview.jsmodel.component.JsSendSMSParams;
import com.velbeno.gifshow.webview.jsmodel.component.JsThirdPartyDownloadParams;
import com.velbeno.gifshow.webview.jsmodel.component.JsThirdPartyPayParams;
import com.velbeno.gifshow.webview.jsmodel.component.JsVerifySMSCodeParams;
import com.velbeno.gifshow.webview.jsmodel.component.JsVerifySMSCodeResult;
import com.velbeno.gifshow.webview.jsmodel.interact.JsInteractParams;
import com.velbeno.gifshow.webview.jsmodel.system.JsAppIdentifierParams;
import com.velbeno.gifshow.webview.jsmodel.system.JsDeviceInfoResult;
import com.velbeno.gifshow.webview.jsmodel.ui.JsBottomSheetParams;
import com.velbeno.gifshow.webview.jsmodel.ui.JsNewPageConfigParams;
import com.velbeno.gifshow.webview.jsmodel.ui.JsPageButtonParams;
import com.velbeno.gifshow.webview.jsmodel.ui.JsPageTitleParams;
import com.velbeno.gifshow.webview.jsmodel.ui.JsResetTopButtonsParams;
import com.velbeno.gifshow.webview.jsmodel.ui.JsToastParams;
import com.velbeno.gifshow.widget.StateListImageView;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.internal.functions.Functions;

import java.io.File;
import java.io.Serializable;
import java.util.Iterator;
import java.util.Locale;

public final class WebViewJsBridge {
    public static int sInstanceCount = 0;
    /**
     * Holds the page's event subscriptions. on appends to its eventParameters list, off removes
     * from it, and off with neither type nor handler empties it through clear.
     */
    private JsNativeEventCommunication eventCommunication;
    WebViewHelper pageHelper = new WebViewHelper();
    /**
     * Every handler below reads views, starts activities, sets results or finishes through this
     * activity, which is fixed at construction.
     */
    public final WebViewActivity activity;

    /**
     * Copies the verification code and country code from the result intent's extras into a new
     * result. The phone number is copied only when the page asked for it through mNeedMobile;
     * otherwise mMobile is left untouched.
     */
    static JsVerifySMSCodeResult buildVerifySMSCodeResult(JsVerifySMSCodeParams params, Intent intent) {
        JsVerifySMSCodeResult result = new JsVerifySMSCodeResult();
        result.mCallbackData.mMobileCode = intent.getStringExtra("mobile_code");
        result.mCallbackData.mMobileCountryCode = intent.getStringExtra("mobile_country_code");
        if (params.mNeedMobile) {
            result.mCallbackData.mMobile = intent.getStringExtra("phone_number");
        }
        return result;
    }

    /**
     * Checks storage first. It then either applies a pause, resume or stop to the task already
     * registered for the url, or starts a new task. Every path that reaches DownloadManager first
     * ties a listener from createDownloadListener to this call's params, so later task events
     * reach this call's JS callback.
     */
    static void startDownload(WebViewJsBridge bridge, WebViewActivity activity, JsDownloadParams params, WebJsHandler handler) {
        // The comparison is case-insensitive against "mounted", the value of
        // Environment.MEDIA_MOUNTED. Any other state, such as removed or read-only, reports a fail
        // stage with the storage_invalid text and starts nothing.
        if (!Environment.getExternalStorageState().equalsIgnoreCase("mounted")) {
            sendDownloadFailure(handler, params, GifshowApplication.getAppContext().getString(R.string.storage_invalid));
            return;
        }
        DownloadManager manager = DownloadManager.Holder.getInstance();
        // Non-start actions apply to a task already known for this url; otherwise a new download starts.
        if (params.mAction != JsDownloadParams.DownloadAction.START) {
            // A missing entry or a stored id of 0 counts as unknown, and control then falls
            // through to start a fresh download even for a pause, resume or stop action. For
            // example, a pause for a url never started here begins downloading it.
            Integer taskId = DownloadManager.Holder.getInstance().urlToTaskId.get(params.mUrl);
            if (taskId != null && taskId.intValue() != 0) {
                DownloadListener listener = bridge.createDownloadListener(params, handler);
                // Listeners are cleared before the new one is added, so the listener bound to this
                // call's params replaces earlier ones rather than joining them.
                manager.clearListeners(taskId.intValue());
                manager.addListeners(taskId.intValue(), listener);
                if (params.mAction == JsDownloadParams.DownloadAction.RESUME) {
                    // Resume passes no new request, only the task id.
                    manager.resume(taskId.intValue(), (DownloadTask.DownloadRequest) null);
                    return;
                }
                if (params.mAction == JsDownloadParams.DownloadAction.PAUSE) {
                    manager.pause(taskId);
                    return;
                }
                if (params.mAction == JsDownloadParams.DownloadAction.STOP) {
                    manager.cancel(taskId);
                }
                // Any other non-start action only rebinds the listener and does nothing else to
                // the task.
                return;
            }
        }
        // New downloads are keyed by the url the page supplied. start itself gets an empty
        // listener array, and the id it returns receives this call's listener right after the task
        // is created.
        DownloadTask.DownloadRequest request = new DownloadTask.DownloadRequest(params.mUrl);
        // Only image and video files go to the public DCIM directory; other file types keep the
        // request's default destination.
        if (JsDownloadParams.DownloadFileType.IMAGE == params.mFileType
                || JsDownloadParams.DownloadFileType.VIDEO == params.mFileType) {
            request.setDestinationDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                    .getPath());
        }
        request.setNotificationVisibility(3);
        manager.addListeners(manager.start(request, new DownloadListener[0]),
                bridge.createDownloadListener(params, handler));
    }

    /**
     * Loads a StateListImageView's normal and pressed icons from urls; a null view or null url
     * object does nothing. If both urls are empty, both image views are hidden. Otherwise each
     * non-empty url is shown with normalResId or pressedResId as its placeholder and failure
     * image, so callers must set those ids first, as setTopLeftCloseBtn does. An empty url next to
     * a non-empty one leaves its image view as it was.
     */
    static void bindIconImageUrl(StateListImageView stateListImageView, JsPageButtonParams.IconImageUrl iconImageUrl) {
        if (stateListImageView != null && iconImageUrl != null) {
            String str = iconImageUrl.mNormal;
            String str2 = iconImageUrl.mPressed;
            if (StringUtils.isEmpty(str) && StringUtils.isEmpty(str2)) {
                stateListImageView.mNormalStateIv.setVisibility(View.INVISIBLE);
                stateListImageView.mPressedStateIv.setVisibility(View.INVISIBLE);
            } else {
                if (!StringUtils.isEmpty(str)) {
                    stateListImageView.mNormalStateIv.setVisibility(View.VISIBLE);
                    stateListImageView.mNormalStateIv.setPlaceHolderImage(stateListImageView.normalResId);
                    stateListImageView.mNormalStateIv.setFailureImage(stateListImageView.normalResId);
                    stateListImageView.mNormalStateIv.bindUrl(str);
                }
                if (!StringUtils.isEmpty(str2)) {
                    stateListImageView.mPressedStateIv.setVisibility(View.VISIBLE);
                    stateListImageView.mPressedStateIv.setPlaceHolderImage(stateListImageView.pressedResId);
                    stateListImageView.mPressedStateIv.setFailureImage(stateListImageView.pressedResId);
                    stateListImageView.mPressedStateIv.bindUrl(str2);
                }
            }
        }
    }

    /**
     * The event channel gets the same activity plus the WebView this bridge is attached to.
     */
    public WebViewJsBridge(WebViewActivity activity, WebView webView) {
        this.activity = activity;
        eventCommunication = new JsNativeEventCommunication(this.activity, webView);
    }

    /**
     * Answers with a snapshot of device, network, screen and current-user values. These come from
     * GifshowApplication statics, Build.MODEL, the default Locale, NetworkUtil, AppUtils and
     * UiUtils. IMEI and MAC pass through emptyIfNull, and the Android id lookup is given an empty
     * default.
     */
    @JavascriptInterface
    public final void getDeviceInfo(String param) {
        new WebJsHandler<JsCallbackParams>(this.activity) {
            @Override
            public final void handle(JsCallbackParams serializable) {
                JsCallbackParams jsCallbackParams = serializable;
                JsDeviceInfoResult jsDeviceInfoResult = new JsDeviceInfoResult();
                JsDeviceInfoResult.DeviceInfo deviceInfo = new JsDeviceInfoResult.DeviceInfo();
                deviceInfo.mAppVersion = GifshowApplication.manufacturer;
                deviceInfo.mManufacturer = GifshowApplication.carrierName;
                deviceInfo.mModel = Build.MODEL;
                deviceInfo.mSystemVersion = GifshowApplication.networkType;
                deviceInfo.mUUID = GifshowApplication.platformName;
                // String.valueOf of the Locale gives its toString form, for example en_US.
                deviceInfo.mLocale = String.valueOf(Locale.getDefault());
                deviceInfo.mNetworkType = NetworkUtil.getNetworkType(GifshowApplication.getAppContext());
                deviceInfo.mImei = StringUtils.emptyIfNull(AppUtils.getImei(GifshowApplication.getAppContext()));
                deviceInfo.mAndroidId = AppUtils.getAndroidId(GifshowApplication.getAppContext(), "");
                deviceInfo.mMac = StringUtils.emptyIfNull(AppUtils.getMacAddress(GifshowApplication.getAppContext()));
                deviceInfo.mScreenWidth = UiUtils.getScreenWidth(GifshowApplication.getAppContext());
                deviceInfo.mScreenHeight = UiUtils.getScreenHeight(GifshowApplication.getAppContext());
                deviceInfo.mUserId = GifshowApplication.currentUser.getId();
                deviceInfo.mUserName = GifshowApplication.currentUser.getName();
                jsDeviceInfoResult.mDeviceInfo = deviceInfo;
                // Sent to the callback function the page named in mCallback; no error result is
                // produced on this path.
                invokeCallback(jsCallbackParams.mCallback, jsDeviceInfoResult);
            }
        }.dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void setTopLeftBtn(String param) {
        new SetTopLeftButtonHandler(this, this.activity).dispatch(param);
    }

    @JavascriptInterface
    public final void setTopLeftCloseBtn(String param) {
        new CloseButtonHandler(this, this.activity) {
            @Override
            public final void handle(JsPageButtonParams serializable) {
                JsPageButtonParams jsPageButtonParams = serializable;
                // Nothing happens when the activity has no close button view.
                if (WebViewJsBridge.this.activity.mLeftCloseButton != null) {
                    // An omitted show flag means show and an omitted icon means CLOSE. So a call
                    // with no fields makes the standard close button visible.
                    if (jsPageButtonParams.mShow == null) {
                        jsPageButtonParams.mShow = Boolean.valueOf(true);
                    }
                    if (jsPageButtonParams.mShow.booleanValue()) {
                        WebViewJsBridge.this.activity.mLeftCloseButton.setVisibility(View.VISIBLE);
                        WebViewJsBridge.this.activity.mLeftCloseButton.setOnClickListener(new CloseClickListener(this));
                        if (jsPageButtonParams.mIcon == null) {
                            jsPageButtonParams.mIcon = JsPageButtonParams.Icon.CLOSE;
                        }
                        // The custom branch needs all three: a CUSTOM icon, a url object and a
                        // StateListImageView. The fallback close drawables are set before binding
                        // so bindIconImageUrl has them as placeholder and failure images.
                        if (jsPageButtonParams.mIcon == JsPageButtonParams.Icon.CUSTOM && jsPageButtonParams.mIconUrl != null && (WebViewJsBridge.this.activity.mLeftCloseButton instanceof StateListImageView)) {
                            StateListImageView stateListImageView = (StateListImageView) WebViewJsBridge.this.activity.mLeftCloseButton;
                            stateListImageView.normalResId = R.drawable.nav_btn_close_black_normal;
                            stateListImageView.pressedResId = R.drawable.nav_btn_close_black_pressed;
                            WebViewJsBridge.bindIconImageUrl((StateListImageView) WebViewJsBridge.this.activity.mLeftCloseButton, jsPageButtonParams.mIconUrl);
                        } else if (WebViewJsBridge.this.activity.mLeftCloseButton instanceof ImageButton) {
                            ((ImageButton) WebViewJsBridge.this.activity.mLeftCloseButton).setImageResource(jsPageButtonParams.mIcon.mIconId);
                        } else {
                            // Reached when the view is not an ImageButton and the custom branch
                            // did not apply, for example a StateListImageView whose CUSTOM icon
                            // came without a url. The button is hidden even though show was
                            // requested. An ImageButton with a CUSTOM icon but no url instead
                            // takes the branch above and uses CUSTOM's mIconId.
                            WebViewJsBridge.this.activity.mLeftCloseButton.setVisibility(View.GONE);
                        }
                    } else {
                        WebViewJsBridge.this.activity.mLeftCloseButton.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected final boolean skipsUrlCheck() {
                return true;
            }
        }.dispatch(param);
    }

    @JavascriptInterface
    public final void setTopRightBtn(String param) {
        new TopRightButtonJsHandler(this, this.activity).dispatch(param);
    }

    @JavascriptInterface
    public final void setTopRightSecondBtn(String param) {
        new PageButtonHandler(this, this.activity).dispatch(param);
    }

    @JavascriptInterface
    public final void resetTopButtons(String param) {
        // An empty argument restores the buttons with no parsing and no callback. It must post to
        // the UI thread itself, because JavascriptInterface methods run on a WebView background
        // thread and views may only be touched from the main thread.
        if (StringUtils.isEmpty(param)) {
            this.activity.runOnUiThread(this::restoreDefaultTopButtons);
        } else {
            new WebJsHandler<JsResetTopButtonsParams>(this.activity) {
                @Override
                public final void handle(JsResetTopButtonsParams serializable) {
                    JsResetTopButtonsParams jsResetTopButtonsParams = serializable;
                    WebViewJsBridge.this.restoreDefaultTopButtons();
                    // The buttons are restored first. The page is answered with code 1 and an
                    // empty message only when it named a callback.
                    if (jsResetTopButtonsParams.mCallback != null) {
                        invokeCallback(jsResetTopButtonsParams.mCallback, new JsErrorResult(1, ""));
                    }
                }
            }.dispatchWhenReady(param);
        }
    }

    /**
     * Returns the toolbar to its plain state. The right-side buttons and texts and the left close
     * button become INVISIBLE, keeping their layout space. The left text and button become
     * visible, with the BACK icon when the button is an ImageButton. It then clears the
     * KwaiWebView JS flags, so mWebView must be a KwaiWebView or the cast throws. Finally one
     * shared ToolbarBackClickListener replaces the click listeners on both left views.
     */
    private void restoreDefaultTopButtons() {
        this.activity.mRightButton.setVisibility(View.INVISIBLE);
        this.activity.mRightTv.setVisibility(View.INVISIBLE);
        this.activity.mRightSecondButton.setVisibility(View.INVISIBLE);
        this.activity.mRightSecondTv.setVisibility(View.INVISIBLE);
        this.activity.mLeftCloseButton.setVisibility(View.INVISIBLE);
        this.activity.mLeftTv.setVisibility(View.VISIBLE);
        this.activity.mLeftButton.setVisibility(View.VISIBLE);
        if (this.activity.mLeftButton instanceof ImageButton) {
            ((ImageButton) this.activity.mLeftButton).setImageResource(JsPageButtonParams.Icon.BACK.mIconId);
        }
        ((KwaiWebView) this.activity.mWebView).resetJsFlags();
        ToolbarBackClickListener backListener = new ToolbarBackClickListener(this);
        this.activity.mLeftTv.setOnClickListener(backListener);
        this.activity.mLeftButton.setOnClickListener(backListener);
    }

    @JavascriptInterface
    public final void setPageTitle(String param) {
        new WebJsHandler<JsPageTitleParams>(this.activity) {
            @Override
            public final void handle(JsPageTitleParams serializable) {
                JsPageTitleParams jsPageTitleParams = serializable;
                // Setting the title also sets the KwaiWebView title flag through
                // setJsSetTitle(true); restoreDefaultTopButtons later calls resetJsFlags on the
                // same view.
                WebViewJsBridge.this.activity.mActionBar.setTitle(jsPageTitleParams.mTitle);
                ((KwaiWebView) WebViewJsBridge.this.activity.mWebView).setJsSetTitle(true);
            }
        }.dispatch(param);
    }

    @JavascriptInterface
    public final void setPhysicalBackButton(String param) {
        new PhysicalBackHandler(this, this.activity).dispatch(param);
    }

    @JavascriptInterface
    public final void showToast(String param) {
        new WebJsHandler<JsToastParams>(this.activity) {
            @Override
            public final void handle(JsToastParams serializable) {
                JsToastParams jsToastParams = serializable;
                // A toast with no type shows nothing at all. SUCCESS uses notify, ERROR uses
                // alert, and any other type falls to info.
                if (jsToastParams.mType != null) {
                    switch (jsToastParams.mType) {
                        case SUCCESS:
                            ToastUtil.notify(jsToastParams.mText);
                            return;
                        case ERROR:
                            ToastUtil.alert(jsToastParams.mText);
                            return;
                        default:
                            ToastUtil.info(jsToastParams.mText);
                            return;
                    }
                }
            }

        }.dispatch(param);
    }

    @JavascriptInterface
    public final void showDialog(String param) {
        new ShowDialogHandler(this, this.activity).dispatch(param);
    }

    @JavascriptInterface
    public final void popBack() {
        // popBack takes no argument, so the raw WebJsHandler type is used and dispatched with
        // null.
        new WebJsHandler(this.activity) {
            @Override
            public final void handle(Serializable serializable) {
                boolean found = false;
                // The scan is skipped when there is no fragment manager or no fragments, leaving
                // found false.
                if (!(WebViewJsBridge.this.activity.getSupportFragmentManager() == null || CollectionUtils.isEmpty(WebViewJsBridge.this.activity.getSupportFragmentManager().getFragments()))) {
                    // Every fragment implementing FragmentBackHandler gets onBackPressed, not just
                    // the first, and the keyboard is hidden after each call. A fragment that
                    // throws is logged yet still counts as found.
                    for (Fragment fragment : WebViewJsBridge.this.activity.getSupportFragmentManager().getFragments()) {
                        if (fragment instanceof FragmentBackHandler) {
                            found = true;
                            try {
                                ((FragmentBackHandler) fragment).onBackPressed();
                                UiUtils.hideKeyboard(WebViewJsBridge.this.activity);
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }
                }
                // The page itself goes back in WebView history only when no back-handling fragment
                // exists. With no history left, the activity finishes.
                if (!found) {
                    if (WebViewJsBridge.this.activity.mWebView.canGoBack()) {
                        WebViewJsBridge.this.activity.mWebView.goBack();
                    } else {
                        WebViewJsBridge.this.activity.finish();
                    }
                }
            }
        }.dispatch(null);
    }

    @JavascriptInterface
    public final void exitWebView() {
        // Finishes the activity directly, without consulting fragments or WebView history as
        // popBack does.
        new WebJsHandler(this.activity) {
            @Override
            public final void handle(Serializable serializable) {
                WebViewJsBridge.this.activity.finish();
            }
        }.dispatch(null);
    }

    @JavascriptInterface
    public final void loadUrlOnNewPage(String param) {
        new WebJsHandler<JsNewPageConfigParams>(this.activity) {
            @Override
            public final void handle(JsNewPageConfigParams serializable) {
                JsNewPageConfigParams jsNewPageConfigParams = serializable;
                // An empty url is ignored with no callback. Otherwise a new WebViewActivity opens
                // on top, carrying over only the left top button type from the params.
                if (!TextUtils.isEmpty(jsNewPageConfigParams.mUrl)) {
                    WebViewActivity currentActivity = WebViewJsBridge.this.activity;
                    WebViewActivity.Builder createBuilder = WebViewActivity.createBuilder(WebViewJsBridge.this.activity, jsNewPageConfigParams.mUrl);
                    createBuilder.leftTopBtnType = jsNewPageConfigParams.mLeftTopBtnType;
                    currentActivity.startActivity(createBuilder.build());
                }
            }
        }.dispatch(param);
    }

    @JavascriptInterface
    public final void sendSMS(String param) {
        new WebJsHandler<JsSendSMSParams>(this.activity) {
            @Override
            public final void handle(JsSendSMSParams serializable) {
                JsSendSMSParams jsSendSMSParams = serializable;
                Intent intent;
                // Without a number the SENDTO intent uses a bare smsto: uri, so no recipient is
                // filled in; mMobile 5550100 gives smsto:5550100. sms_body is added only for
                // non-empty content.
                if (TextUtils.isEmpty(jsSendSMSParams.mMobile)) {
                    intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:"));
                } else {
                    intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + jsSendSMSParams.mMobile));
                }
                if (!TextUtils.isEmpty(jsSendSMSParams.mContent)) {
                    intent.putExtra("sms_body", jsSendSMSParams.mContent);
                }
                WebViewJsBridge.this.activity.startActivity(intent);
            }
        }.dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void selectCountryPhoneCode(String param) {
        new SelectCountryHandler(this, this.activity).dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void on(String param) {
        new WebJsHandler<JsEventParameter>(this.activity) {
            @Override
            public final void handle(JsEventParameter serializable) {
                JsEventParameter jsEventParameter = serializable;
                // Both type and handler are required. If either is missing, the page gets error
                // code -1 and nothing is registered.
                if (StringUtils.isEmpty(jsEventParameter.mType) || StringUtils.isEmpty(jsEventParameter.mHandler)) {
                    invokeCallback(jsEventParameter.mCallback, new JsErrorResult(-1, ""));
                    return;
                }
                JsNativeEventCommunication jsNativeEventCommunication = WebViewJsBridge.this.eventCommunication;
                // indexOf relies on JsEventParameter equality, so a subscription equal to a stored
                // one is not added twice. The call still reports success either way.
                if (jsNativeEventCommunication.eventParameters.indexOf(jsEventParameter) == -1) {
                    jsNativeEventCommunication.eventParameters.add(jsEventParameter);
                }
                invokeCallback(jsEventParameter.mCallback, new JsSuccessResult());
            }
        }.dispatch(param);
    }

    @JavascriptInterface
    public final void off(String param) {
        new WebJsHandler<JsEventParameter>(this.activity) {
            @Override
            public final void handle(JsEventParameter serializable) {
                boolean success = false;
                JsEventParameter jsEventParameter = serializable;
                JsNativeEventCommunication jsNativeEventCommunication = WebViewJsBridge.this.eventCommunication;
                // There are four cases. Neither type nor handler clears every subscription. A
                // handler alone removes all entries with that handler, and a type alone removes
                // all entries with that type. Both together remove the single entry equal to the
                // params. For example, with {click,a}, {click,b} and {scroll,a} stored, off with
                // handler a alone removes two entries and succeeds.
                if (TextUtils.isEmpty(jsEventParameter.mType) && TextUtils.isEmpty(jsEventParameter.mHandler)) {
                    jsNativeEventCommunication.clear();
                    success = true;
                } else if (TextUtils.isEmpty(jsEventParameter.mType) || TextUtils.isEmpty(jsEventParameter.mHandler)) {
                    Iterator it;
                    if (!TextUtils.isEmpty(jsEventParameter.mHandler)) {
                        it = jsNativeEventCommunication.eventParameters.iterator();
                        while (it.hasNext()) {
                            if (((JsEventParameter) it.next()).mHandler.equals(jsEventParameter.mHandler)) {
                                it.remove();
                                success = true;
                            }
                        }
                    } else {
                        it = jsNativeEventCommunication.eventParameters.iterator();
                        while (it.hasNext()) {
                            if (((JsEventParameter) it.next()).mType.equals(jsEventParameter.mType)) {
                                it.remove();
                                success = true;
                            }
                        }
                    }
                } else {
                    success = jsNativeEventCommunication.eventParameters.remove(jsEventParameter);
                }
                // Clearing always counts as success. Otherwise success needs at least one removed
                // entry, and removing nothing answers error code -1.
                if (success) {
                    invokeCallback(jsEventParameter.mCallback, new JsSuccessResult());
                } else {
                    invokeCallback(jsEventParameter.mCallback, new JsErrorResult(-1, ""));
                }
            }
        }.dispatch(param);
    }

    @JavascriptInterface
    public final void login(String param) {
        new LoginHandler(this, this.activity) {
            @Override
            public final void handle(JsCallbackParams serializable) {
                JsCallbackParams jsCallbackParams = serializable;
                // An already logged-in user is answered at once with success and sees no login
                // screen. Otherwise the login plugin's launcher opens with the current page url
                // and the source tag jsbridge, and LoginResultCallback holds the params for the
                // later answer.
                if (GifshowApplication.currentUser.isLogined()) {
                    invokeCallback(jsCallbackParams.mCallback, new JsSuccessResult());
                } else {
                    ImplRegistry.getInstance(LoginPlugin.class).buildLoginLauncher(WebViewJsBridge.this.activity, WebViewJsBridge.this.activity.getPageUrl(), "jsbridge", 51, null, null, null, null, new LoginResultCallback(this, jsCallbackParams)).start();
                }
            }
        }.dispatch(param);
    }

    @JavascriptInterface
    public final void verifyThirdPartyLogin(String param) {
        new ThirdPartyLoginHandler(this, this.activity).dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void bindPhone(String param) {
        new BindPhoneHandler(this, this.activity) {
            @Override
            public final void handle(JsCallbackParams serializable) {
                JsCallbackParams jsCallbackParams = serializable;
                // The bind-phone screen starts with request code 2, and JsResultCallback receives
                // its outcome together with the params.
                ImplRegistry.getInstance(LoginPlugin.class).buildBindPhoneLauncher(WebViewJsBridge.this.activity, false, null, null, 0).setRequestCode(2).setListener(new JsResultCallback(this, jsCallbackParams)).start();
            }
        }.dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void uploadContacts(String param) {
        new UploadContactsHandler(this, this.activity).dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void verifyRealNameInfo(String param) {
        new VerifyRealNameInfoHandler(this, this.activity).dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void fansTopPay(String param) {
        new FansTopPayHandler(this, this.activity).dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void couponPay(String param) {
        new VoucherPayHandler(this, this.activity).dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void submitData(String param) {
        new WebJsHandler<JsInteractParams>(this.activity) {
            @Override
            public final void handle(JsInteractParams serializable) {
                JsInteractParams jsInteractParams = serializable;
                // Only the captcha type is acted on. Its token becomes the RETURN_RESULT extra,
                // and the activity sets RESULT_OK and finishes so its caller receives the token.
                // Any other type is ignored without a callback.
                if ("captcha".equals(jsInteractParams.mType)) {
                    Intent intent = new Intent();
                    intent.putExtra("android.intent.extra.RETURN_RESULT", jsInteractParams.mData.mToken);
                    WebViewJsBridge.this.activity.setResult(Activity.RESULT_OK, intent);
                    WebViewJsBridge.this.activity.finish();
                }
            }
        }.dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void injectCookie(String param) {
        new WebJsHandler<JsInjectCookieParams>(this.activity) {
            @Override
            public final void handle(JsInjectCookieParams serializable) {
                JsInjectCookieParams jsInjectCookieParams = serializable;
                // Cookies are injected only for urls UrlMatcher accepts. Any other url gets error
                // code 412 with the operation_failed text, and no cookie is injected.
                if (UrlMatcher.matches(jsInjectCookieParams.mUrl)) {
                    CookieInjector.inject(jsInjectCookieParams.mUrl);
                    invokeCallback(jsInjectCookieParams.mCallback, new JsSuccessResult());
                    return;
                }
                invokeCallback(jsInjectCookieParams.mCallback, new JsErrorResult(412, R.string.operation_failed));
            }
        }.dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void smsActiveKCard(String param) {
        new FreeTrafficHttpHandler(this, this.activity).dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void hasInstalledApp(String param) {
        new WebJsHandler<JsAppIdentifierParams>(this.activity) {
            @Override
            public final void handle(JsAppIdentifierParams serializable) {
                JsAppIdentifierParams jsAppIdentifierParams = serializable;
                // Reports success when the package named by mIdentifier is installed, and
                // otherwise error 432 with a null message.
                if (AppUtils.isAppInstalled(WebViewJsBridge.this.activity, jsAppIdentifierParams.mIdentifier)) {
                    invokeCallback(jsAppIdentifierParams.mCallback, new JsSuccessResult());
                } else {
                    invokeCallback(jsAppIdentifierParams.mCallback, new JsErrorResult(432, null));
                }
            }
        }.dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void launchApp(String param) {
        new WebJsHandler<JsAppIdentifierParams>(this.activity) {
            @Override
            public final void handle(JsAppIdentifierParams serializable) {
                JsAppIdentifierParams jsAppIdentifierParams = serializable;
                try {
                    // Any exception thrown while getting the launch intent or starting it is
                    // logged and answered with error 432 instead of propagating.
                    WebViewJsBridge.this.activity.startActivity(WebViewJsBridge.this.activity.getPackageManager().getLaunchIntentForPackage(jsAppIdentifierParams.mIdentifier));
                    invokeCallback(jsAppIdentifierParams.mCallback, new JsSuccessResult());
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    invokeCallback(jsAppIdentifierParams.mCallback, new JsErrorResult(432, null));
                }
            }
        }.dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void bindWithdrawType(String param) {
        new WithdrawJsHandler(this, this.activity).dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void gete2(String param) {
        new IspInfoJsHandler(this, this.activity).dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void getFeed(String param) {
        new FeedJsHandler(this, this.activity).dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void onItemSelected(String param) {
        new WebJsHandler<JsAdItemSelectedParams>(this.activity) {
            @Override
            public final void handle(JsAdItemSelectedParams serializable) {
                JsAdItemSelectedParams jsAdItemSelectedParams = serializable;
                // The selected ad item's info and name become the activity result without
                // finishing. The caller receives them only when the activity later finishes, and a
                // later selection overwrites them.
                Intent intent = new Intent();
                intent.putExtra("adItemInfo", jsAdItemSelectedParams.mItemInfo);
                intent.putExtra("adItemName", jsAdItemSelectedParams.mItemName);
                WebViewJsBridge.this.activity.setResult(Activity.RESULT_OK, intent);
            }
        }.dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void verifyAccount(String param) {
        new SmsCodeHandler(this, this.activity) {
            @Override
            public final void handle(JsVerifySMSCodeParams serializable) {
                JsVerifySMSCodeParams jsVerifySMSCodeParams = serializable;
                // Checks run in order. A user who is not logged in gets code 60 with
                // login_required, and an empty stored user id gets 428 with unbind_phone. Only
                // after both checks pass does the verify-phone screen start, with request code 7.
                if (!GifshowApplication.currentUser.isLogined()) {
                    invokeCallback(jsVerifySMSCodeParams.mCallback, new JsErrorResult(60, R.string.login_required));
                } else if (StringUtils.isEmpty(AppSettings.getLoggedInUserId())) {
                    invokeCallback(jsVerifySMSCodeParams.mCallback, new JsErrorResult(428, R.string.unbind_phone));
                } else {
                    ImplRegistry.getInstance(LoginPlugin.class).buildVerifyPhoneLauncher(WebViewJsBridge.this.activity, jsVerifySMSCodeParams.mInfo, null, true, null, null).setRequestCode(7).setListener(new SmsVerifyCallback(this, jsVerifySMSCodeParams)).start();
                }
            }
        }.dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void verifySMSCode(String param) {
        new SmsVerifyHandler(this, this.activity) {
            @Override
            public final void handle(JsVerifySMSCodeParams serializable) {
                JsVerifySMSCodeParams jsVerifySMSCodeParams = serializable;
                // With mPreventPopBackOnSubmit set, the plugin builds a verification fragment
                // instead of starting a screen. The listener is attached only when that fragment
                // is a WebViewChangeVerifyFragment; any other fragment gets no listener from here.
                if (jsVerifySMSCodeParams.mPreventPopBackOnSubmit) {
                    BaseRecyclerFragment verifyPhoneDialog = ImplRegistry.getInstance(LoginPlugin.class).buildVerifyPhoneDialog(WebViewJsBridge.this.activity, jsVerifySMSCodeParams.mTitle, jsVerifySMSCodeParams.mSubmitBtnText, jsVerifySMSCodeParams.mPreventPopBackOnSubmit, jsVerifySMSCodeParams.mInfo, jsVerifySMSCodeParams.mType, jsVerifySMSCodeParams.mNeedMobile, jsVerifySMSCodeParams.mShowResetMobileLink, true, false, jsVerifySMSCodeParams.mVerifyTrustDeviceToken, jsVerifySMSCodeParams.mVerifyUserId);
                    if (verifyPhoneDialog instanceof WebViewChangeVerifyFragment) {
                        ((WebViewChangeVerifyFragment) verifyPhoneDialog).verifyListener = new SmsVerifyFragmentListener(this, jsVerifySMSCodeParams);
                    }
                    return;
                }
                // Otherwise a verify-phone screen starts with request code 7, and
                // SmsVerifyActivityCallback holds the params for the answer.
                ImplRegistry.getInstance(LoginPlugin.class).buildVerifyPhoneLauncher(WebViewJsBridge.this.activity, jsVerifySMSCodeParams.mTitle, jsVerifySMSCodeParams.mInfo, jsVerifySMSCodeParams.mType, jsVerifySMSCodeParams.mNeedMobile, jsVerifySMSCodeParams.mShowResetMobileLink, true, false).setRequestCode(7).setListener(new SmsVerifyActivityCallback(this, jsVerifySMSCodeParams)).start();
            }
        }.dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void runSequencialTasks(String param) {
        new SequenceTasksJsHandler(this, this.activity).dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void download(String para) {
        new DownloadHandler(this, this.activity) {
            @Override
            public final void handle(JsDownloadParams serializable) {
                final JsDownloadParams jsDownloadParams = serializable;
                // The write-storage permission is requested first. The grant and the error each go
                // to their own consumer, and both hold these params and this handler.
                PermissionHelper.requestPermission(WebViewJsBridge.this.activity, "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new DownloadPermissionConsumer(this, jsDownloadParams, this), new DownloadErrorConsumer(this, this, jsDownloadParams));
            }
        }.dispatchWhenReady(para);
    }

    @JavascriptInterface
    public final void showBottomSheet(String param) {
        new BottomSheetHandler(this, this.activity) {
            @Override
            public final void handle(JsBottomSheetParams serializable) {
                JsBottomSheetParams jsBottomSheetParams = serializable;
                ListAlertDialogBuilder listAlertDialogBuilder = new ListAlertDialogBuilder(WebViewJsBridge.this.activity);
                // The title is set only when non-empty, so an empty one keeps the builder's
                // default.
                if (!StringUtils.isEmpty(jsBottomSheetParams.mTitle)) {
                    listAlertDialogBuilder.title = jsBottomSheetParams.mTitle;
                }
                for (JsBottomSheetParams.OptionItem optionItem : jsBottomSheetParams.mOptions) {
                    // Type 0 options become plain items. Every other type uses the three-argument
                    // Item, with a null second argument and the fixed value -305064.
                    if (optionItem.mType == 0) {
                        listAlertDialogBuilder.addItem(new ListAlertDialogBuilder.Item(optionItem.mText));
                    } else {
                        listAlertDialogBuilder.addItem(new ListAlertDialogBuilder.Item(optionItem.mText, null, -305064));
                    }
                }
                // Both listeners receive the params along with this handler, so a choice or a
                // cancel can be tied back to this request.
                listAlertDialogBuilder.clickListener = new BottomSheetClickListener(this, jsBottomSheetParams);
                listAlertDialogBuilder.cancelListener = new BottomSheetCancelListener(this, jsBottomSheetParams);
                listAlertDialogBuilder.show();
            }
        }.dispatchWhenReady(param);
    }

    /**
     * Builds a fail-stage DownloadInfo with percent 0, result -1 and the given message, and sends
     * it on the request's callback. startDownload uses it when external storage is not mounted.
     */
    static void sendDownloadFailure(WebJsHandler handler, JsDownloadParams jsDownloadParams, String msg) {
        JsDownloadParams.DownloadInfo downloadInfo = new JsDownloadParams.DownloadInfo();
        downloadInfo.mStage = "fail";
        downloadInfo.mPercent = 0;
        downloadInfo.mMsg = msg;
        downloadInfo.mResult = -1;
        handler.invokeCallback(jsDownloadParams.mCallback, downloadInfo);
    }

    /**
     * Returns a listener bound to one request's params and handler, so every task event is
     * reported on that request's JS callback. Normal stages carry result 1; the fail stages from
     * onLowStorage and onFailed carry -1 with a message. Each listener keeps its own
     * lastProgressTime, so progress throttling is per listener.
     */
    final DownloadListener createDownloadListener(final JsDownloadParams params, final WebJsHandler handler) {
        return new DownloadCallback() {
            long lastProgressTime = 0;

            @Override
            public final void onPaused(int i, int i2) {
                JsDownloadParams.DownloadInfo downloadInfo = new JsDownloadParams.DownloadInfo();
                downloadInfo.mStage = "pause";
                // Percent is the first argument divided by one hundredth of the second, in integer
                // math. When the second is below 100 that divisor is 0, so percent is reported as
                // 0 instead of dividing. For example 5000 and 20000 give 20000/100 = 200, then
                // 5000/200 = 25.
                downloadInfo.mPercent = i2 / 100 == 0 ? 0 : i / (i2 / 100);
                downloadInfo.mResult = 1;
                handler.invokeCallback(params.mCallback, downloadInfo);
            }

            @Override
            public final void onCompleted(DownloadTask task) {
                JsDownloadParams.DownloadInfo downloadInfo = new JsDownloadParams.DownloadInfo();
                // The complete stage is sent before the media scan, so a scan or toast failure
                // below cannot stop the page from hearing about completion.
                downloadInfo.mStage = "complete";
                downloadInfo.mPercent = 100;
                downloadInfo.mResult = 1;
                handler.invokeCallback(params.mCallback, downloadInfo);
                try {
                    if (JsDownloadParams.DownloadFileType.IMAGE == params.mFileType || JsDownloadParams.DownloadFileType.VIDEO == params.mFileType) {
                        // Image and video files are announced to the media scanner with a
                        // MEDIA_SCANNER_SCAN_FILE broadcast of their file uri, and a toast shows
                        // the saved path.
                        File file = new File(task.getTargetFilePath());
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.fromFile(file));
                        WebViewJsBridge.this.activity.sendBroadcast(intent);
                        ToastUtil.info(GifshowApplication.getAppContext().getString(R.string.pro_saved_to_portfolio, new Object[]{task.getTargetFilePath()}));
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public final void onResumed(int i, int i2) {
                JsDownloadParams.DownloadInfo downloadInfo = new JsDownloadParams.DownloadInfo();
                downloadInfo.mStage = "resume";
                // Same integer percent as onPaused; for example 300 and 99 report 0, because
                // 99/100 is 0.
                downloadInfo.mPercent = i2 / 100 == 0 ? 0 : i / (i2 / 100);
                downloadInfo.mResult = 1;
                handler.invokeCallback(params.mCallback, downloadInfo);
            }

            @Override
            public final void onCanceled(DownloadTask downloadTask) {
                JsDownloadParams.DownloadInfo downloadInfo = new JsDownloadParams.DownloadInfo();
                downloadInfo.mStage = "cancel";
                downloadInfo.mPercent = 0;
                downloadInfo.mResult = 1;
                handler.invokeCallback(params.mCallback, downloadInfo);
            }

            @Override
            public final void onStarted(DownloadTask downloadTask) {
                // A start is reported only while no bytes are downloaded yet, so a task that
                // starts with bytes already present sends no start stage.
                if (downloadTask.getSmallFileSoFarBytes() == 0) {
                    JsDownloadParams.DownloadInfo downloadInfo = new JsDownloadParams.DownloadInfo();
                    downloadInfo.mStage = "start";
                    downloadInfo.mPercent = 0;
                    downloadInfo.mResult = 1;
                    handler.invokeCallback(params.mCallback, downloadInfo);
                }
            }

            @Override
            public final void onLowStorage() {
                JsDownloadParams.DownloadInfo downloadInfo = new JsDownloadParams.DownloadInfo();
                downloadInfo.mStage = "fail";
                downloadInfo.mPercent = 0;
                downloadInfo.mMsg = GifshowApplication.getAppContext().getString(R.string.no_space);
                downloadInfo.mResult = -1;
                handler.invokeCallback(params.mCallback, downloadInfo);
            }

            @Override
            public final void onFailed(DownloadTask downloadTask, Throwable th) {
                JsDownloadParams.DownloadInfo downloadInfo = new JsDownloadParams.DownloadInfo();
                downloadInfo.mStage = "fail";
                downloadInfo.mPercent = 0;
                // The message is the throwable's own message, which Throwable allows to be null.
                downloadInfo.mMsg = th.getMessage();
                downloadInfo.mResult = -1;
                handler.invokeCallback(params.mCallback, downloadInfo);
            }

            @Override
            public final void onProgress(DownloadTask task, int sofarBytes, int totalBytes) {
                // Progress is reported at most once per 500 ms. lastProgressTime starts at 0, so
                // the first progress event always passes, and the timestamp is taken after the
                // callback runs.
                if (System.currentTimeMillis() - this.lastProgressTime > 500) {
                    JsDownloadParams.DownloadInfo downloadInfo = new JsDownloadParams.DownloadInfo();
                    downloadInfo.mStage = "progress";
                    // Same integer percent as onPaused; 1024 of 2048 bytes gives 2048/100 = 20,
                    // then 1024/20 = 51.
                    downloadInfo.mPercent = totalBytes / 100 == 0 ? 0 : sofarBytes / (totalBytes / 100);
                    downloadInfo.mResult = 1;
                    handler.invokeCallback(params.mCallback, downloadInfo);
                    this.lastProgressTime = System.currentTimeMillis();
                }
            }
        };
    }

    @JavascriptInterface
    public final void selectCity(String param) {
        new SelectCityJsHandler(this, this.activity).dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void showPicker(String param) {
        new SelectPickerJsHandler(this, this.activity).dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void socialShare(String param) {
        new ShareJsHandler(this, this.activity).dispatch(param);
    }

    @JavascriptInterface
    public final void commonShare(String param) {
        new PageShareHandler(this, this.activity).dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void emitFreeTrafficUpdate(String param) {
        new WebJsHandler<JsCallbackParams>(this.activity) {
            @Override
            public final void handle(JsCallbackParams serializable) {
                // Refreshes the free-traffic state, observed on the main scheduler, and discards
                // both the value and any error. The page's callback is not invoked.
                FreeTrafficManager.getInstance().refresh().observeOn(AsyncSchedulers.MAIN).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
            }
        }.dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void startThirdPartyPaymentForWebActivity(String param) {
        new ThirdPartyPayHandler(this, this.activity) {
            @Override
            public final void handle(JsThirdPartyPayParams serializable) {
                JsThirdPartyPayParams jsThirdPartyPayParams = serializable;
                Intent intent = new Intent();
                // The payment screen is addressed by class name inside this app's own package.
                // Prepay id, timestamp, order id, sign and app id come from the params, and the
                // current WebView url is added as the request url.
                intent.setClassName(WebViewJsBridge.this.activity.getPackageName(), "com.velbeno.plugin.payment.activity.ThirdPartyPaymentForWebActivity");
                intent.putExtra("kwai_request_prepay_id", jsThirdPartyPayParams.mPrepayId);
                intent.putExtra("kwai_request_timestamp", jsThirdPartyPayParams.mTimestamp);
                intent.putExtra("kwai_order_id", jsThirdPartyPayParams.mOrderId);
                intent.putExtra("kwai_request_sign", jsThirdPartyPayParams.mSign);
                intent.putExtra("kwai_request_app_id", jsThirdPartyPayParams.mAppId);
                intent.putExtra("kwai_request_url", WebViewJsBridge.this.activity.mWebView.getUrl());
                // Started for a result with request code 100; ThirdPartyPayCallback receives the
                // outcome together with the params.
                WebViewJsBridge.this.activity.startForResult(intent, 100, new ThirdPartyPayCallback(this, jsThirdPartyPayParams));
            }
        }.dispatchWhenReady(param);
    }

    @JavascriptInterface
    public final void downloadThirdPartyAPP(String param) {
        new ThirdPartyDownloadHandler(this, this.activity) {
            @Override
            public final void handle(JsThirdPartyDownloadParams serializable) {
                JsThirdPartyDownloadParams jsThirdPartyDownloadParams = serializable;
                // A null params object or an empty mAppId shows an operation_failed alert and
                // returns without calling the page back.
                if (jsThirdPartyDownloadParams == null || StringUtils.isEmpty(jsThirdPartyDownloadParams.mAppId)) {
                    ToastUtil.alert(R.string.operation_failed, new Object[0]);
                    return;
                }
                // Any url the page sent is overwritten with the fixed store address plus the app
                // id, so only mAppId decides what is downloaded.
                jsThirdPartyDownloadParams.mUrl = "https://open.appstore.example/app/latest?app_id=" + jsThirdPartyDownloadParams.mAppId;
                // As in download, the write-storage permission is requested first, and the grant
                // and the error go to separate consumers holding the rewritten params.
                PermissionHelper.requestPermission(WebViewJsBridge.this.activity, "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new ThirdPartyDownloadPermissionConsumer(this, jsThirdPartyDownloadParams, this), new ThirdPartyDownloadErrorConsumer(this, this, jsThirdPartyDownloadParams));
            }
        }.dispatchWhenReady(param);
    }
}
