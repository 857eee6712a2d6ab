/*
 * Hosts the QR-code scanning fragment in a single-fragment activity, and keeps the screen on while
 * it is shown. createFragment stores the fragment it creates so getPageSource can report that
 * fragment's page id.
 */
package com.kwai.livepartner.live.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.kwai.livepartner.live.fragment.LivePartnerQRCodeScanFragment;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.utility.StatusBarUtils;

public class QRCodeScanActivity extends SingleFragmentActivity {

  private LivePartnerQRCodeScanFragment scanFragment;

  public static void start(Context context) {
    Intent intent = new Intent(context, QRCodeScanActivity.class);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps the display from sleeping while the camera is scanning.
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);
  }

  @Override protected final Fragment createFragment() {
    scanFragment = new LivePartnerQRCodeScanFragment();
    return scanFragment;
  }

  @Override public final String getPageUrl() {
    return "";
  }

  /**
   * Relies on createFragment having run first, since scanFragment is set only there.
   */
  @Override
  public final int getPageSource(){
    return scanFragment.getPageId();
  }
}
