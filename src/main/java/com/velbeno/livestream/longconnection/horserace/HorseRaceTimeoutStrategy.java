package com.velbeno.livestream.longconnection.horserace;

/**
 * Starts every server of the round at once; the first race ack within the timeout wins.
 */
public class HorseRaceTimeoutStrategy extends HorseRaceStrategy {

    public HorseRaceTimeoutStrategy(long timeout, boolean raceEnabled) {
        super(timeout, raceEnabled);
    }

    @Override
    protected long startDelay(int index) {
        return 0L;
    }
}
