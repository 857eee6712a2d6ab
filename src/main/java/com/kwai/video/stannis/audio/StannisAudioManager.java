/*
 * Manages the Android audio session around a native audio engine handle. It saves the system audio
 * mode, speakerphone and mic-mute state on the first start, routes output to wired, USB, Bluetooth
 * (starting or stopping SCO) or speaker, and restores the saved state once both playback and
 * recording have stopped. startRecording and startPlayout each run init, which fetches an
 * AudioDeviceConfig from native code for a scene, applies the session and registers this object as
 * a broadcast receiver; they then create an AudioDevice lazily and initialize and start it under
 * one shared reentrant lock. Plug, Bluetooth and SCO broadcasts drive resetDevice, which rebuilds
 * the device when the new config asks for a restart. Headphone monitoring is switched through a
 * helper, AudioManager parameter keys or native code, and device state is reported back to native
 * code.
 */
package com.kwai.video.stannis.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;

import com.kwai.video.stannis.audio.support.VivoKTVHelper;
import com.kwai.video.stannis.utils.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.locks.ReentrantLock;

public class StannisAudioManager extends BroadcastReceiver implements AudioManager.OnAudioFocusChangeListener {
  private static final String TAG = "StannisAudioManager";
  /**
   * Parameter keys for AudioManager.getParameters and setParameters; a KTV mode counts as
   * supported when the reply to its key starts with that key.
   */
  private static final String KTV_MODE_SAMSUNG = "samsung_ktv_mode";
  private static final String SAMSUNG_MIC_VOLUME = "samsung_ktv_volume_mic=";
  private static final String SAMSUNG_EFFECT_TYPE = "";

  // constants for set/getParameters()
  private static final String KTV_MODE_MEITU = "meitu_ktv_mode";
  private static final String MEITU_MIC_VOLUME = "meitu_ktv_volume_mic=";
  private static final String MEITU_EFFECT_TYPE = "meitu_ktv_preset_effect=";
  private Context context = null;
  private AudioManager audioManager = null;
  /**
   * Created at field initialization, so it is bound to the Looper of the thread that constructs
   * this object, and its delayed tasks run on that thread.
   */
  private Handler handler = new Handler();

  /**
   * Replaced by every init, resetDevice and updateAudioDeviceConfig call; getMode, resetDevice and
   * the broadcast handling read it, so one of those must have set it first.
   */
  public AudioDeviceConfig config;
  /**
   * Created lazily by the first start call and replaced by resetDevice; the stop methods keep it,
   * so a later start reuses the same instance.
   */
  public AudioDevice device;


  private AudioRecordListener audioRecordListener;
  private StannisAudioDeviceStatusListener audioDeviceStatusListener;

  /**
   * Reentrant, so initRecording, initPlayout and setAudioSession can lock again while a caller
   * such as startRecording or resetDevice already holds it.
   */
  private ReentrantLock audioManagerLock = new ReentrantLock();

  /**
   * True once the current device is initialized for that direction; cleared by the matching stop
   * and when resetDevice replaces the device, so the next start initializes again.
   */
  private boolean isInitRecording = false;
  private boolean isInitPlayout = false;

  /**
   * Set when init captures the pre-session system state and cleared when uninit restores it, so
   * within one session only the first init records the saved values below.
   */
  private volatile boolean isInitialized = false;
  /**
   * When false, init never requests focus and onAudioFocusChange ignores every callback.
   */
  private volatile boolean requestAudioFocus = false;
  private volatile boolean audioFocusGain = false;
  /**
   * Tracks receiver registration so that register and unregister are each done at most once per
   * state change.
   */
  private volatile boolean isRegisterReceiver = false;

  private int savedAudioManagerMode = AudioManager.MODE_INVALID;
  private boolean savedIsSpeakerPhoneOn = false;
  private boolean savedIsMicrophoneMute = false;

  /**
   * When true, setAudioSession leaves Bluetooth SCO untouched even if a Bluetooth device is
   * connected.
   */
  private volatile boolean useQAVSDK = false;

  private IntentFilter filter = new IntentFilter();
  /**
   * Set just before startBluetoothSco and cleared by any SCO state broadcast, so setAudioSession
   * does not start SCO a second time while a start is pending.
   */
  private volatile boolean isScoStarting = false;
  /**
   * The monitor state actually applied, as opposed to the user request below and the server
   * fallback switch after it.
   */
  private volatile boolean isEnableHeadphoneMonitor = false;
  private volatile boolean userEnableHeadphoneMonitor = false;
  private volatile boolean serverEnableHeadphoneMonitor = false;

