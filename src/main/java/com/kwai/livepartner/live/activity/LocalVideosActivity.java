package com.kwai.livepartner.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.kwai.livepartner.live.fragment.LocalVideosFragment;
import com.velbeno.gifshow.activity.SingleFragmentActivity;

/**
 * The streamer's recorded videos (LocalVideosFragment), opened on the tab whose title is given.
 * openAnimation asks for the slide-in used when it is opened from the recorder.
 */
public class LocalVideosActivity extends SingleFragmentActivity {

    public static void start(Activity activity, boolean openAnimation, int tabTitleRes) {
        Intent intent = new Intent(activity, LocalVideosActivity.class);
        intent.putExtra("openAnimation", openAnimation);
        intent.putExtra("tab_title", activity.getString(tabTitleRes));
        activity.startActivity(intent);
    }

    @Override
    public String getPageUrl() {
        return "ks://live_partner_local_videos";
    }

    @Override
    protected Fragment createFragment() {
        LocalVideosFragment fragment = new LocalVideosFragment();
        fragment.requestedTabTitle = getIntent().getStringExtra("tab_title");
        return fragment;
    }
}
