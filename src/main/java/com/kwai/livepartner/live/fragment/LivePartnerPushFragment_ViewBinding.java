/*
 * Connects a LivePartnerPushFragment to its inflated layout. The constructor looks up each
 * required view by resource id, casts it to the type of its field and stores it on the fragment.
 * Nine of those views also get a debounced click listener that calls a fragment method. Those nine
 * are kept in this object's own fields so that unbind can detach their listeners later. unbind
 * clears everything once; a second call throws.
 */
package com.kwai.livepartner.live.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.wishlist.widget.WishesFloatView;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.plugin.redpacket.RedPacketFloatContainerView;

public class LivePartnerPushFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the views and click callbacks; it is set to null in unbind, and a
     * null value marks the binding as cleared.
     */
    private LivePartnerPushFragment target;

    /**
     * This field and the eight below exist only so unbind can reach each clickable view again and
     * remove its listener; the fragment's own fields are nulled before that happens.
     */
    private View closeView;
    private View redPacketButton;
    private View centerButton;
    private View gameNameView;
    private View moreButton;
    private View roomManagerButton;
    private View guessButton;
    private View privacyButton;
    private View redpacketRainView;

    /**
     * source is the root of the inflated layout. Utils.findRequiredView throws when an id is
     * absent, and the quoted description names the field or method in that error. castView throws
     * when the found view is not of the requested class.
     */
    public LivePartnerPushFragment_ViewBinding(final LivePartnerPushFragment target, View source) {
        this.target = target;

        // One local is reused for every lookup; after each lookup it briefly holds the view that
        // the next listener or field is attached to.
        View view;
        // No castView here: the view is assigned as it was found, so this field accepts any View.
        // The same holds for mRedPacketDot, mPrivacyLayout and mDot.
        view = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
        target.mFakeStatusBar = view;
        view = Utils.findRequiredView(source, R.id.live_like_count, "field 'mLiveLikeCount'");
        target.mLiveLikeCount = Utils.castView(view, R.id.live_like_count, "field 'mLiveLikeCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.viewer_count, "field 'mViewerCount'");
        target.mViewerCount = Utils.castView(view, R.id.viewer_count, "field 'mViewerCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.live_close, "field 'mLiveClose' and method 'closeLive'");
        target.mLiveClose = Utils.castView(view, R.id.live_close, "field 'mLiveClose'", ImageView.class);
        // The view is kept on this object as well as on the fragment, because unbind nulls the
        // fragment field first and still needs the view to clear the listener.
        closeView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on the close
        // button reaches closeLive only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.closeLive();
            }
        });
        view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarView'");
        target.mAvatarView = Utils.castView(view, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
        view = Utils.findRequiredView(source, R.id.user_name, "field 'mAnchorName'");
        target.mAnchorName = Utils.castView(view, R.id.user_name, "field 'mAnchorName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.user_id, "field 'mAnchorId'");
        target.mAnchorId = Utils.castView(view, R.id.user_id, "field 'mAnchorId'", TextView.class);
        view = Utils.findRequiredView(source, R.id.red_packet_float_container_view, "field 'mRedPacketFloatContainerView'");
        target.mRedPacketFloatContainerView = Utils.castView(view, R.id.red_packet_float_container_view, "field 'mRedPacketFloatContainerView'", RedPacketFloatContainerView.class);
        view = Utils.findRequiredView(source, R.id.wish_float_view, "field 'mWishesFloatView'");
        target.mWishesFloatView = Utils.castView(view, R.id.wish_float_view, "field 'mWishesFloatView'", WishesFloatView.class);
        // When a view backs both a field and a click method, the description names both, so a
        // missing id reports every binding that depends on it.
        view = Utils.findRequiredView(source, R.id.live_partner_red_packet_btn, "field 'mRedpacketbtn' and method 'preSendRedPacket'");
        target.mRedpacketbtn = Utils.castView(view, R.id.live_partner_red_packet_btn, "field 'mRedpacketbtn'", ImageView.class);
        redPacketButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.preSendRedPacket();
            }
        });
        view = Utils.findRequiredView(source, R.id.red_packet_dot, "field 'mRedPacketDot'");
        target.mRedPacketDot = view;
        view = Utils.findRequiredView(source, R.id.message_list, "field 'mMessageList'");
        target.mMessageList = Utils.castView(view, R.id.message_list, "field 'mMessageList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.privacy_mode, "field 'mPrivacyLayout'");
        target.mPrivacyLayout = view;
        view = Utils.findRequiredView(source, R.id.hint_tv, "field 'mHintTextView'");
        target.mHintTextView = Utils.castView(view, R.id.hint_tv, "field 'mHintTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.live_partner_center_btn, "field 'centerBtn' and method 'chooseGameOrBackHome'");
        target.centerBtn = Utils.castView(view, R.id.live_partner_center_btn, "field 'centerBtn'", TextView.class);
        centerButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.chooseGameOrBackHome();
            }
        });
        view = Utils.findRequiredView(source, R.id.dot, "field 'mDot'");
        target.mDot = view;
        view = Utils.findRequiredView(source, R.id.game_bitmap, "field 'mGameBitmap'");
        target.mGameBitmap = Utils.castView(view, R.id.game_bitmap, "field 'mGameBitmap'", ImageView.class);
        // The view with id game_icon is stored in mGameName and must be a TextView; it also
        // triggers chooseGame on click.
        view = Utils.findRequiredView(source, R.id.game_icon, "field 'mGameName' and method 'chooseGame'");
        target.mGameName = Utils.castView(view, R.id.game_icon, "field 'mGameName'", TextView.class);
        gameNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.chooseGame();
            }
        });
        view = Utils.findRequiredView(source, R.id.live_partner_more_btn, "field 'mMoreButton' and method 'showMoreButton'");
        target.mMoreButton = Utils.castView(view, R.id.live_partner_more_btn, "field 'mMoreButton'", ImageView.class);
        moreButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.showMoreButton();
            }
        });
        view = Utils.findRequiredView(source, R.id.live_partner_room_manage_btn, "field 'mRoomManagerBtn' and method 'manageRoom'");
        target.mRoomManagerBtn = Utils.castView(view, R.id.live_partner_room_manage_btn, "field 'mRoomManagerBtn'", ImageView.class);
        roomManagerButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.manageRoom();
            }
        });
        view = Utils.findRequiredView(source, R.id.network_status, "field 'mNetworkStatus'");
        target.mNetworkStatus = Utils.castView(view, R.id.network_status, "field 'mNetworkStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.live_partner_guess_btn, "field 'mGuessBtn' and method 'guess'");
        target.mGuessBtn = Utils.castView(view, R.id.live_partner_guess_btn, "field 'mGuessBtn'", ImageView.class);
        guessButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.guess();
            }
        });
        view = Utils.findRequiredView(source, R.id.live_partner_privacy_btn, "field 'mPrivacyBtn' and method 'privacyMode'");
        target.mPrivacyBtn = Utils.castView(view, R.id.live_partner_privacy_btn, "field 'mPrivacyBtn'", ImageView.class);
        privacyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.privacyMode();
            }
        });
        // This is the last binding; every id looked up above must exist in the layout, or
        // construction stops at the first missing one.
        view = Utils.findRequiredView(source, R.id.redpacket_rain, "field 'mRedpacketRain' and method 'clickRedpacketRain'");
        target.mRedpacketRain = Utils.castView(view, R.id.redpacket_rain, "field 'mRedpacketRain'", ImageView.class);
        redpacketRainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.clickRedpacketRain();
            }
        });
    }

    /**
     * Undoes the constructor's work. It must be called at most once, after construction, and
     * before the fragment reuses or drops its view.
     */
    @Override
    public void unbind() {
        // The target is read into a local and the field is nulled before any clearing, so a second
        // call finds null and throws instead of clearing twice.
        LivePartnerPushFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping the fragment's view references lets the old view tree be collected while the
        // fragment itself lives on.
        target.mFakeStatusBar = null;
        target.mLiveLikeCount = null;
        target.mViewerCount = null;
        target.mLiveClose = null;
        target.mAvatarView = null;
        target.mAnchorName = null;
        target.mAnchorId = null;
        target.mRedPacketFloatContainerView = null;
        target.mWishesFloatView = null;
        target.mRedpacketbtn = null;
        target.mRedPacketDot = null;
        target.mMessageList = null;
        target.mPrivacyLayout = null;
        target.mHintTextView = null;
        target.centerBtn = null;
        target.mDot = null;
        target.mGameBitmap = null;
        target.mGameName = null;
        target.mMoreButton = null;
        target.mRoomManagerBtn = null;
        target.mNetworkStatus = null;
        target.mGuessBtn = null;
        target.mPrivacyBtn = null;
        target.mRedpacketRain = null;

        // Each listener captures the target, so clearing it stops a kept view from holding the
        // fragment reachable and from calling it after unbind.
        closeView.setOnClickListener(null);
        closeView = null;
        redPacketButton.setOnClickListener(null);
        redPacketButton = null;
        centerButton.setOnClickListener(null);
        centerButton = null;
        gameNameView.setOnClickListener(null);
        gameNameView = null;
        moreButton.setOnClickListener(null);
        moreButton = null;
        roomManagerButton.setOnClickListener(null);
        roomManagerButton = null;
        guessButton.setOnClickListener(null);
        guessButton = null;
        privacyButton.setOnClickListener(null);
        privacyButton = null;
        redpacketRainView.setOnClickListener(null);
        redpacketRainView = null;
    }
}