  /**
   * Handle passed to every native method and to each AudioDevice created here.
   */
  public long nativeStannis;

  /**
   * Audio device status codes reported to the listener.
   */
  public static final int KWStannisRequestAudioFocusFailed = 0;
  public static final int KWStannisAudioRecordingStop = 1;
  public static final int KWStannisAudioPlayingStop = 2;
  public static final int KWStannisAudioHeadsetPlugin = 3;
  public static final int KWStannisAudioHeadsetUnplugged = 4;
  @IntDef({
      KWStannisRequestAudioFocusFailed,
      KWStannisAudioRecordingStop,
      KWStannisAudioPlayingStop,
      KWStannisAudioHeadsetPlugin,
      KWStannisAudioHeadsetUnplugged
  })
  @Retention(RetentionPolicy.SOURCE)
  public @interface AudioDeviceStatus{}

  /**
   * Receives the status codes above; uninit drops the registered listener once held focus is
   * released, so it has to be set again for the next session.
   */
  public interface StannisAudioDeviceStatusListener {
    void onAudioDeviceStatusChange(@AudioDeviceStatus int errorCode);
  }

  private StannisAudioManager() {
  }
  /**
   * @brief 构造函数
   * @param context application content
   * @param nativeStannis Stannis的句柄，用户AudioMananger调用底层的实现
   */
  public StannisAudioManager(Context context, long nativeStannis) {
    this.context = context;
    this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    this.nativeStannis = nativeStannis;

    // audio device connect/disconnect intents
    filter.addAction("android.media.ACTION_SCO_AUDIO_STATE_UPDATED");
    // The filter is only built here; init registers the receiver with it and uninit unregisters
    // it, so broadcasts arrive only between an init and the next stop call.
    filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
    filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED");
    filter.addAction("android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED");
    filter.addAction(Intent.ACTION_HEADSET_PLUG);
    filter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
    filter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
  }

  /**
   * Notifies of a device status.
   */
  private void notifyAudioDeviceStatus(@AudioDeviceStatus  int status) {
    if (audioDeviceStatusListener != null) {
      audioDeviceStatusListener.onAudioDeviceStatusChange(status);
    }
  }
  /**
   * 更新audioDeviceConfig,指定scene
   *
   * @param nativeStannis
   * @param scene
   */
  public void updateAudioDeviceConfig(long nativeStannis, int scene) {
    // Only swaps the config; routing and the device stay unchanged until the next start call or
    // resetDevice.
    this.config = nativeGetCurrentAudioDeviceConfig(nativeStannis, scene);
  }

  /**
   * Type 0 gives AudioDeviceJava and type 1 AudioDeviceOpenSL; any other value returns null.
   */
  private AudioDevice createDevice(long nativeStannis, @AudioDeviceConfig.DEVICE_TYPE int deviceType) {
    AudioDevice audioDevice = null;
    if (deviceType == 0) {
      audioDevice =
          new AudioDeviceJava(nativeStannis);
    } else if (deviceType == 1) {
      audioDevice =
          new AudioDeviceOpenSL(nativeStannis);
    }
    return audioDevice;
  }

  /**
   * @return audio mode of the current AudioDeviceConfig
   */
  public int getMode() {
    // Returns the config's audio mode, which is distinct from the AudioManager mode that
    // setAudioSession applies.
    return config.getAudioMode();
  }

  /**
   * Returns the device's code unchanged; only 0 marks recording as initialized, while callers
   * treat only negative values as failure.
   */
  private int initRecording() {
    audioManagerLock.lock();
    int ret = device.initRecording(config.getCaptureSampleRate(),
        config.getCaptureChannelNum(), config.getRecordingPreset());
    if (ret == 0) {
      isInitRecording = true;
    }
    audioManagerLock.unlock();
    return ret;
  }

