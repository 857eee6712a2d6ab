/*
 * Controls the live-room admin button and the admin operators popup for one stream. Clicking the
 * button opens a LiveAdminOperatorsFragment above it, passing the author id and, for super admins,
 * the stream id. The reference is kept until the popup is dismissed, so repeated clicks open
 * nothing new. assistantType, which starts as AUDIENCE, decides whether the button is hidden or
 * shown, and AssistantManager answers role queries for other users.
 */
package com.velbeno.plugin.live.parts;

import android.content.DialogInterface;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.fragment.PopupDialogFragment;
import com.velbeno.plugin.live.LiveApiParams;
import com.velbeno.plugin.live.assistant.AssistantManager;
import com.velbeno.plugin.live.parts.base.FragmentAwareComponent;
import com.velbeno.plugin.live.sensitivewords.LiveAdminOperatorsFragment;
import com.velbeno.utility.UiUtils;

import org.greenrobot.eventbus.EventBus;

public class LiveAdminPart extends FragmentAwareComponent {
    public LiveAdminOperatorsFragment adminOperatorsFragment;
    @BindView(R.id.live_admin)
    public View mLiveAdminButton;
    public final QPhoto photo;

    public AssistantManager assistantManager;
    /**
     * Role of the current user. getAssistantType reads it for the user's own id, and the show and
     * hide methods read it too.
     */
    public LiveApiParams.AssistantType assistantType = LiveApiParams.AssistantType.AUDIENCE;

    public LiveAdminPart(View view, QPhoto qPhoto) {
        ButterKnife.bind(this, view);
        this.photo = qPhoto;
        // The manager is keyed by this photo's stream id and author id.
        this.assistantManager = new AssistantManager(qPhoto.getLiveStreamId(), this.photo.getUserId());
    }

    @OnClick({2131493768})
    void showAdminOperators(View view) {
        // While a popup is open this field is non-null and a click does nothing; the dismiss
        // listener clears it.
        if (this.adminOperatorsFragment == null) {
            this.adminOperatorsFragment = new LiveAdminOperatorsFragment();
            LiveAdminOperatorsFragment liveAdminOperatorsFragment = this.adminOperatorsFragment;
            String userId = this.photo.getUserId();
            liveAdminOperatorsFragment.putArgument("authorId", userId);
            // Only SUPER_ADMIN adds the isSuperAdmin flag and the stream id; other roles pass just
            // the author id.
            if (this.assistantType == LiveApiParams.AssistantType.SUPER_ADMIN) {
                liveAdminOperatorsFragment = this.adminOperatorsFragment;
                liveAdminOperatorsFragment.putArgument("isSuperAdmin", true);
                liveAdminOperatorsFragment = this.adminOperatorsFragment;
                String liveStreamId = this.photo.getLiveStreamId();
                liveAdminOperatorsFragment.putArgument("liveStreamId", liveStreamId);
            }
            this.adminOperatorsFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialogInterface) {
                    LiveAdminPart.this.adminOperatorsFragment = null;
                }
            });
            PopupDialogFragment popupDialogFragment = this.adminOperatorsFragment;
            // offsetY is the status bar height minus 10 dp in landscape, and minus 10 dp in
            // portrait. For example, a 72-pixel status bar with 10 dp at 30 pixels gives 42 or
            // -30.
            popupDialogFragment.offsetY = GifshowApplication.isLandscape() ? UiUtils.getStatusBarHeight(GifshowApplication.getAppContext()) - UiUtils.dpToPx(GifshowApplication.getAppContext(), 10.0f) : -UiUtils.dpToPx(GifshowApplication.getAppContext(), 10.0f);
            popupDialogFragment.showAboveAnchor(this.hostFragment.getChildFragmentManager(), "liveAdmin", view);
        }
    }

    @Override
    public final void onViewDestroyed() {
        super.onViewDestroyed();
        if (this.adminOperatorsFragment != null) {
            this.adminOperatorsFragment.dismissAllowingStateLoss();
        }
        // Any open popup is dismissed even after state is saved, and the assistant manager is
        // unregistered from the default EventBus.
        EventBus.getDefault().unregister(this.assistantManager);
    }

    public void showAdminButton() {
        this.mLiveAdminButton.setVisibility(View.VISIBLE);
    }

    /**
     * For the current user's own id this returns the locally held assistantType; any other id is
     * looked up in the assistant manager.
     */
    public final LiveApiParams.AssistantType getAssistantType(String str) {
        if (GifshowApplication.currentUser.getId().equals(str)) {
            return this.assistantType;
        }
        return this.assistantManager.getAssistantType(str);
    }

    public final void hideAdminButtonIfAdmin() {
        if (this.assistantType != LiveApiParams.AssistantType.ADMIN) {
            if (this.assistantType != LiveApiParams.AssistantType.SUPER_ADMIN) {
                return;
            }
        }
        // Only ADMIN and SUPER_ADMIN hide the button. INVISIBLE keeps its layout
        // space.
        this.mLiveAdminButton.setVisibility(View.INVISIBLE);
    }

    public final void showAdminButtonIfAdmin() {
        if (this.assistantType != LiveApiParams.AssistantType.ADMIN) {
            if (this.assistantType != LiveApiParams.AssistantType.SUPER_ADMIN) {
                return;
            }
        }
        this.mLiveAdminButton.setVisibility(View.VISIBLE);
    }
}
