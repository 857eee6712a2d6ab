/*
 * Adjusts a follow button once, when created. On versions below API 18 it reshapes the
 * background's corners in code, and on every version it caps both follow labels at 45dp wide.
 * onBind adds nothing beyond the base class.
 */
package com.velbeno.gifshow.profile.presenter;

import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.widget.SizeAdjustableTextView;
import com.velbeno.utility.UiUtils;

public class ProfileFollowPresenter extends PresenterV2 {
    /**
     * Computed once, from the application context, when the class is initialised.
     */
    private static final int followTextMaxWidth = UiUtils.dpToPx(GifshowApplication.getAppContext(), 45.0f);
    QUser user;
    BaseRecyclerFragment listAdapter;
    QPhoto photo;

    @BindView(R.id.follow)
    View mFollowLayout;
    @BindView(R.id.follow_text)
    SizeAdjustableTextView mFollowText;
    @BindView(R.id.follow_text_white)
    SizeAdjustableTextView mFollowWhiteText;

    @Override
    protected final void onCreate() {
        super.onCreate();
        // The cast assumes the background is a GradientDrawable. The array gives x/y radii per
        // corner in the order top-left, top-right, bottom-right, bottom-left, so only the two left
        // corners get the 20dp rounding.
        if (Build.VERSION.SDK_INT < 18) {
            float radius = UiUtils.dpToPx(GifshowApplication.getAppContext(), 20.0f);
            GradientDrawable gradientDrawable = (GradientDrawable) this.mFollowLayout.getBackground();
            gradientDrawable.setCornerRadii(new float[]{radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, radius, radius});
        }
        this.mFollowText.setMaxWidth(followTextMaxWidth);
        this.mFollowWhiteText.setMaxWidth(followTextMaxWidth);
    }

    @Override
    protected final void onBind() {
        super.onBind();
    }
}
