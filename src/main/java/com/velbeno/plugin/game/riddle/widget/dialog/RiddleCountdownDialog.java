/*
 * Shows a dialog whose body is a live countdown taken from the riddle's manager. initView inflates
 * the message view into the top container during construction; the caller must set riddle before
 * the dialog is shown, because onCreate reads it to start a timer. Each tick rebuilds the styled
 * text from the manager's remaining time, and the timer is cancelled when the window detaches.
 */
package com.velbeno.plugin.game.riddle.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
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

public final class RiddleCountdownDialog extends LiveBaseDialog {

    public RiddleCountdownDialog(@NonNull Context context) {
        super(context, R.style.liveBaseDialog_riddle);
    }

    protected TextView countdownText;
    public RiddleGameUi riddle;

    @Override
    protected final void initView() {
        // Reads the context field, which the base constructor assigns before calling this method.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View container = inflater.inflate(R.layout.riddle_simple_dialog_custom_message, mTopCustomContentView, true);
        countdownText = (TextView) container.findViewById(R.id.message_btn);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set once right away so the text is correct before the first tick arrives.
        countdownText.setText(buildCountdownText());
        // The timer runs for the time remaining at creation and ticks every 100 ms; each tick asks
        // the manager again instead of using millisUntilFinished, so the shown value follows the
        // manager.
        timer = new CountDownTimer(riddle.manager.getRemainingMillis(), 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                countdownText.setText(buildCountdownText());
            }

            @Override
            public void onFinish() {
            }
        };
        timer.start();
        mConfirmButton.setTextColor(getContext().getResources().getColor(R.color.list_item_black));
    }

    /**
     * The formatted countdown is coloured red at 40 dp, the true flag meaning density-independent
     * pixels, then passed to applyStylesToMatch with the same two styles and the ":" pattern.
     */
    final SpannableStringBuilder buildCountdownText() {
        return SpannableTextUtils.applyStylesToMatch(
                SpannableTextUtils.applyStyles(
                        RiddleTimeFormatter.formatCountdown(R.string.live_riddle_common_countdown_sec, riddle.manager.getRemainingMillis()),
                        new ForegroundColorSpan(getContext().getResources().getColor(R.color.message_red)),
                        new AbsoluteSizeSpan(40, true)),
                new CharacterStyle[] {
                        new ForegroundColorSpan(getContext().getResources().getColor(R.color.message_red)),
                        new AbsoluteSizeSpan(40, true)
                },
                ":"
        );
    }

    private CountDownTimer timer;
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
