/*
 * Wires WebViewActivity's view fields from an inflated view tree. Clicks on the left button are
 * routed to clickRightButton through a debouncing listener. Every field except mLeftCloseButton is
 * required, so a layout missing one of those ids fails at bind time. unbind clears the fields and
 * the click listener and can succeed only once.
 */
package com.velbeno.gifshow.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;
    private View leftButtonView;

    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        target.mRightTv = Utils.findRequiredViewAsType(source, R.id.right_tv, "field 'mRightTv'", TextView.class);
        target.mRightSecondTv =
                Utils.findRequiredViewAsType(source, R.id.right_second_tv, "field 'mRightSecondTv'", TextView.class);
        target.mLeftTv = Utils.findRequiredViewAsType(source, R.id.left_tv, "field 'mLeftTv'", TextView.class);
        View view;
        target.mRightButton = Utils.findRequiredViewAsType(source, R.id.right_btn, "field 'mRightButton'", ImageButton.class);
        // The left button is also kept in leftButtonView so that unbind can still remove its
        // listener after the target's field is cleared.
        view = Utils.findRequiredView(source, R.id.left_btn, "field 'mLeftButton' and method 'clickRightButton'");
        target.mLeftButton = view;
        leftButtonView = view;
        // The debouncing listener ignores rapid repeat clicks, so one tap doesn't trigger back or
        // finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.clickRightButton();
            }
        });
        target.mRightSecondButton =
                Utils.findRequiredViewAsType(source, R.id.right_second_btn, "field 'mRightSecondButton'", ImageButton.class);
        // Optional binding: plain findViewById leaves the field null when a layout has no
        // left_close_btn.
        target.mLeftCloseButton = source.findViewById(R.id.left_close_btn);
        target.mActionBar =
                Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // A second call throws instead of running again, because target is set to null right after
        // this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.mRightTv = null;
        target.mRightSecondTv = null;
        target.mLeftTv = null;
        target.mRightButton = null;
        target.mRightSecondButton = null;
        target.mLeftButton = null;
        target.mLeftCloseButton = null;
        target.mActionBar = null;

        leftButtonView.setOnClickListener(null);
        leftButtonView = null;
    }
}
