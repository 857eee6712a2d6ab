/*
 * Shows a list of guide cards in the follow page, one row per BottomGuideCard, each with an icon,
 * a title, a detail text and a button. The adapter inflates a row and pairs it with a new
 * presenter for each holder. The presenter binds its views in onCreate and fills them in onBind
 * from the card model. The button's click handler branches on the card type: it logs a click
 * element with its own action and name, then opens a friend list for a login platform, the
 * contacts list, the phone binding flow or the profile editor. Card types outside 0 to 3 do
 * nothing.
 */
package com.velbeno.gifshow.homepage.follow;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.activity.ContactsListActivity;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.PlatformFriendsActivity;
import com.velbeno.gifshow.activity.UserInfoEditActivity;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.model.BottomGuideCard;
import com.velbeno.gifshow.model.config.FriendSource;
import com.velbeno.gifshow.plugin.impl.authorize.AuthorizePlugin;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.util.PlatformFriendsRouteHandler;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.impl.ImplRegistry;

public final class FollowBottomGuideCardAdapter extends RecyclerAdapter<BottomGuideCard> {
    @Override // com.velbeno.gifshow.recycler.RecyclerAdapter
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup viewGroup, int i) {
        // Each holder gets its own presenter, so the view fields below belong to one row.
        return new PresenterViewHolder(TouchUtils.inflateView(viewGroup, R.layout.list_item_follow_bottom_guide_card), new FollowGuideCardPresenter());
    }

    /**
     * The view fields are filled by ButterKnife.bind in onCreate and must be set before onBind
     * reads them.
     */
    public static class FollowGuideCardPresenter extends BaseRecyclerPresenter<BottomGuideCard> {
        @BindView(2131493011)
        TextView mCardBtn;
        @BindView(2131493015)
        ImageView mCardIcon;
        @BindView(2131493016)
        TextView mCardName;
        @BindView(2131493017)
        TextView mCardPrompt;

        @Override // com.velbeno.gifshow.recycler.BaseRecyclerPresenter
        protected final void onCreate() {
            super.onCreate();
            // Binding happens once per presenter, so later onBind calls reuse the same view fields
            // when a recycled row shows a different card.
            ButterKnife.bind(this, getView());
        }

        @Override // com.velbeno.gifshow.recycler.BaseRecyclerPresenter
        protected final void onBind() {
            // The model is captured in a local at bind time, and a new click listener replaces the
            // old one on each bind, so a tap acts on the card the row shows now.
            BottomGuideCard bottomGuideCard = this.model;
            this.mCardIcon.setImageResource(bottomGuideCard.mIconResId);
            this.mCardName.setText(bottomGuideCard.mTitle);
            this.mCardPrompt.setText(bottomGuideCard.mDetail);
            this.mCardBtn.setText(bottomGuideCard.mBtnTitle);
            this.mCardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Each branch sends one click log with type 1 and its own action and name
                    // before navigating; for example a card of type 1 logs action 913 named
                    // "guide_card_contacts" and then starts ContactsListActivity.
                    switch (bottomGuideCard.mCardType) {
                        case 0:
                            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                            elementPackage.type = 1;
                            elementPackage.action = 912;
                            elementPackage.name = "guide_card_qq";
                            ClientLogger.logClickEvent(1, elementPackage, null);
                            // Type 0 needs a host activity to build the login platform and a
                            // current activity that is a GifshowActivity to start from; if either
                            // is missing, the click is logged but nothing opens.
                            if (FollowGuideCardPresenter.this.getActivity() != null) {
                                AuthorizePlugin authorizePlugin = (AuthorizePlugin) ImplRegistry.getInstance(AuthorizePlugin.class);
                                AccountPlatform newTencentLoginPlatform = authorizePlugin.newTencentLoginPlatform((GifshowActivity) FollowGuideCardPresenter.this.getActivity());
                                Activity currentActivity = GifshowApplication.getCurrentActivity();
                                if (currentActivity != null && (currentActivity instanceof GifshowActivity)) {
                                    // When the platform is not logged in, it logs in first and the
                                    // route handler continues afterwards; when it is logged in,
                                    // the friends list for that source opens directly.
                                    if (!newTencentLoginPlatform.isLogined()) {
                                        newTencentLoginPlatform.login(GifshowApplication.getCurrentActivity(), new PlatformFriendsRouteHandler(newTencentLoginPlatform, false));
                                        return;
                                    } else {
                                        PlatformFriendsActivity.start(GifshowApplication.getCurrentActivity(), FriendSource.QQ, false);
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            } else {
                                return;
                            }
                        case 1:
                            ClientEvent.ElementPackage elementPackage2 = new ClientEvent.ElementPackage();
                            elementPackage2.type = 1;
                            elementPackage2.action = 913;
                            elementPackage2.name = "guide_card_contacts";
                            ClientLogger.logClickEvent(1, elementPackage2, null);
                            ((GifshowActivity) FollowGuideCardPresenter.this.getActivity()).startActivity(new Intent((GifshowActivity) FollowGuideCardPresenter.this.getActivity(), ContactsListActivity.class));
                            return;
                        case 2:
                            ClientEvent.ElementPackage elementPackage3 = new ClientEvent.ElementPackage();
                            elementPackage3.type = 1;
                            elementPackage3.action = 100;
                            elementPackage3.name = "guide_card_phone";
                            ClientLogger.logClickEvent(1, elementPackage3, null);
                            ((LoginPlugin) ImplRegistry.getInstance(LoginPlugin.class)).buildBindPhoneLauncher((GifshowActivity) FollowGuideCardPresenter.this.getActivity(), false, null, null, 0).launch();
                            return;
                        case 3:
                            ClientEvent.ElementPackage elementPackage4 = new ClientEvent.ElementPackage();
                            elementPackage4.type = 1;
                            elementPackage4.action = 914;
                            elementPackage4.name = "guide_card_avatar";
                            ClientLogger.logClickEvent(1, elementPackage4, null);
                            ((GifshowActivity) FollowGuideCardPresenter.this.getActivity()).startActivity(new Intent((GifshowActivity) FollowGuideCardPresenter.this.getActivity(), UserInfoEditActivity.class));
                            return;
                        // Any other card type leaves the button without effect.
                        default:
                            return;
                    }
                }
            });
        }
    }
}