  /**
   * Returns false when the device is already recording or initialization fails, otherwise the
   * device's start result. init always returns true, so the session and routing are reapplied on
   * every call, even when recording is already running.
   */
  public boolean startRecording(int scene) {
    boolean ret = false;
    Log.i(TAG, "[AudioManager] startRecording");
    if (init(scene)) {
      audioManagerLock.lock();
      if (device == null) {
        device = createDevice(nativeStannis, config.getDeviceType());
      }

      if (isInitRecording) {
        if (device.isRecording()) {
          audioManagerLock.unlock();
          Log.w(TAG, "[AudioManager] startRecording: isRecording");
          return ret;
        }
      } else {
        // A failed init leaves isInitRecording false, so the next call tries to initialize again.
        if (initRecording() < 0) {
          audioManagerLock.unlock();
          Log.e(TAG, "[AudioManager] startRecording: initRecordDevice error");
          return ret;
        }
      }
      // Each early return above unlocks before leaving; there is no finally block, so any new exit
      // between lock and unlock must unlock too.
      ret = device.startRecording();
      audioManagerLock.unlock();
      Log.i(TAG, "[AudioManager] startRecording done");
    }
    return ret;
  }

  public boolean stopRecording() {
    Log.i(TAG, "[AudioManager] stopRecording");
    boolean ret = false;
    audioManagerLock.lock();
    if (device != null) {
      ret = device.stopRecording();
    }
    // Cleared even if the device reported a failed stop, so the next start always initializes
    // again.
    isInitRecording = false;
    // SCO is stopped whenever it is on, whether or not playout continues.
    if (audioManager.isBluetoothScoOn()) {
      audioManager.stopBluetoothSco();
    }
    uninit();
    audioManagerLock.unlock();
    // Sent after uninit, which may already have cleared the listener, so this status reaches a
    // listener only if focus had not been gained.
    notifyAudioDeviceStatus(KWStannisAudioRecordingStop);
    Log.i(TAG, "[AudioManager] stopRecording done");
    return ret;
  }

  /**
   * Unlike initRecording, the device reports success here as a boolean rather than a code.
   */
  private boolean initPlayout() {
    audioManagerLock.lock();
    boolean ret =
        device.initPlayout(config.getPlaybackSampleRate(), config.getPlaybackChannelNum(),
            config.getStreamType());
    if (ret) {
      isInitPlayout = true;
    }
    audioManagerLock.unlock();
    return ret;
  }

  /**
   * Mirrors startRecording for playback, with the same always-true init and the same
   * unlock-before-return rule.
   */
  public boolean startPlayout(int scene) {
    boolean ret = false;
    Log.i(TAG, "[AudioManager] startPlayout");
    if (init(scene)) {
      audioManagerLock.lock();
      if (device == null) {
        device = createDevice(nativeStannis, config.getDeviceType());
      }

      if (isInitPlayout) {
        if (device.isPlaying()) {
          audioManagerLock.unlock();
          Log.w(TAG, "[AudioManager] startPlayout: isPlaying");
          return ret;
        }
      } else {
        if (!initPlayout()) {
          audioManagerLock.unlock();
          Log.e(TAG, "[AudioManager] startPlayout: initPlayout error");
          return ret;
        }
      }

      ret = device.startPlayout();
      audioManagerLock.unlock();
    }
    Log.i(TAG, "[AudioManager] startPlayout done");
    return ret;
  }

  public boolean stopPlayout() {
    Log.i(TAG, "[AudioManager] stopPlayout");
    boolean ret = false;
    audioManagerLock.lock();
    ret = device.stopPlayout();
    // Cleared so that the next startPlayout initializes the device again.
    isInitPlayout = false;
    uninit();
    audioManagerLock.unlock();
    notifyAudioDeviceStatus(KWStannisAudioPlayingStop);
    Log.i(TAG, "[AudioManager] stopPlayout done");
    return ret;
  }

  /**
   * Runs on plug and Bluetooth broadcasts; nothing is touched unless the freshly fetched config
   * reports that a restart is needed.
   */
  public void resetDevice() {
    Log.i(TAG, "[AudioManager] resetDevice");
    audioManagerLock.lock();

    // Keeps the current scene, so only device-dependent parts of the config can change here.
    config = nativeGetCurrentAudioDeviceConfig(nativeStannis, config.getScene());
    if (config.isNeedRestart()) {
      Log.i(TAG, "[AudioManager] resetDevice start...");
      setAudioSession();

      // Snapshotted before the stops below, because after stopping both report false and the new
      // device would start nothing.
      boolean isPlaying = device.isPlaying();
      boolean isRecording = device.isRecording();

      device.stopRecording();
      device.stopPlayout();
      isInitRecording = false;
      isInitPlayout = false;

      // The new device may be of a different type if the refreshed config changed its device type.
      device = createDevice(nativeStannis, config.getDeviceType());

      // Only directions that were active are restarted; an init failure is only logged and that
      // direction stays stopped.
      if (isRecording) {
        if (initRecording() < 0) {
          Log.i(TAG, "[AudioManager] resetDevice initRecording error.");
        } else {
          device.startRecording();
        }
      }
      if (isPlaying) {
        if (!initPlayout()) {
          Log.i(TAG, "[AudioManager] resetDevice initPlayout error.");
        } else {
          device.startPlayout();
        }
      }
    }

    audioManagerLock.unlock();
    Log.i(TAG, "[AudioManager] resetDevice done");
  }

