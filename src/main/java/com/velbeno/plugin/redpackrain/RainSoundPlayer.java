/*
 * Holds a SoundPool that plays up to three streams at once on the music stream, and loads the
 * countdown, snatch and result clips at construction. Any exception during setup is swallowed,
 * which leaves the remaining fields at their defaults. release stops the tracked stream when
 * streamId is nonzero, then frees the pool if one exists.
 */
package com.velbeno.plugin.redpackrain;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.kwai.android.gzone.R;

public final class RainSoundPlayer {
	private Context context;
	SoundPool soundPool;
	int countDownSoundId;
	int snatchSoundId;
	int resultSoundId;
	int streamId;

	RainSoundPlayer(Context context) {
		this.context = context;

		try {
			this.soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
			this.countDownSoundId = this.soundPool.load(this.context, R.raw.live_red_pack_rain_count_down, 1);
			this.snatchSoundId = this.soundPool.load(this.context, R.raw.live_red_pack_rain_snatch, 1);
			this.resultSoundId = this.soundPool.load(this.context, R.raw.live_red_pack_rain_result, 1);
		} catch (Exception ex) {
		}

	}

	public final void release() {
		if (this.streamId != 0) {
			this.soundPool.stop(this.streamId);
		}

		if (this.soundPool != null) {
			this.soundPool.release();
		}

	}
}
