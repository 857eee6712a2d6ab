/*
 * Binds eight fields of SingleUserInfoFragment to their views and routes clicks on four views to
 * the fragment's handlers. The create_group view is both a bound field and a click target. The
 * user-info, clear-message and report views are click targets only, and this class alone keeps
 * references to them. unbind() sets every bound field to null and removes all four listeners
 * through the references kept here. The constructor must run before unbind(), and unbind() may run
 * only once.
 */
package com.velbeno.gifshow.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.SizeAdjustableToggleButton;
import com.velbeno.gifshow.widget.SlipSwitchButton;

public class SingleUserInfoFragment_ViewBinding implements Unbinder
{
    private SingleUserInfoFragment target;

    /**
     * These four references let unbind() detach the click listeners even after the fragment's own
     * fields have been cleared. Three of the four views have no field in the fragment at all.
     */
    private View createGroupView;
    private View userInfoView;
    private View clearMsgView;
    private View reportView;

    public SingleUserInfoFragment_ViewBinding(final SingleUserInfoFragment target, View view)
    {
        this.target = target;

        // Each lookup fails at bind time if the id is missing from the layout or the view has
        // another type. The fragment's layout must therefore contain all of these ids.
        target.mActionBar = Utils.findRequiredViewAsType(view, R.id.title_root, "field 'mActionBar'", KwaiActionBar.class);
        target.mAvatarView = Utils.findRequiredViewAsType(view, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(view, R.id.name, "field 'mTvName'", TextView.class);
        target.mTvRelationship = Utils.findRequiredViewAsType(view, R.id.relationship, "field 'mTvRelationship'", TextView.class);
        target.mFlowButton = Utils.findRequiredViewAsType(view, R.id.follow_button, "field 'mFlowButton'", SizeAdjustableToggleButton.class);
        target.mRightArrow = Utils.findRequiredViewAsType(view, R.id.right_arrow, "field 'mRightArrow'", ImageView.class);
        // The same view becomes mViewCreateGroup, which refreshRelationship shows or hides, and
        // also takes the onCreateGroup click.
        View view1 = Utils.findRequiredView(view, R.id.create_group, "field 'mViewCreateGroup' and method 'onCreateGroup'");
        target.mViewCreateGroup = view1;
        createGroupView = view1;
        // ButterKnife's debouncing listener drops clicks that arrive too close together, so a
        // rapid double tap starts group creation only once. The same holds for the three listeners
        // below.
        view1.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public final void doClick(View p0)
            {
                target.onCreateGroup();
            }
        });
        target.mSlipSwitchAddBlack = Utils.findRequiredViewAsType(view, R.id.add_black_btn, "field 'mSlipSwitchAddBlack'", SlipSwitchButton.class);
        // This view only takes a click handler, and the fragment has no field for it, so the
        // reference here is the only way to clear its listener later.
        userInfoView = Utils.findRequiredView(view, R.id.user_info_layout, "method 'onUserInfoClick'");
        userInfoView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public final void doClick(View p0)
            {
                target.onUserInfoClick();
            }
        });
        // A click here runs onClearMsg, which checks the network before showing the confirmation
        // sheet.
        clearMsgView = Utils.findRequiredView(view, R.id.clear_msg, "method 'onClearMsg'");
        clearMsgView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public final void doClick(View p0)
            {
                target.onClearMsg();
            }
        });
        // A click here runs onReport, which opens the report page only when a user is loaded.
        reportView = Utils.findRequiredView(view, R.id.report, "method 'onReport'");
        reportView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public final void doClick(View p0)
            {
                target.onReport();
            }
        });
    }

    @Override
    public void unbind()
    {
        SingleUserInfoFragment target = this.target;
        // A second call throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mActionBar = null;
        target.mAvatarView = null;
        target.mTvName = null;
        target.mTvRelationship = null;
        target.mFlowButton = null;
        target.mRightArrow = null;
        target.mViewCreateGroup = null;
        target.mSlipSwitchAddBlack = null;

        // Each listener is removed and its reference dropped, so the anonymous listeners, which
        // hold the final target, can no longer reach the fragment.
        createGroupView.setOnClickListener(null);
        createGroupView = null;
        userInfoView.setOnClickListener(null);
        userInfoView = null;
        clearMsgView.setOnClickListener(null);
        clearMsgView = null;
        reportView.setOnClickListener(null);
        reportView = null;
    }
}
