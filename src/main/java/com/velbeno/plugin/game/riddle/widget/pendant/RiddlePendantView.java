/*
 * Shows a riddle pendant with a countdown and opens a dialog when tapped. Each bindData starts a
 * timer that rewrites the countdown text every 100 ms until the remaining time runs out. It also
 * installs a click handler that dismisses any current dialog and, depending on whether the riddle
 * has ended, shows a stop-confirmation or a tips dialog. The click is then logged. The finished
 * flag, set through setFinshState, switches the text to the ended message and blocks clicks on
 * ended riddles. Detaching from the window cancels the timer, and the view supplies slide-in and
 * fade-out animations.
 */
package com.velbeno.plugin.game.riddle.widget.pendant;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.plugin.game.riddle.RiddleGameUi;
import com.velbeno.plugin.game.riddle.RiddleLogger;
import com.velbeno.plugin.game.riddle.RiddleTimeFormatter;
import com.velbeno.plugin.game.riddle.model.RiddleInfo;
import com.velbeno.plugin.game.riddle.widget.FinishConfirmClickListener;
import com.velbeno.plugin.game.riddle.widget.TipsDialogClickListener;
import com.velbeno.plugin.game.riddle.widget.dialog.RiddleCountdownDialog;
import com.velbeno.plugin.game.riddle.widget.dialog.RiddleTipsDialog;
import com.velbeno.utility.UiUtils;

