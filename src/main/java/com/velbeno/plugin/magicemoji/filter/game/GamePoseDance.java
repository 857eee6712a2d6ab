/*
 * Runs a native pose-dance game as a GPU image filter. The native wrapper is built on the first
 * onInit from the joined config path. After that, each draw passes it the elapsed game time in
 * seconds and the input texture, and starts background music once when the wrapper asks for it.
 * The sound-effect paths the wrapper reports become a static player array shared by all instances,
 * and the wrapper reaches it through playSound by index. Pause and resume move the timer, the
 * audio and the wrapper together, while reset clears the game, the music latch and the timer.
 */
package com.velbeno.plugin.magicemoji.filter.game;

import android.content.Context;
import android.text.TextUtils;

import com.velbeno.gifshow.magicemoji.Resettable;
import com.velbeno.plugin.magicemoji.marker.Marker;
import com.velbeno.plugin.magicemoji.module.texture.TextureListener;
import com.velbeno.plugin.magicemoji.module.texture.TextureModule;
import com.velbeno.plugin.magicemoji.filter.logic.timer.ElapsedTimer;
import com.velbeno.plugin.magicemoji.media.AudioPlayer;
import com.velbeno.plugin.magicemoji.media.AudioPlayer$1;
import com.velbeno.plugin.magicemoji.media.AudioPlayer$4;
import com.velbeno.plugin.magicemoji.media.SoundPlayer;

import java.io.Serializable;
import java.nio.FloatBuffer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.wysaid.nativePort.CGEImageGamePoseDanceWrapper;

public class GamePoseDance extends GPUImageFilter implements Resettable, TextureListener, Serializable, CGEImageGamePoseDanceWrapper.PlaySoundListener {
    /**
     * Static, so every instance shares it; index i plays the sound at path i as reported by the
     * wrapper.
     */
    private static SoundPlayer[] mSoundPlayers;
    public static final Marker CREATOR = new Marker() {
    };
    private CGEImageGamePoseDanceWrapper mCGEImageGamePoseDanceWrapper;
    private String mConfigPath;
    private String mFilterName;
    /**
     * Latch so that background music starts only once; only reset clears it.
     */
    private boolean mNeedPlayBackgroundMusic;
    private ElapsedTimer mTimeManager;
    private AudioPlayer mAudioPlayer;

    private GamePoseDance(Context context, String configPath, String filterName) {
        this.mConfigPath = configPath;
        this.mTimeManager = new ElapsedTimer();
        this.mAudioPlayer = new AudioPlayer(context);
        this.mFilterName = filterName;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The wrapper is built only once, so a repeated onInit keeps the existing game and its
        // sound players.
        if (this.mCGEImageGamePoseDanceWrapper == null) {
            this.mCGEImageGamePoseDanceWrapper = new CGEImageGamePoseDanceWrapper(this.mFilterName, this.mConfigPath);
            this.mCGEImageGamePoseDanceWrapper.init();
            // Lets the wrapper call playSound when a sound effect is due.
            this.mCGEImageGamePoseDanceWrapper.setPlayAudioListener(this);
            String[] soundpoolPath = this.mCGEImageGamePoseDanceWrapper.getSoundPoolPath();
            if (soundpoolPath != null) {
                mSoundPlayers = new SoundPlayer[soundpoolPath.length];
                for (int i = 0; i < soundpoolPath.length; i++) {
                    SoundPlayer soundPlayer = new SoundPlayer(soundpoolPath[i]);
                    mSoundPlayers[i] = soundPlayer;
                }
            }
        }
    }

    public static void playSoundPlay(int soundIndex) {
        // A missing array or an index outside 0 to length minus one is ignored; with three
        // players, index 3 does nothing.
        if (mSoundPlayers != null && soundIndex >= 0 && soundIndex < mSoundPlayers.length) {
            mSoundPlayers[soundIndex].play();
        }
    }

