/*
 * Hosts the conversation info screen for either one user or one group. The two static starters
 * write a "target_type" extra (0 or 4) along with the user or group data. createFragment() reads
 * that type back and hands the whole extras bundle to the chosen fragment as its arguments. The
 * group starter uses request code 560, which MessageActivity.onActivityResult checks so that a
 * RESULT_OK from this screen also closes the chat.
 */
package com.velbeno.gifshow.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.parceler.Parcels;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.SingleFragmentActivity;
import com.velbeno.gifshow.entity.UserSimpleInfo;
import com.velbeno.gifshow.message.group.GroupInfoFragment;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.SwipeLayout;
import com.velbeno.utility.StringUtils;

public class ConversationInfoActivity extends SingleFragmentActivity
{
    /**
     * Set from the intent in createFragment(). It stays 0 until that runs.
     */
    private int targetType = 0;

    public static void startWithUserInfo(GifshowActivity activity, UserSimpleInfo userInfo)
    {
        // Returns quietly without starting anything when either argument is missing.
        if (activity == null || userInfo == null)
        {
            return;
        }

        Intent intent = new Intent(activity, ConversationInfoActivity.class);
        // SingleUserInfoFragment later reads this parceled user back from its arguments under the
        // same "user_info" key.
        intent.putExtra("user_info", Parcels.wrap(userInfo));
        intent.putExtra("target_type", 0);
        activity.startActivity(intent);
    }

    public static void startWithTargetId(GifshowActivity activity, String targetId)
    {
        if (activity == null || StringUtils.isEmpty((CharSequence) targetId))
        {
            return;
        }

        Intent intent = new Intent(activity, ConversationInfoActivity.class);
        intent.putExtra("target_id", targetId);
        intent.putExtra("target_type", 4);
        // The result comes back to the caller's onActivityResult under request code 560, and
        // MessageActivity acts on it.
        activity.startActivityForResult(intent, 560);
    }

    private SwipeLayout swipeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        swipeLayout = SwipeLayoutHelper.attachSwipeLayout(this);
    }

    @Override
    protected final Fragment createFragment()
    {
        BaseRecyclerFragment fragment = null;
        targetType = this.getIntent().getIntExtra("target_type", 0);

        // Type 0 picks the single-user fragment and type 4 picks the group fragment. Either way
        // the fragment gets every intent extra, so all keys written by the starters reach it.
        if (targetType == 0)
        {
            Bundle args = getIntent().getExtras();
            fragment = new SingleUserInfoFragment();
            fragment.setArguments(args);
        }
        else if (targetType == 4)
        {
            Bundle args = getIntent().getExtras();
            fragment = new GroupInfoFragment();
            fragment.setArguments(args);
        }
        else
        {
            // Any other type shows an error toast and finishes the activity, and null is returned
            // as the fragment.
            ToastUtil.alertInPendingActivity(null, R.string.error);
            finish();
        }

        return fragment;
    }

    @Override
    public final String getPageUrl()
    {
        return "ks://message/convinfo";
    }
}
