/*
 * Shows the info screen for a one-to-one conversation. onViewCreated binds the views, unwraps the
 * "user_info" argument and renders it through bindUserInfo, refreshRelationship and
 * showFollowButton. Each onResume asks UserInfoCache to reload the user with a callback that
 * receives this fragment. The click handlers open group creation, the user's profile, a
 * clear-messages sheet and reporting, and every one except group creation first checks that
 * userInfo is set. The page type, category, content package and URL methods give fixed or
 * user-based values for client logging.
 */
package com.velbeno.gifshow.message;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.parceler.Parcels;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.ReportActivity;
import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.message.user.UserInfoCache;
import com.velbeno.gifshow.message.group.GroupMemberManagerActivity;
import com.velbeno.gifshow.message.log.MessageLogger;
import com.velbeno.gifshow.plugin.impl.profile.ProfilePlugin;
import com.velbeno.gifshow.plugin.impl.profile.UserProfileParams;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.UserNameFormatter;
import com.velbeno.gifshow.util.ActionSheetBuilder;
import com.velbeno.gifshow.util.ImageSpanBuilder;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.webview.ReportInfo;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.SizeAdjustableToggleButton;
import com.velbeno.gifshow.widget.SlipSwitchButton;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

public class SingleUserInfoFragment extends BaseRecyclerFragment
{
    protected View rootView;
    /**
     * Comes from the fragment arguments. It stays null if the "user_info" argument held no user,
     * and most handlers check for that first.
     */
    UserSimpleInfo userInfo;

    @BindView(R.id.title_root)
    KwaiActionBar mActionBar;
    @BindView(R.id.avatar)
    KwaiImageView mAvatarView;
    @BindView(R.id.name)
    TextView mTvName;
    @BindView(R.id.relationship)
    TextView mTvRelationship;
    @BindView(R.id.follow_button)
    SizeAdjustableToggleButton mFlowButton;
    @BindView(R.id.right_arrow)
    ImageView mRightArrow;
    @BindView(R.id.create_group)
    View mViewCreateGroup;
    @BindView(R.id.add_black_btn)
    SlipSwitchButton mSlipSwitchAddBlack;

    public SingleUserInfoFragment()
    {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.message_single_user_info, container, false);
        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        mActionBar.setLeftButton(R.drawable.nav_btn_back_black);
        mActionBar.setTitle(R.string.message_chat_info);

        Bundle args = this.getArguments();
        // Expects the arguments that ConversationInfoActivity sets, which carry a Parcels-wrapped
        // user under "user_info". getArguments() must not be null here.
        this.userInfo = (UserSimpleInfo) Parcels.unwrap(args.getParcelable("user_info"));

