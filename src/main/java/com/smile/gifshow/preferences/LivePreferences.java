/*
 * Wraps one SharedPreferences instance in static getters and setters for live settings, keying
 * most entries by a user prefix and storing the red pack rain token as JSON.
 */
package com.smile.gifshow.preferences;

import android.content.SharedPreferences;

import com.smile.gifshow.annotation.json.ReflectionHelper;
import com.velbeno.plugin.redpackrain.model.LiveRedPackRainCachedToken;

import java.lang.reflect.Type;

/**
 * Reads and writes live-related preferences.
 */
public final class LivePreferences {

	/**
	 * Set when the class loads; if the helper returns something other than SharedPreferences, the
	 * cast throws and the class fails to initialize.
	 */
	private static final SharedPreferences preferences = (SharedPreferences) ReflectionHelper.getPreferences(
		"DefaultPreferenceHelper");

	public static String getLastSelectedLiveQualityType() {
		return preferences.getString(ReflectionHelper.getKeyPrefix("user") + "lastSelectedLiveQualityType", "");
	}

	public static void setLastSelectedLiveQualityType(String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(ReflectionHelper.getKeyPrefix("user") + "lastSelectedLiveQualityType", value);
		// apply() updates the in-memory values at once and writes to disk in the background,
		// reporting no result.
		editor.apply();
	}

	/**
	 * This key is not prefixed with getKeyPrefix("user"), unlike the other keys here.
	 */
	public static String getLiveAdaptiveConfig() {
		return preferences.getString("liveAdaptiveConfig", "");
	}

	public static LiveRedPackRainCachedToken getLiveRedPackRainCachedGrabToken(Type type) {
		// A missing key yields "{}", so fromJson gets an empty JSON object; the caller's type
		// decides what is built before the cast.
		String value = preferences.getString(ReflectionHelper.getKeyPrefix("user") + "liveRedPackRainCachedGrabToken", "{}");
		return (value != null) ? (LiveRedPackRainCachedToken) ReflectionHelper.fromJson(value, type) : null;
	}

	public static void setLiveRedPackRainCachedGrabToken(LiveRedPackRainCachedToken value) {
		SharedPreferences.Editor editor = preferences.edit();
		// Stored as JSON text under the same prefixed key the getter reads.
		editor.putString(ReflectionHelper.getKeyPrefix("user") + "liveRedPackRainCachedGrabToken", ReflectionHelper.toJson(value));
		editor.apply();
	}
}
