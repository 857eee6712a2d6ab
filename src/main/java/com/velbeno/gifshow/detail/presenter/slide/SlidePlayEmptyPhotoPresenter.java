/*
 * Keeps a pending AutoNextPageRunnable for the empty-photo tip from outliving its page: the
 * callback is removed through ThreadUtils whenever the page slides out, and again when the
 * presenter is destroyed. The tip's ViewStub is bound by SlidePlayEmptyPhotoPresenter_ViewBinding,
 * and the other fields are injected from outside.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.view.ViewStub;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.detail.slideplay.SlidePlayViewPager;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.utility.ThreadUtils;

import java.util.List;

/**
 * 空页面提示
 */
public class SlidePlayEmptyPhotoPresenter extends PresenterV2 {
    QPhoto mPhoto;
    DetailVideoPlayModule mSlideLogger;
    BaseRecyclerFragment mAdapterContext;
    SlidePlayViewPager mViewPager;
    List<SlidePlayListener> mListeners;
    VideoImageModel mVideoImage;
    @BindView(R.id.empty_photo_tip_stub)
    ViewStub mViewStub;
    /**
     * Created once per presenter with a reference back to it, so the same instance is the one
     * removed in both places below.
     */
    private final Runnable emptyTipRunnable = new AutoNextPageRunnable(this);

    @Override
    protected final void onCreate() {
        super.onCreate();
    }

    @Override
    protected final void onBind() {
        // A new adapter is appended to the shared listener list on every bind.
        mListeners.add(new SlidePlayListenerAdapter() {
            @Override
            public final void onSlideIn() {
            }

            @Override
            public final void onSlideOut() {
                ThreadUtils.removeCallbacks(emptyTipRunnable);
            }
        });
    }


    @Override
    protected final void onDestroy() {
        mViewStub = null;
        ThreadUtils.removeCallbacks(emptyTipRunnable);
        super.onDestroy();
    }
}
