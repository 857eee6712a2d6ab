/*
 * Fills the result dialog's six view fields from a source view; each lookup throws if its id is
 * missing or the view has another type, so the layout must hold all six. No listeners are attached
 * here, because the dialog sets its close listener itself. unbind nulls every field and throws on
 * a second call.
 */
package com.velbeno.plugin.redpackrain;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class LiveRedPackRainGrabResultDialog_ViewBinding implements Unbinder {
    private LiveRedPackRainGrabResultDialog target;

    public LiveRedPackRainGrabResultDialog_ViewBinding(LiveRedPackRainGrabResultDialog target, View source) {
        this.target = target;

        // The quoted field names appear in the exception text when a lookup fails.
        target.mSelfAvatarImageView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_avatar_image_view, "field 'mSelfAvatarImageView'", KwaiImageView.class);
        target.mSelfNameTextView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_name_text_view, "field 'mSelfNameTextView'", TextView.class);
        target.mTipTextView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_tip_text_view, "field 'mTipTextView'", TextView.class);
        target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_result_loading_image_view, "field 'mLoadingView'", ImageView.class);
        target.mCloseImageView = Utils.findRequiredViewAsType(source, R.id.live_red_pack_rain_result_close_image_view, "field 'mCloseImageView'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ive_red_pack_rain_result_list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LiveRedPackRainGrabResultDialog target = this.target;
        // Clearing target before the fields is what lets this check reject a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSelfAvatarImageView = null;
        target.mSelfNameTextView = null;
        target.mTipTextView = null;
        target.mLoadingView = null;
        target.mCloseImageView = null;
        target.mRecyclerView = null;
    }
}
