/*
 * Opens the wallet FAQ web page when it is attached as the wallet title bar's right-button
 * listener, building a WebViewActivity intent for the FAQ key with its own page URI.
 */
package com.velbeno.plugin.payment.activity;

import android.view.View;

import com.velbeno.gifshow.webview.WebViewActivity;

final class FaqClickListener implements View.OnClickListener {
    private final MyWalletActivity activity;

    FaqClickListener(MyWalletActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        WebViewActivity.Builder builder =
                WebViewActivity.createBuilderForKey(this.activity, "wallet/index.html#/faq");
        builder.pageUri = "ksgz://faq";
        this.activity.startActivity(builder.build());
    }
}
