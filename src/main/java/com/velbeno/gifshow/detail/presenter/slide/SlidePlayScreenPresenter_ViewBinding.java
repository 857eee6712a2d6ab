/*
 * Assigns the screen presenter's view fields from the inflated layout and nulls them again in
 * unbind. findRequiredView lookups throw if the id is missing. The mask, atlas buttons, shadows
 * and barrage view use optional lookups that leave the field null, which is why the presenter
 * null-checks them.
 */
package com.velbeno.gifshow.detail.presenter.slide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.ScaleHelpView;

public class SlidePlayScreenPresenter_ViewBinding implements Unbinder
{
    private SlidePlayScreenPresenter target;
    
    public SlidePlayScreenPresenter_ViewBinding(final SlidePlayScreenPresenter target, final View view) {
        this.target = target;
        // Null when the layout has no mask, which leaves the presenter without tap handling.
        target.mScaleHelpView = Utils.findOptionalViewAsType(view, R.id.mask, "field 'mScaleHelpView'", ScaleHelpView.class);
        target.mOpenAtlasView = view.findViewById(R.id.open_long_atlas);
        target.mCloseAtlasView = view.findViewById(R.id.slide_close_long_atlas_btn);
        target.mBottomLayout = Utils.findRequiredView(view, R.id.slide_play_photo_bottom_layout, "field 'mBottomLayout'");
        target.mLabelMiddleLayout = Utils.findRequiredView(view, R.id.slide_play_label_middle_content, "field 'mLabelMiddleLayout'");
        target.mLabelTopLayout = Utils.findRequiredView(view, R.id.slide_play_label_top_content, "field 'mLabelTopLayout'");
        target.mTopRightView = Utils.findRequiredView(view, R.id.bottom_top_info_layout, "field 'mTopRightView'");
        target.mAdActionBar = Utils.findRequiredView(view, R.id.ad_action_bar_container, "field 'mAdActionBar'");
        target.mContentInterceptView = Utils.findRequiredView(view, R.id.bottom_text_content_intercept_view, "field 'mContentInterceptView'");
        target.mTopShadowView = view.findViewById(R.id.detail_top_shadow);
        target.mBottomShadowView = view.findViewById(R.id.detail_bottom_shadow);
        target.mBarrageView = view.findViewById(R.id.barrage);
    }
    
    @Override
    public void unbind() {
        final SlidePlayScreenPresenter target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any second unbind call throw above.
        this.target = null;
        target.mScaleHelpView = null;
        target.mOpenAtlasView = null;
        target.mCloseAtlasView = null;
        target.mBottomLayout = null;
        target.mLabelMiddleLayout = null;
        target.mLabelTopLayout = null;
        target.mTopRightView = null;
        target.mAdActionBar = null;
        target.mContentInterceptView = null;
        target.mTopShadowView = null;
        target.mBottomShadowView = null;
        target.mBarrageView = null;
    }
}
