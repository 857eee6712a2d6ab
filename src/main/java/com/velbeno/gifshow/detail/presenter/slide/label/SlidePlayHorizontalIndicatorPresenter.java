/*
 * Shows the photo pager's position as "current/total" in a text view. It starts at "1/N" and
 * updates whenever a page is selected.
 */
package com.velbeno.gifshow.detail.presenter.slide.label;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;

import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.widget.viewpager.PhotosViewPager;

public class SlidePlayHorizontalIndicatorPresenter extends PresenterV2 {
    @BindView(2131493461)
    TextView mIndicatorView;
    @BindView(2131494281)
    PhotosViewPager mPhotosPagerView;

    @Override
    protected final void onBind() {
        // With no adapter, the text is left as it is and no listener is added.
        if (mPhotosPagerView.getAdapter() != null) {
            mIndicatorView.setText("1/" + mPhotosPagerView.getAdapter().getCount());
            mPhotosPagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public final void onPageScrolled(final int position, float percent, final int offset) {
                }

                @Override
                public final void onPageSelected(int position) {
                    // position is zero-based, hence +1; page 0 of 5 shows "1/5". The count is read
                    // again on each call, so adapter changes show up.
                    mIndicatorView.setText(String
                            .format("%d/%d", position + 1, mPhotosPagerView.getAdapter().getCount()));
                }

                @Override
                public final void onPageScrollStateChanged(final int state) {
                }
            });
        }
    }
}
