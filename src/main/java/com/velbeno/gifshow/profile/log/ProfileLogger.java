/*
 * Builds client log packages for a user profile page and hands them to the logging layer. An
 * instance records the entry time and follow state in onPageEnter. onPageLeave then records the
 * leave time and state and sends one task event carrying both, so onPageEnter must run first. The
 * static methods need no instance: logProfileAction and logElement send a click event for a
 * profile element, and logUserShow sends one show event for a batch of users.
 */
package com.velbeno.gifshow.profile.log;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.utility.CollectionUtils;

import java.util.List;

public final class ProfileLogger {
    /**
     * Supplied by the caller and copied into the leave-side slots (urlPackageOnLeave,
     * elementPackageOnLeave) of the event built in onPageLeave.
     */
    private final ClientEvent.UrlPackage refUrlPackage;
    private final ClientEvent.ElementPackage refElementPackage;
    private final ClientEvent.UrlPackage urlPackage;
    private final ClientEvent.ElementPackage elementPackage;
    /**
     * Both stay zero until the matching hook runs; each holds a System.currentTimeMillis reading.
     */
    private long enterTimeMs;
    private long leaveTimeMs;
    /**
     * Both start false and keep their last value when a hook receives a null user.
     */
    private boolean followedWhenEnter = false;
    private boolean followedWhenLeave = false;
    /**
     * Public and overwritten on each onPageLeave call with the caller's action code.
     */
    public int leaveAction = 0;

    public ProfileLogger(ClientEvent.UrlPackage urlPackage, ClientEvent.UrlPackage refUrlPackage, ClientEvent.ElementPackage refElementPackage) {
        this.urlPackage = urlPackage;
        this.elementPackage = null;
        this.refUrlPackage = refUrlPackage;
        this.refElementPackage = refElementPackage;

    }

    public final void onPageEnter(QUser qUser) {
        enterTimeMs = System.currentTimeMillis();
        if (qUser != null) {
            followedWhenEnter = qUser.isFollowingOrFollowRequesting();
        }
    }

    /**
     * Reads the clock and follow state before building anything, so every field sent describes the
     * moment of leaving.
     */
    public final void onPageLeave(int leaveAction, QUser qUser) {
        leaveTimeMs = System.currentTimeMillis();
        if (qUser != null) {
            followedWhenLeave = qUser.isFollowingOrFollowRequesting();
        }
        this.leaveAction = leaveAction;

        ClientTaskDetail.ProfileActionDetailPackage profileActionDetailPackage = new ClientTaskDetail.ProfileActionDetailPackage();
        profileActionDetailPackage.enterTime = enterTimeMs;
        profileActionDetailPackage.leaveTime = leaveTimeMs;
        // Example: entering at 1000 ms and leaving at 4500 ms gives a stay of 3500 ms. If
        // onPageEnter never ran, enterTimeMs is 0 and the stay equals the raw leave timestamp.
        profileActionDetailPackage.stayDuration = leaveTimeMs - enterTimeMs;
        profileActionDetailPackage.followedWhenEnter = followedWhenEnter;
        profileActionDetailPackage.followedWhenLeave = followedWhenLeave;
        profileActionDetailPackage.leaveAction = this.leaveAction;
        ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
        taskDetailPackage.profileActionDetailPackage = profileActionDetailPackage;

        // The two codes passed to ContentEventInfo.of are the same for every profile leave event.
        ContentEventInfo contentEventInfo = ContentEventInfo.of(10, 879);
        // The caller's ref packages fill the leave-side slots, while this page's own packages fill
        // the main slots.
        contentEventInfo.urlPackageOnLeave = refUrlPackage;
        contentEventInfo.elementPackageOnLeave = refElementPackage;
        contentEventInfo.urlPackage = urlPackage;
        contentEventInfo.elementPackage = elementPackage;
        contentEventInfo.taskDetailPackage = taskDetailPackage;

        ClientLogger.logTaskEvent(contentEventInfo);
    }

    /**
     * Shortcut for logElement with type 1 and with style and tab both 0.
     */
    public static void logProfileAction(String eventName, String uid, int serverStatus, int action) {
        logElement(eventName, 1, uid, serverStatus, 0, 0, action);
    }

    public static void logElement(String name, int type, String uid, int serverStatus, int style, int tab, int action) {
        // The visited uid, style and tab go into a ProfilePackage, which is wrapped in a
        // ContentPackage.
        ClientContent.ProfilePackage profilePackage = new ClientContent.ProfilePackage();
        profilePackage.visitedUid = uid;
        profilePackage.style = style;
        profilePackage.tab = tab;

        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.profilePackage = profilePackage;

        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = 1;
        elementPackage.name = name;
        elementPackage.status = serverStatus;
        elementPackage.action = action;
        // Sends a click event with the profile data as its content and the element package
        // carrying the name, status and action.
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }

    /**
     * Nothing is logged when CollectionUtils reports the list empty. Otherwise every user goes
     * into a single show event.
     */
    public static void logUserShow(List<QUser> users, String visitedUid, int action2) {
        if (!CollectionUtils.isEmpty(users)) {
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            // The action2 number is sent as the element name in text form; for example, 3 becomes
            // "3".
            elementPackage.name = String.valueOf(action2);
            elementPackage.type = 2;
            elementPackage.status = 0;
            elementPackage.action = 923;
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            ClientContent.BatchUserPackage batchUserPackage = new ClientContent.BatchUserPackage();
            // The array is sized to the full list, so a null entry leaves a null slot at its
            // position instead of shifting later users.
            ClientContent.UserPackage[] userPackages = new ClientContent.UserPackage[users.size()];
            for (int i = 0; i < users.size(); i++) {
                QUser qUser = users.get(i);
                if (qUser != null) {
                    ClientContent.UserPackage userPackage = new ClientContent.UserPackage();
                    userPackage.identity = qUser.getId();
                    // Indices are one-based: the first user gets 1 and the third gets 3.
                    userPackage.index = i + 1;
                    userPackages[i] = userPackage;
                }
            }
            batchUserPackage.userPackage = userPackages;
            contentPackage.batchUserPackage = batchUserPackage;
            ClientContent.ProfilePackage profilePackage = new ClientContent.ProfilePackage();
            // The visited profile's uid is attached next to the user batch in the same content
            // package.
            profilePackage.visitedUid = visitedUid;
            contentPackage.profilePackage = profilePackage;
            ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
            showEvent.contentPackage = contentPackage;
            showEvent.elementPackage = elementPackage;
            // Unlike the other methods, this goes to the application's log manager rather than
            // through ClientLogger.
            GifshowApplication.getLogManager().logShowEvent(showEvent);
        }
    }

}
