/*
 * Binds the live profile fragment's view fields to its layout, wires six of those views to
 * fragment methods, and undoes both. The constructor finds every required view by id, casting
 * where a type is given. For each clickable view it stores the view in a private field of this
 * binding and installs a debouncing listener that calls the matching fragment method. unbind()
 * nulls the fragment's fields and then removes each listener through the stored views, so it may
 * run at most once.
 */
package com.velbeno.plugin.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.recycler.widget.CustomRecyclerView;
import com.velbeno.gifshow.widget.EmojiTextView;
import com.velbeno.plugin.live.widget.LiveProfileContainerView;

public class LiveProfileFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind(); null means the bindings are gone.
     */
    private LiveProfileFragment target;
    /**
     * These six fields hold the clickable views so unbind() can detach their listeners; each is
     * the same object the fragment gets in its own field.
     */
    private View moreButton;
    private View liveChatButton;
    private View followButton;
    private View profileSettingsButton;
    private View atAudienceButton;
    private View homepageButton;

    public LiveProfileFragment_ViewBinding(LiveProfileFragment target, View source) {
        this.target = target;
        target.mUserNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserNameView'", EmojiTextView.class);
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
        target.mAdminIcon = Utils.findRequiredViewAsType(source, R.id.admin_icon, "field 'mAdminIcon'", ImageView.class);
        target.mFollowersView = Utils.findRequiredViewAsType(source, R.id.followers, "field 'mFollowersView'", TextView.class);
        target.mFollowingView = Utils.findRequiredViewAsType(source, R.id.following, "field 'mFollowingView'", TextView.class);
        target.mFollowLayout = Utils.findRequiredViewAsType(source, R.id.follow_layout, "field 'mFollowLayout'", LinearLayout.class);
        target.mFollowLayoutSplit = Utils.findRequiredView(source, R.id.follow_btn_split, "field 'mFollowLayoutSplit'");
        target.mVipBadge = Utils.findRequiredViewAsType(source, R.id.vip_badge, "field 'mVipBadge'", ImageView.class);

        // The view is looked up once and then cast with castView, so the fragment field and the
        // click listener share one instance. The message names both the field and the method, so a
        // missing id reports everything that depends on it.
        View moreButton = Utils.findRequiredView(source, R.id.more_button, "field 'mMoreView' and method 'showMoreOptions'");
        target.mMoreView = Utils.castView(moreButton, R.id.more_button, "field 'mMoreView'", ImageView.class);
        this.moreButton = moreButton;
        // Butterknife's debouncing listener ignores a click that arrives while another debounced
        // click is still pending, and otherwise forwards it to doClick.
        moreButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                // target is the constructor parameter captured by this listener. Clicks keep
                // reaching the fragment even after this.target is nulled, until unbind() removes
                // the listener.
                target.showMoreOptions();
            }
        });

        target.mOvershootHelpView = Utils.findRequiredView(source, R.id.overshoot_help_view, "field 'mOvershootHelpView'");

        // The chat, follow, settings, at-audience and homepage views below follow the same
        // pattern, each calling the fragment method named in its message.
        View liveChatButton = Utils.findRequiredView(source, R.id.live_chat_view, "field 'mLiveChatView' and method 'liveChat'");
        target.mLiveChatView = Utils.castView(liveChatButton, R.id.live_chat_view, "field 'mLiveChatView'", TextView.class);
        this.liveChatButton = liveChatButton;
        liveChatButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.liveChat();
            }
        });
        target.mFollowContainer = Utils.findRequiredView(source, R.id.follow_container, "field 'mFollowContainer'");
        target.mLoadingView = Utils.findRequiredView(source, R.id.loading_view, "field 'mLoadingView'");

        View followButton = Utils.findRequiredView(source, R.id.follow, "field 'mFollow' and method 'clickFollowView'");
        target.mFollow = Utils.castView(followButton, R.id.follow, "field 'mFollow'", TextView.class);
        this.followButton = followButton;
        followButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.clickFollowView();
            }
        });

        View profileSettingsButton = Utils.findRequiredView(source, R.id.profile_settings, "field 'mProfileSettings' and method 'profileSettings'");
        target.mProfileSettings = Utils.castView(profileSettingsButton, R.id.profile_settings, "field 'mProfileSettings'", TextView.class);
        this.profileSettingsButton = profileSettingsButton;
        profileSettingsButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.profileSettings();
            }
        });

        View atAudienceButton = Utils.findRequiredView(source, R.id.at_audience, "field 'mAtAudience' and method 'atAudience'");
        target.mAtAudience = Utils.castView(atAudienceButton, R.id.at_audience, "field 'mAtAudience'", TextView.class);
        this.atAudienceButton = atAudienceButton;
        atAudienceButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.atAudience();
            }
        });

        View homepageButton = Utils.findRequiredView(source, R.id.homepage, "field 'mHomepage' and method 'homepage'");
        target.mHomepage = Utils.castView(homepageButton, R.id.homepage, "field 'mHomepage'", TextView.class);
        this.homepageButton = homepageButton;
        homepageButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.homepage();
            }
        });

        target.mHeaderWrapper = Utils.findRequiredView(source, R.id.header_wrapper, "field 'mHeaderWrapper'");
        target.mPhotoListView = Utils.findRequiredViewAsType(source, R.id.photo_list_view, "field 'mPhotoListView'", CustomRecyclerView.class);
        // All lookups here are eager, so a layout missing any of these ids throws while the
        // binding is being built.
        target.mContainerView = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainerView'", LiveProfileContainerView.class);
    }

    @Override
    public void unbind() {
        LiveProfileFragment target = this.target;
        // A second unbind() finds target null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mUserNameView = null;
        target.mAvatarView = null;
        target.mAdminIcon = null;
        target.mFollowersView = null;
        target.mFollowingView = null;
        target.mFollowLayout = null;
        target.mFollowLayoutSplit = null;
        target.mVipBadge = null;
        target.mMoreView = null;
        target.mOvershootHelpView = null;
        target.mLiveChatView = null;
        target.mFollowContainer = null;
        target.mLoadingView = null;
        target.mFollow = null;
        target.mProfileSettings = null;
        target.mAtAudience = null;
        target.mHomepage = null;
        target.mHeaderWrapper = null;
        target.mPhotoListView = null;
        target.mContainerView = null;

        // Listeners are removed after the fragment's fields are nulled, which works because the
        // binding's own fields still reference the views. Removing them stops clicks from calling
        // fragment methods whose view fields are already null.
        moreButton.setOnClickListener(null);
        // Each binding field is nulled once its listener is removed, so the binding no longer
        // holds the views.
        moreButton = null;
        liveChatButton.setOnClickListener(null);
        liveChatButton = null;
        followButton.setOnClickListener(null);
        followButton = null;
        profileSettingsButton.setOnClickListener(null);
        profileSettingsButton = null;
        atAudienceButton.setOnClickListener(null);
        atAudienceButton = null;
        homepageButton.setOnClickListener(null);
        homepageButton = null;
    }
}
