/*
 * Binds a GameBanner model to a banner card. It loads the banner images, sizes the container and
 * the image by aspect ratio, decides whether the corner mark should show, and posts that decision
 * as a NotifyDisplay event on the default EventBus. When mVisibility is set, a
 * GameBannerRefreshConsumer is subscribed to it; without it, the card is logged as shown right
 * away. Subscriptions collect in a CompositeDisposable that onUnbind clears.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereco;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.gamelive.PlaceholderHolder;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.GameBanner;
import com.velbeno.gifshow.gamelive.widget2.AspectLinearLayout;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.notify.NotifyDisplay;
import com.velbeno.utility.StringUtils;

public class GameBannerPresenter extends PresenterV2 {
    GameBanner model;
    io.reactivex.subjects.Subject<Boolean> mVisibility;
    @BindView(2131493483) AspectLinearLayout mAspectLinearLayout;
    @BindView(2131493482) KwaiImageView mBannerImageView;
    io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public GameBannerPresenter() {
    }

    @Override
    protected final void onBind() {
        super.onBind();
        this.mBannerImageView.setPlaceHolderImage(PlaceholderHolder.getPlaceholder8());
        this.mBannerImageView.bindUrls(this.model.picUrls);
        AspectLinearLayout aspectLayout = this.mAspectLinearLayout;
        GameBanner banner = this.model;
        // A non-positive aspectRatio falls back to the fixed default ratio, the same constant the
        // image uses below.
        aspectLayout.setAspectRatio(banner.aspectRatio <= 0.0F ? 2.2857144F : banner.aspectRatio);
        KwaiImageView imageView = this.mBannerImageView;
        banner = this.model;
        float ratio;
        // Both sizes must be positive, which also avoids dividing by zero. For example, width 600
        // and height 300 give 2.0; otherwise the default is used.
        if (banner.bannerWidth > 0 && banner.bannerHeight > 0) {
            ratio = (float)banner.bannerWidth * 1.0F / (float)banner.bannerHeight;
        } else {
            ratio = 2.2857144F;
        }

        imageView.setAspectRatio(ratio);
        banner = this.model;
        boolean enableShow = true;
        // enableShow stays true only when a corner mark exists and the saved click info does not
        // mark this banner as exposed.
        if (banner != null && banner.cornerMark != null) {
            // Saved as "<bannerId>_<exposed>"
            String bannerIdAndExpose = AppPreferences.getGameBannerClickInfo();
            if (!StringUtils.isEmpty((CharSequence) bannerIdAndExpose)) {
                // For example, "42_true" gives id 42 and exposed true, which hides the mark for
                // banner 42. A saved value without "_" or with a non-numeric id makes these parses
                // throw.
                long savedBannerId = Long.parseLong(bannerIdAndExpose.split("_")[0]);
                boolean exposed = Boolean.parseBoolean(bannerIdAndExpose.split("_")[1]);
                if (savedBannerId == banner.bannerId && exposed) {
                    enableShow = false;
                }
            }
        } else {
            enableShow = false;
        }

        // Posted on every bind, so listeners receive hide decisions as well as show decisions. A
        // null banner sends a null mark and a null version.
        org.greenrobot.eventbus.EventBus.getDefault().post(new NotifyDisplay(enableShow, banner == null ? null : banner.cornerMark,
                banner == null ? null : banner.supportClientVersion));
        // With a visibility subject, the exposure handling is left to the subscribed consumer
        // instead of logging here.
        if (this.mVisibility != null) {
            this.disposables.add(this.mVisibility.subscribe(new GameBannerRefreshConsumer(this)));
        } else {
            GameZoneLogger.showBannerCard(this.model.bannerId, this.model.campaignName, this.model.getPosition());
        }

        this.mBannerImageView.setOnClickListener(new GameBannerClickListener(this));
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        // clear disposes the current subscriptions but keeps the container usable for the next
        // onBind.
        this.disposables.clear();
    }
}
