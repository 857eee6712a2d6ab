package com.velbeno.plugin.treasurebox;

import android.os.Handler;
import android.os.Looper;

import com.velbeno.plugin.treasurebox.presenter.MessageCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the seconds the viewer has watched, on the main thread. syncWatchedTime takes the
 * watched time and box list of a sync and (re)starts the count; each second every box hears the
 * new time, the listener gets the tick, a change of the current box (the first box not yet
 * opened) and, once the sync's refresh interval has passed, that the next refresh is due.
 */
public final class TreasureBoxTimer {

    public interface Listener {
        void onTick(int watchedTime, boolean onPause);

        void onCurrentBoxChanged(LiveTreasureBoxModel model);

        void onNextRefreshTimeArrived();
    }

    public Listener listener;
    public int watchedTime;
    private final MessageCallback mLogger;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<LiveTreasureBoxModel> mBoxes = new ArrayList<>();
    private LiveTreasureBoxModel mCurrentBox;
    private int mRefreshInterval;
    private int mSecondsSinceSync;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            watchedTime++;
            mSecondsSinceSync++;
            dispatch();
            if (mRefreshInterval > 0 && mSecondsSinceSync == mRefreshInterval && listener != null) {
                listener.onNextRefreshTimeArrived();
            }
            if (mRunning) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public TreasureBoxTimer(MessageCallback logger) {
        this.mLogger = logger;
    }

    public final void syncWatchedTime(int watchedTime, int refreshInterval, List<LiveTreasureBoxModel> boxes) {
        this.mLogger.onMessage("【TreasureBoxTimer】sync watchedTime=" + watchedTime + ",interval=" + refreshInterval + ",boxes=" + (boxes == null ? 0 : boxes.size()));
        this.watchedTime = watchedTime;
        this.mRefreshInterval = refreshInterval;
        this.mSecondsSinceSync = 0;
        this.mBoxes = boxes != null ? boxes : new ArrayList<LiveTreasureBoxModel>();
        this.mHandler.removeCallbacks(this.mTick);
        this.mRunning = true;
        dispatch();
        this.mHandler.postDelayed(this.mTick, 1000);
    }

    /** Resumes counting from the current watched time with the last sync's boxes. */
    public final void start() {
        if (this.mRunning) {
            return;
        }
        this.mLogger.onMessage("【TreasureBoxTimer】start at " + this.watchedTime);
        this.mRunning = true;
        this.mHandler.postDelayed(this.mTick, 1000);
    }

    public final void stop() {
        this.mLogger.onMessage("【TreasureBoxTimer】stop at " + this.watchedTime);
        this.mRunning = false;
        this.mHandler.removeCallbacks(this.mTick);
    }

    private void dispatch() {
        LiveTreasureBoxModel current = null;
        for (LiveTreasureBoxModel box : this.mBoxes) {
            box.onWatchedTimeChanged(this.watchedTime, true);
            if (current == null && box.getBoxStatus() != LiveTreasureBoxModel.BoxStatus.OPENED) {
                current = box;
            }
        }
        if (this.listener != null) {
            this.listener.onTick(this.watchedTime, false);
            if (current != this.mCurrentBox) {
                this.mCurrentBox = current;
                this.listener.onCurrentBoxChanged(current);
            }
        }
    }
}
