package com.velbeno.gifshow.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.velbeno.gifshow.util.DeepLinkHelper;

/**
 * The entry for app links: resolves the intent's uri to a screen, starts it and finishes. It is
 * the one GifshowActivity that takes outside intents as they come (no IntentChecker).
 */
public class UriRouterActivity extends GifshowActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Uri uri = getIntent() == null ? null : getIntent().getData();
    if (!DeepLinkHelper.bringToFront2(this, uri) && !DeepLinkHelper.openInternalLink(this, uri)) {
      Intent target = DeepLinkHelper.resolveIntent(this, uri);
      if (target != null) {
        startActivity(target);
      }
    }
    finish();
  }

  @Override
  public String getPageUrl() {
    return "ks://router";
  }
}
