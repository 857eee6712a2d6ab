package com.velbeno.gifshow.settings.entry;

import android.view.View;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.webview.WebViewActivity;

public final class EntryFactory$3
        implements View.OnClickListener
{
    @Override
	public final void onClick(final View view) {
		if (activity != null) {
			// Opens the agreement page by key. outUrl must be set before build() so the intent
			// carries it.
			WebViewActivity.Builder builder = WebViewActivity.createBuilderForKey(activity, "app/agreement");
			builder.pageUri = "ks://protocol";
			activity.startActivity(builder.build());
		}
		
	}

    public GifshowActivity activity;

}
