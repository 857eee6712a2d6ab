/*
 * Connects a profile header to the shared profile context and shows verification info when the VIP
 * badge is tapped. On bind it publishes the header and its background image to zoomHeaderSubject,
 * registers two listeners with profileHost, and swaps in the host's layout-change listener; unbind
 * removes the two listeners. A badge tap either opens the verified URL in a web view or, when no
 * URL is set, shows a popup whose text and position are worked out after its first layout. The
 * view fields come from ProfileHeaderPresenter_ViewBinding, while profileHost, listAdapter, user
 * and profileParam are assigned outside this class.
 */
package com.velbeno.gifshow.profile.presenter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.listener.ProfileChangeListener;
import com.velbeno.gifshow.profile.listener.ProfileInfoListener;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.gifshow.widget.PopupPreDrawListener;
import com.velbeno.gifshow.widget.VerifyPopup;
import com.velbeno.gifshow.widget.pulltozoom.PullToZoomHeader;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

public class ProfileHeaderPresenter extends PresenterV2 {
    ProfileCallerContext profileHost;
    BaseRecyclerFragment listAdapter;
    QUser user;
    ProfileParam profileParam;

    @BindView(R.id.header)
    ViewGroup mHeader;

    @BindView(R.id.followers_text)
    TextView mFollowerView;

    @BindView(R.id.user_info_layout)
    View mConstellationAndAddress;

    @BindView(R.id.user_constellation)
    TextView mConstellationText;

    @BindView(R.id.user_address)
    TextView mAddressText;

    @BindView(R.id.avatar)
    KwaiImageView mAvatarView;

    @BindView(R.id.gender)
    ImageView mGenderView;

    @BindView(R.id.unknown_constellation_and_address)
    TextView mUnknownConstellationAndAddress;

    @BindView(R.id.vip_badge)
    ImageView mVipBadge;

    @BindView(R.id.following_number)
    TextView mFollowingTv;

    @BindView(R.id.follow_layout)
    View mFollowLayout;

    @BindView(R.id.profile_switcher)
    ViewGroup mTabLayout;

    @BindView(R.id.user_name)
    TextView mUserName;

    /**
     * Both listeners are built once per presenter, so the same instances are added on bind and
     * removed on unbind.
     */
    private final ProfileChangeListener headerListener = new ProfileHeaderRefreshListener(this);
    private final ProfileInfoListener followListener = new ProfileHeaderInfoListener(this);
    /**
     * Remembers which host listener was attached to mHeader, so the next bind can detach it even
     * if profileHost.headerLayoutChangeListener has changed since then.
     */
    private View.OnLayoutChangeListener headerLayoutListener;

    @Override
    protected final void onCreate() {
        super.onCreate();
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // Publishes a new PullToZoomHeader on every bind; if the header has no background view,
        // findViewById returns null and the cast passes that null on.
        this.profileHost.zoomHeaderSubject.onNext(new PullToZoomHeader(this.mHeader, (ImageView) this.mHeader.findViewById(R.id.background)));
        this.profileHost.profileChangeListeners.add(this.headerListener);
        this.profileHost.profileInfoListeners.add(this.followListener);
        // Detaches the listener from the previous bind first, so mHeader never carries two copies
        // of it.
        if (this.headerLayoutListener != null) {
            this.mHeader.removeOnLayoutChangeListener(this.headerLayoutListener);
        }
        // When the host has no listener, nothing is attached after the detach above.
        if (this.profileHost.headerLayoutChangeListener != null) {
            this.headerLayoutListener = this.profileHost.headerLayoutChangeListener;
            this.mHeader.addOnLayoutChangeListener(this.headerLayoutListener);
        }
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        // Only these two registrations are undone here; the zoom header and the layout listener
        // are left as they are.
        this.profileHost.profileChangeListeners.remove(this.headerListener);
        this.profileHost.profileInfoListeners.remove(this.followListener);
    }

    @OnClick(R.id.vip_badge)
    void onClickVipBadge() {
        // Does nothing if the presenter has no activity.
        final Activity activity = getActivity();
        if (activity != null) {
            // An empty verified URL selects the popup; a non-empty one opens WebViewActivity
            // instead.
            if (StringUtils.isEmpty(this.profileParam.mVerifiedUrl)) {
                final VerifyPopup verifyPopup = new VerifyPopup(activity, R.layout.profile_verify_pop) {
                    @Override
                    public final void bindContent(final VerifyPopup popup) {
                        final TextView textView = (TextView) popup.popupWindow.getContentView().findViewById(R.id.textView);
                        // Falls back to the verified_user string when the user has no detail
                        // description.
                        if (StringUtils.isEmpty(ProfileHeaderPresenter.this.user.getVerifiedDetailDescription())) {
                            textView.setText(R.string.verified_user);
                        } else {
                            textView.setText(ProfileHeaderPresenter.this.user.getVerifiedDetailDescription());
                        }
                        final View verifyView = popup.popupWindow.getContentView().findViewById(R.id.profile_verify);
                        textView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public final void onGlobalLayout() {
                                // The listener removes itself before doing anything else, so
                                // positioning happens on the first layout only.
                                textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                // If the page is not visible, this listener never positions the
                                // popup content or makes it visible.
                                if (ProfileHeaderPresenter.this.listAdapter.isPageVisible()) {
                                    int[] location = new int[2];
                                    ProfileHeaderPresenter.this.mVipBadge.getLocationInWindow(location);
                                    // centre the popup over the badge, but keep it at least 10dp from the left edge
                                    int width = (location[0] + (ProfileHeaderPresenter.this.mVipBadge.getWidth() / 2)) - (verifyView.getWidth() / 2);
                                    // For example, a badge at x=40 that is 60 wide, with a popup
                                    // 300 wide, gives 40+30-150 = -80; that is below 10dp, so x
                                    // becomes the 10dp value.
                                    int x = width >= UiUtils.dpToPx(ProfileHeaderPresenter.this.getContext(), 10.0f) ? width : UiUtils.dpToPx(ProfileHeaderPresenter.this.getContext(), 10.0f);
                                    verifyView.setX((float) x);
                                    // Places the popup's bottom margin_narrow above the badge's
                                    // top, moved up further by the status bar height.
                                    verifyView.setY((float) (location[1] - verifyView.getHeight()
                                            - ProfileHeaderPresenter.this.getResources().getDimensionPixelSize(R.dimen.margin_narrow)
                                            - UiUtils.getStatusBarHeight(activity)));
                                    // Offsets the arrow by the distance from the popup's left edge
                                    // to the badge's left edge, so the arrow follows the badge
                                    // whether or not x was clamped.
                                    verifyView.findViewById(R.id.arrow).setTranslationX((float) (location[0] - x));
                                    verifyView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                };
                verifyPopup.popupWindow.getContentView().getViewTreeObserver().addOnPreDrawListener(new PopupPreDrawListener(verifyPopup));
                // Shown at the decor view's top-left with zero offset; the real position is set
                // afterwards by setX and setY in the layout listener above.
                verifyPopup.popupWindow.showAtLocation(verifyPopup.hostActivity.getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, 0, 0);
                return;
            }
            activity.startActivity(WebViewActivity.createBuilder(activity, this.profileParam.mVerifiedUrl).build());
        }
    }
}
