/*
 * Positions the header main panel relative to the header background image and fills that image
 * with a fixed drawable. onBind registers a profile-change listener on the shared caller context.
 * It also adds a one-shot layout listener that sets the panel's top margin once the image height
 * is known. onUnbind removes the profile-change listener. backgroundSet is shared with
 * HeaderBackgroundGlobalLayoutListener, which checks and sets it around its call to
 * updateHeaderBackground.
 */
package com.velbeno.gifshow.profile.presenter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.profile.ProfileCallerContext;
import com.velbeno.gifshow.profile.listener.ProfileChangeListener;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.utility.UiUtils;

public class HeaderBackgroundPresenter extends PresenterV2 {

    BaseRecyclerFragment recyclerFragment;
    ProfileCallerContext profileManager;
    QUser user;

    /**
     * Read and set by HeaderBackgroundGlobalLayoutListener; onCreate resets it to false.
     */
    boolean backgroundSet;

    @BindView(R.id.background) ImageView mHeaderImage;
    @BindView(R.id.header_main_panel) View mHeaderMainPanel;

    private final ProfileChangeListener profileChangeListener
            = new HeaderBackgroundLayoutListener(this);

    @Override
    protected final void onCreate() {
        super.onCreate();
        backgroundSet = false;
    }

    @Override
    protected final void onBind() {
        super.onBind();
        profileManager.profileChangeListeners.add(profileChangeListener);
        mHeaderImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public final void onGlobalLayout() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHeaderMainPanel.getLayoutParams();
                params.addRule(RelativeLayout.BELOW, R.id.background);
                // The negative margin pulls the panel up over the image. For example, 74dp at
                // density 3 is 222px, so a 600px image gives a margin of -378px, and the panel's
                // top lands 222px below the image's top.
                params.topMargin = UiUtils.dpToPx(getContext(), 74.0F) - mHeaderImage.getHeight();
                mHeaderMainPanel.setLayoutParams(params);
                // Removed after the first pass so later layouts don't keep recomputing the margin.
                mHeaderImage.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override
    protected final void onUnbind() {
        super.onUnbind();
        profileManager.profileChangeListeners.remove(profileChangeListener);
    }

    void updateHeaderBackground() {
        // The drawable is applied only while the hosting page is visible; otherwise the call does
        // nothing.
        if (recyclerFragment.isPageVisible())
        {
            Drawable drawable = getResources().getDrawable(R.drawable.background_settings_top);
            mHeaderImage.setImageDrawable(drawable);
        }
    }
}
