/*
 * Shows a riddle round on screen as the manager's Listener. While the round is open it shows a
 * pendant in the PendantContainer; when the round closes or an answer is correct, it shows a
 * dialog built from buildStatistics. The anchor sees a finished pendant on stopping, and on close
 * a result summary plus a logged event. A viewer sees the answer if they were wrong, or a coin
 * dialog if they were right. Only one dialog is held at a time, and once dismissAll sets finished,
 * no new dialog opens.
 */
package com.velbeno.plugin.game.riddle;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.plugin.game.riddle.model.RiddleInfo;
import com.velbeno.plugin.game.riddle.widget.DismissDialogClickListener;
import com.velbeno.plugin.game.riddle.widget.RiddlePendantFactory;
import com.velbeno.plugin.game.riddle.widget.SimpleDialogClickListener;
import com.velbeno.plugin.game.riddle.widget.SuccessDialogClickListener;
import com.velbeno.plugin.game.riddle.widget.RemovePendantOnDismissListener;
import com.velbeno.plugin.game.riddle.widget.dialog.RiddleSimpleDialog;
import com.velbeno.plugin.game.riddle.widget.dialog.RiddleSuccessDialog;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantContainer$1;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantContainer;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantContainer$2;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantItem;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantView;
import com.velbeno.plugin.game.riddle.widget.pendant.RiddlePendantItem;
import com.velbeno.plugin.game.riddle.widget.pendant.RiddlePendantView;
import com.velbeno.plugin.live.text.SpannableTextUtils;
import com.velbeno.utility.StringUtils;

public final class RiddleGameUi implements RiddleGameManager.Listener {

    public RiddleGameManager manager;
    public Context context;
    /**
     * Set by dismissAll. It blocks any later dialog, but pendant updates still run.
     */
    public boolean finished;

    public PendantContainer pendantContainer;
    /**
     * The one dialog on screen. dismissDialog closes and forgets it before each new one is shown.
     */
    public Dialog dialog;

    public RiddleGameUi(@NonNull RiddleGameManager riddleGameManager, @NonNull Context context) {
        manager = riddleGameManager;
        // Registers as the manager's only listener, replacing any earlier one.
        manager.listener = this;
        this.context = context;
    }

    public final void dismissAll() {
        dismissDialog();
        removePendant();
        finished = true;
    }

    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Builds a pendant item from the current statistics only to get its id, then drops that id's
     * item and view. It plays the view's disappear animation when one exists, and otherwise
     * removes the view at once. clearAll afterwards empties the container whatever the id lookup
     * found.
     */
    public final void removePendant() {
        if (pendantContainer != null) {
            RiddleInfo riddleInfo = manager.buildStatistics();
            RiddlePendantItem pendantItem = new RiddlePendantItem(riddleInfo);
            pendantItem.bind(this);
            PendantContainer container = pendantContainer;
            if (container.items.containsKey(pendantItem.getId())) {
                container.items.remove(pendantItem.getId());
            }
            if (container.views.containsKey(pendantItem.getId())) {
                PendantView view = container.views.remove(pendantItem.getId());
                if (view != null && view.getRealView() != null) {
                    AnimatorSet disappearAnimation = view.getDisappearAnimation();
                    if (disappearAnimation != null) {
                        disappearAnimation.addListener(new PendantContainer$2(container, view));
                        disappearAnimation.start();
                    } else {
                        container.removeView(view.getRealView());
                    }
                }
            }
            pendantContainer.clearAll();
        }
    }