  /**
   * Applies the config's AudioManager mode, then picks one route: wired or USB output first, then
   * Bluetooth, otherwise the speaker.
   */
  private void setAudioSession() {
    Log.i(TAG, "[AudioManager] setAudioSession");
    audioManagerLock.lock();

    // AudioManager play mode
    int audioManagerMode = config.getAudioManagerMode();
    // The mode is written only when it differs from the current one.
    if (audioManagerMode != audioManager.getMode()) {
      audioManager.setMode(audioManagerMode);
    }

    if (isConnectHeadphone() || isConnectUSB()) {
      setSpeakerOnWrapper(false);
    } else if (isConnectBluetooth()) {
      setSpeakerOnWrapper(false);
      if (!useQAVSDK) {
        try {
          // In audio mode 1 SCO is started unless it is already on or starting; any other mode
          // stops SCO if it is on.
          if (config.getAudioMode() == 1) {
            if (!audioManager.isBluetoothScoOn() && !isScoStarting) {
              isScoStarting = true;
              audioManager.startBluetoothSco();
              Log.d(TAG, "[AudioManager] startBluetoothSco.");
            }
          } else {
            if (audioManager.isBluetoothScoOn()) {
              audioManager.stopBluetoothSco();
              Log.d(TAG, "[AudioManager] stopBluetoothSco.");
            }
          }
        } catch (Exception e) {
          Log.e(TAG, "[AudioManager] audioManager.startBluetoothSco() error");
        }
      }
    } else {
      setSpeakerOnWrapper(true);
    }

    Log.i(TAG, "[AudioManager] setAudioSession done");
    audioManagerLock.unlock();
  }

  /**
   * Takes effect at the next init and in later focus callbacks; focus already held is kept.
   */
  public void setRequestAudioFocus(boolean requestAudioFocus) {
    this.requestAudioFocus = requestAudioFocus;
  }

  /**
   * Sets the listener for audio device status changes.
   */
  public void setAudioDeviceStatusListener(
      @NonNull StannisAudioDeviceStatusListener audioDeviceStatusListener) {
    this.audioDeviceStatusListener = audioDeviceStatusListener;
  }

  /**
   * Called at the start of every start method, outside the lock. Order: request focus if needed,
   * unregister the receiver, capture state once per session, fetch config for the scene, apply the
   * session, then register again.
   */
  private boolean init(int scene) {
   // audioFocusGain is set by a granted request or by onAudioFocusChange, so init re-requests focus
   // only while it is not held.
   if (!audioFocusGain && requestAudioFocus) {
      int audioFocus = audioManager.requestAudioFocus(StannisAudioManager.this,
          config.getStreamType(), AudioManager.AUDIOFOCUS_GAIN);
      if (audioFocus == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
        audioFocusGain = true;
      } else if (audioDeviceStatusListener != null) {
        notifyAudioDeviceStatus(KWStannisRequestAudioFocusFailed);
      }
   }
    // Unregistered while the session is reconfigured, then registered again below.
    if (isRegisterReceiver) {
      context.unregisterReceiver(StannisAudioManager.this);
      isRegisterReceiver = false;
    }
    if (!isInitialized) {
      savedAudioManagerMode = audioManager.getMode();
      savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
      savedIsMicrophoneMute = audioManager.isMicrophoneMute();
      isInitialized = true;
      Log.i(TAG, "[AudioManager] init: mode = " + savedAudioManagerMode + ", spk on = "
          + savedIsSpeakerPhoneOn + ", mic mute = " + savedIsMicrophoneMute);
    }
    // Fetched after the state snapshot, so the saved values reflect the system before this session
    // changed anything.
    config = nativeGetCurrentAudioDeviceConfig(nativeStannis, scene);
    setAudioSession();
    // ACTION_HEADSET_PLUG and the SCO state update are sticky broadcasts, so each registration can
    // deliver the last such intent at once and run onReceive.
    if (!isRegisterReceiver) {
      context.registerReceiver(StannisAudioManager.this, filter);
      isRegisterReceiver = true;
    }
    // Always true, so callers' failure branches for init are never taken.
    return true;
  }

