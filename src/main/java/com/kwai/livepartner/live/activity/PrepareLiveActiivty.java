/*
 * Hosts PrepareLiveFragment and handles focus for its title editor: a touch outside a focused
 * editor clears its focus and hides the keyboard, while a touch inside logs a click and re-shows
 * the keyboard if the editor is focused. When opened with ACTION_VIEW, it also requests the live
 * authorization status and saves the parsed value in AppSettings.
 */
package com.kwai.livepartner.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.livepartner.live.fragment.PrepareLiveFragment;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.plugin.impl.live.LiveStreamStatus;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.AppSettings;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StatusBarUtils;

public class PrepareLiveActiivty extends SingleFragmentActivity {

    @Override
    public final String getPageUrl() {
        return "ks://prepare_live";
    }

    @Override
    protected final Fragment createFragment() {
        return PrepareLiveFragment.newInstance();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The hosted fragment is always the PrepareLiveFragment from createFragment, so this cast
        // holds.
        PrepareLiveFragment fragment = (PrepareLiveFragment) getCurrentFragment();
        boolean consumed;
        if (!PrepareLiveFragment.isTouchInsideView(fragment.mLiveTitleEditor, ev)) {
            // a touch outside the title editor takes its focus away and hides the keyboard
            if (fragment.mLiveTitleEditor.hasFocus()) {
                // Moves focus to the dummy view so the editor really loses it.
                fragment.mDummyView.requestFocus();
                ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(fragment.mLiveTitleEditor.getWindowToken(), 0);
                consumed = true;
            } else {
                consumed = false;
            }
        } else {
            // Logs a click event with a fixed label when the touch lands inside the title editor.
            ClientLogger.logClickEvent("\u8f93\u5165\u6807\u9898", new ClientEvent.ElementPackage());
            if (fragment.mLiveTitleEditor.hasFocus()) {
                ((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(fragment.mLiveTitleEditor, 0);
            }
            consumed = false;
        }
        // A touch that only dismissed the editor is consumed and never reaches other views; any
        // other touch goes through normal dispatch.
        return consumed || super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);

        Intent intent = getIntent();
        // The status request runs only for ACTION_VIEW launches; failures go to the error dialog
        // consumer.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            GifshowApplication.getApiService().liveAuthStatus()
                .map(new ResponseMapper<>())
                .subscribe(response -> AppSettings.setLiveStreamStatus(
                    LiveStreamStatus.parseFrom(response.mStatus)),
                    new ErrorDialogConsumer() {
                        @Override
                        public void handleError(Throwable e) {
                            super.handleError(e);
                        }
                    });
        }
    }
}
