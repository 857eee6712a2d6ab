package com.velbeno.gifshow;

import android.content.Context;
import android.os.Environment;
import android.os.FileObserver;
import android.telephony.TelephonyManager;

import com.facebook.soloader.SoLoader;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.WatchService;
import java.util.Collections;

import butterknife.internal.DebouncingOnClickListener;

import com.kwai.breakpad.AnrHandler;
import com.velbeno.gifshow.freetraffic.FreeTrafficManager;
import com.velbeno.gifshow.push.PushPreferences;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.router.RouteType;
import com.velbeno.router.model.Host;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowFileObserver;

import static org.robolectric.Shadows.shadowOf;

/**
 * The manifest's application as the tests run it (robolectric.properties): the JVM has no app
 * library folder, so Fresco's native loader goes into its test mode first, its shared storage
 * is mounted as on a phone (Robolectric starts with none), and, as on a phone, the runtime's own
 * last crash handler stands first in line (here it keeps the crash instead of ending the process);
 * the IM link goes to this machine (a closed loopback port unless a test names its stand-in), never
 * to the code's server IPs; then the real start.
 */
public class TestGifshowApplication extends GifshowApplication {
    /** The last crash that reached the runtime's handler. */
    public static Throwable lastCrash;
    /** The IMSI of the SIM in the test phone. */
    public static final String SIM_IMSI = "460011234567890";

