/*
 * Shows the riddle's answer in the top container and, below it, a tip line containing a live
 * countdown. The caller must set riddle before the dialog is shown, since onCreate reads the
 * answer from the manager's statistics and starts a timer for the manager's remaining time. Each
 * tick rewrites the tip text, and the timer is cancelled when the window detaches.
 */
package com.velbeno.plugin.game.riddle.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.game.riddle.RiddleGameUi;
import com.velbeno.plugin.game.riddle.RiddleTimeFormatter;
import com.velbeno.plugin.live.text.SpannableTextUtils;

public final class RiddleTipsDialog extends LiveBaseDialog {

    public RiddleTipsDialog(@NonNull Context context) {
        super(context);
    }
    public RiddleGameUi riddle;
    protected TextView messageView;
    protected TextView tipsView;
    @Override
    protected final void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View container = inflater.inflate(R.layout.audience_show_answer_tip_custom_message, mTopCustomContentView, true);
        messageView = (TextView) container.findViewById(R.id.message_btn);

        // The same inflater fills the bottom container as well, so this dialog uses both custom
        // areas.
        container = inflater.inflate(R.layout.riddle_simple_dialog_custom_tip, mBottomCustomContentView, true);
        tipsView = (TextView) container.findViewById(R.id.error_tips);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The answer is styled red at 30 dp.
        messageView.setText(SpannableTextUtils.applyStyles(riddle.manager.buildStatistics().answer,
                new ForegroundColorSpan(getContext().getResources().getColor(R.color.message_red)),
                new AbsoluteSizeSpan(30, true)));
        // Hidden with INVISIBLE, so the header keeps its layout space.
        hideCloseButton();

        timer = new CountDownTimer(riddle.manager.getRemainingMillis(), 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Spaces are stripped so the text inserted into the tip string and the text
                // searched for colouring are identical; for example a formatted "1 : 05" would
                // become "1:05".
                String countdowntext = RiddleTimeFormatter.formatCountdown(R.string.live_riddle_common_countdown_sec, riddle.manager.getRemainingMillis()).replace(" ", "");
                tipsView.setText(
                    SpannableTextUtils.applyStylesToMatch(
                        getContext().getResources().getString(R.string.kslive_audience_riddle_bottom_tips, countdowntext),
                        new CharacterStyle[] { new ForegroundColorSpan(getContext().getResources().getColor(R.color.message_red)) },
                        countdowntext
                    )
                );
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
    }

    private CountDownTimer timer;
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        super.onDetachedFromWindow();
        // Cancelling stops ticks that would otherwise keep writing to the views after the dialog
        // is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
