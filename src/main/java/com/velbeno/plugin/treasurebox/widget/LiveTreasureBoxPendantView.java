package com.velbeno.plugin.treasurebox.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.velbeno.plugin.treasurebox.LiveTreasureBoxModel;
import com.velbeno.plugin.treasurebox.presenter.MessageCallback;

import io.reactivex.disposables.Disposable;

/**
 * The treasure box pendant in the live room: the box image and, below it, the current box's
 * count down, "can open" or "opening". With showFakeBox a box is shown before the list arrives.
 * The presenter keeps boxModel and the ticking timerDisposable here.
 */
public class LiveTreasureBoxPendantView extends FrameLayout {
    public LiveTreasureBoxModel boxModel;
    public Disposable timerDisposable;
    public boolean showFakeBox;
    private MessageCallback mLogProvider;
    private LiveTreasureBoxModel.BoxStatus mLastStatus;
    private final TextView mStatusView;

    public LiveTreasureBoxPendantView(Context context) {
        this(context, null);
    }

    public LiveTreasureBoxPendantView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.live_treasure_normal);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.mStatusView = new TextView(context);
        this.mStatusView.setTextColor(0xFFFFFFFF);
        this.mStatusView.setTextSize(10.0f);
        this.mStatusView.setGravity(Gravity.CENTER);
        addView(this.mStatusView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public final void setShowFakeBox(boolean showFakeBox) {
        this.showFakeBox = showFakeBox;
    }

    public final void setLogProvider(MessageCallback logProvider) {
        this.mLogProvider = logProvider;
    }

    /** Shows the box's state (logging each change of it); called on bind and every timer tick. */
    public final void bindBox(LiveTreasureBoxModel model) {
        if (model == null) {
            this.mStatusView.setText("");
            return;
        }
        if (this.mLogProvider != null && model.getBoxStatus() != this.mLastStatus) {
            this.mLastStatus = model.getBoxStatus();
            this.mLogProvider.onMessage("【pendant】#" + model.getPosition() + " " + model.getBoxStatus());
        }
        switch (model.getBoxStatus()) {
            case COUNTING_DOWN:
                this.mStatusView.setText(BaseTreasureBoxView.formatCountdown(Math.max(0, model.getRemainSecond())));
                break;
            case COUNTED_DOWN:
                this.mStatusView.setText(R.string.live_treasure_box_can_open);
                break;
            case OPENING:
                this.mStatusView.setText(R.string.live_treasure_box_opening);
                break;
            default:
                this.mStatusView.setText(R.string.live_treasure_box_waiting);
                break;
        }
    }
}
