/*
 * Keeps its own copy of the banner list and serves it through an inline PagerAdapter that builds
 * one KwaiImageView per page. bindView creates the presenter once, and onCreate wires the pager,
 * the page-selected listener and a BannerCarouselPresenter. bind, which relies on those fields,
 * then refills the list and returns to page 0. Every selection, whether from a swipe, the carousel
 * or bind itself, goes through selectBanner for logging and the listener. onResume, onPause and
 * release only forward to the carousel.
 */
package com.velbeno.gifshow.gamelive.presenter;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.gamelive.fragment.GameLiveHomeFragment;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.GameBanner;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.util.DeepLinkHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner row on top of the game live home list: one page per banner, a tap opens the banner's
 * link. Each selected page is logged and reported to the listener; the carousel child turns the
 * pages while the home page is visible.
 */
public class HomeBannerPresenter extends PresenterV2 {

    /**
     * Told the banner each time a page becomes the selected one.
     */
    public interface OnBannerSelectedListener {
        void onBannerSelected(GameBanner banner);
    }

    public BannerCarouselPresenter carouselPresenter;
    ViewPager mBannerPager;
    /**
     * The adapter reads only this list, so bind must refresh the adapter after each clear and
     * refill.
     */
    private final List<GameBanner> banners = new ArrayList<>();
    private OnBannerSelectedListener listener;
    private final PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final GameBanner banner = banners.get(position);
            KwaiImageView imageView = new KwaiImageView(container.getContext());
            if (banner.picUrls != null) {
                imageView.bindUrls(banner.picUrls);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openBanner(banner);
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and rebuild every page on
            // notifyDataSetChanged, so a new banner list never leaves old images on screen.
            return POSITION_NONE;
        }
    };

    /**
     * Creates the presenter on the banner view once; later binds reuse it.
     */
    public final void bindView(View bannerView) {
        if (!isCreated()) {
            create(bannerView);
        }
    }

    @Override
    protected void onCreate() {
        mBannerPager = (ViewPager) getView().findViewById(R.id.banner_pager);
        mBannerPager.setAdapter(pagerAdapter);
        mBannerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectBanner(position);
            }
        });
        // Created here, so carouselPresenter stays null until the first bindView; onResume and
        // onPause check for that.
        carouselPresenter = new BannerCarouselPresenter(mBannerPager);
    }

    /**
     * Shows the params' banners (none when null) from the first page and hands the intervals to
     * the carousel.
     */
    public final void bind(GameLiveHomeFragment.BannerParams params) {
        this.listener = params.listener;
        banners.clear();
        if (params.banners != null) {
            banners.addAll(params.banners);
        }
        pagerAdapter.notifyDataSetChanged();
        // setIntervals restarts a running carousel, so the new intervals apply at once.
        carouselPresenter.setIntervals(params.carouselInterval, params.pauseInterval);
        if (!banners.isEmpty()) {
            // setCurrentItem only fires onPageSelected when the page actually changes. Example:
            // after an earlier bind left the pager on page 2, moving to 0 fires the listener,
            // which calls selectBanner(0). When the pager is already on 0, no callback comes, so
            // selectBanner(0) is called directly and the first banner is still logged and
            // reported.
            boolean alreadyFirst = mBannerPager.getCurrentItem() == 0;
            mBannerPager.setCurrentItem(0, false);
            if (alreadyFirst) {
                selectBanner(0);
            }
        }
    }

    final void selectBanner(int position) {
        // Guards against positions that are no longer valid after the list has shrunk or been
        // emptied.
        if (position < 0 || position >= banners.size()) {
            return;
        }
        GameBanner banner = banners.get(position);
        GameZoneLogger.showBannerCard(banner.bannerId, banner.campaignName, position);
        if (listener != null) {
            listener.onBannerSelected(banner);
        }
    }

    final void openBanner(GameBanner banner) {
        // Nothing happens for a banner without a link or when there is no activity; a link that
        // DeepLinkHelper cannot resolve to an intent is also ignored.
        if (banner.link == null || getActivity() == null) {
            return;
        }
        Intent intent = DeepLinkHelper.resolveIntent(getActivity(), Uri.parse(banner.link));
        if (intent != null) {
            getActivity().startActivity(intent);
        }
    }

    public final void onResume() {
        // Null until the first bindView has created the presenter, so early lifecycle calls do
        // nothing.
        if (carouselPresenter != null) {
            carouselPresenter.onResume();
        }
    }

    public final void onPause() {
        if (carouselPresenter != null) {
            carouselPresenter.onStop();
        }
    }

    /**
     * Stops the carousel and destroys the presenter; bindView creates it again.
     */
    public final void release() {
        // Stops the carousel first so that no pending page turn is left on the pager after
        // destroy.
        onPause();
        destroy();
    }
}
