/*
 * Renders one QUser row with avatar, name (optionally replaced by a local alias) and verification
 * badge. It logs a show event the first time each user is bound, and opens the user's profile on
 * avatar or row taps after logging the click. The host returned by getExtra() steers this: a
 * UserListLogger decides whether clicks and shows are logged and with which actions, and a
 * BaseRecyclerListFragment also records clicks through its periodLogger. onBind stores the row
 * position into the user's mPosition, which openProfile later reads back for the logged index.
 */
package com.velbeno.gifshow.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.content.packages.nano.ClientContent.ContentPackage;
import com.kuaishou.client.log.content.packages.nano.ClientContent.ProfilePackage;
import com.kuaishou.client.log.content.packages.nano.ClientContent.SearchResultPackage;
import com.kuaishou.client.log.content.packages.nano.ClientContent.UserPackage;
import com.kuaishou.client.log.event.packages.nano.ClientEvent.ElementPackage;
import com.kuaishou.client.log.event.packages.nano.ClientEvent.ShowEvent;
import com.kuaishou.session.proto.SessionEnvelope;
import com.kuaishou.session.proto.SessionExtras;
import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.util.UserNameFormatter;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SimpleUserPresenter extends BaseRecyclerPresenter<QUser> {
    @BindView(2131492948)
    KwaiImageView mAvatarView;
    @BindView(2131493352)
    View mFollowLayout;
    @BindView(2131493668)
    TextView mNameView;
    @BindView(2131494283)
    ImageView mVipBadgeView;
    /**
     * When true, a user with no cached alias starts a contact-name load in onBind.
     */
    private boolean needRemarkLoad = false;
    /**
     * Users whose show event has already been handled. contains() relies on QUser equality, and
     * entries are only ever added, so the list grows with each distinct user this presenter binds.
     */
    private List<QUser> shownUsers = new ArrayList<>();
    /**
     * When true, taps on the follow layout go to itemClickListener instead of opening the profile;
     * if that listener is null, such taps do nothing.
     */
    public boolean useItemListener = false;
    private ItemClickListener itemClickListener = null;
    /**
     * When true and an alias exists, the name is shown as the plain name followed by the formatted
     * alias in full-width brackets.
     */
    private boolean showNameWithId = false;
    /**
     * When true, each bind writes the row position into the user's mPosition.
     */
    private boolean recordPosition = true;
    /**
     * When false, openProfile skips all click logging but still opens the profile.
     */
    public boolean enableClickLog = true;

    public interface ItemClickListener {
        void onClick(View view, int position, QUser user);
    }

    @OnClick({2131492948})
    void onAvatarClick() {
        openProfile();
    }

    @OnClick({2131493352})
    void onFollowLayoutClick() {
        if (this.useItemListener) {
            ItemClickListener itemClickListener = this.itemClickListener;
            if (itemClickListener != null) {
                // getLayoutType() is passed as the position argument, the same value this class
                // logs as the row index elsewhere.
                itemClickListener.onClick(this.mFollowLayout, getLayoutType(), this.model);
                return;
            }
            return;
        }
        openProfile();
    }

    // Logs the click and opens the user's profile page.
    private void openProfile() {
        if (this.enableClickLog) {
            // Click events are sent only for a UserListLogger host with click logging enabled and
            // a bound model; the periodLogger action further down does not depend on this check.
            if ((getExtra() instanceof UserListLogger) && ((UserListLogger) getExtra()).isClickLogEnabled() && this.model != null) {
                ElementPackage elementPackage = new ElementPackage();
                // Indices are logged one-based, so row 0 is logged as index 1.
                elementPackage.index = getLayoutType() + 1;
                elementPackage.name = this.model.getId();
                elementPackage.type = 15;
                elementPackage.status = this.model.isFollowingOrFollowRequesting() ? 1 : 0;
                // A click action of 0 from the host leaves the element's action field unset.
                if ((getExtra() instanceof UserListLogger) && ((UserListLogger) getExtra()).getClickAction() != 0) {
                    elementPackage.action = ((UserListLogger) getExtra()).getClickAction();
                }
                ContentPackage contentPackage = new ContentPackage();
                // For page category 2, a search-result package is added with the row position,
                // content type 1 and an empty keyword.
                if (2 == getExtra().getPageCategory()) {
                    SearchResultPackage searchResultPackage = new SearchResultPackage();
                    searchResultPackage.contentId = this.model.getId();
                    searchResultPackage.position = getLayoutType();
                    searchResultPackage.contentType = 1;
                    searchResultPackage.keyword = "";
                    contentPackage.searchResultPackage = searchResultPackage;
                }
                // On page id 174, the element name becomes the user's relation string instead of
                // the user id.
                if (174 == getExtra().getPageId()) {
                    elementPackage.name = this.model.getRelationString();
                }
                UserPackage userPackage = new UserPackage();
                // This index comes from the mPosition stored by onBind plus one, while the element
                // index used getLayoutType() plus one; the two match only while recordPosition
                // keeps mPosition current.
                userPackage.index = this.model.mPosition + 1;
                userPackage.identity = this.model.getId();
                userPackage.kwaiId = this.model.getId();
                contentPackage.userPackage = userPackage;
                ProfilePackage profilePackage = new ProfilePackage();
                profilePackage.visitedUid = this.model.getId();
                contentPackage.profilePackage = profilePackage;
                ClientLogger.logClickEvent(1, elementPackage, contentPackage);
            }
            if (getExtra() instanceof BaseRecyclerListFragment) {
                ((BaseRecyclerListFragment) getExtra()).periodLogger.logAction("click", this.model);
            }
        }
        // The profile launch always carries a session envelope of kind 14, whose extras hold the
        // current page (0 when there is no URL package) followed by 7.
        SessionEnvelope envelope = new SessionEnvelope();
        envelope.kind = 14;
        SessionExtras extraInfo = new SessionExtras();
        int pageP = ClientLogger.getCurrentUrlPackage() != null ? ClientLogger.getCurrentUrlPackage().page : 0;
        extraInfo.values = new int[]{pageP, 7};
        envelope.extras = extraInfo;
        UserProfileParams params = new UserProfileParams(this.model);
        params.contentPackage = envelope;
        ImplRegistry.getInstance(ProfilePlugin.class).startUserProfileActivity((GifshowActivity) getActivity(), params);
    }

    /**
     * Alias loading follows needRemarkLoad, and follow-layout taps go to itemClickListener only
     * once useItemListener is set.
     */
    public SimpleUserPresenter(boolean needRemarkLoad, ItemClickListener itemClickListener) {
        this.needRemarkLoad = needRemarkLoad;
        this.itemClickListener = itemClickListener;
    }

    public SimpleUserPresenter() {
    }

    @Override
    protected final void onBind() {
        QUser user = this.model;
        // The show event is logged only once per user.
        if (!this.shownUsers.contains(user)) {
            // A show event is sent only when the host is a UserListLogger with a non-zero show
            // action, but the user is recorded as shown either way, so the event is never retried
            // by this presenter.
            if ((getExtra() instanceof UserListLogger) && ((UserListLogger) getExtra()).getShowAction() != 0) {
                ElementPackage elementPackage = new ElementPackage();
                elementPackage.status = this.model.isFollowingOrFollowRequesting() ? 1 : 0;
                elementPackage.action = ((UserListLogger) getExtra()).getShowAction();
                ContentPackage contentPackage = new ContentPackage();
                UserPackage userPackage = new UserPackage();
                userPackage.kwaiId = this.model.getId();
                contentPackage.userPackage = userPackage;
                ShowEvent showEvent = new ShowEvent();
                showEvent.elementPackage = elementPackage;
                showEvent.contentPackage = contentPackage;
                ClientLogger.logShowEvent(showEvent);
            }
            this.shownUsers.add(user);
        }
        // The stored position is what openProfile later logs in the user package.
        if (this.recordPosition) {
            user.mPosition = getLayoutType();
        }
        this.mAvatarView.bindAvatar(user, HeadImageSize.MIDDLE);
        this.mNameView.setText(user.getName());
        // With aliases enabled, a user with no alias keeps the plain name and, if needRemarkLoad
        // is set, starts a contact-name load whose result goes to SimpleUserAliasCallback. A user
        // with an alias shows the text from UserNameFormatter.format, or with showNameWithId the
        // plain name followed by it: name Ann and formatted text X give "Ann（X）".
        if (AppPreferences.isEnableRelationAlias()) {
            if (!UserNameFormatter.hasAlias(user.getId())) {
                if (this.needRemarkLoad) {
                    UserNameFormatter.loadContactName(user).subscribe(new SimpleUserAliasCallback(this, user));
                }
            } else if (this.showNameWithId) {
                // Locale.US keeps the formatting independent of the device locale; the brackets
                // are full-width characters.
                this.mNameView.setText(String.format(Locale.US, "%s（%s）", user.getName(), UserNameFormatter.format(user.getId(), user.getName())));
            } else {
                this.mNameView.setText(UserNameFormatter.format(user.getId(), user.getName()));
            }
        }
        // The badge is set on every bind, so a recycled row never keeps the badge of a previous
        // user.
        if (user.isVerified()) {
            this.mVipBadgeView.setVisibility(View.VISIBLE);
            if (user.isBlueVerifiedType()) {
                this.mVipBadgeView.setImageResource(R.drawable.universal_icon_authenticatede_blue_s_normal);
            } else {
                this.mVipBadgeView.setImageResource(R.drawable.universal_icon_authenticatede_yellow_s_normal);
            }
        } else {
            this.mVipBadgeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onCreate() {
        super.onCreate();
        // The generated SimpleUserPresenter_ViewBinding fills the fields and attaches the avatar
        // and follow-layout click listeners, so getView() must already exist at this point.
        ButterKnife.bind((Object) this, getView());
    }
}