public class RiddlePendantView extends BasePendantView<RiddlePendantItem, RiddleInfo,
        RiddleGameUi> {

    @BindView(R.id.count_down_view)
    TextView mCountDownTV;

    /**
     * Held so that onDetachedFromWindow can cancel it; each bind replaces it with a new timer.
     */
    private CountDownTimer countDownTimer;
    /**
     * Read on every tick and every click, so changing it takes effect on the next tick without
     * rebinding.
     */
    boolean finished = false;
    @Override
    protected final void bindData(RiddleInfo info, final RiddleGameUi ui) {
        final RiddleInfo data = info;
        final RiddleGameUi uiX = ui;
        // The duration comes from the manager's remaining time when bind runs, ticking every 100
        // ms; a remaining time of 0 finishes at once and shows the ended text.
        this.countDownTimer = new CountDownTimer(ui.manager.getRemainingMillis(), 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                String countDownText;
                if (RiddlePendantView.this.finished) {
                    countDownText = RiddlePendantView.this.getContext().getString(
                            R.string.kslive_riddle_ended_in_statistics);
                } else {
                    // The text comes from the manager's remaining time at each tick rather than
                    // millisUntilFinished, and its spaces are stripped to keep the label compact.
                    countDownText = RiddleTimeFormatter.formatCountdown(
                            R.string.live_riddle_common_countdown_sec, ui.manager.getRemainingMillis());
                    countDownText = countDownText.replace(" ", "");
                }
                RiddlePendantView.this.mCountDownTV.setText(countDownText);
            }

            @Override
            public void onFinish() {
                // Finishing always shows the ended text, whatever the finished flag holds.
                String  countDownText = RiddlePendantView.this.getContext().getString(
                        R.string.kslive_riddle_ended_in_statistics);
                RiddlePendantView.this.mCountDownTV.setText(countDownText);
            }
        };
        // The listener captures this bind's data and ui, so a later bind replaces it along with
        // the timer.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data != null) {
                    // Ended riddles take the stop-confirmation path; others take the tips path.
                    if (data.ended) {
                        // Once setFinshState(true) has been called, clicks on an ended riddle do
                        // nothing at all, not even logging.
                        if (uiX != null && !RiddlePendantView.this.finished) {
                            // Any open dialog is dismissed first, so at most one is referenced by
                            // the ui at a time.
                            uiX.dismissDialog();
                            // When the ui reports finished, no dialog is shown, but the click is
                            // still logged below.
                            if (!uiX.finished) {
                                Context context = uiX.context;
                                RiddleCountdownDialog dialog = new RiddleCountdownDialog(context);
                                dialog.setDialogTitle(context.getString(
                                        R.string.kslive_anchor_more_countdown_rest_mins));
                                dialog.setConfirmButton(context.getResources().getString(
                                        R.string.kslive_anchour_riddle_immediately_stop),
                                        R.drawable.riddle_anchor_finish_btn_bg,
                                        new FinishConfirmClickListener(dialog, uiX));
                                // The dialog and the ui refer to each other, so dismissDialog can
                                // reach this dialog later.
                                dialog.riddle = uiX;
                                uiX.dialog = dialog;
                                dialog.show();
                            }
                            // The click is logged under the manager's stream id and riddle id with
                            // action 1233, page 39, and the stream id in the content package.
                            String liveStreamId = uiX.manager.liveStreamId;
                            String elementName = uiX.manager.riddleId;
                            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                            elementPackage.action = 1233;
                            elementPackage.name = elementName;
                            ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
                            urlPackage.page = 39;
                            ClientContent.LiveStreamPackage liveStreamPackage =
                                    new ClientContent.LiveStreamPackage();
                            liveStreamPackage.identity = liveStreamId;
                            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                            contentPackage.liveStreamPackage = liveStreamPackage;
                            ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
                            clickEvent.type = 1;
                            clickEvent.elementPackage = elementPackage;
                            clickEvent.contentPackage = contentPackage;
                            ClientLogger.logClickEvent(urlPackage, null, elementPackage, contentPackage);
                        }
                    } else if (uiX != null) {
                        // The tips path also dismisses the old dialog first and skips the new one
                        // once the ui is finished.
                        uiX.dismissDialog();
                        if (!uiX.finished) {
                            Context context = uiX.context;
                            RiddleTipsDialog dialog = new RiddleTipsDialog(context);
                            dialog.setDialogTitle(context.getString(R.string.kslive_audience_riddle_remindtips));
                            dialog.setConfirmButton(context.getString(R.string.got_it), 0,
                                    new TipsDialogClickListener(dialog, uiX));
                            dialog.riddle = uiX;
                            uiX.dialog = dialog;
                            dialog.show();
                        }
                        // Logs the same action code as the ended path, through the riddle logger.
                        RiddleLogger.logRiddleEvent(uiX.manager.liveStreamId,
                                uiX.manager.riddleId, 1233);
                    }
                }
            }
        });
        // Started after the listener is set, so the first tick fires with the view fully wired.
        this.countDownTimer.start();
    }

    public RiddlePendantView(Context context) {
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling on detach stops ticks from writing to a view that is off screen; a later bind
        // creates a new timer.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }

    @Override
    protected final View createContentView() {
        // Inflated without a parent because BasePendantView adds the result with its own layout
        // params.
        View view =
                ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.riddle_pendant_layout, null, false);
        // Set here directly, so the countdown label is ready before bindData runs.
        this.mCountDownTV = (TextView) view.findViewById(R.id.count_down_view);
        return view;
    }

    @Override
    public View getRealView() {
        // The pendant is itself the view to add and animate.
        return this;
    }

    @Override
    public AnimatorSet getDisplayAnimation() {
        View view = getRealView();
        AnimatorSet set = new AnimatorSet();
        int screenWidth = UiUtils.getScreenWidth(GifshowApplication.getAppContext());
        int negativeOffset = -UiUtils.dpToPx(GifshowApplication.getAppContext(), 8.0f);
        int positiveOffset = UiUtils.dpToPx(GifshowApplication.getAppContext(), 2.0f);
        // Slides in from one screen width to the right, overshoots to -8 dp in 252 ms, swings to
        // +2 dp in 126 ms and settles at 0 in 84 ms, 462 ms in total.
        ObjectAnimator moveBigFast = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                new float[]{(float) screenWidth, (float) negativeOffset});
        moveBigFast.setDuration(252);
        ObjectAnimator moveEndSmall = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                new float[]{(float) negativeOffset, (float) positiveOffset});
        moveEndSmall.setDuration(126);
        ObjectAnimator moveEnd = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,
                new float[]{(float) positiveOffset, 0.0f});
        moveEnd.setDuration(84);
        set.playSequentially(moveBigFast, moveEndSmall, moveEnd);
        set.setInterpolator(new LinearInterpolator());
        return set;
    }

    @Override
    public AnimatorSet getDisappearAnimation() {
        AnimatorSet set = new AnimatorSet();
        // Fades alpha from 1 to 0 over 600 ms and leaves the view in place; removal is left to the
        // caller.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(getRealView(), View.ALPHA,
                new float[]{1.0f, 0.0f});
        fadeIn.setDuration(600);
        fadeIn.setInterpolator(new LinearInterpolator());
        set.play(fadeIn);
        return set;
    }

    /**
     * Setting true makes ticks show the ended text and makes clicks on ended riddles do nothing.
     */
    public void setFinshState(boolean finished) {
        this.finished = finished;
    }
}
