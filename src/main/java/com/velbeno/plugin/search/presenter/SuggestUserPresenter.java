/*
 * Renders a suggested user: the avatar, the display name with the typed keyword highlighted, and a
 * description line. When relation aliases are on and this user has an alias, the line shows the
 * alias label; otherwise it shows the recommend reason, or nothing if there is none. Each bind
 * logs the display with the user name and the held position. A tap records the user on the result
 * helper, opens the profile, saves the keyword, and sends the tag report and the click log.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.lsjwzh.widget.text.FastTextView;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.homepage.feed.FeedUtils;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.util.UserNameFormatter;
import com.velbeno.gifshow.widget.search.SearchTracker;
import com.velbeno.plugin.search.SearchLogger;
import com.velbeno.plugin.search.host.SearchKeywordHost;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

public class SuggestUserPresenter extends PresenterV2 {
    /**
     * Read once when the class loads, so the application context must already exist at that point.
     */
    private static final int orangeColor = GifshowApplication.getAppContext().getResources().getColor(R.color.text_orange_color);
    @BindView(2131492949)
    KwaiImageView mAvatar;
    @BindView(2131494193)
    FastTextView mDescription;
    @BindView(2131493536)
    View mItemRootView;
    @BindView(2131493707)
    FastTextView mUserName;
    Holder<Integer> pageSupplier;
    QUser user;
    SearchKeywordHost searchHelper;

    @Override
    protected final void onBind() {
        String keyword = this.searchHelper.getKeyword();
        this.mAvatar.bindAvatar(this.user, HeadImageSize.MIDDLE);
        // Both branches below highlight the same display name; they differ only in the description
        // line.
        String displayName = this.user.getDisplayName().toString();
        if (AppPreferences.isEnableRelationAlias() && UserNameFormatter.hasAlias(this.user.getId())) {
            this.mUserName.setText(StringUtils.highlight(orangeColor, displayName, keyword));
            this.mDescription.setVisibility(View.VISIBLE);
            // The description is the alias label text followed by UserNameFormatter's output for
            // this id and name.
            this.mDescription.setText(getString(R.string.search_alias_label) + UserNameFormatter.format(this.user.getId(), displayName));
        } else {
            this.mUserName.setText(StringUtils.highlight(orangeColor, displayName, keyword));
            // A user without extra info is treated like one with no reason, and an empty reason
            // hides the line with GONE.
            String recommendReason = this.user.getExtraInfo() != null ? this.user.getExtraInfo().mRecommendReason : null;
            if (StringUtils.isEmpty((CharSequence) recommendReason)) {
                this.mDescription.setVisibility(View.GONE);
            } else {
                this.mDescription.setVisibility(View.VISIBLE);
                this.mDescription.setText(recommendReason);
            }
        }
        SearchLogger.logSearchResultShow(this.searchHelper.getKeyword(), this.user.getName(), this.pageSupplier.get().intValue(), true);
    }

    @OnClick({2131493536})
    void onUserClick(View view) {
        // The selected user is recorded before the profile starts. The tag report reads mUssid
        // from the host's response, so getResponse must not return null here.
        this.searchHelper.getResultHelper().selectedUser = this.user;
        ImplRegistry.getInstance(ProfilePlugin.class).startUserProfileActivity(FeedUtils.getGifshowActivity(this), new UserProfileParams(this.user));
        SearchTracker.getInstance().saveKeyword("search_aggregate", this.searchHelper.getKeyword());
        SearchLogger.reportSearchTag(1, 1, this.user.getId(), this.searchHelper.getResponse().mUssid);
        SearchLogger.logSearchResultClick(this.searchHelper.getKeyword(), this.user.getName(), this.pageSupplier.get().intValue(), true);
    }
}
