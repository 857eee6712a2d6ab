/*
 * A row showing one red packet luck entry. The constructor inflates the row layout into itself and
 * binds the avatar, name and coin views. setRedPackLuck fills them from the entry's user and coin
 * amount.
 */
package com.velbeno.plugin.redpacket;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.gamelive.model.RedPacketLuck;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.utility.TouchUtils;

public class SnatchRedPacketLuckItemView extends RelativeLayout {
    @BindView(R.id.avatar_view) KwaiImageView avatarView;
    @BindView(R.id.name_view) TextView nameView;
    @BindView(R.id.kwai_coin_view) TextView kwaiCoinView;

    public SnatchRedPacketLuckItemView(Context context) {
        super(context);
        TouchUtils.inflateViewWithAttach(this, R.layout.snatch_red_packet_item, true);
        ButterKnife.bind(this);
    }

    public final void setRedPackLuck(RedPacketLuck redPacketLuck) {
        UserInfo user = redPacketLuck.mUser;
        // An entry without a user changes none of the three views, coin text included, so the row
        // keeps whatever it showed before.
        if (user != null) {
            avatarView.bindProfile(user, HeadImageSize.SMALL);
            nameView.setText(user.mName);
            kwaiCoinView.setText(GifshowApplication.getAppContext().getString(R.string.kwai_coin_unit,redPacketLuck.mDou));
        }
    }
}
