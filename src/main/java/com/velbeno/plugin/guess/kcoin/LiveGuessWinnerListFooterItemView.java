/*
 * A footer row that inflates its layout into itself, binds one text view, and shows the message
 * given to setMessage.
 */
package com.velbeno.plugin.guess.kcoin;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.utility.TouchUtils;

public class LiveGuessWinnerListFooterItemView extends RelativeLayout {
    @BindView(R.id.message_view)
    TextView messageView;

    public LiveGuessWinnerListFooterItemView(Context context) {
        super(context);
        // Binding must follow inflation, because the message view exists only after the layout is
        // attached.
        TouchUtils.inflateViewWithAttach(this, R.layout.live_guess_winner_list_footer_item, true);
        ButterKnife.bind(LiveGuessWinnerListFooterItemView.this);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
