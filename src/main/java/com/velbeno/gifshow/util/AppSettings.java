/*
 * Static accessors for app settings, split between two stores: this class's own
 * SafeSharedPreferences, created once in the static initializer for share URLs, home type, tip and
 * first-view flags, and AppPreferences for account, diagnosis, install-time and live-stream
 * values. Several account accessors share one guard: the current user must be logged in with a
 * non-empty id, otherwise reads return "" or false and writes are silently skipped.
 */
package com.velbeno.gifshow.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.events.LiveStreamStatusEvent;
import com.velbeno.gifshow.model.config.DiagnosisClientLogLevel;
import com.velbeno.gifshow.plugin.impl.live.LiveStreamStatus;
import com.velbeno.gifshow.util.share.ShareChannel;
import com.velbeno.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class AppSettings {
	private static SharedPreferences preferences;

	static {
		GifshowApplication.getAppContext();
		preferences = new SafeSharedPreferences();
	}

	public static SharedPreferences getPreferences() {
		return preferences;
	}

	public static String getOriginChannel() {
		return preferences.getString("origin_channel", GifshowApplication.channelName);
	}

	/**
	 * Keys are "ShareUrl" followed by the type, so each share type has its own entry and
	 * getShareUrl must use the same prefix.
	 */
	public static void putShareUrl(String type, String url) {
		preferences.edit().putString("ShareUrl" + type, url).apply();
	}

	/**
	 * The second argument is only the default returned when nothing was stored for that type.
	 */
	public static String getShareUrl(String type, String url) {
		return preferences.getString("ShareUrl" + type, url);
	}

	public static int getMaxDisplayCount() {
		return Math.max(AppPreferences.getLatestVersionCode(),
				GifshowApplication.memoryThreshold);
	}

	public static int getHomeType() {
		// Falls back to 7 when no home type was ever stored.
		return preferences.getInt("home_type", 7);
	}

	public static String getLoggedInUserId() {
		String userId = GifshowApplication.currentUser.getId();
		if (GifshowApplication.currentUser.isLogined() && !TextUtils.isEmpty(userId)) {
			// Returns the stored bind phone, not the user id; logged-out callers get "".
			return AppPreferences.getBindPhone();
		}
		return "";
	}

	public static void saveLocalUserInfo(String info) {
		String userId = GifshowApplication.currentUser.getId();
		if (!GifshowApplication.currentUser.isLogined() || TextUtils.isEmpty(userId)) {
			return;
		}
		AppPreferences.setBindPhone(info);
	}

	public static void saveRemoteUserInfo(String info) {
		String userId = GifshowApplication.currentUser.getId();
		if (!GifshowApplication.currentUser.isLogined() || TextUtils.isEmpty(userId)) {
			return;
		}
		AppPreferences.setBindEmail(info);
	}

	public static boolean isFeatureEnabledForUser() {
		String userId = GifshowApplication.currentUser.getId();
		if (GifshowApplication.currentUser.isLogined() && !TextUtils.isEmpty(userId)) {
			return AppPreferences.isAllowReadContact();
		}
		return false;
	}

	public static void enableUserFeature() {
		String userId = GifshowApplication.currentUser.getId();
		if (!GifshowApplication.currentUser.isLogined() || TextUtils.isEmpty(userId)) {
			return;
		}
		AppPreferences.setAllowReadContact(true);
	}

	/**
	 * The key combines tip id and current user id, e.g. tip 3 for user "42" gives
	 * "bind_phone_tips_drawer_icon_3_42", so each user and tip is tracked separately.
	 */
	public static void markBindPhoneTipsShown(int tipId) {
		preferences.edit()
				.putBoolean("bind_phone_tips_drawer_icon_" + tipId + "_"
						+ GifshowApplication.currentUser.getId(), true).apply();
	}

	/**
	 * Keeps the list ordered by recency without repeats: an existing copy is removed and the item
	 * appended, e.g. [a, b, c] plus b becomes [a, c, b]. A null item leaves the list untouched.
	 */
	public static void addRecentItem(String item) {
		if (item != null) {
			List<String> currentTrack =
					AppPreferences.getPlatformTrack(ShareChannel.LIST_TYPE);
			if (currentTrack == null) {
				currentTrack = new ArrayList<>();
			}
			for (int i = 0; i < currentTrack.size(); i++) {
				if (item.equals(currentTrack.get(i))) {
					currentTrack.remove(i);
					break;
				}
			}
			currentTrack.add(item);
			AppPreferences.setPlatformTrack(currentTrack);
		}
	}

	public static DiagnosisClientLogLevel getDiagnosisLogLevel() {
		return DiagnosisClientLogLevel.valueOfInt(AppPreferences.getDiagnosisLogLevel());
	}

	public static void setDiagnosisLogLevel(DiagnosisClientLogLevel level) {
		if (level == null) {
			AppPreferences.clearDiagnosisLogLevel();
		} else {
			AppPreferences.setDiagnosisLogLevel(level.getValue());
		}
	}

	public static void clearCachedUserData() {
		String userId = GifshowApplication.currentUser.getId();
		if (!GifshowApplication.currentUser.isLogined() || TextUtils.isEmpty(userId)) {
			return;
		}
		AppPreferences.clearBindPhoneTipsModel((String) null);
	}

	/**
	 * Records the install time lazily: a stored value that is not positive or lies in the future
	 * is replaced by now and saved, e.g. a stored 0 becomes the current time. Later calls return
	 * that same stored time.
	 */
	public static long getFirstLaunchTime() {
		long currentTime = System.currentTimeMillis();
		long installTime = AppPreferences.getInstalled();
		if (installTime <= 0 || installTime > currentTime) {
			installTime = currentTime;
			AppPreferences.setInstalled(installTime);
		}
		return installTime;
	}

	public static LiveStreamStatus getLiveStreamStatus() {
		return LiveStreamStatus.parseFrom(AppPreferences.getLiveStreamStatus());
	}

	/**
	 * Persists the enum name, which getLiveStreamStatus parses back, then posts a
	 * LiveStreamStatusEvent on the default EventBus so listeners see the change after it is
	 * stored.
	 */
	public static void setLiveStreamStatus(@android.support.annotation.NonNull LiveStreamStatus status) {
		AppPreferences.setLiveStreamStatus(status.name());
		org.greenrobot.eventbus.EventBus.getDefault().post(new LiveStreamStatusEvent(status));
	}

	public static String getProfileShareUrl(String username) {
		return preferences.getString("profileShareUrl" + username,
				"http://m.videoapp.example/user/");
	}

	/**
	 * True until markGameLiveViewed writes false under the same key.
	 */
	public static boolean isFirstViewGameLive() {
		return preferences.getBoolean("isFirstViewGameLive", true);
	}

	public static void markGameLiveViewed() {
		preferences.edit().putBoolean("isFirstViewGameLive", false).apply();
	}

	/**
	 * Both random-gift methods build the key with StringUtils.emptyIfNull(username), so they must
	 * stay in step.
	 */
	public static void markRandomGiftShown(String username) {
		preferences.edit().putBoolean(
				"first_shown_random_gift_" + StringUtils.emptyIfNull(username), true).apply();
	}

	public static boolean isRandomGiftShown(String username) {
		return preferences.getBoolean(
				"first_shown_random_gift_" + StringUtils.emptyIfNull(username), false);
	}
}