  /**
   * Called by both stop methods while they hold the lock.
   */
  private void uninit() {
    // Device-wide state is restored only once neither direction is active, so stopping one
    // direction keeps the other's routing. device is null if nothing was started yet.
    if (device == null || (!device.isPlaying() && !device.isRecording())) {
      if (isInitialized) {
        audioManager.setMode(savedAudioManagerMode);
        setSpeakerOnWrapper(savedIsSpeakerPhoneOn);
        audioManager.setMicrophoneMute(savedIsMicrophoneMute);
        isInitialized = false;
      }

      // Focus is abandoned only if it was requested here; the listener is cleared whenever focus
      // had been gained, including through a focus callback.
      if (audioFocusGain) {
        if (requestAudioFocus) {
          audioManager.abandonAudioFocus(this);
        }
        audioDeviceStatusListener = null;
        audioFocusGain = false;
      }
    }
    // Unregistered on every stop, even while the other direction keeps running.
    if (isRegisterReceiver) {
      context.unregisterReceiver(StannisAudioManager.this);
      isRegisterReceiver = false;
    }
  }

  /**
   * False when there is no adapter or it is disabled; true when either the headset or the A2DP
   * profile is connected.
   */
  public boolean isConnectBluetooth() {
    boolean isBt = false;
    BluetoothAdapter ba = BluetoothAdapter.getDefaultAdapter();
    if (ba != null && ba.isEnabled()) {
      isBt = ba.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
      || ba.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED;
    }
    return isBt;
  }