    @Override
    protected void attachBaseContext(Context context) {
        SoLoader.setInTestMode();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // with 1 GB free on the whole storage, where the start later puts the cache (Robolectric's StatFs
        // reports none): below 20 MB the cache alerts from the thread that first opens it, into the
        // screen shown then, and stays shut
        org.robolectric.shadows.ShadowStatFs.registerStats(new java.io.File("/"), 262144, 262144, 262144);
        if (System.getProperty("kwailink.server") == null) {
            System.setProperty("kwailink.server", "127.0.0.1:9");
        }
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> lastCrash = e);
        // As in a new process, ButterKnife's click guard is open (a click shuts it until the next
        // frame, which an earlier test in this JVM may never have run), and the app's shared click
        // guard holds no click time (an earlier test's clock may have run further than this one's).
        try {
            Field guard = DebouncingOnClickListener.class.getDeclaredField("enabled");
            guard.setAccessible(true);
            guard.setBoolean(null, true);
            Field lastClick = DebouncedClickListener.class.getDeclaredField("sLastGlobalClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, 0L);
            // the push settings' holder would keep an earlier test's preferences and tokens
            Field pushPreferences = PushPreferences.class.getDeclaredField("instance");
            pushPreferences.setAccessible(true);
            pushPreferences.set(null, null);
            // the free-traffic manager reads the SIM once, when the start first asks for it
            Field freeTraffic = FreeTrafficManager.class.getDeclaredField("sInstance");
            freeTraffic.setAccessible(true);
            freeTraffic.set(null, null);
            // the payment manager would keep an earlier test's preferences, queued orders and started state
            Field paymentManager = com.velbeno.gifshow.init.module.PaymentInitModule.class.getDeclaredField("paymentManager");
            paymentManager.setAccessible(true);
            paymentManager.set(null, null);
            // the streamer's wish gifts and limits as an earlier test's server gave them
            Field wishGifts = com.kwai.livepartner.wishlist.WishGiftStore.class.getDeclaredField("instance");
            wishGifts.setAccessible(true);
            wishGifts.set(null, null);
            // the streamer's last audited cover an earlier start fetched (into that test's storage)
            com.kwai.livepartner.live.room.CoverAuditor.coverCached = false;
            com.kwai.livepartner.live.room.CoverAuditor.coverFile = null;
            com.kwai.livepartner.live.room.CoverAuditor.caption = null;
            com.kwai.livepartner.live.room.CoverAuditor.coverChecked = false;
            // the streamer's red packet dialogs that an earlier test's panel left showing (the manager is
            // one per process): closing them with this test's panel fails on that test's gone looper
            for (String dialog : new String[] {"sendDialog", "preSnatchDialog", "luckDialog", "slowDialog", "confirmDialog"}) {
                Field field = com.kwai.livepartner.redpack.RedPacketManager.class.getDeclaredField(dialog);
                field.setAccessible(true);
                field.set(com.kwai.livepartner.redpack.RedPacketManager.getInstance(), null);
            }
            // the fingerprint SDK's egid cache: an earlier test's preferences would answer a failed fetch with its egid
            Field egidCache = com.kuaishou.config.core.support.cache.CacheStore.class.getDeclaredField("sInstance");
            egidCache.setAccessible(true);
            egidCache.set(null, null);
            // content providers: an earlier test's background write that ran after that test ended
            // made the app's preference provider with no application to attach, and it stayed
            org.robolectric.shadows.ShadowContentResolver.reset();
            // EmojiCompat and its switch: an earlier start whose app ended while the emoji font
            // loaded leaves an instance that never loads, switched on, and texts then fail to show
            Field emoji = android.support.text.emoji.EmojiCompat.class.getDeclaredField("sInstance");
            emoji.setAccessible(true);
            emoji.set(null, null);
            com.velbeno.gifshow.util.emoji.EmojiUtils.setEmojiEnabled(false);
            // the network monitor the start creates later: an earlier start's one hears no broadcast of this app
            com.velbeno.utility.NetworkTypeMonitor.instance = null;
            // the heartbeat an earlier start began: it beats on (its next beat up to a minute away)
            // and this start's heartbeat, whose first beat goes out at once, would not begin
            Field heartbeat = GifshowApplication.class.getDeclaredField("heartbeatManager");
            heartbeat.setAccessible(true);
            Field heartbeatTimer = com.velbeno.gifshow.util.HeartbeatManager.class.getDeclaredField("mTimer");
            heartbeatTimer.setAccessible(true);
            Object earlierHeartbeat = heartbeat.get(null);
            if (earlierHeartbeat != null && heartbeatTimer.get(earlierHeartbeat) != null) {
                ((io.reactivex.disposables.Disposable) heartbeatTimer.get(earlierHeartbeat)).dispose();
            }
            heartbeat.set(null, null);
            // the account security page starts from the protection state an earlier test's page saw
            Field trustState = Class.forName("com.velbeno.gifshow.activity.AccountSecurityLogger").getDeclaredField("sTrustState");
            trustState.setAccessible(true);
            trustState.setInt(null, 0);
            // the earlier start's ANR trace watcher: Robolectric keeps each watcher's inotify
            // instance open until its watch service is closed, and the user may hold only 128
            FileObserver anrWatcher = AnrHandler.getInstance().fileObserver;
            if (anrWatcher != null) {
                anrWatcher.stopWatching();
                Field watchService = ShadowFileObserver.class.getDeclaredField("watchService");
                watchService.setAccessible(true);
                ((WatchService) watchService.get(Shadow.extract(anrWatcher))).close();
                AnrHandler.getInstance().fileObserver = null;
            }
        } catch (ReflectiveOperationException | IOException e) {
            throw new IllegalStateException(e);
        }
        // As in a new process, the routes hold no hosts yet (an earlier test's stopped stand-ins
        // would stay in their lists, and a failed request moves on to one of them).
        for (RouteType type : RouteType.values()) {
            type.getImpl().setHosts(Collections.<Host>emptyList(), Collections.<String>emptyList());
            type.getImpl().mUseHttps = type.getImpl().https;
        }
        // As on a phone, a SIM is in (a China Unicom one; the API stand-in knows no K card for it
        // unless a test adds it to its kcardSims).
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(SIM_IMSI);
        super.attachBaseContext(context);
        // As in a new process, the disk cache opens in this start's storage, which the start has just
        // named: an earlier start's stayed open on that test's storage (the home feed then showed that
        // test's cached page first), or shut if it was first asked for after that storage was gone.
        try {
            java.lang.reflect.Method openCache = com.velbeno.gifshow.core.CacheManager.class.getDeclaredMethod("open");
            openCache.setAccessible(true);
            openCache.invoke(com.velbeno.gifshow.core.CacheManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
