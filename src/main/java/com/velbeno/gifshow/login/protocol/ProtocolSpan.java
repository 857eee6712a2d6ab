/*
 * Turns the service-protocol phrase inside a hint TextView into a clickable link. bindProtocolText
 * formats the hint around the protocol text, attaches a ProtocolSpan over that phrase and enables
 * link movement. A click opens the agreement web entry in WebViewActivity with a fixed page URI.
 */
package com.velbeno.gifshow.login.protocol;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.hybrid.WebEntryManager;
import com.velbeno.gifshow.webview.WebViewActivity;

/**
 * Login Protocol Control
 */
public final class ProtocolSpan extends ClickableSpan {

    private boolean showUnderline = true;
    private final String webUrl;
    private final String pageUri;
    private final GifshowActivity activity;

    private ProtocolSpan(GifshowActivity activity, String webUrl, String pageUri) {
        this.webUrl = webUrl;
        this.pageUri = pageUri;
        this.activity = activity;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Set before super, because ClickableSpan.updateDrawState paints with linkColor and turns
        // the underline on; the call after super then overrides that underline.
        ds.linkColor = 0x80FFE6BE;
        ds.setFakeBoldText(true);
        super.updateDrawState(ds);
        ds.setUnderlineText(showUnderline);
    }

    @Override
    public final void onClick(View widget) {
        WebViewActivity.Builder builder = new WebViewActivity.Builder(activity, webUrl);
        builder.pageUri = pageUri;
        activity.startActivity(builder.build());
    }

    ///////////////////////////////////////    STATIC FUNC     ///////////////////////////////////

    public static void bindProtocolText(Fragment fragment, TextView protocolHintTextView) {
        String protocolText = fragment.getString(R.string.game_user_service_protocol);

        // bind text
        Activity activity = fragment.getActivity();
        // Nothing is bound when the fragment has no activity or its activity is finishing.
        if (null != activity && !activity.isFinishing()) {

            String customerProtocol = activity.getString(R.string.game_protocol, protocolText);
            SpannableString customerProtocolText = new SpannableString(customerProtocol);

            // Because game_protocol is formatted with protocolText as its argument, the span
            // covers that phrase's first occurrence; for example, a 6-character phrase at index 10
            // gives the range 10 to 16.
            int spanStart = customerProtocol.indexOf(protocolText);
            int spanEnd = spanStart + protocolText.length();

            // The host activity must be a GifshowActivity, or this cast throws.
            ProtocolSpan protocolSpan = new ProtocolSpan((GifshowActivity) activity,
                    WebEntryManager.getInstance().getEntry("app/agreement/user"), "ksgz://protocol/service");
            protocolSpan.showUnderline = false;
            customerProtocolText.setSpan(protocolSpan, spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            protocolHintTextView.setText(customerProtocolText);
            // A transparent highlight keeps the text from being tinted when pressed.
            protocolHintTextView.setHighlightColor(0x00000000);
            // Without LinkMovementMethod, the span would draw but never receive clicks.
            protocolHintTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
