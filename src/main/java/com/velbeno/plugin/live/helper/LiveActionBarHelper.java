package com.velbeno.plugin.live.helper;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import com.velbeno.gifshow.widget.KwaiActionBar;

import java.util.WeakHashMap;

/**
 * A page with its own action bar and a text input, opened over the live room (whose window
 * leaves the keyboard over the content): while attached, the window resizes for the keyboard so
 * the action bar and the input stay in view; detach puts the room's own keyboard mode back.
 */
public final class LiveActionBarHelper {
    private static final WeakHashMap<Activity, Integer> sSavedSoftInputModes = new WeakHashMap<>();

    private LiveActionBarHelper() {
    }

    public static void attach(Activity activity, KwaiActionBar actionBar) {
        if (activity == null || actionBar == null) {
            return;
        }
        Window window = activity.getWindow();
        if (!sSavedSoftInputModes.containsKey(activity)) {
            sSavedSoftInputModes.put(activity, window.getAttributes().softInputMode);
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void detach(Activity activity) {
        Integer softInputMode = activity == null ? null : sSavedSoftInputModes.remove(activity);
        if (softInputMode != null) {
            activity.getWindow().setSoftInputMode(softInputMode);
        }
    }
}
