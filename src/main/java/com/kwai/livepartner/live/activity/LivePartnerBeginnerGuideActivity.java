/*
 * A beginner guide page. onCreate puts two icons into the step-3 text, and the page closes with
 * finish on back or on the close button. launch opens it with a slide-in from the bottom. The
 * approve button checks whether another app's authorization screen can be resolved; if so it
 * brings that app to the front, otherwise it falls back to an install helper.
 */
package com.kwai.livepartner.live.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;

import java.util.List;

public class LivePartnerBeginnerGuideActivity extends GifshowActivity {

  @BindView(R.id.step3)
  TextView mStep3Description;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.live_partner_beginner_guide_layout);
    ButterKnife.bind(this);
    // Each icon is drawn over one character of the text.
    ImageSpan imageSpan = new ImageSpan(this, R.drawable.live_partner_beginner_guide_camera_icon);
    ImageSpan imageSpanLock = new ImageSpan(this, R.drawable.live_partner_beginner_guide_lock_icon);
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append(getResources().getString(R.string.beginner_guide_step_3));
    // Offsets 15 and 42 are fixed positions in beginner_guide_step_3, so edits or translations
    // that shift those characters misplace the icons, and a string shorter than 43 characters
    // makes setSpan throw.
    builder.setSpan(imageSpan, 15, 16, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    builder.setSpan(imageSpanLock, 42, 43, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    mStep3Description.setText(builder);
  }

  @Override
  public final String getPageUrl() {
    return "";
  }

  public static void launch(Activity activity) {
    Intent intent = new Intent(activity, LivePartnerBeginnerGuideActivity.class);
    // The extra names the animation for closing; the call after startActivity sets the opening
    // one.
    intent.putExtra("activityCloseEnterAnimation", R.anim.slide_out_to_bottom);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_out);
  }

  /**
   * Finishes directly rather than using the parent's back handling.
   */
  @Override
  public void onBackPressed() {
    finish();
  }

  @OnClick(R.id.left_btn)
  void close() {
    onBackPressed();
  }

  @OnClick(R.id.approve_live_auth)
  void approveLiveAuth() {
    Intent intent = new Intent();
    // Used only to test whether that package's authorization activity is installed and resolvable.
    ComponentName componentName = new ComponentName("com.smile.gifmaker"
        , "com.velbeno.plugin.qrcode.AuthorizationActivity");
    intent.setComponent(componentName);
    List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent
        , PackageManager.MATCH_DEFAULT_ONLY);
    // When it resolves, the package's own launch intent is started, reordered to the front in a
    // new task, with request code 100.
    if (list != null && list.size() > 0) {
      Intent intentKwai = getPackageManager().getLaunchIntentForPackage(
          "com.smile.gifmaker");
      if (intentKwai != null) {
        intentKwai.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityForResult(intentKwai, 100);
      }
    } else {
      // When it does not resolve, an install helper runs instead.
      PublishToKwaiActivity.installKwai(this);
    }
  }

}
