/*
 * Maps a media type code and a path to one of two player implementations and forwards each
 * CGEMediaPlayerInterface call to it. Every forwarded call is null-guarded. An unknown type or a
 * released wrapper therefore acts as an idle player: queries return false, zero or a {0, 0} size,
 * and commands do nothing. The long-address callback setters wrap a native callback address in a
 * Java callback that calls back into native code when the player fires. The object-callback
 * setters here are empty.
 */
package org.wysaid.nativePort;

import org.wysaid.player.VideoPlayer;
import org.wysaid.player.SoundPoolPlayer;

public class CGEMediaPlayerWrapper implements CGEMediaPlayerInterface {

    /**
     * Null when the constructor got a type other than 0, 1 or 2, and after release.
     */
    private CGEMediaPlayerInterface mPlayer;

    public CGEMediaPlayerWrapper(int mediaType, String path) {
        // Types 0 and 1 both build a VideoPlayer and differ only in its boolean second argument;
        // type 2 builds a SoundPoolPlayer.
        switch (mediaType) {
            case 0: // video
                mPlayer = new VideoPlayer(path, false);
                break;
            case 1: // video
                mPlayer = new VideoPlayer(path, true);
                break;
            case 2: // audio
                mPlayer = new SoundPoolPlayer(path);
                break;
        }
    }

    @Override
    public boolean init() {
        // Returns false without a player; otherwise returns whatever the player's init reports.
        return mPlayer != null && mPlayer.init();
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            // Cleared after release, so later calls fall to the null-guarded defaults instead of
            // reaching a released player.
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
        return mPlayer != null ? mPlayer.getCurrentPosition() : 0;
    }

    @Override
    public float getDuration() {
        return mPlayer != null ? mPlayer.getDuration() : 0;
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
        // Returns a new {0, 0} array on each call when there is no player.
        return mPlayer != null ? mPlayer.getVideoSize() : new int[]{0, 0};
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
    public void setOnPreparedCallback(final long callbackAddr) {
        // The anonymous callback captures callbackAddr and hands it to nativeCallOnPrepared each
        // time onPrepared fires. Without a player, the address is dropped.
        if (mPlayer != null) {
            mPlayer.setOnPreparedCallback(new CGEMediaPlayerInterface.OnPreparedCallback() {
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
            mPlayer.setOnCompleteCallback(new CGEMediaPlayerInterface.OnCompleteCallback() {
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
            mPlayer.setOnErrorCallback(new CGEMediaPlayerInterface.OnErrorCallback() {
                @Override
                public void onError(int errorCode, String msg) {
                    // The player's error code and message pass to native code unchanged.
                    nativeCallOnError(callbackAddr, errorCode, msg);
                }
            });
        }
    }

    /**
     * Object callbacks are accepted but not forwarded to the player.
     */
    @Override
    public void setOnPreparedCallback(OnPreparedCallback callback) {
    }

    @Override
    public void setOnCompleteCallback(OnCompleteCallback callback) {
    }

    @Override
    public void setOnErrorCallback(OnErrorCallback callback) {
    }

    protected native void nativeCallOnPrepared(long callbackAddr);
    protected native void nativeCallOnComplete(long callbackAddr);
    protected native void nativeCallOnError(long callbackAddr, int error, String msg);
}
