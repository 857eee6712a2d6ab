/*
 * Shows another user's profile, taking the user from the launch intent or, failing that, from the
 * deep-link URI. With no "arg_user", createFragment fetches the user by the URI's last path
 * segment and returns no fragment, leaving UserResponseConsumer or ErrorConsumer to continue. If
 * the user turns out to be the signed-in viewer, it opens the own-profile page instead and closes.
 * ProfileLogger records page enter and leave; the exit route sets leaveAction, finish sends it,
 * and EventBus login and logout events add more entries.
 */
package com.velbeno.gifshow.profile.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.entity.H5OpenFrom;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.events.LoginEvent;
import com.velbeno.gifshow.events.LogoutEvent;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.profile.ProfilePluginImpl;
import com.velbeno.gifshow.profile.avatar.OtherProfileFragment;
import com.velbeno.gifshow.profile.log.ProfileLogger;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.util.DeepLinkHelper;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.swipe.SwipeHelper;
import com.velbeno.gifshow.widget.SwipeLayout;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.impl.ImplRegistry;

import com.google.gson.JsonParseException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserProfileActivity extends SingleFragmentActivity {
    /**
     * Package-visible so UserResponseConsumer can store the fetched user before it calls
     * replaceFragment.
     */
    QUser user;

    private ProfileLogger helper;
    private String photoId;
    private String photoExpTag;
    private QPreInfo preInfo;
    private H5OpenFrom openFrom;

    /**
     * Each missing field becomes "-1" in the URL, so a page still waiting for its user lookup
     * reports user id "-1".
     */
    @Override
    public final String getPageUrl() {
        return ProfilePluginImpl.buildUserProfileUrl(
                this.user == null ? "-1" : this.user.getId(),
                this.photoId == null ? "-1" : this.photoId,
                this.photoExpTag == null ? "-1" : this.photoExpTag,
                getPagePath((View) null));
    }

    @Override
    protected final Fragment createFragment() {
        try {
            DeepLinkHelper.reportPmTag(getIntent().getData());

            photoId = getIntent().getStringExtra("arg_photo_id");
            photoExpTag = getIntent().getStringExtra("arg_photo_exp_tag");
            if (getIntent().hasExtra("arg_user")) {
                user = (QUser) getIntent().getSerializableExtra("arg_user");
            }
            // Without a user, no fragment is returned yet. The lookup's consumers either set the
            // user and call replaceFragment, or finish the page.
            if (user == null) {
                // The lookup key is the URI's last path segment, so a link ending in /profile/123
                // fetches user 123. No URI, or an empty segment, ends the page with result code
                // -10.
                if (getIntent().getData() != null && !TextUtils.isEmpty(getIntent().getData().getLastPathSegment())) {
                    GameLiveServices.liveService().fetchUserInfo(getIntent().getData().getLastPathSegment())
                            .map(new ResponseMapper<>())
                            .subscribe(new UserResponseConsumer(this), new ErrorConsumer(this));
                } else {
                    setResult(-10);
                    finish();
                }
                return null;
            }
            if (getIntent().hasExtra("arg_pre_info")) {
                preInfo = (QPreInfo) getIntent().getSerializableExtra("arg_pre_info");
            }
        } catch (Throwable th) {
            // Any failure while reading the intent shows an error toast and finishes with no
            // fragment.
            ToastUtil.alertInPendingActivity(null, R.string.error);
            finish();
            return null;
        }
        // A signed-out viewer, or one viewing someone else, gets OtherProfileFragment. Only a
        // signed-in viewer whose id equals the user's id falls through to the redirect below.
        if (!GifshowApplication.currentUser.isLogined() || user == null || !GifshowApplication.currentUser.getId().equals(user.getId())) {
            return OtherProfileFragment.newInstance(user, preInfo, photoId, photoExpTag, (QPhoto) getIntent().getSerializableExtra("arg_refer_photo"), getIntent().getByteArrayExtra("profile_origin_source_param"));
        }
        // This is the viewer's own profile: the decor view is tagged and handed to the plugin that
        // starts the own-profile page, and this page finishes without a fragment.
        View view = getWindow().getDecorView();
        view.setTag(R.id.tag_view_refere, 43);
        ImplRegistry.getInstance(ProfilePlugin.class).startMyProfileActivity(this, view);
        finish();
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, 0, false);
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                // openFrom is parsed as JSON into H5OpenFrom. Malformed JSON leaves it null, and
                // getValue then returns 0.
                String openFromParam = uri.getQueryParameter("openFrom");
                if (openFromParam != null) {
                    try {
                        openFrom = ApiGsonConfig.typeAdaptedGson.fromJson(openFromParam, H5OpenFrom.class);
                    } catch (JsonParseException e) {
                        openFrom = null;
                    }
                }
            }
        }
        SwipeLayout swipeLayout = SwipeLayoutHelper.attachSwipeLayout(this,
                new SwipeLayout.OnSwipedListener() {
                    @Override
                    public final void onRightSwiped() {
                        // Marks a right-swipe exit; finish then sends this leaveAction to the
                        // leave log.
                        helper.leaveAction = 1;
                        finish();
                    }
                });
        if (getIntent() != null && getIntent().getBooleanExtra("arg_enable_smooth_swipe", false)) {
            SwipeHelper.attach(this, swipeLayout, null);
        }

        // The refer element is passed only when a refer URL exists; otherwise it is null.
        this.helper = new ProfileLogger(ClientLogger.getCurrentUrlPackage(),
                ClientLogger.getReferUrlPackage(), ClientLogger.getReferUrlPackage() != null ? ClientLogger.getReferElementPackage() : null);
        this.helper.onPageEnter(this.user);
        // Guarded because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Maps the share type to a code by testing substrings in a fixed order, and the first match
     * wins. A share type containing both "wxms" and "sina" returns 40, one containing "copylink"
     * returns 36, and one matching none returns 48.
     */
    @Override
    public final int getValue() {
        if (openFrom == null) {
            return 0;
        }
        if (openFrom.mShareType.contains("copylink")) {
            return 36;
        }
        if (openFrom.mShareType.contains("wxms")) {
            return 40;
        }
        if (openFrom.mShareType.contains("wxtl")) {
            return 41;
        }
        if (openFrom.mShareType.contains("qq_friend") || openFrom.mShareType.contains("qqms")) {
            return 39;
        }
        if (openFrom.mShareType.contains("qq_zone") || openFrom.mShareType.contains("qzone")) {
            return 38;
        }
        return openFrom.mShareType.contains("sina") || openFrom.mShareType.contains("weibo") ? 37 : 48;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent login) {
        helper.onPageEnter(this.user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LogoutEvent logout) {
        // A logout is logged as a page leave with action 6, while the page stays open.
        helper.onPageLeave(6, this.user);
    }

    @Override
    public void onBackPressed() {
        // Set before super so that, if back handling ends in finish, the leave log carries this
        // action.
        this.helper.leaveAction = 4;
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // A finish that runs before onCreate assigns helper logs no leave.
        if (this.helper != null) {
            this.helper.onPageLeave(this.helper.leaveAction, this.user);
        }
    }
}
