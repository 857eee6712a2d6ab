package com.velbeno.plugin.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.model.LivePendant;
import com.velbeno.gifshow.webview.WebViewActivity;

/**
 * The activity pendant over a live room (a picture linking to a page). A tap on it, or a tap the
 * room's gesture layer forwards here, runs its click listener.
 */
public class LivePendantView extends FrameLayout {
    public LivePendantView(Context context) {
        super(context);
    }

    public LivePendantView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Handles a tap forwarded by the layer above: only a shown pendant reacts.
     */
    public void handleClick() {
        if (getVisibility() == VISIBLE) {
            performClick();
        }
    }

    /**
     * Shows the pendant's picture; a tap opens its page. A null pendant, or one missing the
     * picture or the page, hides the view.
     */
    public void bindPendant(final LivePendant pendant) {
        removeAllViews();
        if (pendant == null || pendant.mPictureUrl == null || pendant.mPictureUrl.isEmpty()
                || pendant.mJumpUrl == null || pendant.mJumpUrl.isEmpty()) {
            setVisibility(GONE);
            setOnClickListener(null);
            return;
        }
        KwaiImageView imageView = new KwaiImageView(getContext());
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.bindUrl(pendant.mPictureUrl);
        setVisibility(VISIBLE);
        setOnClickListener(v -> getContext().startActivity(
                new WebViewActivity.Builder(getContext(), pendant.mJumpUrl).build()));
    }
}
