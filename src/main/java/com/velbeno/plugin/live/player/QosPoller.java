/*
 * Samples the player's QoS info once per second, starting as soon as it is built, and hands each
 * non-null sample to every registered listener. StallDetector and BandwidthReporter both rely on
 * this single timer, so changing the period changes both stall timing and traffic rollover.
 * Listeners are called in the order they were added, on whatever thread PeriodicSampler uses to
 * call onSample.
 */
package com.velbeno.plugin.live.player;

import com.kwai.player.qos.StreamQosInfo;
import com.velbeno.gifshow.player.PlayerCore;
import com.velbeno.utility.PeriodicSampler;

import java.util.ArrayList;
import java.util.List;

public final class QosPoller {

    final PlayerCore player;

    List<QosListener> listeners = new ArrayList<QosPoller.QosListener>();

    /**
     * The 1000L constructor argument sets the sampling period in milliseconds.
     */
    PeriodicSampler<StreamQosInfo> qosPoller = new PeriodicSampler<StreamQosInfo>(1000L) {

        @Override
        protected StreamQosInfo fetch() {
            return player.getQosInfo();
        }

        @Override
        protected void onSample(long timeMs, StreamQosInfo qosInfo) {
            if (qosInfo == null) {
                return;
            }

            // only dispatch while the player is in one of the active states 1..4
            int state = player.getPlayerState();
            if (state == 1 || state == 2 || state == 3 || state == 4) {
                for (QosPoller.QosListener listener : listeners) {
                    listener.onQosUpdate(qosInfo);
                }
            }
        }

    };

    public QosPoller(PlayerCore player) {
        this.player = player;
        // Sampling starts here in the constructor, so samples can arrive before any listener is
        // added.
        qosPoller.start();
    }

    public void addListener(QosListener listener) {
        listeners.add(listener);
    }

    public interface QosListener {
        void onQosUpdate(StreamQosInfo qosInfo);
    }
}
