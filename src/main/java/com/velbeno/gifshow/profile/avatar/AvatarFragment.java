/*
 * Shows a user's avatar full-screen, with an edit flow for the signed-in user. onCreate reads the
 * user and the optional big-avatar URLs from the arguments AvatarActivity passes. onViewCreated
 * builds the presenter tree once: a showcase child displays the image, and an edit child sets up
 * the action bar, the first-visit tip and the crop-upload chain. Both are bound to a Pair of the
 * user and those URLs, and a missing user closes the activity instead. AvatarUpdateEvent, posted
 * after an upload, carries the new file from the edit path back to the showcase.
 */
package com.velbeno.gifshow.profile.avatar;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.Presenter;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.events.AvatarUpdateEvent;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.utility.ArrayUtils;

import io.reactivex.internal.functions.Functions;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class AvatarFragment extends BaseRecyclerFragment {
    /**
     * Starts as an empty array rather than null, so when no UserInfo is passed the presenters see
     * no big URLs and fall back to the user's regular avatars.
     */
    private CDNUrl[] bigAvatarUrls = new CDNUrl[0];
    private QUser user;
    /**
     * Package-visible so AvatarCropFunction can hand it to RxImageSupplier.
     */
    com.tbruyelle.rxpermissions2.RxPermissions permissions;
    private Presenter<Pair<QUser, CDNUrl[]>> presenter;
    private View root;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned on later calls, so the layout is inflated once
        // per fragment instance.
        if (root == null) {
            root = inflater.inflate(R.layout.avatar, container, false);
        }
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created only once; later view creations reuse the same presenter tree and only bind
        // again.
        if (this.presenter == null) {
            this.presenter = new Presenter<>();
            this.presenter.add(0, new AvatarShowcasePresenter());
            this.presenter.add(0, new AvatarEditPresenter());
            this.presenter.create(view);
        }
        if (this.user == null) {
            getActivity().finish();
        } else {
            this.presenter.bind(new Object[]{new Pair(this.user, this.bigAvatarUrls), null});
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.user = getArguments() != null ? (QUser) getArguments().getSerializable("user") : null;
        UserInfo userInfo = (UserInfo) getArguments().getSerializable("avatarBig");
        if (userInfo != null) {
            this.bigAvatarUrls = userInfo.mBigHeadUrls;
        }
        this.permissions = new com.tbruyelle.rxpermissions2.RxPermissions(getActivity());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.presenter.destroy();
    }

    final boolean isCurrentUser() {
        // Whether this is the signed-in user is decided by QUser.equals.
        return GifshowApplication.currentUser.equals(this.user);
    }

    final class AvatarEditPresenter extends Presenter<Pair<QUser, CDNUrl[]>> {
        File avatarFile;
        // Owning fragment, read by the crop function for its permissions.
        final AvatarFragment avatarFragment = AvatarFragment.this;

        private AvatarEditPresenter() {
        }

        @Override
        protected final void onBind() {
            CDNUrl[] avatarUrls = model.second;
            KwaiActionBar actionBar = (KwaiActionBar) findViewById(R.id.title_root);
            actionBar.setTitle(R.string.profile_avatar_title);
            actionBar.setRightButton(R.drawable.nav_btn_edit_white);
            actionBar.rightButtonEnabled = true;
            // Reset on every bind to avatar.png in the app files directory. The crop writes here,
            // and a successful upload points it at a timestamped copy.
            this.avatarFile = new File(GifshowApplication.filesDir, "avatar.png");
            // On the own profile with no big avatar URLs, the tip with its pointer shows once,
            // tracked by a preference. On another user's profile, a pointer-less tip with other
            // text shows once, under a separate preference that the crop function also sets.
            if (AvatarFragment.this.isCurrentUser() && ArrayUtils.isEmpty(avatarUrls) && !AppPreferences.isSmallAvatarToasted()) {
                findViewById(R.id.edit_guider).setVisibility(View.VISIBLE);
                AppPreferences.markSmallAvatarToasted();
                // Any touch on the page hides the tip without consuming the touch.
                getView().setOnTouchListener(new GuiderTouchListener(this));
            } else if (!AvatarFragment.this.isCurrentUser() && ArrayUtils.isEmpty(avatarUrls) && !AppPreferences.isSmallAvatarToastedOnOthers()) {
                findViewById(R.id.edit_guider_pointer).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.edit_guider_text)).setText(R.string.profile_user_avatar_tip);
                findViewById(R.id.edit_guider).setVisibility(View.VISIBLE);
                AppPreferences.markSmallAvatarToastedOnOthers();
                getView().setOnTouchListener(new GuiderPointerTouchListener(this));
            } else {
                findViewById(R.id.edit_guider).setVisibility(View.GONE);
            }
            if (AvatarFragment.this.isCurrentUser()) {
                actionBar.getRightButton().setVisibility(View.VISIBLE);
                // retry resubscribes after any error in the click-to-crop chain, so one failed
                // pick or crop does not stop later clicks from working. Each completed crop goes
                // to the size check and upload.
                com.jakewharton.rxbinding2.view.RxView.clicks(actionBar.getRightButton()).flatMap(new AvatarCropFunction(this)).retry().subscribe(new AvatarSizeCheckConsumer(this), Functions.emptyConsumer());
            } else {
                actionBar.getRightButton().setVisibility(View.INVISIBLE);
            }
        }
    }

    public final class AvatarShowcasePresenter extends Presenter<Pair<QUser, CDNUrl[]>> {
        @Override
        protected final void onBind() {
            QUser user = model.first;
            CDNUrl[] avatarUrls = model.second;
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // Big URLs fill the view with FIT_XY. Without them, the user's regular avatars are
            // shown with CENTER_INSIDE, which does not enlarge the smaller image.
            if (!ArrayUtils.isEmpty(avatarUrls)) {
                ((KwaiImageView) findViewById(R.id.avatar_showcase)).getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY);
                ((KwaiImageView) findViewById(R.id.avatar_showcase)).bindUrls(avatarUrls);
            } else {
                ((KwaiImageView) findViewById(R.id.avatar_showcase)).getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE);
                ((KwaiImageView) findViewById(R.id.avatar_showcase)).bindUrls(user.getAvatars());
            }
            getView().setBackgroundColor(Color.BLACK);
        }

        @Override
        protected final void onCreate() {
            super.onCreate();
            // Registered on create and again on each later bind, unregistered on unbind.
            EventBus.getDefault().register(this);
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public final void onEventMainThread(AvatarUpdateEvent event) {
            // Shows the just-uploaded file directly, with the same FIT_XY scaling used for big
            // URLs.
            if (event != null && event.avatarFile != null) {
                ((KwaiImageView) findViewById(R.id.avatar_showcase)).getHierarchy().setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_XY);
                ((KwaiImageView) findViewById(R.id.avatar_showcase)).setImageFile(event.avatarFile, 0, 0);
            }
        }

        @Override
        protected final void onUnbind() {
            EventBus.getDefault().unregister(this);
            super.onUnbind();
        }
    }
}
