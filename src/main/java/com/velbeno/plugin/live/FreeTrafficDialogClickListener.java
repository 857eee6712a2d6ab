/*
 * Dialog button handler that opens the free-traffic web page. The page is opened in
 * WebViewActivity from a builder created for the key "isp/free", and the builder's page URI is set
 * before the intent is built and started from the fragment's activity.
 */
package com.velbeno.plugin.live;

import android.content.DialogInterface;

import com.velbeno.gifshow.webview.WebViewActivity;

final class FreeTrafficDialogClickListener implements DialogInterface.OnClickListener {
  private final LivePlayFragment mFragment;

  FreeTrafficDialogClickListener(LivePlayFragment fragment) {
    this.mFragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    LivePlayFragment fragment = this.mFragment;
    // Any button opens the web page, since which is ignored. Nothing happens when fragment.getActivity()
    // returns null.
    if(fragment.getActivity() != null) {
      WebViewActivity.Builder builder = WebViewActivity.
          createBuilderForKey(fragment.getActivity(), "isp/free");
      builder.pageUri = "ksgz://kcard";
      fragment.getActivity().startActivity(builder.build());
    }
  }
}
