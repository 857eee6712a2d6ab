package com.velbeno.livestream.longconnection.horserace;

import com.velbeno.livestream.longconnection.LongConnection;

/**
 * The winner of a race: its open connection (not yet in the room) and its server.
 */
public class HorseRaceResult {
    public final LongConnection connection;
    public final String winner;

    public HorseRaceResult(LongConnection connection, String winner) {
        this.connection = connection;
        this.winner = winner;
    }
}
