/*
 * Java binding to a native audio processor, made of private native method declarations and three
 * public enums. newNativeAudioProcessor returns a long, and every other native method takes a long
 * handle as its first argument, covering karaoke voice detection and scoring, buffer processing,
 * format setup, voice effects and denoising. The enums declare no fields, so the only number each
 * constant carries is its ordinal, which depends on declaration order.
 */
package com.kwai.ksaudioprocesslib;

public class AudioProcessor {
    /**
     * Takes input as 16-bit shorts and writes into outBigData; the next declaration takes the same
     * data as raw bytes. size is a short, so one call can describe at most 32767 units.
     */
    private native int nativeKaraokeVadProcess(long ptr, short [] inBigData, short[] outBigData, short size, boolean forceVoice);

    private native int nativeKaraokeVadProcessByteArray(long ptr, byte [] inBigData, byte[] outBigData, short size, boolean forceVoice);

    /**
     * Far and near input each come in short and byte forms; only the near forms take the outPcm
     * flag.
     */
    private native int nativeKaraokeProcessFar(long ptr, short [] inBigData, short size);

    private native int nativeKaraokeProcessFarByteArray(long ptr, byte [] inBigData, short size);

    private native int nativeKaraokeProcessNear(long ptr, short [] inBigData, short size, boolean outPcm);

    private native int nativeKaraokeProcessNearByteArray(long ptr, byte [] inBigData, short size, boolean outPcm);

    private native int nativeKaraokeRowJump(long ptr, int firstRms, long insTimeMs);

    private native int nativeKaraokeGetResult(long ptr, int [] scoreBuf, int timeInMs);

    /**
     * The first five constants are interleaved layouts, the next five are planar forms in the same
     * order, and SAMPLE_FMT_NB is a count marker whose ordinal, 10, equals the number of formats
     * before it.
     */
    public enum SampleFormat {
        SAMPLE_FMT_U8,         ///< unsigned 8 bits
        SAMPLE_FMT_S16,        ///< signed 16 bits
        SAMPLE_FMT_S32,        ///< signed 32 bits
        SAMPLE_FMT_FLT,        ///< float
        SAMPLE_FMT_DBL,        ///< double

        SAMPLE_FMT_U8P,        ///< unsigned 8 bits, planar
        SAMPLE_FMT_S16P,       ///< signed 16 bits, planar
        SAMPLE_FMT_S32P,       ///< signed 32 bits, planar
        SAMPLE_FMT_FLTP,       ///< float, planar
        SAMPLE_FMT_DBLP,       ///< double, planar

        SAMPLE_FMT_NB          ///< Number of sample formats
    }

    /**
     * VcoNone has ordinal 0 and VcoCute 13; inserting or reordering constants shifts the ordinals
     * of every later one.
     */
    public enum VoiceChangerOption {
        VcoNone,
        VcoEcho,
        VcoThriller,
        VcoRobot,

        VcoLorie,
        VcoUncle,
        VcoDieFat,
        VcoBadBoy,

        VcoXiaoHuangRen,
        VcoHeavyMetal,
        VcoDenon,
        VcoHeavyMechinery,

        VcoPowerCurrent,
        VcoCute
    };

    /**
     * mode0 has ordinal 0 and UserDefine 17; as with the other enums, order fixes each ordinal.
     */
    public enum VoiceEffectOption {
        mode0,
        Chorus,
        Classic,
        Pop,

        Heavy,
        Reverb,
        KTV,
        BathRoom,

        Record,
        Studio,
        Stage,
        Concert,

        Light,
        SuperStar,
        Amazing,
        Amazing2,

        OldTimeRadio,
        UserDefine
    };

    private native long newNativeAudioProcessor();

    private native void deleteNativeAudioProcessor(final long instance);

    /**
     * Takes a byte buffer plus an end-of-stream flag and returns a byte array; the flush and clear
     * methods take only the handle.
     */
    private native byte[] processNative(final long instance, final byte[] inByteArray, boolean isEof);

    private native byte[] flushBufferNative(final long instance);

    private native void clearBufferNative(final long instance);

    /**
     * Source and destination formats are each given as sample rate, channel count and an int
     * sample format.
     */
    private native void setSrcAudioInfoNative(final long instance_, int sampleRate, int sampleChannel, int sampleFmt);

    private native void setDstAudioInfoNative(final long instance_, int sampleRate, int sampleChannel, int sampleFmt);

    private native void setVoiceEffectOptionNative(final long instance_, int voiceEffectOption);

    private native void setVoiceChangerOptionNative(final long instance_, int voiceChangerOption);

    private native void setDenoiseEnableNative(final long instance_, boolean denoiseEnable);

    private native void setDenoiseLevelNative(final long instance_, int denoiseLevel);


    /**
     * Takes an int csam and a model path string.
     */
    private native void nativeInitKaraokeVad(final long instance_, int csam, String model_path);
    private native void nativeUninitKaraokeVad(final long instance_);
}
