/*
 * A footer row for the red packet luck list. It inflates its layout into itself, binds its one
 * text view, and shows the text passed to setMessage.
 */
package com.velbeno.plugin.redpacket;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.utility.TouchUtils;

public class SnatchRedPacketLuckFooterItemView extends RelativeLayout{
    @BindView(2131493473) TextView messageView;
    public SnatchRedPacketLuckFooterItemView(Context context) {
        super(context);
        TouchUtils.inflateViewWithAttach(this, R.layout.red_packet_luck_footer, true);
        ButterKnife.bind(this);
    }

    /**
     * Safe to call any time after construction, because messageView is bound in the constructor.
     */
    public void setMessage(String message) {
        messageView.setText(message);
    }
}
