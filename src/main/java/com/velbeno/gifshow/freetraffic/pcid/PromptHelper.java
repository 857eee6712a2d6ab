/*
 * Shows a snackbar prompt that links to a configured web page. showPrompt decides on the IO
 * scheduler whether to show it, then builds the snackbar on the main thread. Clicking the
 * snackbar's action opens the URL in WebViewActivity through PromptClickListener and
 * openPromptUrl. After a prompt is shown, its mTime is stored both in memory and in preferences,
 * so the same prompt or an older one is not shown again.
 */
package com.velbeno.gifshow.freetraffic.pcid;

import android.util.Pair;
import android.view.View;

import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.freetraffic.FreeTrafficManager;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.model.config.RenWoKanPromptInfo;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.gifshow.widget.snackbar.Snackbar;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.TouchUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;

public final class PromptHelper {
    /**
     * -1 means not yet read from preferences; once a value of zero or more is cached, preferences
     * are not read again in this process.
     */
    private static long lastShowTime = -1;

    public static void showPrompt(final GifshowActivity gifshowActivity) {
        Observable.fromCallable(new Callable<Pair<Boolean, RenWoKanPromptInfo>>() {
            @Override
            public Pair<Boolean, RenWoKanPromptInfo> call() {
                RenWoKanPromptInfo renWoKanPromptInfo = AppPreferences.getRenwokanPromptInfo(RenWoKanPromptInfo.class);
                boolean shouldShow;
                // Missing prompt info or an empty URL means there is nothing to show.
                if (renWoKanPromptInfo != null && !StringUtils.isEmpty((CharSequence) renWoKanPromptInfo.mUrl)) {
                    // The last shown time is read from preferences once and cached afterwards.
                    long lastTime;
                    if (PromptHelper.lastShowTime >= 0) {
                        lastTime = PromptHelper.lastShowTime;
                    } else {
                        lastTime = AppPreferences.getLastShowRenwokanPromotionTime();
                        PromptHelper.lastShowTime = lastTime;
                    }
                    // The prompt must be newer than the last one shown, no carrier code may be
                    // set, and Wi-Fi must be connected; for example, mTime 200 against a last time
                    // of 150 passes the first test, while 150 against 150 fails it.
                    shouldShow = renWoKanPromptInfo.mTime > lastTime
                            && StringUtils.isEmpty((CharSequence) FreeTrafficManager.getInstance().getCarrierCode())
                            && NetworkUtil.isWifiConnected(GifshowApplication.getAppContext());
                } else {
                    shouldShow = false;
                }
                return new Pair<>(shouldShow, renWoKanPromptInfo);
            }
        }).observeOn(AsyncSchedulers.MAIN).subscribeOn(AsyncSchedulers.IO).subscribe(new Consumer<Pair<Boolean, RenWoKanPromptInfo>>() {
            @Override
            public void accept(Pair<Boolean, RenWoKanPromptInfo> pair) {
                // The snackbar is built only when the show flag is true and the prompt info is
                // present.
                if (pair != null && pair.first && pair.second != null) {
                    String url = pair.second.mUrl;
                    View contentView = gifshowActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                    Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) TouchUtils.inflateView(Snackbar.findSuitableParent(contentView), R.layout.toast_clickable_layout);
                    Snackbar.Builder builder = new Snackbar.Builder();
                    builder.view = contentView;
                    builder.duration = 0;
                    builder.contentLayout = snackbarLayout;
                    builder.text = gifshowActivity.getString(R.string.flow_free_service_mobile_playing);
                    Snackbar snackbar = builder.build();
                    View textView = snackbar.getView().findViewById(R.id.snackbar_text);
                    // The action view that carries the link is shown.
                    snackbar.getView().findViewById(R.id.snackbar_action).setVisibility(View.VISIBLE);
                    snackbar.setAction(snackbar.context.getText(R.string.flow_free_service_goto), new PromptClickListener(gifshowActivity, url));
                    // Both the show and hide animators act on the text view for 250 ms with a
                    // fast-out-slow-in curve.
                    snackbar.setShowAnimator(textView.animate().setDuration(250).setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator())).setHideAnimator(textView.animate().setDuration(250).setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator()));
                    snackbar.show();
                    // The time is recorded only after showing, so a prompt that failed the checks
                    // can still appear on a later call.
                    PromptHelper.lastShowTime = pair.second.mTime;
                    AppPreferences.setLastShowRenwokanPromotionTime(pair.second.mTime);
                }
            }
        }, Functions.emptyConsumer());
    }

    static final void openPromptUrl(GifshowActivity gifshowActivity, String url) {
        WebViewActivity.Builder builder = new WebViewActivity.Builder(gifshowActivity, url);
        // The web view receives the calling activity's page URL as pageUri.
        builder.pageUri = gifshowActivity.getPageUrl();
        gifshowActivity.startActivity(builder.build());
    }
}
