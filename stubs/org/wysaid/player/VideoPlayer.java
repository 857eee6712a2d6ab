/*
 * Stand-in for the CGE effects engine's video player (org.wysaid, not served by any registry):
 * plays a file with MediaPlayer into a SurfaceTexture on an external GL texture, which render()
 * updates and getVideoFrame() names. Times are in milliseconds. The second constructor argument is
 * the engine's second video type; this stand-in plays both types alike.
 */
package org.wysaid.player;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import org.wysaid.nativePort.CGEMediaPlayerInterface;

public final class VideoPlayer implements CGEMediaPlayerInterface {
    private final String mPath;
    private final boolean mSecondType;
    private MediaPlayer mPlayer;
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private int mTextureId;
    private OnPreparedCallback mPreparedCallback;
    private OnCompleteCallback mCompleteCallback;
    private OnErrorCallback mErrorCallback;

    public VideoPlayer(String path, boolean secondType) {
        mPath = path;
        mSecondType = secondType;
    }

    @Override
    public boolean init() {
        try {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            mTextureId = textures[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
            mSurfaceTexture = new SurfaceTexture(mTextureId);
            mSurface = new Surface(mSurfaceTexture);
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(mPath);
            mPlayer.setSurface(mSurface);
            mPlayer.setOnPreparedListener(mp -> {
                if (mPreparedCallback != null) {
                    mPreparedCallback.onPrepared();
                }
            });
            mPlayer.setOnCompletionListener(mp -> {
                if (mCompleteCallback != null) {
                    mCompleteCallback.onComplete();
                }
            });
            mPlayer.setOnErrorListener((mp, what, extra) -> {
                if (mErrorCallback != null) {
                    mErrorCallback.onError(what, "MediaPlayer error " + what + "/" + extra);
                }
                return true;
            });
            mPlayer.prepareAsync();
            return true;
        } catch (Exception e) {
            release();
            return false;
        }
    }

    @Override
    public void release() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mTextureId != 0) {
            GLES20.glDeleteTextures(1, new int[] {mTextureId}, 0);
            mTextureId = 0;
        }
    }

    @Override
    public void play() {
        if (mPlayer != null) {
            mPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    @Override
    public void resume() {
        play();
    }

    @Override
    public void seekTo(float time) {
        if (mPlayer != null) {
            mPlayer.seekTo((int) time);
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
        return mPlayer != null ? new int[] {mPlayer.getVideoWidth(), mPlayer.getVideoHeight()} : new int[] {0, 0};
    }

    @Override
    public void render() {
        if (mSurfaceTexture != null) {
            mSurfaceTexture.updateTexImage();
        }
    }

    @Override
    public int getVideoFrame() {
        return mTextureId;
    }

    // The native-address setters are the wrapper's; a Java player takes the object callbacks.
    @Override
    public void setOnPreparedCallback(long callbackAddr) {
    }

    @Override
    public void setOnCompleteCallback(long callbackAddr) {
    }

    @Override
    public void setOnErrorCallback(long callbackAddr) {
    }

    @Override
    public void setOnPreparedCallback(OnPreparedCallback callback) {
        mPreparedCallback = callback;
    }

    @Override
    public void setOnCompleteCallback(OnCompleteCallback callback) {
        mCompleteCallback = callback;
    }

    @Override
    public void setOnErrorCallback(OnErrorCallback callback) {
        mErrorCallback = callback;
    }
}
