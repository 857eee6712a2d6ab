/*
 * Fills SnatchRedPacketSlowDialog's view fields from a source view by resource id and clears them
 * again on unbind; unbind works once, and a second call throws IllegalStateException because
 * target is then null.
 */
package com.velbeno.plugin.redpacket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class SnatchRedPacketSlowDialog_ViewBinding implements Unbinder {
	private SnatchRedPacketSlowDialog target;

	public SnatchRedPacketSlowDialog_ViewBinding(SnatchRedPacketSlowDialog target, View source) {
		this.target = target;
		// Each required lookup throws if the id is missing from source, and the quoted string
		// names the field in that error.
		target.contentView = Utils.findRequiredView(source, R.id.dialog_content_layout, "field 'contentView'");
		target.closeView = Utils.findRequiredView(source, R.id.close_view, "field 'closeView'");
		target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'avatarView'", KwaiImageView.class);
		target.nameView = Utils.findRequiredViewAsType(source, R.id.name_view, "field 'nameView'", TextView.class);
		// The follow view is looked up as optional, so a layout without it leaves mFollowTextView
		// null instead of failing the way the required lookups do.
		target.mFollowTextView = Utils.findOptionalViewAsType(source, R.id.live_red_packet_slow_snatch_follow_view, "field 'mFollowTextView'", TextView.class);
		target.messageView = Utils.findRequiredViewAsType(source, R.id.message_view,  "field 'messageView'", TextView.class);
		target.seeLuckButton = Utils.findRequiredViewAsType(source, R.id.see_luck_button, "field 'seeLuckButton'", TextView.class);
	}

	@Override
	public void unbind() {
		SnatchRedPacketSlowDialog target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target = null;
			target.contentView = null;
			target.closeView = null;
			target.avatarView = null;
			target.nameView = null;
			target.mFollowTextView = null;
			target.messageView = null;
			target.seeLuckButton = null;
		}
	}
}
