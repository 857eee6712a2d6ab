/*
 * Fills the description dialog's view fields from a source view and wires both close views to
 * closeClicked. Each lookup throws when the view is missing or has the wrong type, so the layout
 * must contain every listed id. The two click targets are kept so unbind can detach their
 * listeners; unbind clears every field and may run only once.
 */
package com.velbeno.plugin.redpackrain;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class LiveRedPackRainDescriptionDialog_ViewBinding implements Unbinder {
    private LiveRedPackRainDescriptionDialog target;

    /**
     * Views that carry click listeners, kept only so unbind can remove them.
     */
    private View closeImageClickTarget;
    private View closeTextClickTarget;

    public LiveRedPackRainDescriptionDialog_ViewBinding(final LiveRedPackRainDescriptionDialog target, View source) {
        this.target = target;

        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_description_layout, "field 'mRootLayout'", RelativeLayout.class);
        target.mAnchorNameTextView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_anchor_name_text, "field 'mAnchorNameTextView'", TextView.class);
        target.mCountDownTextView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_count_down_text, "field 'mCountDownTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.live_red_pack_rain_description_close_image_view, "field 'mCloseImageView' and method 'closeClicked'");
        target.mCloseImageView = Utils.castView(view, R.id.live_red_pack_rain_description_close_image_view, "field 'mCloseImageView'", ImageView.class);
        closeImageClickTarget = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
        // double tap does not start the close animation twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.closeClicked();
            }
        });

        target.mDescriptionBackgroundImageView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_description_background_image_view, "field 'mDescriptionBackgroundImageView'", ImageView.class);
        target.mLoginBt = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_login_button, "field 'mLoginBt'", Button.class);
        // The close text has no field, so only its listener is attached.
        view = Utils.findRequiredView(source, R.id.live_red_pack_rain_description_close_text, "method 'closeClicked'");
        closeTextClickTarget = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.closeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LiveRedPackRainDescriptionDialog target = this.target;
        // Nulling target first makes a second unbind throw instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mAnchorNameTextView = null;
        target.mCountDownTextView = null;
        target.mCloseImageView = null;
        target.mDescriptionBackgroundImageView = null;
        target.mLoginBt = null;

        // Removing the listeners stops the views from holding the dialog through the anonymous
        // classes, which capture target.
        closeImageClickTarget.setOnClickListener(null);
        closeImageClickTarget = null;
        closeTextClickTarget.setOnClickListener(null);
        closeTextClickTarget = null;
    }
}
