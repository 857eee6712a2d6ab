/*
 * Applies a page request that configures the activity's top-left button. It shows either the icon
 * button or the text view, sets their visibility and click listener, and then marks on the WebView
 * that the page set the left button. Every path that reaches the end of the method sets that flag.
 */
package com.velbeno.gifshow.webview;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.velbeno.gifshow.webview.jsmodel.ui.JsPageButtonParams;
import com.velbeno.gifshow.widget.StateListImageView;

import java.io.Serializable;

final class SetTopLeftButtonHandler extends WebJsHandler<JsPageButtonParams> {

    final WebViewJsBridge bridge;

    SetTopLeftButtonHandler(WebViewJsBridge bridge, WebViewActivity activity) {
        super(activity);
        this.bridge = bridge;
    }

    @Override
    public final void handle(JsPageButtonParams param) {
        JsPageButtonParams jsPageButtonParams = param;
        // A missing show flag defaults to true, and that default is written back into the params
        // object.
        if (jsPageButtonParams.mShow == null) {
            jsPageButtonParams.mShow = Boolean.valueOf(true);
        }
        if (jsPageButtonParams.mShow.booleanValue()) {
            // With neither an icon nor text, the icon falls back to BACK, so a bare show request
            // still displays a button.
            if (jsPageButtonParams.mIcon == null && TextUtils.isEmpty(jsPageButtonParams.mText)) {
                jsPageButtonParams.mIcon = JsPageButtonParams.Icon.BACK;
            }
            if (jsPageButtonParams.mIcon != null) {
                this.bridge.activity.mLeftButton.setVisibility(View.VISIBLE /*0*/);
                // Hidden views are set INVISIBLE rather than GONE, so they keep their layout
                // space.
                this.bridge.activity.mLeftTv.setVisibility(View.INVISIBLE /*4*/);
                // A custom icon with a URL loads its image only when the button is a
                // StateListImageView. Any other icon, including a custom one without a URL, sets
                // its resource id when the button is an ImageButton.
                if (jsPageButtonParams.mIcon == JsPageButtonParams.Icon.CUSTOM && jsPageButtonParams.mIconUrl != null) {
                    this.bridge.activity.mLeftButton.setVisibility(View.VISIBLE /*0*/);
                    this.bridge.activity.mLeftTv.setVisibility(View.INVISIBLE /*4*/);
                    if (this.bridge.activity.mLeftButton instanceof StateListImageView) {
                        WebViewJsBridge.bindIconImageUrl((StateListImageView) this.bridge.activity.mLeftButton, jsPageButtonParams.mIconUrl);
                    }
                } else if (this.bridge.activity.mLeftButton instanceof ImageButton) {
                    ((ImageButton) this.bridge.activity.mLeftButton).setImageResource(jsPageButtonParams.mIcon.mIconId);
                }
            } else if (TextUtils.isEmpty(jsPageButtonParams.mText)) {
                this.bridge.activity.mLeftTv.setVisibility(View.INVISIBLE /*4*/);
                this.bridge.activity.mLeftButton.setVisibility(View.INVISIBLE /*4*/);
                return;
            } else {
                // Text mode hides the icon button and shows the text view, which the page helper
                // styles from the params.
                this.bridge.activity.mLeftButton.setVisibility(View.INVISIBLE /*4*/);
                this.bridge.activity.mLeftTv.setVisibility(View.VISIBLE /*0*/);
                this.bridge.pageHelper.bindTextButton(jsPageButtonParams, this.bridge.activity.mLeftTv);
            }
            // An empty mOnClick clears any earlier listener on both views, so an old page callback
            // cannot fire. Otherwise one listener is shared by both views.
            if (TextUtils.isEmpty(jsPageButtonParams.mOnClick)) {
                this.bridge.activity.mLeftTv.setOnClickListener(null);
                this.bridge.activity.mLeftButton.setOnClickListener(null);
            } else {
                View.OnClickListener listener = new LeftButtonClickListener(this, jsPageButtonParams);
                this.bridge.activity.mLeftTv.setOnClickListener(listener);
                this.bridge.activity.mLeftButton.setOnClickListener(listener);
            }
        } else {
            // When show is false, both views are hidden, but the method still falls through to set
            // the WebView flag.
            this.bridge.activity.mLeftTv.setVisibility(View.INVISIBLE /*4*/);
            this.bridge.activity.mLeftButton.setVisibility(View.INVISIBLE /*4*/);
        }
        ((KwaiWebView) this.bridge.activity.mWebView).setJsSetTopLeftButton(true);
    }

    /**
     * Returns true, opting this handler out of the check that this base-class hook controls.
     */
    @Override
    protected final boolean skipsUrlCheck() {
        return true;
    }
}
