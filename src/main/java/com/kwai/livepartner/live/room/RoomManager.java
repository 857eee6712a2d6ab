/*
 * Keeps per-live room state as a process-wide singleton: the live id, the host fragment, an
 * assistant manager, and the sets of blocked and kicked user ids that user profiles are checked
 * against. init must run first, since it fills those fields, registers the instance on the default
 * event bus and fires the two list requests. The consumers of those requests replace the sets when
 * the responses arrive.
 */
package com.kwai.livepartner.live.room;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.event.ErrorMessageEvent;
import com.kwai.livepartner.live.event.LiveIdEvent;
import com.kwai.livepartner.live.event.StreamUrlEvent;
import com.kwai.livepartner.live.fragment.RoomManageDialogFragment;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.plugin.live.assistant.AssistantManager;
import com.velbeno.retrofit.function.ResponseMapper;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class RoomManager {
    public final Set<String> blockedUserIds = new HashSet<>();
    public AssistantManager liveService;
    public String liveId;
    public final Set<String> kickedUserIds = new HashSet<>();
    public Fragment fragment;

    /**
     * Holder class whose static field is built on first access to getInstance, giving one shared
     * RoomManager.
     */
    public static final class SingletonHolder {
        private static final RoomManager instance = new RoomManager();

        public static RoomManager getInstance() {
            return instance;
        }
    }

    public final void init(Fragment fragment, String str) {
        this.liveId = str;
        this.fragment = fragment;
        // Guarded so that calling init again for another live does not register the same instance
        // twice, which the bus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A new AssistantManager is built on every init, keyed by this live id and the current
        // user's id.
        this.liveService = new AssistantManager(this.liveId, GifshowApplication.currentUser.getId());
        this.liveService.loadAssistants(this.fragment);
        LivePushApi.getLivePartnerService().getBlockedUsers(null).map(new ResponseMapper<>()).subscribe(new BlockedUsersConsumer(this));
        LivePushApi.getLivePartnerService().getKickedUsers(this.liveId).map(new ResponseMapper<>()).subscribe(new KickedUsersConsumer(this));
    }

    public final boolean isBlocked(UserProfile userProfile) {
        // Tests membership of the id inside the profile. Before the blocked-user response arrives,
        // this returns false for anyone not added by an event.
        return this.blockedUserIds.contains(userProfile.mProfile.mId);
    }

    public final boolean isKicked(UserProfile userProfile) {
        return this.kickedUserIds.contains(userProfile.mProfile.mId);
    }

    public final void showManageDialog() {
        // Needs init to have set fragment. The dialog is added to the activity's fragment manager
        // under the tag fragment_dialog and committed.
        RoomManageDialogFragment dialogFragment = RoomManageDialogFragment.newInstance(this.liveId);
        // When getActivity() returns null, the dialog is not shown and nothing is reported.
        if (this.fragment.getActivity() != null) {
            FragmentTransaction transaction = this.fragment.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(dialogFragment, "fragment_dialog");
            transaction.commit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(LiveIdEvent liveIdEvent) {
        this.blockedUserIds.add(liveIdEvent.liveId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(StreamUrlEvent streamUrlEvent) {
        this.blockedUserIds.remove(streamUrlEvent.streamUrl);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(ErrorMessageEvent errorMessageEvent) {
        this.kickedUserIds.add(errorMessageEvent.message);
    }
}
