/*
 * Adapts one of two player types to CGEMediaPlayerInterface and passes player events on to native
 * code. The constructor chooses the inner player from type. Each other method forwards to that
 * player, or does nothing and returns 0, false or {0, 0} when there is none. There is none when
 * type was not 0, 1 or 2, or after release has run. The setters that take a long address wrap it
 * in a listener, which hands it back to a native method when the event fires.
 */
package com.velbeno.plugin.magicemoji.virtualface;

import org.wysaid.player.VideoPlayer;
import org.wysaid.player.SoundPoolPlayer;
import org.wysaid.nativePort.CGEMediaPlayerInterface;

public class SKMediaPlayerWrapper implements CGEMediaPlayerInterface {
    private CGEMediaPlayerInterface mPlayer;

    /**
     * Types 0 and 1 both build a VideoPlayer and differ only in its boolean second argument; 2
     * builds a SoundPoolPlayer, and any other value leaves mPlayer null.
     */
    public SKMediaPlayerWrapper(int type, String URI) {
        switch (type) {
            case 0:
                mPlayer = new VideoPlayer(URI, false);
                break;
            case 1:
                mPlayer = new VideoPlayer(URI, true);
                break;
            case 2:
                mPlayer = new SoundPoolPlayer(URI);
                break;
        }
    }

    @Override
    public boolean init() {
        // Returns false when there is no player, including after release, so a released wrapper
        // cannot be initialized again.
        return mPlayer != null && mPlayer.init();
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            // Clearing the reference turns every later call into a no-op, and the getters then
            // return their zero defaults.
            mPlayer = null;
        }
    }

    @Override
    public void play() {
        if (mPlayer != null) {
            mPlayer.play();
        }
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void resume() {
        if (mPlayer != null) {
            mPlayer.resume();
        }
    }

    @Override
    public void seekTo(float time) {
        if (mPlayer != null) {
            mPlayer.seekTo(time);
        }
    }

    @Override
    public void setLooping(boolean looping) {
        if (mPlayer != null) {
            mPlayer.setLooping(looping);
        }
    }

    @Override
    public float getCurrentPosition() {
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0.0f;
    }

    @Override
    public float getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0.0f;
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public boolean isLooping() {
        return mPlayer != null && mPlayer.isLooping();
    }

    @Override
    public int[] getVideoSize() {
        // A new {0, 0} array is allocated on each call and returned only when there is no player.
        int[] retSize = {0, 0};
        return mPlayer != null ? mPlayer.getVideoSize() : retSize;
    }

    @Override
    public void render() {
        if (mPlayer != null) {
            mPlayer.render();
        }
    }

    @Override
    public int getVideoFrame() {
        return mPlayer != null ? mPlayer.getVideoFrame() : 0;
    }

    @Override
    public void setOnPreparedCallback(OnPreparedCallback callback) {

    }

    @Override
    public void setOnCompleteCallback(OnCompleteCallback callback) {

    }

    @Override
    public void setOnErrorCallback(OnErrorCallback callback) {

    }

    /**
     * callbackAddr is captured by the anonymous listener and passed back unchanged to
     * nativeCallOnPrepared when the player fires onPrepared; with no player, nothing is
     * registered.
     */
    @Override
    public void setOnPreparedCallback(final long callbackAddr) {
        if (mPlayer != null) {
            mPlayer.setOnPreparedCallback(new OnPreparedCallback() {
                @Override
                public void onPrepared() {
                    nativeCallOnPrepared(callbackAddr);
                }
            });
        }
    }

    @Override
    public void setOnCompleteCallback(final long callbackAddr) {
        if (mPlayer != null) {
            mPlayer.setOnCompleteCallback(new OnCompleteCallback() {
                @Override
                public void onComplete() {
                    nativeCallOnComplete(callbackAddr);
                }
            });
        }
    }

    @Override
    public void setOnErrorCallback(final long callbackAddr) {
        if (mPlayer != null) {
            mPlayer.setOnErrorCallback(new OnErrorCallback() {
                @Override
                public void onError(int what, String msg) {
                    // The error code and message are forwarded unchanged together with the stored
                    // address.
                    nativeCallOnError(callbackAddr, what, msg);
                }
            });
        }
    }

    /**
     * These are implemented in native code; the Java side only routes the captured address and any
     * event arguments to them.
     */
    protected native void nativeCallOnPrepared(long callbackAddr);

    protected native void nativeCallOnComplete(long callbackAddr);

    protected native void nativeCallOnError(long callbackAddr, int what, String msg);

}