    @Override
    public final void onOpened() {
        // Does nothing until pendantContainer has been assigned. Clears any old pendant and dialog
        // so a new round starts from an empty screen.
        if (pendantContainer != null) {
            pendantContainer.clearAll();
            dismissDialog();
            RiddleInfo riddleInfo = manager.buildStatistics();
            PendantItem pendantItem = RiddlePendantFactory.SingletonHolder.getInstance().create("riddle", riddleInfo, this);
            PendantContainer container = pendantContainer;
            if (pendantItem != null) {
                container.items.put(pendantItem.getId(), pendantItem);
                // An existing view with this id is rebound in place; otherwise a new view is
                // created, added and animated in.
                if (container.views.containsKey(pendantItem.getId())) {
                    PendantView view = container.views.get(pendantItem.getId());
                    if (view != null) {
                        view.bind(pendantItem);
                    }
                } else {
                    PendantView view = RiddlePendantFactory.SingletonHolder.getInstance().createView(container.getContext(), pendantItem);
                    if (view != null) {
                        container.views.put(pendantItem.getId(), view);
                        view.bind(pendantItem);
                        container.addView(view.getRealView());
                        AnimatorSet displayAnimation = view.getDisplayAnimation();
                        if (displayAnimation != null) {
                            displayAnimation.addListener(new PendantContainer$1(container, view));
                            displayAnimation.start();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onStopping() {
        // Anchor only: finds the pendant view for this round's id, calls setFinshState(true) on it
        // if it is a RiddlePendantView, and rebinds it with fresh statistics.
        if (manager.anchor && pendantContainer != null) {
            RiddleInfo riddleInfo = manager.buildStatistics();
            PendantItem pendantItem = RiddlePendantFactory.SingletonHolder.getInstance().create("riddle", riddleInfo, this);
            PendantContainer container = pendantContainer;
            PendantView v;
            if (pendantItem != null && container.views != null) {
                v = container.views.get(pendantItem.getId());
            } else {
                v = null;
            }
            if (v instanceof RiddlePendantView) {
                ((RiddlePendantView) v).setFinshState(true);
            }
            if (v != null) {
                v.bind(pendantItem);
            }
        }
    }

    @Override
    public final void onClosed(String answer) {
        // Anchor branch: replaces the pendant and dialog with a summary of correct users and coins
        // awarded, then logs an event for the round. It runs inside setState before clearState, so
        // the manager's ids still belong to the closing round.
        if (manager.anchor) {
            removePendant();
            dismissDialog();
            if (!finished) {
                final Context context = this.context;
                final RiddleSimpleDialog riddleSimpleDialog = new RiddleSimpleDialog(context);
                riddleSimpleDialog.setConfirmButton(context.getString(R.string.got_it), 0, new DismissDialogClickListener(riddleSimpleDialog));
                riddleSimpleDialog.setTitle(context.getString(R.string.kslive_riddle_game_over_tips));
                // Both counts come from the last statistics fetch. clearState does not reset them,
                // so a round closed without a fetch shows the previous values, or 0 if none were
                // fetched.
                final String userCount = "" + manager.buildStatistics().correctCount;
                final String coinCount = "" + manager.buildStatistics().rewardKsCoin;
                riddleSimpleDialog.getMessageView().setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_18));
                riddleSimpleDialog.setMessage(SpannableTextUtils.buildSpannable(context.getString(R.string.kslive_riddle_corrected_user_count, new Object[] { userCount, coinCount }), new ForegroundColorSpan(context.getResources().getColor(R.color.message_red))));
                riddleSimpleDialog.hideCloseButton();
                dialog = riddleSimpleDialog;
                dialog.show();
            }
            final String liveStreamId = manager.liveStreamId;
            final String riddleId = manager.riddleId;
            // The round id goes in the element name and the stream id in the content package.
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            elementPackage.action = 1234;
            elementPackage.name = riddleId;

            ClientEvent.UrlPackage urlPackage = new ClientEvent.UrlPackage();
            urlPackage.page = 39;

            ClientContent.LiveStreamPackage liveStreamPackage = new ClientContent.LiveStreamPackage();
            liveStreamPackage.identity = liveStreamId;
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            contentPackage.liveStreamPackage = liveStreamPackage;

            ClientEvent.ClickEvent clickEvent = new ClientEvent.ClickEvent();
            clickEvent.type = 1;
            clickEvent.elementPackage = elementPackage;
            clickEvent.contentPackage = contentPackage;
            ClientLogger.logClickEvent(urlPackage, null, elementPackage, contentPackage);
        } else {
            removePendant();
            // Viewer branch: the answer dialog appears only for a viewer who did not answer
            // correctly and only when the statistics fetch supplied an answer.
            if (!manager.correct && !StringUtils.isEmpty((CharSequence) answer)) {
                dismissDialog();
                if (!finished) {
                    final Context context = this.context;
                    RiddleSimpleDialog riddleSimpleDialog = new RiddleSimpleDialog(context);
                    riddleSimpleDialog.setConfirmButton(context.getString(R.string.got_it), 0, new SimpleDialogClickListener(riddleSimpleDialog, this));
                    riddleSimpleDialog.setTitle(context.getString(R.string.kslive_anchor_riddle_answer));
                    riddleSimpleDialog.setMessage(manager.buildStatistics().hint);
                    riddleSimpleDialog.getMessageView().setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_25));
                    riddleSimpleDialog.hideCloseButton();
                    dialog = riddleSimpleDialog;
                    dialog.show();
                }
            }
        }
    }

    @Override
    public final void onAnswered(boolean duplicated, boolean correct, long coin) {
        // A duplicate correct answer only clears the pendant. A first correct answer shows the
        // coin dialog, and wrong answers change nothing here.
        if (duplicated && correct) {
            removePendant();
        }
        if (!duplicated && correct) {
            dismissDialog();
            if (!finished) {
                Context context = this.context;
                RiddleSuccessDialog dialog = new RiddleSuccessDialog(context);
                // coin is the awarded amount from the submit response, shown as text.
                dialog.bonusCoin = String.valueOf(coin);
                dialog.setConfirmButton(null, 0, new SuccessDialogClickListener(dialog, this));
                dialog.setOnDismissListener(new RemovePendantOnDismissListener(this));
                this.dialog = dialog;
                this.dialog.show();
            }
        }
    }
}
