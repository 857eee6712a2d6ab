/*
 * Views are injected from the layout in the constructor, and Builder copies its settings into the
 * dialog before calling setPacket last. The state view reports countdown changes; each one is
 * stored in status, which decides both the bottom line and what the bottom click reports. The
 * avatar, name and follow button come from the Builder's user, while the tip text and the
 * own-packet check come from the packet's author. The own-packet check compares the author's id
 * with the current user's id.
 */
package com.velbeno.plugin.redpacket;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatDialog;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.entity.UserProfile;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.model.RedPacket;
import com.velbeno.gifshow.util.DrawableSpanBuilder;
import com.velbeno.plugin.live.model.LiveStreamClickType;
import com.velbeno.utility.UiUtils;

/**
 * Shown for a red packet that has not been grabbed yet: its sender, its amount and the snatch
 * button, which counts down to the open time. Create it through Builder. The bottom line offers
 * the lucky list once the packet opens, or adding coins to the viewer's own packet before that.
 */
public class PreSnatchRedPacketDialog extends AppCompatDialog {
    /**
     * Filled by ButterKnife.bind(this) in the constructor.
     */
    View mCloseView;
    View mContentView;
    KwaiImageView mAvatarView;
    TextView mNameView;
    TextView mCoinNumView;
    TextView mCoinNumSuffixView;
    PreSnatchRedPacketStateView mPreSnatchStateView;
    TextView mLivePreSnatchBottomTextView;
    View mLivePreSnatchBottomTextLayout;
    TextView mLivePreSnatchTipTextView;
    TextView mFollowTextView;

    SnatchRedPacketSlowDialog.FollowClickListener followClickListener;
    OnPacketClickListener onClickListener;
    OnCloseListener onCloseListener;
    /**
     * Receives avatar clicks as onUserClick.
     */
    RedPacketManager.RedPacketListener listener;
    UserInfo user;
    RedPacket redPacket;
    boolean autoOpen;
    /**
     * Stays null until the state view reports its first status; while it is null, the bottom line
     * is hidden.
     */
    PreSnatchRedPacketStateView.RedPacketCountDownStatus status;

