package com.velbeno.plugin.treasurebox;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.Serializable;

/**
 * One box of the stream's box list. A box counts down from the watched time at which the box
 * before it is done (startCountDownWatchedTime) to its own requiredSecond; then it can be opened,
 * and once drawn it holds the shells it gave (mKShell). Status changes and countdown ticks are
 * pushed to observable() subscribers.
 */
public final class LiveTreasureBoxModel implements Serializable {
    private static final long serialVersionUID = 5243085718419650146L;

    public enum BoxStatus {
        WAITING, COUNTING_DOWN, COUNTED_DOWN, OPENING, OPENED
    }

    @SerializedName("requiredSecond")
    int mRequiredSecond;
    @SerializedName("kshell")
    public long mKShell;
    @SerializedName("opened")
    boolean mOpened;

    transient int mPosition;
    transient int mStartCountDownWatchedTime;
    transient int mWatchedTime;
    transient long mDataTimeStamp;
    transient String mToleranceFlag;
    transient BoxStatus mBoxStatus;
    public transient boolean mPendingAnimation;
    public transient PublishSubject<Boolean> mOpenedDoneSubject = PublishSubject.create();
    private transient PublishSubject<LiveTreasureBoxModel> mChangeSubject = PublishSubject.create();

    public final BoxStatus getBoxStatus() {
        if (this.mBoxStatus == null) {
            this.mBoxStatus = statusForWatchedTime(this.mWatchedTime);
        }
        return this.mBoxStatus;
    }

    /** An OPENED box plays its opening animation once, so the flag is set here. */
    public final void setBoxStatus(BoxStatus status) {
        if (status == BoxStatus.OPENED && this.mBoxStatus != BoxStatus.OPENED) {
            this.mPendingAnimation = true;
        }
        this.mBoxStatus = status;
        this.mOpened = status == BoxStatus.OPENED;
        notifyChanged();
    }

    public final int getPosition() {
        return this.mPosition;
    }

    public final void setPosition(int position) {
        this.mPosition = position;
    }

    public final int getRequiredSecond() {
        return this.mRequiredSecond;
    }

    public final void setStartCountDownWatchedTime(int watchedTime) {
        this.mStartCountDownWatchedTime = watchedTime;
    }

    public final void setDataTimeStamp(long serverTime) {
        this.mDataTimeStamp = serverTime;
    }

    public final void setToleranceFlag(String toleranceFlag) {
        this.mToleranceFlag = toleranceFlag;
    }

    /** Seconds left until the box can be opened; negative once the time has passed. */
    public final int getRemainSecond() {
        return this.mRequiredSecond - this.mWatchedTime;
    }

    /**
     * Moves a box that is still waiting or counting down on to the status the watched time gives;
     * boxes already counted down, opening or opened keep theirs. With notify set, subscribers hear
     * of it (the countdown text changes every second).
     */
    public final void onWatchedTimeChanged(int watchedTime, boolean notify) {
        this.mWatchedTime = watchedTime;
        if (this.mBoxStatus == null || this.mBoxStatus == BoxStatus.WAITING || this.mBoxStatus == BoxStatus.COUNTING_DOWN) {
            this.mBoxStatus = statusForWatchedTime(watchedTime);
        }
        if (notify) {
            notifyChanged();
        }
    }

    private BoxStatus statusForWatchedTime(int watchedTime) {
        if (this.mOpened) {
            return BoxStatus.OPENED;
        }
        if (watchedTime >= this.mRequiredSecond) {
            return BoxStatus.COUNTED_DOWN;
        }
        return watchedTime >= this.mStartCountDownWatchedTime ? BoxStatus.COUNTING_DOWN : BoxStatus.WAITING;
    }

    /**
     * Takes the server's view of the same box from a newer list, keeping a local OPENING while
     * the draw request runs.
     */
    public final void syncStatusWithModel(LiveTreasureBoxModel model) {
        this.mRequiredSecond = model.mRequiredSecond;
        this.mKShell = model.mKShell;
        this.mOpened = model.mOpened;
        this.mStartCountDownWatchedTime = model.mStartCountDownWatchedTime;
        this.mWatchedTime = model.mWatchedTime;
        this.mDataTimeStamp = model.mDataTimeStamp;
        this.mToleranceFlag = model.mToleranceFlag;
        this.mPosition = model.mPosition;
        if (this.mBoxStatus != BoxStatus.OPENING || model.getBoxStatus() == BoxStatus.OPENED) {
            this.mBoxStatus = model.getBoxStatus();
        }
        notifyChanged();
    }

    public final Observable<LiveTreasureBoxModel> observable() {
        return this.mChangeSubject;
    }

    private void notifyChanged() {
        this.mChangeSubject.onNext(this);
    }

    /** The same slot of the box sequence: same position and the same required time. */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LiveTreasureBoxModel)) {
            return false;
        }
        LiveTreasureBoxModel other = (LiveTreasureBoxModel) o;
        return this.mPosition == other.mPosition && this.mRequiredSecond == other.mRequiredSecond;
    }

    @Override
    public final int hashCode() {
        return this.mPosition * 31 + this.mRequiredSecond;
    }
}
