/*
 * Shows the profile user's name as a nickname line when that user has an alias and relation
 * aliases are enabled in preferences, and blanks the line otherwise. On bind it renders once,
 * registers refreshNickName as the shared context's refresh callback so later refreshes re-render,
 * and adds its scroll listener to the context's pull-to-zoom list, which onUnbind removes again.
 */
package com.velbeno.gifshow.profile.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.util.UserNameFormatter;
import com.velbeno.gifshow.widget.pulltozoom.PullToZoomListener;

public class NickNamePresenter extends PresenterV2 {

    @BindView(R.id.nick_name_tv)
    TextView mNickNameTv;
    ProfileCallerContext profileListener;

    QUser user;
    /**
     * Kept in a field so the instance removed in onUnbind is the same one added in onBind.
     */
    private PullToZoomListener scrollListener = new NickNameScrollListener(this);

    @Override
    protected final void onBind() {
        super.onBind();
        refreshNickName();
        // This replaces whatever refresh callback the shared context held before.
        profileListener.refreshCallback = this::refreshNickName;
        profileListener.pullToZoomListeners.add(scrollListener);
    }

    @Override
    protected void onUnbind() {
        super.onUnbind();
        profileListener.pullToZoomListeners.remove(scrollListener);
    }

    void refreshNickName() {
        if (UserNameFormatter.hasAlias(user.getId()) && AppPreferences.isEnableRelationAlias()) {
            String nickNameStr = getResources().getString(com.kwai.android.gzone.R.string.nickname) + "：" + user.getName();
            if (mNickNameTv != null) {
                mNickNameTv.setText(nickNameStr);
                mNickNameTv.setVisibility(View.VISIBLE);
            }
        } else if (mNickNameTv != null) {
            // Without an alias the text is cleared, but the visibility is left as it was.
            mNickNameTv.setText(null);
        }
    }
}
