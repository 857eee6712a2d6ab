// Stand-in for the Stannis engine's recorded-audio listener (outside native SDK).
package com.kwai.video.stannis.audio;

/** Registered on the audio manager; the stand-in engine records nothing to report. */
public interface AudioRecordListener {
}
