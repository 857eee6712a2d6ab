/*
 * Looks up the float window settings screen's views in the given root view. It stores the title
 * bar and the six selection marks in the activity's fields and wires seven clickable rows to the
 * activity's methods. Each click goes through a debouncing listener that maps the row's position
 * in the ids array to a method. unbind may run only once: it clears the fields and listeners and
 * throws if called again.
 */
package com.kwai.livepartner.live.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

/**
 * Binds the float window setting screen's views to the activity's fields and routes the option
 * rows' clicks to its select methods and the back button to finishActivity.
 */
public class LivePartnerFloatViewSettingsActivity_ViewBinding implements Unbinder {
    private LivePartnerFloatViewSettingsActivity target;
    /**
     * Kept so unbind can detach the listeners it set; its order matches the ids array.
     */
    private View[] clickViews;

    public LivePartnerFloatViewSettingsActivity_ViewBinding(final LivePartnerFloatViewSettingsActivity target, View source) {
        this.target = target;
        target.mTitleRoot = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mTitleRoot'", KwaiActionBar.class);
        target.mAlpha10Selected = Utils.findRequiredViewAsType(source, R.id.float_view_alpha_10_selected, "field 'mAlpha10Selected'", ImageView.class);
        target.mAlpha30Selected = Utils.findRequiredViewAsType(source, R.id.float_view_alpha_30_selected, "field 'mAlpha30Selected'", ImageView.class);
        target.mAlpha50Selected = Utils.findRequiredViewAsType(source, R.id.float_view_alpha_50_selected, "field 'mAlpha50Selected'", ImageView.class);
        target.mWidthShortSelected = Utils.findRequiredViewAsType(source, R.id.float_view_width_short_selected, "field 'mWidthShortSelected'", ImageView.class);
        target.mWidthMiddleSelected = Utils.findRequiredViewAsType(source, R.id.float_view_width_middle_selected, "field 'mWidthMiddleSelected'", ImageView.class);
        target.mWidthLongSelected = Utils.findRequiredViewAsType(source, R.id.float_view_width_long_selected, "field 'mWidthLongSelected'", ImageView.class);
        // The order of this array fixes the switch below: positions 0 to 5 are the alpha and width
        // rows, and position 6 is the back button.
        int[] ids = {R.id.float_view_alpha_10, R.id.float_view_alpha_30, R.id.float_view_alpha_50,
                R.id.float_view_width_short, R.id.float_view_width_middle, R.id.float_view_width_long, R.id.left_btn};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Copied into a final local because the anonymous listener captures it, and the
            // changing loop variable cannot be captured.
            final int index = i;
            // findRequiredView throws if the id is missing from the layout, and its message
            // includes this row description.
            clickViews[i] = Utils.findRequiredView(source, ids[i], "method for row " + i);
            clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public final void doClick(View p0) {
                    switch (index) {
                        case 0: target.selectAlpha10(); break;
                        case 1: target.selectAlpha30(); break;
                        case 2: target.selectAlpha50(); break;
                        case 3: target.selectWidthShort(); break;
                        case 4: target.selectWidthMiddle(); break;
                        case 5: target.selectWidthLong(); break;
                        // Index 6, the left_btn back button, falls into default and closes the
                        // screen.
                        default: target.finishActivity(); break;
                    }
                }
            });
        }
    }

    @Override
    public void unbind() {
        LivePartnerFloatViewSettingsActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTitleRoot = null;
        target.mAlpha10Selected = null;
        target.mAlpha30Selected = null;
        target.mAlpha50Selected = null;
        target.mWidthShortSelected = null;
        target.mWidthMiddleSelected = null;
        target.mWidthLongSelected = null;
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
