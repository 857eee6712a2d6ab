package com.velbeno.livestream.longconnection.horserace;

import java.util.List;

/**
 * Starts the round's servers one after another: the first at once, the next ones at the barrier
 * times (ms after the start; past the last barrier, the last one is used again), as long as no
 * server has won yet.
 */
public class HorseRaceBarrierStrategy extends HorseRaceStrategy {
    private final List<Long> mBarriers;

    public HorseRaceBarrierStrategy(List<Long> barriers, long timeout, boolean raceEnabled) {
        super(timeout, raceEnabled);
        this.mBarriers = barriers;
    }

    @Override
    protected long startDelay(int index) {
        if (index == 0 || mBarriers == null || mBarriers.isEmpty()) {
            return 0L;
        }
        return mBarriers.get(Math.min(index, mBarriers.size()) - 1);
    }
}
