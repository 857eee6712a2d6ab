/*
 * Turns on the child lock through a stored password. It then checks that home ignores both a link
 * and a tap into the video tab, disables the video and follow tabs, shows the lock message and
 * leaves the game tab usable.
 */
package com.velbeno.gifshow.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;

import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.util.ToastUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** With the child lock on, home keeps to its live and game tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeChildLockTest {

    @After
    public void tearDown() {
        // Overwrites the password the test set, so the lock does not carry into other tests run in
        // the same process.
        AppPreferences.setChildSafeLockPassword("");
    }

    @Test
    public void childLockKeepsTheVideoAndFollowTabsShut() {
        AppPreferences.setChildSafeLockPassword("2580");
        // a link into the video tab
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra("outside_tab_index", 1);
        // The extra asks for tab 1, but with the lock on, home stays on tab 0.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        TabLayout tabs = activity.findViewById(R.id.navigation_bar);
        assertEquals(0, tabs.getSelectedTabPosition());
        assertFalse(tabs.getTabAt(1).getCustomView().findViewById(R.id.text).isEnabled());
        assertFalse(tabs.getTabAt(2).getCustomView().findViewById(R.id.text).isEnabled());

        // The tab's own view, which is the parent of its custom view, gets a raw down and up
        // event, so the tap goes through touch handling rather than performClick.
        View videoTab = (View) tabs.getTabAt(1).getCustomView().getParent();
        long now = SystemClock.uptimeMillis();
        videoTab.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        videoTab.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));

        assertEquals(0, tabs.getSelectedTabPosition());
        // The refused tap shows the child lock message in the current snackbar.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.child_lock_toast),
                ToastUtil.getCurrentSnackbar().getText().toString());
        assertTrue(tabs.getTabAt(3).getCustomView().findViewById(R.id.text).isEnabled());
    }
}
