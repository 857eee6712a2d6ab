/*
 * Builds an upgrade request from application-wide values and passes it to the upgrader with a
 * callback. checkUpgrade first stores the device id in GifshowApplication.deviceModel and fills
 * UpgradeInfo from globals. It then picks one of two configs and calls the upgrader. The one
 * instance is reached through Holder, and upgrader must be assigned before checkUpgrade because it
 * is used without a null check.
 */
package com.velbeno.gifshow.upgrade;

import android.app.Activity;
import android.app.Application;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.upgrade.ActivityProvider;
import com.velbeno.upgrade.UpgradeChecker;
import com.velbeno.upgrade.UpgradeCompletion;
import com.velbeno.upgrade.UpgradeConfig;
import com.velbeno.upgrade.model.UpgradeInfo;

import java.util.ArrayList;

/**
 * 更新检测管理
 */
public final class UpgradeManager {

    /**
     * Must be set before checkUpgrade runs; that method calls it directly.
     */
    public UpgradeChecker upgrader;

    private UpgradeManager() {
    }

    public final void checkUpgrade(boolean useMarket, String deviceId) {
        // UpdateChecker later reads deviceModel when it sends its request, so this write must come
        // first.
        GifshowApplication.deviceModel = deviceId;

        UpgradeChecker upgradeChecker = upgrader;
        UpgradeInfo.Builder infoBuilder = new UpgradeInfo.Builder();
        infoBuilder.channel = GifshowApplication.channelName;
        infoBuilder.manufacturer = GifshowApplication.manufacturer;
        // A logged-out user is sent as user id 0.
        infoBuilder.userId = GifshowApplication.currentUser.isLogined() ? Long.valueOf(GifshowApplication.currentUser.getId()) : 0L;
        infoBuilder.platform = GifshowApplication.platformName;
        infoBuilder.networkType = GifshowApplication.networkType;
        infoBuilder.carrier = GifshowApplication.carrierName;
        UpgradeInfo upgradeInfo = new UpgradeInfo(infoBuilder, (byte) 0);

        UpgradeConfig upgradeConfig;
        // The two configs differ only in useMarket and forceUpdate: the market path never forces
        // the update and the other always does. Both use a 100 ms timeout, a startup time of -1
        // and an empty media URL list.
        if (useMarket) {
            UpgradeConfig.Builder configBuilder = new UpgradeConfig.Builder();
            configBuilder.useMarket = true;
            configBuilder.forceUpdate = false;
            configBuilder.mediaUrls = new ArrayList<>();
            configBuilder.timeoutMillis = 100L;
            configBuilder.startupTime = -1L;
            upgradeConfig = configBuilder.build();
        } else {
            UpgradeConfig.Builder configBuilder = new UpgradeConfig.Builder();
            configBuilder.useMarket = false;
            configBuilder.forceUpdate = true;
            configBuilder.mediaUrls = new ArrayList<>();
            configBuilder.timeoutMillis = 100L;
            configBuilder.startupTime = -1L;
            upgradeConfig = configBuilder.build();
        }

        upgradeChecker.checkUpgrade(upgradeInfo, upgradeConfig, new UpgradeCallback());
    }

    /**
     * Supplies the upgrade library with the current activity and the application, both read from
     * GifshowApplication on each call.
     */
    public final class UpgradeEnvironment implements ActivityProvider {

        public UpgradeEnvironment() {
        }

        @Override
        public final Activity getActivity() {
            return GifshowApplication.getCurrentActivity();
        }

        @Override
        public final Application getApplication() {
            return GifshowApplication.getAppContext();
        }
    }

    private final class UpgradeCallback implements UpgradeCompletion {
    }

    /**
     * INSTANCE is created when Holder is first initialized, which happens on the first getInstance
     * call.
     */
    public static final class Holder {

        private static final UpgradeManager INSTANCE = new UpgradeManager();

        public static UpgradeManager getInstance() {
            return INSTANCE;
        }
    }
}
