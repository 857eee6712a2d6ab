/*
 * Checked exception that carries the what and extra codes of a media player error and puts both in
 * its message, for example "what:1 extra:2".
 */
package com.velbeno.gifshow.media.player;

public class UnknownMediaPlayerException extends Exception {
    public int extra;
    public int what;

    public UnknownMediaPlayerException(int what, int extra) {
        super("what:" + what + " extra:" + extra);
        this.what = what;
        this.extra = extra;
    }
}
