/*
 * Keeps a local record of who holds which assistant role in one live stream and answers role
 * queries by user id. loadAssistants replaces the two id lists from the server, and the EventBus
 * handlers patch them as roles are granted or revoked, so lookups stay current between loads. Role
 * lookups read those lists, with the stream author ranking first; static helpers pick drawables
 * and log assistant clicks.
 */
package com.velbeno.plugin.live.assistant;

import android.support.v4.app.Fragment;

import com.kuaishou.client.log.content.packages.nano.ClientContent.ContentPackage;
import com.kuaishou.client.log.content.packages.nano.ClientContent.LiveStreamPackage;
import com.kuaishou.client.log.content.packages.nano.ClientContent.UserPackage;
import com.kuaishou.client.log.event.packages.nano.ClientEvent.ElementPackage;
import com.kuaishou.client.log.event.packages.nano.ClientEvent.UrlPackage;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.response.AssistantsResponse;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.AvatarResHelper;
import com.velbeno.plugin.live.LiveApiParams.AssistantType;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.plugin.live.user.event.AddAdminEvent;
import com.velbeno.plugin.live.user.event.AddSuperAdminEvent;
import com.velbeno.plugin.live.user.event.AdminRemoveEvent;
import com.velbeno.plugin.live.user.event.AssistantTypeChangeEvent;
import com.velbeno.plugin.live.user.event.RemoveSuperAdminEvent;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class AssistantManager {
    /**
     * User ids of normal admins; each event handler that adds an id to superAdmins also removes it
     * from this list.
     */
    public ArrayList<String> admins = new ArrayList<>();
    private String authorId;
    private String liveStreamId;
    /**
     * True while a queryAssistants request is in flight; it turns overlapping loadAssistants calls
     * into no-ops.
     */
    boolean refreshing;
    public ArrayList<String> superAdmins = new ArrayList<>();

    /**
     * Registers on the default EventBus at construction, so the handlers below receive role events
     * at once, delivered on the main thread.
     */
    public AssistantManager(String liveStreamId, String authorId) {
        this.liveStreamId = liveStreamId;
        this.authorId = authorId;
        EventBus.getDefault().register(this);
    }

    /**
     * Runs only when no request is pending; doFinally clears refreshing after success, error or
     * disposal, so a later call can load again. Failures go to an ErrorDialogConsumer bound to the
     * fragment's activity.
     */
    public final void loadAssistants(final Fragment fragment) {
        if (!this.refreshing) {
            this.refreshing = true;
            LiveApiProvider.getLiveApi().queryAssistants(this.liveStreamId).map(new ResponseMapper<>()).doFinally(new Action() {
                @Override
                public final void run() {
                    AssistantManager.this.refreshing = false;
                }
            }).subscribe(new Consumer<AssistantsResponse>() {
                @Override
                public final void accept(AssistantsResponse assistantsResponse) {
                    // The response is applied only when fragment.isAdded() is true; otherwise both
                    // lists keep their previous contents.
                    if (fragment.isAdded()) {
                        // Both lists are cleared before rebuilding, so the server reply fully
                        // replaces earlier local edits; an id repeated in the reply is added once.
                        List<UserInfo> users = assistantsResponse.getItems();
                        AssistantManager.this.admins.clear();
                        AssistantManager.this.superAdmins.clear();
                        for (UserInfo user : users) {
                            // assistant type 1 marks a super admin, anything else a normal admin
                            if (user.getAssistantType() == 1) {
                                if (!AssistantManager.this.superAdmins.contains(user.mId)) {
                                    AssistantManager.this.superAdmins.add(user.mId);
                                }
                            } else if (!AssistantManager.this.admins.contains(user.mId)) {
                                AssistantManager.this.admins.add(user.mId);
                            }
                        }
                    }
                }
            }, new ErrorDialogConsumer(fragment.getActivity()));
        }
    }

    /**
     * Granting normal admin also strips any super-admin role, so these handlers keep an id in one
     * list only; a duplicate event changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(AddAdminEvent event) {
        if (!this.admins.contains(event.userId)) {
            this.admins.add(event.userId);
        }
        this.superAdmins.remove(event.userId);
    }

    /**
     * Removal touches only admins; a super-admin entry for the same id is left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(AdminRemoveEvent event) {
        if (this.admins.contains(event.userId)) {
            this.admins.remove(event.userId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(AddSuperAdminEvent event) {
        if (!this.superAdmins.contains(event.userId)) {
            this.superAdmins.add(event.userId);
        }
        this.admins.remove(event.userId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(RemoveSuperAdminEvent event) {
        if (this.superAdmins.contains(event.userId)) {
            this.superAdmins.remove(event.userId);
        }
    }

    // type 1 moves the user to super admins, type 2 to admins, any other type removes both roles
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(AssistantTypeChangeEvent event) {
        if (event.type == 1) {
            this.admins.remove(event.userId);
            if (!this.superAdmins.contains(event.userId)) {
                this.superAdmins.add(event.userId);
            }
        } else if (event.type == 2) {
            this.superAdmins.remove(event.userId);
            if (!this.admins.contains(event.userId)) {
                this.admins.add(event.userId);
            }
        } else {
            this.superAdmins.remove(event.userId);
            this.admins.remove(event.userId);
        }
    }

    /**
     * The local lists take precedence over the profile, and the profile's own assistant type,
     * converted by AssistantType.fromInt, decides only when they give AUDIENCE. For example, an id
     * that is neither the author nor in either list returns whatever the profile carries.
     */
    public final AssistantType getProfileAssistantType(UserProfile profile) {
        AssistantType localType = getAssistantType(profile.mProfile.mId);
        return localType == AssistantType.AUDIENCE ? AssistantType.fromInt(profile.mProfile.getAssistantType()) : localType;
    }

    /**
     * Checks in fixed order (author, super admin, admin), so an author id that also sits in admins
     * still yields PUSHER. authorId must be non-null or equals throws, while a null userId falls
     * through to AUDIENCE.
     */
    public final AssistantType getAssistantType(String userId) {
        return this.authorId.equals(userId) ? AssistantType.PUSHER : this.superAdmins.contains(userId) ? AssistantType.SUPER_ADMIN : this.admins.contains(userId) ? AssistantType.ADMIN : AssistantType.AUDIENCE;
    }

    /**
     * true selects the comment variant of the super badge drawable, false the plain one.
     */
    public static int getAssistantBadgeIcon(boolean isSuper) {
        return isSuper ? R.drawable.live_icon_administrator_super_comment : R.drawable.live_icon_administrator_super;
    }

    /**
     * The same man drawable is passed as the first and third candidate, so only the middle outcome
     * of AvatarResHelper.selectByGender gives the woman variant.
     */
    public static int getNormalAdminButtonRes(String userId) {
        return AvatarResHelper.selectByGender(userId, Integer.valueOf(R.drawable.live_btn_administrator_normalman), Integer.valueOf(R.drawable.live_btn_administrator_normalwoman), Integer.valueOf(R.drawable.live_btn_administrator_normalman)).intValue();
    }

    public static int getSuperAdminButtonRes(String userId) {
        return AvatarResHelper.selectByGender(userId, Integer.valueOf(R.drawable.live_btn_administrator_superman), Integer.valueOf(R.drawable.live_btn_administrator_superwoman), Integer.valueOf(R.drawable.live_btn_administrator_superman)).intValue();
    }

    /**
     * isSet picks the action code and isSuper picks the element name "set" or "cancel", so the two
     * flags vary independently; the stream and target user ids go into the content package.
     */
    public static void logAssistantClick(boolean isSuper, boolean isSet, String liveSteamId, String userId) {
        ElementPackage elementPackage = new ElementPackage();
        if (isSet) {
            elementPackage.action = 1297;
        } else {
            elementPackage.action = 1298;
        }
        if (isSuper) {
            elementPackage.name = "set";
        } else {
            elementPackage.name = "cancel";
        }
        UrlPackage urlPackage = new UrlPackage();
        urlPackage.page = 13;
        LiveStreamPackage liveStreamPackage = new LiveStreamPackage();
        liveStreamPackage.identity = liveSteamId;
        UserPackage userPackage = new UserPackage();
        userPackage.identity = userId;
        ContentPackage contentPackage = new ContentPackage();
        contentPackage.liveStreamPackage = liveStreamPackage;
        contentPackage.userPackage = userPackage;
        ClientLogger.logClickEvent(urlPackage, "", elementPackage, contentPackage);
    }
}
