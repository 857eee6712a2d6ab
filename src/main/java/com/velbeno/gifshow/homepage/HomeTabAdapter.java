/*
 * Supplies four tab fragments in a fixed order and inflates each tab's navigation view with its
 * text and placeholder icon. Clicks on index 2 go through onTabClicked. A logged-in user reaches
 * the listener at once; otherwise the login screen is launched, and LoginResultListener forwards
 * the position only if a user is logged in when it returns.
 */
package com.velbeno.gifshow.homepage;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.fragment.GameRecoHomeFragment;
import com.velbeno.gifshow.gamelive.fragment.tab.HomeLiveTabFragment;
import com.velbeno.gifshow.homepage.follow.HomeFollowTabHostFragment;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.utility.impl.ImplRegistry;

public final class HomeTabAdapter extends FragmentTabAdapter {
    /**
     * Receives the clicked tab's position. It is package-private so the click helper classes can
     * call it.
     */
    OnTabClickListener tabClickListener;

    public interface OnTabClickListener {
        void onClick(int i);
    }

    @Override
    protected final void initFragments() {
        // Positions follow this add order, so index 2 in createTabView is the third fragment
        // added.
        this.fragments.add(new HomeLiveTabFragment());
        this.fragments.add(new HomeTabHostFragment());
        this.fragments.add(new HomeFollowTabHostFragment());
        this.fragments.add(new GameRecoHomeFragment());
    }

    public HomeTabAdapter(FragmentManager fragmentManager, Context context, OnTabClickListener onTabClickListener) {
        super(fragmentManager, context);
        this.tabClickListener = onTabClickListener;
    }

    final View createTabView(int stringId, int imageId, int i) {
        final View inflate = LayoutInflater.from(this.context).inflate(R.layout.home_navigation_tab, null);
        ((TextView) inflate.findViewById(R.id.text)).setText(stringId);
        ((KwaiImageView) inflate.findViewById(R.id.icon)).getHierarchy().setPlaceholderImage(imageId);
        // Only index 2 gets the login-checking listener; every other tab calls the listener
        // directly.
        if (i == 2) {
            inflate.setOnClickListener(new LoginTabClickListener(this, i));
        } else {
            inflate.setOnClickListener(new DirectTabClickListener(this, i));
        }
        return inflate;
    }

    final void onTabClicked(final int i) {
        if (GifshowApplication.currentUser.isLogined()) {
            this.tabClickListener.onClick(i);
            return;
        }
        // Request code 1 links the launch to LoginResultListener, which checks the login state
        // again before forwarding the same position.
        ImplRegistry.getInstance(LoginPlugin.class).buildLoginLauncher(this.context, "home", "home_follow", 4, null, null, null, null, null).setRequestCode(1).setListener(new LoginResultListener(this, i)).start();
    }
}
