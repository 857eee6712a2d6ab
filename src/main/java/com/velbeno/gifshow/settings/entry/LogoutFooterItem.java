/*
 * Provides the logout footer row of the settings list: it has no model, uses the logout footer
 * layout, and reuses one presenter that wires the logout button. The static logout routine,
 * reached from the confirm dialog, saves the current user's avatar URLs and name to preferences,
 * logs the user out, refreshes the tracker's encrypt key, finishes the activity and posts a logout
 * event.
 */
package com.velbeno.gifshow.settings.entry;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.events.LogoutEvent;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.settings.item.SettingsItem;
import com.velbeno.gifshow.util.log.LeaveApplicationTracker;
import com.velbeno.utility.impl.ImplRegistry;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.Collections;

public final class LogoutFooterItem implements SettingsItem<Object> {
    private Presenter<Object> presenter;

    @Override
    public final Object getModel() {
        return null;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.settings_footer_logout;
    }

    @Override
    public final Presenter<Object> createPresenter(BaseRecyclerFragment baseRecyclerFragment) {
        // Created on the first call only; later calls get the presenter bound to the first
        // fragment.
        if (this.presenter == null) {
            this.presenter = new LogoutPresenter(baseRecyclerFragment);
        }
        return this.presenter;
    }

    public static final class LogoutPresenter extends Presenter<Object> {
        BaseRecyclerFragment adapter;

        static final void performLogout(GifshowActivity gifshowActivity, int i) {
            // Runs only for the confirm item's value; any other value leaves the session and
            // activity as they were.
            if (i == R.string.ok_for_logout) {
                // Avatars and name are read before logout() is called; a null avatar array is
                // stored as an empty list.
                if (GifshowApplication.currentUser.getAvatars() == null) {
                    AppPreferences.setLastUserHeadUrls(Collections.EMPTY_LIST);
                } else {
                    AppPreferences.setLastUserHeadUrls(Arrays.asList(GifshowApplication.currentUser.getAvatars()));
                }
                AppPreferences.setLastUserName(GifshowApplication.currentUser.getName());
                GifshowApplication.currentUser.logout();
                ImplRegistry.getInstance(LeaveApplicationTracker.class).refreshEncryptKey();
                gifshowActivity.finish();
                EventBus.getDefault().post(new LogoutEvent());
            }
        }

        public LogoutPresenter(BaseRecyclerFragment baseRecyclerFragment) {
            this.adapter = baseRecyclerFragment;
        }

        @Override
        protected final void onCreate() {
            super.onCreate();
            findViewById(R.id.login_button).setOnClickListener(new LogoutClickListener(this));
        }
    }
}
