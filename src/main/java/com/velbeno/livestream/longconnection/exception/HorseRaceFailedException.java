package com.velbeno.livestream.longconnection.exception;

/**
 * No server won the race in any round.
 */
public class HorseRaceFailedException extends ClientException {
    public HorseRaceFailedException(Throwable cause) {
        super(cause);
    }
}
