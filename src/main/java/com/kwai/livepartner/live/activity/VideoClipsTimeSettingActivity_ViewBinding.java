/*
 * Connects VideoClipsTimeSettingActivity to its layout in ButterKnife's generated style. The
 * constructor looks up each required view and stores it on the activity, then attaches debounced
 * click listeners that call the matching select or finish method. unbind reverses all of this. The
 * binding keeps its own references to the clickable views for two reasons: the left button has no
 * field on the activity, and unbind needs every one of these views to detach its listener. Create
 * one binding per inflated layout and unbind it at most once.
 */
package com.kwai.livepartner.live.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.widget.KwaiActionBar;

public class VideoClipsTimeSettingActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, which is how a second unbind call is detected.
     */
    private VideoClipsTimeSettingActivity target;
    /**
     * These views are kept only so unbind can remove their listeners. viewLeftBtn has no matching
     * field on the activity.
     */
    private View viewClose;
    private View viewTime15;
    private View viewTime30;
    private View viewTime60;
    private View viewTime120;
    private View viewLeftBtn;

    public VideoClipsTimeSettingActivity_ViewBinding(final VideoClipsTimeSettingActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the field if the layout lacks
        // the id or the view has a different type, so layout ids and activity fields must stay in
        // step.
        target.mTitleRoot = Utils.findRequiredViewAsType(source, R.id.title_root, "field 'mTitleRoot'", KwaiActionBar.class);
        target.mTipsInfo = Utils.findRequiredViewAsType(source, R.id.video_clips_time_tips, "field 'mTipsInfo'", TextView.class);
        View clickClose = Utils.findRequiredView(source, R.id.close, "field 'mClose' and method 'selectClose'");
        target.mClose = clickClose;
        this.viewClose = clickClose;
        // Each listener captures target, so these views keep the activity reachable until unbind
        // clears them. The debouncing wrapper drops rapid repeat clicks.
        clickClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.selectClose();
            }
        });
        View click15 = Utils.findRequiredView(source, R.id.time_15, "field 'mTime15' and method 'selectTime15'");
        target.mTime15 = click15;
        this.viewTime15 = click15;
        click15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.selectTime15();
            }
        });
        View click30 = Utils.findRequiredView(source, R.id.time_30, "field 'mTime30' and method 'selectTime30'");
        target.mTime30 = click30;
        this.viewTime30 = click30;
        click30.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.selectTime30();
            }
        });
        View click60 = Utils.findRequiredView(source, R.id.time_60, "field 'mTime60' and method 'selectTime60'");
        target.mTime60 = click60;
        this.viewTime60 = click60;
        click60.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.selectTime60();
            }
        });
        View click120 = Utils.findRequiredView(source, R.id.time_120, "field 'mTime120' and method 'selectTime120'");
        target.mTime120 = click120;
        this.viewTime120 = click120;
        click120.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.selectTime120();
            }
        });
        // The selection checkmark images get no listeners, so unbind only nulls these fields.
        target.mCloseSelected = Utils.findRequiredViewAsType(source, R.id.close_selected, "field 'mCloseSelected'", ImageView.class);
        target.mSelectedTime15 = Utils.findRequiredViewAsType(source, R.id.time_15_selected, "field 'mSelectedTime15'", ImageView.class);
        target.mSelectedTime30 = Utils.findRequiredViewAsType(source, R.id.time_30_selected, "field 'mSelectedTime30'", ImageView.class);
        target.mSelectedTime60 = Utils.findRequiredViewAsType(source, R.id.time_60_selected, "field 'mSelectedTime60'", ImageView.class);
        target.mSelectedTime120 = Utils.findRequiredViewAsType(source, R.id.time_120_selected, "field 'mSelectedTime120'", ImageView.class);
        // The description names only the method because the back button is not stored on the
        // activity.
        View clickBack = Utils.findRequiredView(source, R.id.left_btn, "method 'finishActivity'");
        this.viewLeftBtn = clickBack;
        clickBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.finishActivity();
            }
        });
    }

    @Override
    public void unbind() {
        VideoClipsTimeSettingActivity target = this.target;
        // A second unbind call throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mTitleRoot = null;
        target.mTipsInfo = null;
        target.mClose = null;
        target.mTime15 = null;
        target.mTime30 = null;
        target.mTime60 = null;
        target.mTime120 = null;
        target.mCloseSelected = null;
        target.mSelectedTime15 = null;
        target.mSelectedTime30 = null;
        target.mSelectedTime60 = null;
        target.mSelectedTime120 = null;
        // The listeners can still be detached after the activity's fields are cleared, because
        // this binding holds its own references to the views.
        this.viewClose.setOnClickListener(null);
        this.viewClose = null;
        this.viewTime15.setOnClickListener(null);
        this.viewTime15 = null;
        this.viewTime30.setOnClickListener(null);
        this.viewTime30 = null;
        this.viewTime60.setOnClickListener(null);
        this.viewTime60 = null;
        this.viewTime120.setOnClickListener(null);
        this.viewTime120 = null;
        this.viewLeftBtn.setOnClickListener(null);
        this.viewLeftBtn = null;
    }
}
