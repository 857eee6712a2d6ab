/*
 * Shows or hides a profile's more button according to a stored preference. The check runs on each
 * bind, which also registers moreListener with profileHost's profileInfoListeners; unbind removes
 * that listener again. updateMoreVisibility is package-visible, so other classes in this package
 * can re-run the check after bind.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.listener.ProfileInfoListener;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

public class ProfileMorePresenter extends PresenterV2 {

    ProfileCallerContext profileHost;

    BaseRecyclerFragment listAdapter;

    QUser user;

    ProfileParam profileParam;

    @BindView(R.id.more_btn)
    View mMoreView;

    /**
     * Built once with this presenter as its argument, so the same instance is added on bind and
     * removed on unbind.
     */
    private final ProfileInfoListener moreListener = new ProfileMoreInfoListener(this);

    @Override
    protected final void onCreate() {
        super.onCreate();
    }

    @Override
    protected final void onBind() {
        super.onBind();
        updateMoreVisibility();
        this.profileHost.profileInfoListeners.add(this.moreListener);
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        this.profileHost.profileInfoListeners.remove(this.moreListener);
    }

    final void updateMoreVisibility() {
        // Uses GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
        if (AppPreferences.isReceiveMissUBefore()) {
            this.mMoreView.setVisibility(View.VISIBLE);
        } else {
            this.mMoreView.setVisibility(View.GONE);
        }
    }
}
