/*
 * Fills AudienceSendCommentPart's four view fields from the source view and clears them again. The
 * constructor looks up each id with Utils.findRequired*, which throws when a view is absent or has
 * the wrong type. unbind nulls target before the fields, so a second call throws
 * IllegalStateException instead of clearing twice.
 */
package com.velbeno.plugin.live.parts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;

public class AudienceSendCommentPart_ViewBinding implements Unbinder {
    private AudienceSendCommentPart target;

    public AudienceSendCommentPart_ViewBinding(AudienceSendCommentPart target, View source) {
        this.target = target;
        target.mComment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mComment'", TextView.class);
        target.mLeftBar = Utils.findRequiredView(source, R.id.left_bar, "field 'mLeftBar'");
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", RelativeLayout.class);
        target.mMessageRecyclerView = Utils.findRequiredViewAsType(source, R.id.message_list_view, "field 'mMessageRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        AudienceSendCommentPart target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping target first makes any later unbind fail at the check above.
        this.target = null;
        target.mComment = null;
        target.mLeftBar = null;
        target.mBottomBar = null;
        target.mMessageRecyclerView = null;
    }
}
