/*
 * Shared state and signal hub for the treasure box feature. Presenters read its package-private
 * flags and context, and signal each other through its PublishSubjects, which deliver values only
 * to subscribers present at emission time. Static helpers check feature availability, format
 * times, report counts and send click and show events with fixed action codes and names.
 * canShowBox builds on hasKShell, so both depend on the same started and isEnabled flags, and no
 * method here sets those flags.
 */
package com.velbeno.plugin.treasurebox.presenter;

import android.support.v4.app.Fragment;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.plugin.kwaishell.KwaiShellManager;
import com.velbeno.plugin.live.log.LiveLogger;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.plugin.treasurebox.LiveTreasureBoxModel;
import com.velbeno.plugin.treasurebox.TreasureBoxLogUtils;
import com.velbeno.utility.ChannelCodeUtils;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TreasureBoxCommonModel {
    /**
     * One formatter serves every formatTime call; formatTime wraps its use in a try and falls back
     * to the raw number.
     */
    private static SimpleDateFormat dateFormat = ChannelCodeUtils.newDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Supplies the playConfig used by hasKShell, and the fragment and photo used by the login
     * check; both places check it for null first.
     */
    LivePlayCallerContext callerContext;
    boolean isEnabled;
    boolean isFinished;
    public final Subject<Object> openSubject = PublishSubject.create();
    /**
     * Sentinel sent on refreshSubject; subscribers get the same instance every time, so the item
     * carries no data.
     */
    final Object lock = new Object();
    /**
     * The fields declared from here on start as follows: active, visible and ready true or false
     * as written, started false and paused false; canShowBox needs visible true and paused false.
     */
    boolean active = true;
    public final Subject<Boolean> popupSubject = PublishSubject.create();
    public final Subject<Boolean> stateSubject = PublishSubject.create();

    /**
     * Emits the refresh signal; dismissPopup sends the same signal before closing the popup.
     */
    public final void refresh() {
        this.refreshSubject.onNext(this.lock);
    }

    boolean started = false;
    public final Subject<Object> refreshSubject = PublishSubject.create();
    boolean ready = false;
    public final Subject<String> messageSubject = PublishSubject.create();

    /**
     * A negative time gives not_set, for example -1. A time of 0 is formatted as the epoch start,
     * and any formatting exception gives exception_ plus the raw value, for example
     * exception_1500.
     */
    static String formatTime(long time) {
        try {
            return time < 0 ? "not_set" : dateFormat.format(new Date(time));
        } catch (Exception e) {
            return "exception_" + time;
        }
    }

    /**
     * Pushes false on loadingSubject, the counterpart of the true pushed when a chest is clicked.
     */
    public final void hidePendant() {
        this.loadingSubject.onNext(false);
    }

    /**
     * Refresh is emitted before the popup-closed signal, so subscribers that stay on the emitting
     * thread see the refresh first.
     */
    public final void dismissPopup() {
        this.refreshSubject.onNext(this.lock);
        this.popupSubject.onNext(false);
    }

    /**
     * Ignores instance state; returns false when the preference disables the box or the app is in
     * landscape.
     */
    public static boolean isAvailable() {
        return !AppPreferences.isDisableLiveTreasureBox() && !GifshowApplication.isLandscape();
    }

    boolean visible = true;
    public final Subject<Boolean> hideSubject = PublishSubject.create();
    boolean paused = false;
    public final Subject<Boolean> loadingSubject = PublishSubject.create();

    /**
     * Forwards both values to the shell manager's counter under the treasureBox key.
     */
    public static void reportDuration(long first, long second) {
        KwaiShellManager.Holder.getInstance().updateCount(first, second, "treasureBox");
    }

    Fragment fragment;
    String popupTitle;

    /**
     * Click events use log type 1 and show events use type 4; each helper pairs a fixed action
     * code with a name and attaches the shared log package.
     */
    public static void logClickRule() {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 30238;
        elementPackage.name = "CLICK_CHEST_RULE";
        ClientLogger.logClickEvent(1, elementPackage, TreasureBoxLogUtils.buildLogPackage());
    }

    public static void logClickClose() {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 30247;
        elementPackage.name = "CLICK_CHEST_CLOSE";
        ClientLogger.logClickEvent(1, elementPackage, TreasureBoxLogUtils.buildLogPackage());
    }

    public static void logDebug(String str) {
        LiveLogger.log("LiveTreasureBox", str);
    }

    /**
     * The model must be non-null because its position is read directly; only ChestClickLogger
     * guards against a null box.
     */
    public static void logClickGet(LiveTreasureBoxModel liveTreasureBoxModel) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 30236;
        elementPackage.index = liveTreasureBoxModel.getPosition();
        elementPackage.name = "CLICK_CHEST_GET";
        elementPackage.value = TreasureBoxLogUtils.buildBoxValue(liveTreasureBoxModel);
        ClientLogger.logClickEvent(1, elementPackage, TreasureBoxLogUtils.buildLogPackage());
    }

    /**
     * With requireLogin false, the login test is skipped. For example, if the model is started and
     * enabled but the user is logged out, the result is true for false and false for true. A
     * caller context whose playConfig shows KShell is also required.
     */
    public final boolean hasKShell(boolean requireLogin) {
        return this.started && this.isEnabled && (!requireLogin || GifshowApplication.currentUser.isLogined()) && this.callerContext != null && this.callerContext.playConfig.mShowKShell;
    }

    LiveTreasureBoxModel model;

    public static void logShowClose() {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 30274;
        elementPackage.name = "SHOW_CHEST_CLOSE";
        ClientLogger.logShowEvent(4, elementPackage, TreasureBoxLogUtils.buildLogPackage());
    }

    /**
     * Conditions short-circuit left to right, so model is tested last; started is rechecked inside
     * hasKShell, and login state is not required here.
     */
    public final boolean canShowBox() {
        return this.started && this.visible && hasKShell(false) && !this.isFinished && !this.paused && !GifshowApplication.isLandscape() && this.model != null;
    }

    public static void logShowPopUp() {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 30277;
        elementPackage.name = "SHOW_CHEST_POP_UP";
        ClientLogger.logShowEvent(4, elementPackage, TreasureBoxLogUtils.buildLogPackage());
    }

    /**
     * Same non-null requirement as logClickGet.
     */
    public static void logShowGet(LiveTreasureBoxModel liveTreasureBoxModel) {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.action = 30273;
        elementPackage.index = liveTreasureBoxModel.getPosition();
        elementPackage.name = "SHOW_CHEST_GET";
        elementPackage.value = TreasureBoxLogUtils.buildBoxValue(liveTreasureBoxModel);
        ClientLogger.logShowEvent(4, elementPackage, TreasureBoxLogUtils.buildLogPackage());
    }
}
