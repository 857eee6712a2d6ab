/*
 * The static starters put the photo, pre-info, request code, source and position into extras under
 * the EXTRA_ keys, and onCreate unpacks them into LivePlayFragment.newInstance. A page list does
 * not go in the intent; startForResultWithPageList leaves it in sPendingPageList for the next
 * onCreate to take. Whether the room came from the anchor's profile is kept per instance and in a
 * static that onCreate and onResume point at the room in front.
 */
package com.velbeno.plugin.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.utility.impl.ImplRegistry;

/**
 * The audience's live room screen: hosts one LivePlayFragment built from the intent's photo (or
 * live stream id) and hands the result back to the screen that opened it.
 */
public class LivePlayActivity extends GifshowActivity {
    /**
     * Missing int extras fall back to 0 in onCreate, except position, which falls back to -1.
     */
    static final String EXTRA_PHOTO = "photo";
    static final String EXTRA_PRE_INFO = "pre_info";
    static final String EXTRA_LIVE_STREAM_ID = "liveStreamId";
    static final String EXTRA_REQUEST_CODE = "requestCode";
    static final String EXTRA_LIVE_SOURCE = "liveSource";
    static final String EXTRA_POSITION = "position";

    /**
     * The page list handed over by the last startForResultWithPageList, taken by the next room.
     */
    static PagedList<?, ?> sPendingPageList;

    /**
     * The view holding the room; callers disable it while an overlay must not be swiped away.
     */
    public View slidePlayViewPager;

    PagedList<?, ?> mPageList;
    LivePlayFragment mFragment;

    /**
     * Only the stream id and source are carried; onCreate then builds a QPhoto holding just that
     * id.
     */
    public static Intent buildIntent(GifshowActivity activity, String liveStreamId, int liveSource) {
        Intent intent = new Intent(activity, LivePlayActivity.class);
        intent.putExtra(EXTRA_LIVE_STREAM_ID, liveStreamId);
        intent.putExtra(EXTRA_LIVE_SOURCE, liveSource);
        return intent;
    }

    public static void startForResult(GifshowActivity activity, QPhoto photo, QPreInfo preInfo, int requestCode, int liveSource, int position) {
        Intent intent = new Intent(activity, LivePlayActivity.class);
        intent.putExtra(EXTRA_PHOTO, photo);
        intent.putExtra(EXTRA_PRE_INFO, preInfo);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        intent.putExtra(EXTRA_LIVE_SOURCE, liveSource);
        intent.putExtra(EXTRA_POSITION, position);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Only one list can wait: a second call before the room's onCreate replaces the first.
     */
    public static void startForResultWithPageList(GifshowActivity activity, QPhoto photo, QPreInfo preInfo, int requestCode, int liveSource, int position, PagedList<?, ?> pageList) {
        sPendingPageList = pageList;
        startForResult(activity, photo, preInfo, requestCode, liveSource, position);
    }

    public static void exit(GifshowActivity activity) {
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    public static void openAuthorProfile(GifshowActivity activity, QPhoto photo, QPreInfo preInfo) {
        UserProfileParams params = new UserProfileParams(photo);
        params.preInfo = preInfo;
        ImplRegistry.getInstance(ProfilePlugin.class).startUserProfileActivity(activity, params);
    }

    /**
     * The live-ended screen hides its "view profile" button when the room was opened from the
     * anchor's own profile, where the button would only lead back.
     */
    public static boolean shouldHideViewProfile() {
        return sOpenedFromProfile;
    }

    /**
     * Static, so shouldHideViewProfile can answer without an activity instance.
     */
    static boolean sOpenedFromProfile;

    boolean mOpenedFromProfile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_play_activity);
        slidePlayViewPager = findViewById(R.id.live_play_fragment_container);
        // Taken and cleared at once so a later room opened without a list does not pick up this
        // one.
        mPageList = sPendingPageList;
        sPendingPageList = null;
        Intent intent = getIntent();
        QPhoto photo = (QPhoto) intent.getSerializableExtra(EXTRA_PHOTO);
        if (photo == null) {
            photo = new QPhoto();
            photo.setLiveStreamId(intent.getStringExtra(EXTRA_LIVE_STREAM_ID));
        }
        // Decided from the previous page's url together with the anchor's user id.
        mOpenedFromProfile = ImplRegistry.getInstance(ProfilePlugin.class).isProfileActivity(getPrevUrl(), photo.getUserId());
        sOpenedFromProfile = mOpenedFromProfile;
        // After recreation the fragment manager restores the fragment, so it is looked up by
        // container id instead of added twice.
        if (savedInstanceState == null) {
            mFragment = LivePlayFragment.newInstance(photo, (QPreInfo) intent.getSerializableExtra(EXTRA_PRE_INFO), null,
                    intent.getIntExtra(EXTRA_REQUEST_CODE, 0), intent.getIntExtra(EXTRA_LIVE_SOURCE, 0), intent.getIntExtra(EXTRA_POSITION, -1), null, true);
            getSupportFragmentManager().beginTransaction().replace(R.id.live_play_fragment_container, mFragment).commit();
        } else {
            mFragment = (LivePlayFragment) getSupportFragmentManager().findFragmentById(R.id.live_play_fragment_container);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With two rooms stacked, the one returning to the front writes its own value back.
        sOpenedFromProfile = mOpenedFromProfile;
    }

    @Override
    public String getPageUrl() {
        // Before the fragment exists a fixed live-play url is reported.
        return mFragment != null ? mFragment.getPageUrl() : "ks://live/play";
    }
}