  public boolean isConnectHeadphone() {
    boolean isHeadset = false;
    // On API 23 and later the output devices are scanned for a wired headset or wired headphones.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
      for (final AudioDeviceInfo deviceInfo : audioDevices) {
        if (deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET
            || deviceInfo.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES) {
          isHeadset = true;
          break;
        }
      }
    } else {
      // Before API 23 only the AudioManager wired-headset flag is available.
      isHeadset = audioManager.isWiredHeadsetOn();
    }
    return isHeadset;
  }

  public boolean isConnectUSB() {
    boolean isUSB = false;
    // Before API 23 this always returns false, as output devices cannot be listed there.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
      AudioDeviceInfo[] audioDevices = audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
      for (final AudioDeviceInfo deviceInfo : audioDevices) {
        if (deviceInfo.getType() == AudioDeviceInfo.TYPE_USB_DEVICE) {
          isUSB = true;
          break;
        }
      }
    }
    return isUSB;
  }

  private boolean isDeviceSupportSumsungKTVMode() {
    String ktvMode = audioManager.getParameters(KTV_MODE_SAMSUNG);
    return ktvMode != null && ktvMode.startsWith(KTV_MODE_SAMSUNG);
  }

  private boolean isDeviceSupportMeituKTVMode() {
    String ktvMode = audioManager.getParameters(KTV_MODE_MEITU);
    return ktvMode != null && ktvMode.startsWith(KTV_MODE_MEITU);
  }

  /**
   * Checks the helper, then KTV_MODE_SAMSUNG, then KTV_MODE_MEITU; the argument decides only when
   * none of them is supported.
   */
  public boolean isSupportHeaphoneMonitor (boolean serverEnableHeadphoneMonitor) {
    boolean ret = false;

    if (VivoKTVHelper.getInstance(context).isDeviceSupportKaraoke()) {
      ret = true;
    } else if (isDeviceSupportSumsungKTVMode()) {
      ret = true;
    } else if (isDeviceSupportMeituKTVMode()) {
      ret = true;
    } else {
      ret = serverEnableHeadphoneMonitor;
    }

    return ret;
  }

  /**
   * Records the server switch and marks the request, runs the internal open, then stores its
   * result back, so userEnableHeadphoneMonitor ends false when no path could enable monitoring.
   */
  public boolean openDeviceHeaphoneMonitor(boolean serverEnableHeadphoneMonitor) {
    this.serverEnableHeadphoneMonitor = serverEnableHeadphoneMonitor;
    userEnableHeadphoneMonitor = true;
    userEnableHeadphoneMonitor = openDeviceHeaphoneMonitorInternal();
    return userEnableHeadphoneMonitor;
  }

  /**
   * Uses the same priority order as isSupportHeaphoneMonitor. When no request is recorded, nothing
   * is switched and the previous monitor state is returned.
   */
  public boolean openDeviceHeaphoneMonitorInternal() {
    if (userEnableHeadphoneMonitor) {
      if (VivoKTVHelper.getInstance(context).isDeviceSupportKaraoke()) {
        VivoKTVHelper.getInstance(context).openKTVDevice();
        VivoKTVHelper.getInstance(context).setPlayFeedbackParam(1);
        isEnableHeadphoneMonitor = true;
      } else if (isDeviceSupportSumsungKTVMode()) {
        audioManager.setParameters(KTV_MODE_SAMSUNG + "=1");
        audioManager.setParameters("samsung_ktv_out_param = 1");
        isEnableHeadphoneMonitor = true;
      } else if (isDeviceSupportMeituKTVMode()) {
        audioManager.setParameters(KTV_MODE_MEITU + "=1");
        isEnableHeadphoneMonitor = true;
      } else if (serverEnableHeadphoneMonitor) {
        nativeEnableHeadphoneMonitor(nativeStannis, true);
        isEnableHeadphoneMonitor = true;
      } else {
        isEnableHeadphoneMonitor = false;
      }
    }

    // Device info is uploaded even when nothing was switched.
    uploadDeviceInfo();

    return isEnableHeadphoneMonitor;
  }

  /**
   * Scales a fractional volume to each path's integer range and truncates; with volume 0.5 the
   * helper receives 7 (15 × 0.5 = 7.5) and the KTV_MODE_MEITU key receives 5.
   */
  public void setDeviceMicVolume(float volume) {
    if (VivoKTVHelper.getInstance(context).isDeviceSupportKaraoke()) {
      int max_vol_value = 15;
      VivoKTVHelper.getInstance(context).setMicVolParam((int) (max_vol_value * volume));
    } else if (isDeviceSupportSumsungKTVMode()) {
      int max_vol_value = 0;
      audioManager.setParameters(SAMSUNG_MIC_VOLUME + ((int) (max_vol_value * volume)));
    } else if (isDeviceSupportMeituKTVMode()){
      int max_vol_value = 10;
      audioManager.setParameters(MEITU_MIC_VOLUME + ((int)(max_vol_value * volume)));
    }
  }

  /**
   * Switches off whichever path the support checks select, using the same priority order as
   * opening. The native disable is the fallback regardless of the server switch.
   */
  public void closeDeviceHeaphoneMonitor() {
    if (VivoKTVHelper.getInstance(context).isDeviceSupportKaraoke()) {
      VivoKTVHelper.getInstance(context).setPlayFeedbackParam(0);
      VivoKTVHelper.getInstance(context).closeKTVDevice();
    } else if (isDeviceSupportSumsungKTVMode()) {
      audioManager.setParameters(KTV_MODE_SAMSUNG + "=0");
    } else if (isDeviceSupportMeituKTVMode()){
      audioManager.setParameters(KTV_MODE_MEITU + "=0");
    } else {
      nativeEnableHeadphoneMonitor(nativeStannis, false);
    }
    // Only the applied state is cleared; userEnableHeadphoneMonitor keeps its value.
    isEnableHeadphoneMonitor = false;

    uploadDeviceInfo();
  }

  /**
   * The helper path and the native fallback take the index; the two parameter-key modes ignore it.
   */
  public void setHeadphoneMonitorReverbLevel(int reverbLevelIndex) {
    if (VivoKTVHelper.getInstance(context).isDeviceSupportKaraoke()) {
      VivoKTVHelper.getInstance(context).setCustomMode(reverbLevelIndex);
    }else if (isDeviceSupportSumsungKTVMode() || isDeviceSupportMeituKTVMode()){
      // Samsung Meitu does not have function
    }else{
      nativeSetHeadphoneMonitorReverbLevel(nativeStannis, reverbLevelIndex);
    }
  }

  /**
   * Always goes to native code, whatever path the monitor itself uses.
   */
  public void setHeadphoneMonitorVoiceEffect(int voiceEffectIndex) {
    nativeSetHeadphoneMonitorVoiceEffect(nativeStannis, voiceEffectIndex);
  }

  public void setHeadphoneMonitorVoiceVocal(int voiceVocalIndex) {
    nativeSetHeadphoneMonitorVoiceVocal(nativeStannis, voiceVocalIndex);
  }

  public void setAudioRecordListener(AudioRecordListener audioRecordListener) {
    this.audioRecordListener = audioRecordListener;
  }

  /**
   * Read by setAudioSession, so it applies from the next start or device reset.
   */
  public void setUseQAVSDK(boolean useQAVSDK) {
    Log.i(TAG, "[AudioManager] setUseQAVSDK: " + useQAVSDK);
    this.useQAVSDK = useQAVSDK;
  }

  /**
   * Sends the connection flags, the applied monitor state and an AudioManager snapshot (mic mute,
   * SCO, speaker, mode) to native code as text.
   */
  private void uploadDeviceInfo() {

    String micMuteInfo = "mic mute:" + audioManager.isMicrophoneMute()
        + ", sco:" + audioManager.isBluetoothScoOn();
    String speakerOnInfo = "spk on:" + audioManager.isSpeakerphoneOn();
    nativeUploadDeviceInfo(nativeStannis, isConnectHeadphone(), isConnectBluetooth(), isConnectUSB(),
        isEnableHeadphoneMonitor, micMuteInfo, speakerOnInfo, String.valueOf(audioManager.getMode()));

  }

  public AudioRecordListener getAudioRecordListener() {
    return audioRecordListener;
  }

  /**
   * Each action below may reroute the session; device info is uploaded after every broadcast,
   * including actions that only log.
   */
  @Override
  public void onReceive(Context context, Intent intent) {
    Log.i(TAG, "[AudioManager] onReceive intent: " + intent.getAction());

    if (intent.getAction().equals("android.media.ACTION_SCO_AUDIO_STATE_UPDATED")) {
      int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
      String stateStr = "unknown";
      // Any SCO state update ends the pending start that setAudioSession guarded with this flag.
      isScoStarting = false;

      switch (state) {
        case AudioManager.SCO_AUDIO_STATE_CONNECTED:
          stateStr = "SCO_AUDIO_STATE_CONNECTED";
          setSpeakerOnWrapper(false);
          break;
        case AudioManager.SCO_AUDIO_STATE_DISCONNECTED:
          stateStr = "SCO_AUDIO_STATE_DISCONNECTED";
          // In audio mode 1 SCO is restarted while a Bluetooth device is still connected;
          // otherwise the speaker is turned on unless a wired headset is present.
          if (isConnectBluetooth() && config.getAudioMode() == 1) {
            audioManager.startBluetoothSco();
            setSpeakerOnWrapper(false);
          } else if (!isConnectHeadphone()) {
            setSpeakerOnWrapper(true);
          }
          break;
        case AudioManager.SCO_AUDIO_STATE_CONNECTING:
          stateStr = "SCO_AUDIO_STATE_CONNECTING";
          break;
        case AudioManager.SCO_AUDIO_STATE_ERROR:
          stateStr = "SCO_AUDIO_STATE_ERROR";
          // An SCO error falls back to a full reset, which reapplies routing when the config asks
          // for a restart.
          resetDevice();
          break;
        default:
          break;
      }
      Log.i(TAG, "[AudioManager] AudioManager.EXTRA_SCO_AUDIO_STATE = " + stateStr);
    } else if (intent.getAction().equals("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")) {
      int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
      String stateStr = "unknown";

      switch (state) {
        case BluetoothProfile.STATE_CONNECTED:
          stateStr = "STATE_CONNECTED";
          // A newly connected A2DP device triggers a reset only in audio mode 1; a disconnect
          // always does.
          if (isConnectBluetooth() && config.getAudioMode() == 1) {
            resetDevice();
          }
          break;
        case BluetoothProfile.STATE_CONNECTING:
          stateStr = "STATE_CONNECTING";
          break;
        case BluetoothProfile.STATE_DISCONNECTED:
          stateStr = "STATE_DISCONNECTED";
          resetDevice();
          break;
        case BluetoothProfile.STATE_DISCONNECTING:
          stateStr = "STATE_DISCONNECTING";
          break;
        default:
          break;
      }
      Log.i(TAG, "[AudioManager] BluetoothA2dp.EXTRA_STATE = " + stateStr);
    } else if (intent.getAction()
        .equals("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")) {
      int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
      String stateStr = "unknown";

      // Headset profile changes are only logged.
      switch (state) {
        case BluetoothProfile.STATE_CONNECTED:
          stateStr = "STATE_CONNECTED";
          break;
        case BluetoothProfile.STATE_CONNECTING:
          stateStr = "STATE_CONNECTING";
          break;
        case BluetoothProfile.STATE_DISCONNECTED:
          stateStr = "STATE_DISCONNECTED";
          break;
        case BluetoothProfile.STATE_DISCONNECTING:
          stateStr = "STATE_DISCONNECTING";
          break;
        default:
          break;
      }
      Log.i(TAG, "[AudioManager] BluetoothHeadset.EXTRA_STATE = " + stateStr);
    } else if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
      // For this action the state extra is 0 when unplugged and 1 when plugged; -1 means the extra
      // was missing.
      int state = intent.getIntExtra("state", -1);
      Log.i(TAG, "[AudioManager] ACTION_HEADSET_PLUG state = " + state + ", microphone = " + intent.getIntExtra("microphone", -1));

      if (state == 0){//拔出去的动作，需要停掉耳返
        closeDeviceHeaphoneMonitor();
        if (audioDeviceStatusListener != null) {
          audioDeviceStatusListener.onAudioDeviceStatusChange(KWStannisAudioHeadsetUnplugged);
        }
      }else if(state == 1){
        if (audioDeviceStatusListener != null) {
          audioDeviceStatusListener.onAudioDeviceStatusChange(KWStannisAudioHeadsetPlugin);
        }
      }

      // Runs for every plug event, including a missing state; the delayed native call follows it
      // on the handler's thread.
      resetDevice();
      // reset the BGM delay a second after the device reset
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          nativeResetBGMDelay(nativeStannis);
        }
      }, 1000);

    } else if (intent.getAction().equals("android.hardware.usb.action.USB_DEVICE_ATTACHED") ||
        intent.getAction().equals("android.hardware.usb.action.USB_DEVICE_DETACHED")) {
      // USB attach and detach both trigger a reset.
      resetDevice();
    }

    uploadDeviceInfo();
  }

  /**
   * Keeps audioFocusGain current so that init knows whether it must request focus again.
   */
  @Override
  public void onAudioFocusChange(int reason) {
    Log.i(TAG, "[AudioManager] onAudioFocusChange reason = " + reason);
    if (!requestAudioFocus) return;
    switch (reason) {
      case AudioManager.AUDIOFOCUS_GAIN:
        audioFocusGain = true;
        break;
      // Transient loss and ducking loss count as a full loss here, so the next init requests focus
      // again.
      case AudioManager. AUDIOFOCUS_LOSS_TRANSIENT:
      case AudioManager.AUDIOFOCUS_LOSS:
        audioFocusGain = false;
        break;
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
        audioFocusGain = false;
        break;
    }
  }

  private native void nativeEnableHeadphoneMonitor(long stannis, boolean enable);
  private native void nativeSetHeadphoneMonitorReverbLevel(long stannis, int levelIndex);
  private native void nativeSetHeadphoneMonitorVoiceEffect(long stannis, int voiceEffectIndex);
  private native void nativeSetHeadphoneMonitorVoiceVocal(long stannis, int voiceVocalIndex);
  private native void nativeUploadDeviceInfo(long stannis, boolean isConnectHeadphone,
      boolean isConnectBluetooth, boolean isConnectUSB, boolean isHeadphoneMonitorActivated,
      String isMicrophoneMute, String isSpeakerphoneOn, String audioMode);
  /**
   * Public so that callers can read a scene's config without changing the one stored here.
   */
  public native AudioDeviceConfig nativeGetCurrentAudioDeviceConfig(long stannis, int scene);
  private native void nativeResetBGMDelay(long stannis);

  private String intArrToStr(int[] values) {
    StringBuffer buffer = new StringBuffer();
    for (int i : values) {
      buffer.append(i + " ");
    }
    return buffer.toString();
  }

  /**
   * Exceptions from the speakerphone call are logged and swallowed, so routing changes never throw
   * to callers.
   */
  private void setSpeakerOnWrapper(boolean on) {
    try {
      if (audioManager != null) {
        audioManager.setSpeakerphoneOn(on);
      } else {
        Log.e(TAG, "[AudioManager] set speaker phone on but audio manager is null");
      }
    } catch (Exception e) {
      Log.e(TAG, "[AudioManager] set speaker phone on error " + e.toString());
    }
  }

  /**
   * USB takes precedence over Bluetooth, and Bluetooth over wired; the result is the selected code
   * shifted left by 16, e.g. 3 << 16 = 196608 for USB, and 1 << 16 = 65536 when nothing is
   * connected.
   */
  public int getPlugin() {
    int ret = 1 << 16;

    if (isConnectUSB()) {
      ret = 3 << 16;
    } else if (isConnectBluetooth()) {
      ret = 4 << 16;
    } else if (isConnectHeadphone()) {
      ret = 2 << 16;
    }
    return ret;
  }
}
