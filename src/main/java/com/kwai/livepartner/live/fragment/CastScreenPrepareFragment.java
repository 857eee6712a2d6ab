/*
 * Lets the user start screen casting. It styles the status bar and sets up an action bar whose
 * back arrow finishes the activity. Its cast button asks the platform for screen-capture consent,
 * and the answer comes back to this fragment's onActivityResult with request code 101.
 */
package com.kwai.livepartner.live.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.utility.StatusBarUtils;

/**
 * MediaProjectionManager exists only from API level 21, which this target level reflects.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CastScreenPrepareFragment extends BaseRecyclerFragment {
  private View rootView;
  @BindView(R.id.title_root)
  KwaiActionBar mKwaiActionBar;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.live_partner_cast_screen_prepare, container, false);
    ButterKnife.bind(this, rootView);
    StatusBarUtils.applyStatusBarStyle(getActivity(), 0, false);

    mKwaiActionBar.setup(
        R.drawable.nav_btn_back_white,
        0,
        R.string.scan_title);

    mKwaiActionBar.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });

    return rootView;
  }

  /**
   * createScreenCaptureIntent opens the system consent prompt. Starting it from the fragment, not
   * the activity, routes the result back to this fragment.
   */
  @OnClick(R.id.live_partner_cast_screen)
  void startCast() {
    MediaProjectionManager mediaProjectionManager =
      (MediaProjectionManager)getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
    Intent intent = mediaProjectionManager.createScreenCaptureIntent();
    startActivityForResult(intent, 101);
  }
}
