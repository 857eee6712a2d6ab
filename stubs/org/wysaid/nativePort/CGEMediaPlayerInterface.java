/*
 * Stand-in for the media-player interface of the CGE effects engine (org.wysaid, not served by
 * any registry): the calls the native engine makes on a video or sound player, times in
 * milliseconds, and the callbacks a player reports through.
 */
package org.wysaid.nativePort;

public interface CGEMediaPlayerInterface {
    boolean init();

    void release();

    void play();

    void pause();

    void resume();

    void seekTo(float time);

    void setLooping(boolean looping);

    float getCurrentPosition();

    float getDuration();

    boolean isPlaying();

    boolean isLooping();

    int[] getVideoSize();

    void render();

    int getVideoFrame();

    void setOnPreparedCallback(long callbackAddr);

    void setOnCompleteCallback(long callbackAddr);

    void setOnErrorCallback(long callbackAddr);

    void setOnPreparedCallback(OnPreparedCallback callback);

    void setOnCompleteCallback(OnCompleteCallback callback);

    void setOnErrorCallback(OnErrorCallback callback);

    interface OnPreparedCallback {
        void onPrepared();
    }

    interface OnCompleteCallback {
        void onComplete();
    }

    interface OnErrorCallback {
        void onError(int errorCode, String msg);
    }
}