    @Override
    public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        if (this.mCGEImageGamePoseDanceWrapper != null) {
            // Milliseconds become seconds, so 1500 becomes 1.5. The timer ticks after rendering,
            // so this is the time up to the previous draw.
            this.mCGEImageGamePoseDanceWrapper.updateTime(((float) this.mTimeManager.getElapsed()) / 1000.0f);
            this.mCGEImageGamePoseDanceWrapper.render(textureId);
            if (this.mCGEImageGamePoseDanceWrapper.checkNeedPlayBackgroundMusic() && !this.mNeedPlayBackgroundMusic) {
                String backgroundmusicPath = this.mCGEImageGamePoseDanceWrapper.getBackgroundMusicPath();
                // An empty path leaves the latch unset, so the wrapper is asked again on the next
                // frame.
                if (!TextUtils.isEmpty(backgroundmusicPath)) {
                    this.mNeedPlayBackgroundMusic = true;
                    // Start looping background music on the player's handler thread
                    this.mAudioPlayer.preparing = true;
                    long requestTime = System.currentTimeMillis();
                    this.mAudioPlayer.handler.post(new AudioPlayer$1(this.mAudioPlayer, requestTime, null, backgroundmusicPath, true));
                }
            }
        } else {
            // Without a wrapper, the base filter draws the input.
            super.onDraw(textureId, cubeBuffer, textureBuffer);
        }
        // Ticking here is the only thing that advances the game clock.
        this.mTimeManager.tick();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        if (this.mCGEImageGamePoseDanceWrapper != null) {
            this.mCGEImageGamePoseDanceWrapper.sizeChanged(width, height);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These players are static, so this also releases them for other instances.
        if (mSoundPlayers != null) {
            for (int i = 0; i < mSoundPlayers.length; i++) {
                mSoundPlayers[i].release();
            }
        }
        if (this.mCGEImageGamePoseDanceWrapper != null) {
            this.mCGEImageGamePoseDanceWrapper.release();
        }
        if (this.mAudioPlayer != null) {
            this.mAudioPlayer.release();
        }
    }

    public void setPose(TextureModule.TextureData pose) {
        if (!(this.mCGEImageGamePoseDanceWrapper == null || pose == null)) {
            // Null poses are ignored; the buffer and the flipped flag are passed on as given.
            this.mCGEImageGamePoseDanceWrapper.setPose(pose.buffer, pose.flipped);
        }
    }

    public void pause() {
        this.mTimeManager.pause();
        this.mAudioPlayer.pause();
        if (this.mCGEImageGamePoseDanceWrapper != null) {
            this.mCGEImageGamePoseDanceWrapper.pause();
        }
    }

    public void resume() {
        this.mTimeManager.resume();
        this.mAudioPlayer.resume();
        if (this.mCGEImageGamePoseDanceWrapper != null) {
            this.mCGEImageGamePoseDanceWrapper.resume();
        }
    }

    /**
     * Same steps as pause.
     */
    public void pauseManually() {
        this.mTimeManager.pause();
        this.mAudioPlayer.pause();
        if (this.mCGEImageGamePoseDanceWrapper != null) {
            this.mCGEImageGamePoseDanceWrapper.pause();
        }
    }

    public void resumeManually() {
        this.mTimeManager.resume();
        this.mAudioPlayer.resume();
        if (this.mCGEImageGamePoseDanceWrapper != null) {
            this.mCGEImageGamePoseDanceWrapper.resume();
        }
    }

    public void stop() {
        // Leaves the wrapper running; only the timer and audio playback stop.
        this.mTimeManager.pause();
        // Stop playback on the player's handler thread
        this.mAudioPlayer.paused = true;
        long requestTime = System.currentTimeMillis();
        this.mAudioPlayer.handler.post(new AudioPlayer$4(this.mAudioPlayer, requestTime));
    }

    @Override
    public void reset() {
        if (this.mCGEImageGamePoseDanceWrapper != null) {
            this.mCGEImageGamePoseDanceWrapper.clear();
        }
        // Clearing the latch lets music start again on a later draw; the audio player is released,
        // not paused.
        this.mNeedPlayBackgroundMusic = false;
        this.mTimeManager.reset();
        this.mAudioPlayer.release();
    }

    @Override
    public void playSound(int soundIndex) {
        if (mSoundPlayers != null && soundIndex >= 0 && soundIndex < mSoundPlayers.length) {
            mSoundPlayers[soundIndex].play();
        }
    }

    public static GamePoseDance create(Context context, String configPath, String filterName) {
        // The folder and name are joined with a slash, so fx and dance give fx/dance.
        return new GamePoseDance(context, configPath + "/" + filterName, filterName);
    }
}
