/*
 * Runs as a row presenter; each bind installs a fresh click listener on the row view.
 */
package com.velbeno.gifshow.fragment.user;

import android.view.View;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.utility.impl.ImplRegistry;

/**
 * The whole user row (the view it is added on): a click on it opens the user's profile.
 */
public class UserItemPresenter extends BaseRecyclerPresenter<QUser> {

    @Override
    protected final void onBind() {
        // The listener reads model when clicked, not when bound, so a recycled row opens whichever
        // user it shows at that moment.
        getView().setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void doClick(View view) {
                // The cast needs the host to be a GifshowActivity, and ProfilePlugin is looked up
                // through ImplRegistry on every click.
                ImplRegistry.getInstance(ProfilePlugin.class).startUserProfileActivity(
                        (GifshowActivity) getActivity(), new UserProfileParams(model));
            }
        });
    }
}
