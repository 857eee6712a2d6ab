/*
 * Drives the audience's switch between portrait and landscape, and the game icon shown in
 * portrait. Both orientation buttons route to switchOrientation, which mirrors their selected
 * state and calls applyOrientation. applyOrientation sets the requested orientation, shows the top
 * bar mask in landscape, and in portrait shows the game icon only when playConfig supplies game
 * info. showFloatBar shows the orientation float bar and can post hideFloatBarRunnable on that
 * view to fade it out; tapping the game icon posts a PauseLiveEvent and opens the game detail
 * page.
 */
package com.velbeno.plugin.live.controller;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QLivePlayConfig;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.log.LivePlayLogger;
import com.velbeno.utility.UiUtils;

/**
 * 观众直播时屏幕旋转和进入游戏的控制器.
 */
public class AudienceOrientationController {

    @BindView(R.id.live_orientation)
    public ImageView mLiveOrientation;

    @BindView(R.id.live_orientation_float)
    public View mLiveFloatBar;

    @BindView(R.id.live_orientation_fullscreen)
    public ImageView mLiveOrientationFullscreen;

    @BindView(R.id.live_game_icon_container)
    View mLiveGameIconContainer;

    @BindView(R.id.live_game_icon)
    KwaiImageView mLiveGameIcon;

    @BindView(R.id.bottom_bar)
    RelativeLayout mBottomBar;

    @BindView(R.id.top_bar_mask)
    View mTopBarMask;

    Fragment hostFragment;
    public QLivePlayConfig playConfig;

    /**
     * Posted on mLiveFloatBar itself, so removeCallbacks on that view cancels it; the null and
     * visibility checks skip the fade when the bar is unbound or already hidden.
     */
    public Runnable hideFloatBarRunnable = new Runnable() {
        @Override
        public final void run() {
            if (null != mLiveFloatBar && mLiveFloatBar.getVisibility() == View.VISIBLE) {
                UiUtils.setVisibilityWithAnimation(mLiveFloatBar, View.INVISIBLE, true);
            }
        }
    };

    public AudienceOrientationController(Fragment hostFragment, View view, QLivePlayConfig qLivePlayConfig) {
        ButterKnife.bind(this, view);
        this.playConfig = qLivePlayConfig;
        this.hostFragment = hostFragment;

        // The game icon starts hidden and appears only after applyOrientation switches to portrait
        // with game info available.
        hideGameIcon();
    }

    /**
     * 显示屏幕方向浮层，从隐藏变为显示时上报日志.
     *
     * @param delay 自动隐藏的延时毫秒数，不大于 0 时不自动隐藏.
     */
    public final void showFloatBar(long delay) {
        // The click event and the shield-button show are logged only on a change from hidden to
        // visible, so refreshing an already visible bar logs nothing.
        if (mLiveFloatBar.getVisibility() != View.VISIBLE) {
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            elementPackage.action = 30080;
            ClientLogger.logClickEvent(6, elementPackage, null);
            LivePlayLogger.onShieldButtonShow(false);
        }
        // Any pending hide is removed and any running animation cleared before showing, so an
        // earlier timer cannot hide the bar early; for example, showFloatBar(3000) then
        // showFloatBar(0) leaves the bar shown with no timer.
        mLiveFloatBar.removeCallbacks(hideFloatBarRunnable);
        if (mLiveFloatBar.getAnimation() != null) {
            mLiveFloatBar.clearAnimation();
        }
        mLiveFloatBar.setVisibility(View.VISIBLE);
        if (delay > 0) {
            mLiveFloatBar.postDelayed(hideFloatBarRunnable, delay);
        }
    }

    /**
     * 立即隐藏屏幕方向控制按钮.
     */
    public final void hideFloatBar() {
        mLiveFloatBar.setVisibility(View.GONE);
        mLiveOrientation.setVisibility(View.GONE);
    }

    @OnClick({R.id.live_orientation, R.id.live_orientation_fullscreen})
    public void switchOrientation(View view) {
        // When the tapped button is unselected, both buttons become selected and landscape is
        // applied; when it is selected, both are cleared and portrait is applied.
        boolean toLandscape = view.isSelected();
        mLiveOrientation.setSelected(!toLandscape);
        mLiveOrientationFullscreen.setSelected(!toLandscape);
        Activity activity = (Activity) view.getContext();
        if (!toLandscape) {
            applyOrientation(activity, Boolean.TRUE);
        } else {
            applyOrientation(activity, Boolean.FALSE);
        }
    }

    public final void applyOrientation(Activity activity, Boolean landscape) {
        // landscape is unboxed here, so it must not be null; sensor landscape lets either
        // landscape side follow the device.
        if (landscape) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            mTopBarMask.setVisibility(View.VISIBLE);
            mLiveGameIconContainer.setVisibility(View.GONE);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mTopBarMask.setVisibility(View.GONE);
            QGameInfo gameInfo = getGameInfo();
            if (gameInfo != null) {
                mLiveGameIcon.bindUrls(gameInfo.getCombinedGameIconUrls());
                mLiveGameIconContainer.setVisibility(View.VISIBLE);
            } else {
                hideGameIcon();
            }
        }
    }

    public final void hideGameIcon() {
        mLiveGameIconContainer.setVisibility(View.GONE);
    }

    /**
     * Returns game info only when playConfig, its wrapper and the wrapper's showLiveGameIcon() all
     * allow it; otherwise it returns null, which keeps the icon hidden.
     */
    private QGameInfo getGameInfo() {
        return playConfig != null && playConfig.mGameInfoWrapper != null
                && playConfig.mGameInfoWrapper.showLiveGameIcon()
                ? playConfig.mGameInfoWrapper.mQGameInfo
                : null;
    }

    @OnClick({R.id.live_game_icon_container})
    public void gotoGameDetail() {
        // Acts only when there is game info and the host's getActivity() is a GifshowActivity. A
        // PauseLiveEvent goes to the default EventBus before the detail page opens.
        if (getGameInfo() != null && hostFragment != null && hostFragment.getActivity() instanceof GifshowActivity) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new LivePlayFragment.PauseLiveEvent());
            GameLiveUtils.openGameDetail((GifshowActivity) hostFragment.getActivity(), getGameInfo(), GameLiveUtils.Source.LIVE, true);
            GameZoneLogger.logGameCardClick(getGameInfo(), "icon");
        }
    }
}
