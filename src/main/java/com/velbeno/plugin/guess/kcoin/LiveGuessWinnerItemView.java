/*
 * A winner row that inflates its layout into itself, binds the avatar, name and coin views, and
 * fills them from a WinnerInfo. setGuessWinner shows the avatar and name when user info is
 * present, and the coin amount with a singular or plural suffix.
 */
package com.velbeno.plugin.guess.kcoin;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.plugin.guess.kcoin.model.SimpleUserInfo;
import com.velbeno.plugin.guess.kcoin.model.WinnerInfo;
import com.velbeno.utility.TouchUtils;

public class LiveGuessWinnerItemView extends RelativeLayout {

    @BindView(R.id.avatar_view)
    KwaiImageView avatarView;
    @BindView(R.id.name_view)
    TextView nameView;
    @BindView(R.id.kwai_coin_view)
    TextView kwaiCoinView;


    private WinnerInfo winnerInfo;


    public LiveGuessWinnerItemView(Context context) {
        super(context);
        // Attaching the inflated layout to this view makes its children ours, so ButterKnife.bind
        // can find them on the next line.
        TouchUtils.inflateViewWithAttach(this, R.layout.live_guess_winner_item, true);
        ButterKnife.bind(LiveGuessWinnerItemView.this);
    }

    public void setGuessWinner(WinnerInfo info) {
        // info must be non-null; only its userInfo may be missing.
        this.winnerInfo = info;
        SimpleUserInfo userInfo = info.userInfo;
        // Without user info the row shows the placeholder avatar and no name.
        avatarView.setPlaceHolderImage(R.drawable.profile_btn_avatar_secret);
        avatarView.bindUrl(userInfo != null ? userInfo.headUrl : null);
        nameView.setText(userInfo != null ? userInfo.userName : null);
        kwaiCoinView.setText(getContext().getString(R.string.kwai_coin_unit, info.ksCoin));
        // The coin view ends with this text: for example, 3 gives "3 " plus the plural string and
        // 1 gives "1 " plus the singular one.
        String coin = info.ksCoin + " "
                + getContext().getString(info.ksCoin > 1 ?
                R.string.live_guess_kwai_coins : R.string.live_guess_kwai_coin);
        kwaiCoinView.setText(coin);
    }
}
