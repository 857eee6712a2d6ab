/*
 * Stand-in for the CGE effects engine's pose-dance game (org.wysaid, native, not served by any
 * registry). No engine is here: the game draws nothing, asks for no background music and names no
 * sounds; it keeps its clock, size and the last pose it was given, and stops once released.
 */
package org.wysaid.nativePort;

import java.nio.FloatBuffer;

public class CGEImageGamePoseDanceWrapper {
    public interface PlaySoundListener {
        void playSound(int soundIndex);
    }

    private final String mFilterName;
    private final String mConfigPath;
    private PlaySoundListener mPlaySoundListener;
    private float mTime;
    private boolean mPaused;
    private boolean mReleased;
    private int mWidth;
    private int mHeight;
    private FloatBuffer mPose;
    private boolean mPoseFlipped;

    public CGEImageGamePoseDanceWrapper(String filterName, String configPath) {
        mFilterName = filterName;
        mConfigPath = configPath;
    }

    public boolean init() {
        return !mReleased;
    }

    public void setPlayAudioListener(PlaySoundListener listener) {
        mPlaySoundListener = listener;
    }

    /** The sound files the game plays by index: none without the engine. */
    public String[] getSoundPoolPath() {
        return null;
    }

    public void updateTime(float seconds) {
        if (!mPaused && !mReleased) {
            mTime = seconds;
        }
    }

    public void render(int textureId) {
    }

    public boolean checkNeedPlayBackgroundMusic() {
        return false;
    }

    public String getBackgroundMusicPath() {
        return null;
    }

    public void sizeChanged(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setPose(FloatBuffer pose, boolean flipped) {
        mPose = pose;
        mPoseFlipped = flipped;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
    }

    public void clear() {
        mTime = 0;
        mPose = null;
    }

    public void release() {
        mReleased = true;
        mPose = null;
    }
}