        this.bindUserInfo();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // A reload is requested only when there is a user with a non-empty id.
        if (this.userInfo != null && !StringUtils.isEmpty((CharSequence) this.userInfo.mId))
        {
            UserInfoCache.getInstance().loadUserInfo(this.userInfo.mId, new SingleUserInfoCallback(this));
        }
    }

    final void bindUserInfo()
    {
        // With no user, the avatar, name and relationship stay unset, but the switch still gets
        // its click listener below.
        if (this.userInfo != null)
        {
            // The block switch starts from the user's current blocked flag.
            this.mSlipSwitchAddBlack.setSwitch(this.userInfo.mIsBlocked);
            this.mAvatarView.bindAvatar(this.userInfo.toQUser(), HeadImageSize.MIDDLE);
            this.refreshRelationship();
        }

        this.mSlipSwitchAddBlack.setOnlyResponseClick(true);
        // Each call attaches a new BlockSwitchClickListener that holds this fragment.
        this.mSlipSwitchAddBlack.setOnClickListener(new BlockSwitchClickListener(this));
    }

    /**
     * Expects userInfo to be non-null, because it dereferences it with no check.
     */
    final void refreshRelationship()
    {
        this.mTvName.setText(UserNameFormatter.format(this.userInfo.mId, this.userInfo.mName));
        // Each relation type sets the label, the follow button and the create-group row. For
        // example, type 2 with no follow request pending shows "your follower" and the follow
        // button, and hides the create-group row. Only type 1 shows the create-group row.
        switch(this.userInfo.mRelationType)
        {
            case 1:
                this.mTvRelationship.setVisibility(View.VISIBLE);
                this.mTvRelationship.setText(this.getString(R.string.follow_each_other_status));
                this.showFollowButton(false);
                this.mViewCreateGroup.setVisibility(View.VISIBLE);
                break;
            case 2:
                this.mTvRelationship.setVisibility(View.VISIBLE);
                this.mTvRelationship.setText(R.string.your_follower);
                this.showFollowButton(!this.userInfo.mIsFollowRequesting);
                this.mViewCreateGroup.setVisibility(View.GONE);
                break;
            case 3:
                this.mTvRelationship.setVisibility(View.VISIBLE);
                this.mTvRelationship.setText(this.getString(R.string.people_you_followed));
                this.showFollowButton(false);
                this.mViewCreateGroup.setVisibility(View.GONE);
                break;
            default:
                this.mTvRelationship.setVisibility(View.GONE);
                this.showFollowButton(!this.userInfo.mIsFollowRequesting);
                this.mViewCreateGroup.setVisibility(View.GONE);
        }

        // Blocking overrides every relation case. The follow button is shown, and the label and
        // create-group row are hidden. For example, type 1 while blocked ends up with no
        // create-group row.
        if (this.userInfo.mIsBlocked)
        {
            this.showFollowButton(true);
            this.mTvRelationship.setVisibility(View.GONE);
            this.mViewCreateGroup.setVisibility(View.GONE);
        }
    }

    /**
     * The follow button and the right arrow are never shown together: visible shows the button and
     * hides the arrow, and hidden does the reverse.
     */
    final void showFollowButton(boolean isVisible)
    {
        if (isVisible)
        {
            this.mFlowButton.setVisibility(View.VISIBLE);
            this.mRightArrow.setVisibility(View.GONE);
            this.mFlowButton.setEnabled(true);
            ImageSpanBuilder offIcon = new ImageSpanBuilder(this.getContext(), R.drawable.detail_icon_follow_white_s);
            offIcon.withPadding = false;
            // Both toggle states get the same icon followed by a space and the "follow" text, so
            // the label doesn't change when the button is checked.
            this.mFlowButton.setTextOff((new SpannableStringBuilder()).append(offIcon.build()).append(" " + this.getString(R.string.follow)));
            ImageSpanBuilder onIcon = new ImageSpanBuilder(this.getContext(), R.drawable.detail_icon_follow_white_s);
            onIcon.withPadding = false;
            this.mFlowButton.setTextOn((new SpannableStringBuilder()).append(onIcon.build()).append(" " + this.getString(R.string.follow)));
            // Reset to unchecked, and a new FollowClickListener is attached on every call, so each
            // refresh starts the button fresh.
            this.mFlowButton.setChecked(false);
            this.mFlowButton.setOnClickListener(new FollowClickListener(this));
        }
        else
        {
            this.mFlowButton.setVisibility(View.GONE);
            this.mRightArrow.setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.create_group})
    void onCreateGroup()
    {
        GroupMemberManagerActivity.startWithUid(getActivity(), this.userInfo.mId);
        // The click is logged under event 1186 with the user id. Unlike the other handlers, this
        // one doesn't check userInfo for null.
        MessageLogger.logClickEvent(1186, this.userInfo.mId);
    }

    @OnClick({R.id.user_info_layout})
    void onUserInfoClick()
    {
        if (this.userInfo != null)
        {
            ImplRegistry.getInstance(ProfilePlugin.class).startUserProfileActivity((GifshowActivity)getActivity(), new UserProfileParams(this.userInfo.toQUser()));
            // The profile opens through the profile plugin that ImplRegistry returns, and the
            // click is logged under event 810.
            MessageLogger.logClickEvent(810, this.userInfo.mId);
        }
    }

    @OnClick({R.id.clear_msg})
    void onClearMsg()
    {
        if (this.userInfo != null)
        {
            // The confirmation sheet appears only when there is a network connection. Offline,
            // only a toast is shown.
            if (!NetworkUtil.isNetworkConnected(this.getContext()))
            {
                ToastUtil.alert(R.string.network_failed_tip);
            }
            else
            {
                GifshowActivity activity = (GifshowActivity)getActivity();
                ActionSheetBuilder builder = new ActionSheetBuilder(activity);
                builder.setTitle(R.string.confirm_clear_message);
                builder.addItem(new ActionSheetBuilder.ActionSheetItem(R.string.message_clear_msg_content, R.color.list_item_red));
                // ClearMessageClickListener, which holds this fragment, handles the choice of the
                // single red item.
                builder.onClickListener = new ClearMessageClickListener(this);
                builder.show().setOnKeyListener((dialog, keyCode, event) -> {
                    // Pressing the menu key down closes the sheet and consumes the event. All
                    // other keys are passed on.
                    if (keyCode == KeyEvent.KEYCODE_MENU && event.getAction() == KeyEvent.ACTION_DOWN)
                    {
                        dialog.dismiss();
                        return true;
                    }
                    return false;
                });
            }
        }
    }

    @OnClick({R.id.report})
    void onReport()
    {
        if (this.userInfo != null)
        {
            ReportInfo reportInfo = new ReportInfo();
            // The report carries the current and previous page URLs as the referrer and
            // pre-referrer, with "user" as the source type.
            reportInfo.mRefer = this.getPageUrl();
            reportInfo.mPreRefer = this.getPrevUrl();
            reportInfo.mSourceType = "user";
            reportInfo.mUserId = this.userInfo.mId;
            ReportActivity.start(getActivity(), "app/report", reportInfo);
        }
    }

    @Override
    public final int getPageType()
    {
        return 1;
    }

    @Override
    public final int getPageCategory()
    {
        return 110;
    }

    @Override
    public final ClientContent.ContentPackage getContentPackage()
    {
        ClientContent.ContentPackage content = new ClientContent.ContentPackage();
        ClientContent.UserPackage userPackage = new ClientContent.UserPackage();
        // Without a user, the package's identity is left at its default.
        if (userInfo != null)
        {
            userPackage.identity = userInfo.mId;
        }
        content.userPackage = userPackage;
        return content;
    }

    @Override
    public final String getPageUrl()
    {
        return "ks://message/userinfo";
    }
}
