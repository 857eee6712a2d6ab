/*
 * Handles clicks in the header of the viewer's own profile: the avatar, the user text, and the
 * follower and following entries. An avatar tap opens the avatar screen, or a dialog offering to
 * copy the user id when a ban text is present; a long press always opens that dialog. The user
 * text opens profile editing. The follower and following entries open a user list addressed by a
 * URI that carries the user id. Each of these last three actions logs through ProfileLogger. A
 * profile-change listener is registered on the shared caller context from onBind to onUnbind.
 */
package com.velbeno.gifshow.profile.presenter;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.UserInfoEditActivity;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.profile.ProfileParam;
import com.velbeno.gifshow.profile.activity.AvatarActivity;
import com.velbeno.gifshow.profile.listener.ProfileChangeListener;
import com.velbeno.gifshow.profile.log.ProfileLogger;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.users.UserListActivity;
import com.velbeno.gifshow.util.ListAlertDialogBuilder;
import com.velbeno.utility.StringUtils;

import java.io.File;

public class MyProfileHeaderPresenter extends PresenterV2 {
    BaseRecyclerFragment recyclerFragment;
    ProfileCallerContext profileManager;
    ProfileParam profileParam;
    QUser user;

    /**
     * Points at background.jpg in the app files directory; created only if still null, so later
     * onCreate calls keep the same File.
     */
    private File backgroundFile;

    @BindView(2131493361) TextView mFollowerView;
    @BindView(R.id.header) ViewGroup mHeader;
    @BindView(R.id.tab_layout) ViewGroup mTabLayout;
    @BindView(R.id.user_basic_message_layout) ViewGroup mUserBasicMsgLayout;
    @BindView(R.id.user_text) TextView mUserText;
    @BindView(R.id.user_text_layout) ViewGroup mUserTextLayout;

    private final ProfileChangeListener profileChangeListener
            = new MyProfileHeaderUpdateListener(this);

    @Override
    protected final void onCreate() {
        super.onCreate();
        if (backgroundFile == null) {
            backgroundFile = new File(GifshowApplication.filesDir, "background.jpg");
        }
    }

    @Override
    protected final void onBind() {
        super.onBind();
        profileManager.profileChangeListeners.add(profileChangeListener);
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        profileManager.profileChangeListeners.remove(profileChangeListener);
    }

    /**
     * A ban text takes precedence, so the id dialog shows instead of the avatar screen. With no
     * ban text and no loaded profile, the tap does nothing.
     */
    @OnClick(R.id.avatar)
    void onClickAvatar() {
        if (!StringUtils.isEmpty((CharSequence) profileParam.mBanText)) {
            showIdCopyDialog();
        } else if (profileParam.mUserProfile != null) {
            AvatarActivity.start((GifshowActivity) getActivity(), user,
                    profileParam.mUserProfile.mProfile);
        }
    }

    @OnLongClick(R.id.avatar)
    boolean onLongClickAvatar() {
        showIdCopyDialog();
        // Returning true consumes the long press.
        return true;
    }

    private void showIdCopyDialog() {
        ListAlertDialogBuilder builder = new ListAlertDialogBuilder(getActivity());

        // The single item shows "ID:" followed by the user id, with the click-to-copy label;
        // CopyUserIdClickListener receives the selection.
        ListAlertDialogBuilder.Item item = new ListAlertDialogBuilder.Item("ID:" + user.getId(),
                getResources().getString(R.string.click_to_copy), R.string.click_to_copy);
        builder.addItem(item);
        builder.clickListener = new CopyUserIdClickListener(this);
        builder.show();
    }

    @OnClick(R.id.user_text)
    void onClickUserText() {
        Intent intent = new Intent(getActivity(), UserInfoEditActivity.class);
        recyclerFragment.startActivity(intent);

        ProfileLogger.logProfileAction("profile_add", user.getId(), 0, 823);
    }

    /**
     * Two view ids share this handler, so either one opens the followers list.
     */
    @OnClick({2131493361, 2131493362})
    void onClickFollowers() {
        Intent intent = new Intent(getActivity(), UserListActivity.class);
        intent.setData(Uri.parse("ksgz://users/follower/" + user.getId()));
        recyclerFragment.startActivity(intent);
        // Called right after startActivity so the slide-in and fade-out apply to this transition.
        getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);

        ProfileLogger.logProfileAction("profile_follower", user.getId(), 0, 820);
    }

    @OnClick({2131493363, 2131493364})
    void onClickFollowings() {
        Intent intent = new Intent(getActivity(), UserListActivity.class);
        intent.setData(Uri.parse("ksgz://users/following/" + user.getId()));
        recyclerFragment.startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);

        ProfileLogger.logProfileAction("profile_following", user.getId(), 0, 821);
    }
}
