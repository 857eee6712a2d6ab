/*
 * Empty-state presenter for the user's own profile. It picks the title, icon, button text and
 * click action from the user's ban, block and private flags, the fragment's banReason,
 * profileParam's ban text and the current tab. On tab 2, for a user who is not banned, showing the
 * empty state logs a show event for the shoot guide, and the shared guide listener logs clicks
 * through logGuideButtonClick.
 */
package com.velbeno.gifshow.profile.avatar;

import android.view.View;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.utility.StringUtils;

final class SelfEmptyPresenter extends ProfileEmptyPresenter {
    final SelfProfileFragment fragment;

    SelfEmptyPresenter(SelfProfileFragment fragment, BaseRecyclerListFragment recyclerFragment, ProfileParam profileParam) {
        super(recyclerFragment, profileParam);
        this.fragment = fragment;
    }

    @Override
    public final void showEmpty() {
        super.showEmpty();
        // Same condition as the guide-button branch of getEmptyClickListener, so the show event
        // and the click log refer to the same button.
        if (!this.fragment.user.isBanned() && this.fragment.getCurrentTab() == 2) {
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            elementPackage.type = 1;
            elementPackage.name = "goto_shoot";

            ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
            showEvent.status = 1;
            showEvent.type = 6;
            showEvent.elementPackage = elementPackage;
            ClientLogger.logShowEvent(showEvent);
        }
    }

    @Override
    protected final String getEmptyTitle() {
        // Priority: not banned gives the generic empty text; banned without a reason gives
        // user_banned; banned with a reason gives that reason.
        if (!this.fragment.user.isBanned()) {
            return this.fragment.getString(R.string.empty_content);
        }
        if (StringUtils.isEmpty(this.fragment.banReason)) {
            return this.fragment.getString(R.string.user_banned);
        }
        return this.fragment.banReason;
    }

    @Override
    protected final String getEmptyDesc() {
        // The returned text becomes the button label; "" makes showEmpty skip the button.
        if (!StringUtils.isEmpty(this.fragment.profileParam.mBanText)) {
            return this.fragment.profileParam.mBanText;
        }
        return "";
    }

    @Override
    protected final int getEmptyIcon() {
        // Example: a private user who is not banned but is blocked gets tips_empty_works; a public
        // blocked user gets tips_disturb.
        if ((!this.fragment.user.isPrivate() || this.fragment.user.isBanned()) && this.fragment.user.isBlocked()) {
            return R.drawable.tips_disturb;
        }
        return R.drawable.tips_empty_works;
    }

    @Override
    protected final View.OnClickListener getEmptyClickListener() {
        // Returns null when neither case applies. showEmpty attaches the listener only when
        // the description is non-empty.
        if (!this.fragment.user.isBanned() && this.fragment.getCurrentTab() == 2) {
            return GuideButtonClickListener.INSTANCE;
        }
        if (!StringUtils.isEmpty(this.fragment.profileParam.mBanText)) {
            return new BanInfoClickListener(this);
        }
        return null;
    }

    /**
     * Static, so that the single GuideButtonClickListener instance can call it without a
     * presenter.
     */
    static final void logGuideButtonClick() {
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.type = 1;
        elementPackage.name = "my_profile_empty_works_guide_button";
        ClientLogger.logClickEvent(1, elementPackage, null);
    }
}