    public PreSnatchRedPacketDialog(@NonNull Context context) {
        super(context, R.style.Theme_RedPacketDialog);
        Window window = getWindow();
        // Clears the window's own background so only the layout's background shows.
        window.getDecorView().setBackgroundDrawable(null);
        setContentView(R.layout.pre_snatch_red_packet_layout);
        // The binding must come before the listeners below, because they use the bound views.
        ButterKnife.bind(this);

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (onCloseListener != null) {
                    onCloseListener.onClick();
                }
            }
        });
        mLivePreSnatchBottomTextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // Passes the current status, so the caller can tell a lucky-list click from an
                    // add-coins click.
                    onClickListener.onClick(v, status, redPacket);
                }
            }
        });
        mPreSnatchStateView.setOnRedPacketCountDownStatusChangeListener(new PreSnatchRedPacketStateView.OnCountDownStatusChangeListener() {
            @Override
            public void onStatusChanged(PreSnatchRedPacketStateView.RedPacketCountDownStatus newStatus) {
                // Stored before updateBottomText, which reads it.
                status = newStatus;
                updateBottomText();
                // With auto open the snatch button is pressed as soon as the packet opens; the
                // press waits for the button to be enabled at the end of this state change.
                if (autoOpen && newStatus == PreSnatchRedPacketStateView.RedPacketCountDownStatus.OPENING) {
                    mPreSnatchStateView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The posted click may run after the dialog has been dismissed, so it
                            // only fires while the dialog is still showing.
                            if (isShowing() && mPreSnatchStateView != null) {
                                mPreSnatchStateView.performClick();
                            }
                        }
                    });
                }
            }
        });
    }

    public interface OnPacketClickListener {
        void onClick(View view, PreSnatchRedPacketStateView.RedPacketCountDownStatus status, RedPacket packet);
    }

    public interface OnCloseListener {
        void onClick();
    }

    /**
     * Returns false when there is no packet or the packet has no author.
     */
    private boolean isOwnPacket() {
        return redPacket != null && redPacket.mAuthorUserInfo != null
                && redPacket.mAuthorUserInfo.mId.equals(GifshowApplication.currentUser.getId());
    }

    /**
     * Only the packet's own author sees the add-coins line before opening; other viewers see no
     * bottom line until OPENING.
     */
    final void updateBottomText() {
        if (status == PreSnatchRedPacketStateView.RedPacketCountDownStatus.OPENING) {
            mLivePreSnatchBottomTextLayout.setVisibility(View.VISIBLE);
            mLivePreSnatchBottomTextView.setText(R.string.red_packet_see_luck);
        } else if (status == PreSnatchRedPacketStateView.RedPacketCountDownStatus.APPEND && isOwnPacket()) {
            mLivePreSnatchBottomTextLayout.setVisibility(View.VISIBLE);
            mLivePreSnatchBottomTextView.setText(R.string.red_packet_append_coins);
        } else {
            mLivePreSnatchBottomTextLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the packet's amount and restarts the snatch button's countdown for it.
     */
    public final void setPacket(RedPacket packet) {
        redPacket = packet;
        // The packet is read without a null check, so a null packet fails here.
        mCoinNumView.setText(String.valueOf(packet.mDou));
        mCoinNumSuffixView.setVisibility(View.VISIBLE);
        // For another user's packet, the author's name fills the tip's format argument, or an
        // empty string when the packet has no author.
        if (isOwnPacket()) {
            mLivePreSnatchTipTextView.setText(R.string.open_self_red_packet);
        } else {
            mLivePreSnatchTipTextView.setText(getContext().getString(R.string.open_anchor_red_packet,
                    packet.mAuthorUserInfo != null ? packet.mAuthorUserInfo.mName : ""));
        }
        mPreSnatchStateView.setRedPacket(packet);
        // Re-run because a new packet can change whether the packet is the viewer's own.
        updateBottomText();
    }

    /**
     * Takes a newer copy of the shown packet (e.g. after coins were added).
     */
    public final void update(RedPacket packet) {
        setPacket(packet);
    }

    /**
     * The countdown depends on the server time; called when the server clock moved.
     */
    public final void refresh() {
        if (redPacket != null) {
            // Passing the same packet again makes the state view recompute the countdown against
            // the moved clock.
            mPreSnatchStateView.setRedPacket(redPacket);
        }
    }

    /**
     * Stops the countdown; safe to call more than once.
     */
    public final void release() {
        // The null check lets this run even if the view was never bound.
        if (mPreSnatchStateView != null) {
            mPreSnatchStateView.cancelCountDown();
        }
    }

    /**
     * Shows the followed or follow icon and text; once followed the view can't be clicked again.
     */
    final void setFollowState(TextView textView, boolean isFollowed) {
        if (textView == null) {
            return;
        }
        int iconRes;
        String followText;
        if (isFollowed) {
            iconRes = R.drawable.profile_icon_redpacket_following_black_s_normal;
            followText = getContext().getString(R.string.follow_successfully);
        } else {
            iconRes = R.drawable.profile_icon_follow_black_s_normal;
            followText = getContext().getString(R.string.follow);
        }
        // The view is made both unclickable and disabled, so it neither takes clicks nor shows a
        // pressed state.
        textView.setClickable(!isFollowed);
        textView.setEnabled(!isFollowed);
        SpannableStringBuilder text = new SpannableStringBuilder();
        DrawableSpanBuilder builder = new DrawableSpanBuilder(getContext(), iconRes);
        // Puts a 3 dp gap between the icon and the text.
        builder.padding = UiUtils.dpToPx(GifshowApplication.getAppContext(), 3.0F);
        builder.alignCenter = false;
        // The icon span comes first, followed by the label.
        textView.setText(text.append(builder.build()).append(followText));
    }

    /**
     * cancelable controls both back-press and touch-outside dismissal. redPacket must be set
     * before build().
     */
    public static final class Builder {
        /**
         * Defaults to true.
         */
        public boolean cancelable = true;
        public UserInfo user;
        public boolean autoOpen;
        public RedPacket redPacket;
        public RedPacketManager.RedPacketListener listener;
        public OnPacketClickListener onClickListener;
        public OnCloseListener onCloseListener;
        /**
         * Handed straight to the state view in build(); the dialog keeps no reference to it.
         */
        public PreSnatchRedPacketStateView.OnSnatchButtonClickListener onOpenListener;
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public final PreSnatchRedPacketDialog build() {
            // The constructor inflates and binds the views, so the view fields used below are
            // already set.
            final PreSnatchRedPacketDialog dialog = new PreSnatchRedPacketDialog(context);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.user = user;
            dialog.autoOpen = autoOpen;
            dialog.listener = listener;
            dialog.onClickListener = onClickListener;
            dialog.onCloseListener = onCloseListener;
            dialog.mPreSnatchStateView.setOnRedPacketSnatchButtonClickListener(onOpenListener);
            if (user != null) {
                dialog.mAvatarView.bindProfile(user, HeadImageSize.MIDDLE);
                dialog.mNameView.setText(user.mName);
                // Compares the user's id with the current user's id.
                final boolean self = user.mId.equals(GifshowApplication.currentUser.getId());
                if (dialog.mFollowTextView != null) {
                    // No follow button on the viewer's own packet.
                    if (self) {
                        dialog.mFollowTextView.setVisibility(View.GONE);
                    } else {
                        dialog.mFollowTextView.setVisibility(View.VISIBLE);
                        // Always starts in the not-followed state; clicks then go to
                        // PreSnatchFollowClickListener.
                        dialog.setFollowState(dialog.mFollowTextView, false);
                        dialog.mFollowTextView.setOnClickListener(new PreSnatchFollowClickListener(dialog));
                    }
                }
                dialog.mAvatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks on the viewer's own avatar are ignored, as are clicks when no
                        // listener is set.
                        if (!self && dialog.listener != null) {
                            dialog.listener.onUserClick(new UserProfile(dialog.user), LiveStreamClickType.UNKNOWN);
                        }
                    }
                });
            }
            // Runs last, after the listeners and user are set; a null redPacket fails inside
            // setPacket.
            dialog.setPacket(redPacket);
            return dialog;
        }
    }
}
