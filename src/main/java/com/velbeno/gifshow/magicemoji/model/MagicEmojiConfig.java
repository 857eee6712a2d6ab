/*
 * Holds the settings of one effect package, read from JSON with Gson. Gson matches each
 * @SerializedName key to a field and builds the nested static classes for sub-objects. Field
 * initializers give the defaults: Gson runs the implicit no-argument constructors, so a key
 * missing from the JSON keeps its initializer value. Sections held as raw JsonElement, JsonObject
 * or JsonArray are left unparsed for their consumers. A second, untyped copy of the whole document
 * is kept through setOriginalData, which must run before getConfig, because getConfig reads
 * sections back out of that tree.
 */
package com.velbeno.gifshow.magicemoji.model;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MagicEmojiConfig implements Serializable {
    /**
     * The two camera flags are separate bits, so they can be combined with OR: 0x1 | 0x2 gives 3,
     * the same number ToggleConfig uses as its default camera value.
     */
    public static final int USE_FRONT_CAMERA = 0x1;
    public static final int USE_BACK_CAMERA = 0x2;
    /**
     * This is the initializer of mMaxFaceCount, so a package without a "maxFaceCount" key ends up
     * with 4.
     */
    public static final int DEFAULT_MAX_FACE_COUNT = 4;
    /**
     * Beautify and MagicEmojiItem declare the same number. Each class's serialVersionUID is
     * checked only against the same class, so the shared value does not collide.
     */
    private static final long serialVersionUID = -3467331090557395647L;
    /**
     * DEFAULT_LOOKUP_ID (-1) is a different value from HAVE_NOT_LOOKUP_ID (-2). LookupConfig.mId
     * starts at -2, so -2 means the JSON had no "id" key, while -1 has to come from elsewhere.
     */
    public static final int DEFAULT_LOOKUP_ID = -1;
    public static final int HAVE_NOT_LOOKUP_ID = -2;
    /**
     * These are the values stored in mAudioLoopMode and AudioConfig.mAudioLoopMode. Both fields
     * start at LOOP_ONCE, so leaving out "loop" gives 2.
     */
    public static final int LOOP_ALWAYS = 1;
    public static final int LOOP_ONCE = 2;

    public static final int DEFAULT_GIFT_DISPLAY_TIME = 5100;

    public static final int STOP_AT_LAST_FRAME = -1;
    /**
     * The raw text of "videoLength" is stored as it is. No conversion to the VideoLength enum
     * happens here, so any string is accepted and matching it to a constant is left to the reader.
     */
    @SerializedName("videoLength")
    public String mVideoLength;

    public enum VideoLength {
        UNSPECIFIED,
        NORMAL,
        LONG,
        LONGLONG
    };

    /**
     * This is its own object under "audio_filter". Its "loop", "audio" and "requireFace" keys are
     * separate from the top-level keys of the same names.
     */
    @SerializedName("audio_filter")
    public AudioConfig mAudioConfig;

    /**
     * The top-level "loop" sits beside "audio". It has no link to AudioConfig's own loop field.
     */
    @SerializedName("loop")
    public int mAudioLoopMode = LOOP_ONCE;

    @SerializedName("audio")
    public String mAudioFileName;

    @SerializedName("disableFaceDetect")
    public boolean mDisableFaceDetect;

    /**
     * A non-null default instance means callers get soften 50, bright 50, pink 100 when "beautify"
     * is absent. If the key is present, Gson replaces the whole object. An explicit JSON null sets
     * the field to null, because Gson writes null into non-primitive fields.
     */
    @SerializedName("beautify")
    public Beautify mBeautify = new Beautify();

    @SerializedName("cover")
    public CoverConfig mCoverConfig;

    @SerializedName("sky")
    public SkyConfig mSkyConfig;

    /**
     * These clip, fake-AR and hand-pose sections stay as Gson trees. Their layout is not checked
     * at load time, and each consumer parses the element itself.
     */
    @SerializedName("skyclip")
    public JsonElement mSkyClipConfig;

    @SerializedName("bodyclip")
    public JsonElement mBodyClipConfig;

    @SerializedName("hairclip")
    public JsonElement mHairClipConfig;

    @SerializedName("fakear")
    public JsonElement mFakeARConfig;

    @SerializedName("handpose")
    public JsonElement mHandPoseConfig;

    @SerializedName("paint")
    public PaintConfig mPaintConfig;

    @SerializedName("imitate")
    public ImitateConfig mImitateConfig;

    @SerializedName("morph")
    public MorphConfig mMorphConfig;

    @SerializedName("morphex")
    public MorphExConfig mMorphExConfig;

    @SerializedName("3d")
    public ThreeDConfig m3dConfig;

    @SerializedName("kmoji")
    public KmojiConfig mKmojiConfig;

    /**
     * The substitution and specialDeform sections are kept as JsonObject. They are never bound to
     * a class here, so unknown keys inside them survive.
     */
    @SerializedName("substitution")
    public JsonObject mSubstitutionConfig;

    @SerializedName("specialDeform")
    public JsonObject mFaceSpecialDeform;

    @SerializedName("substitution_ext")
    public JsonObject mSubstitutionExtConfig;

    /**
     * Starts as a LookupConfig whose id is HAVE_NOT_LOOKUP_ID, so a package with no "lookup" key
     * still has a non-null object with file name "lookup" and intensity 1.0.
     */
    @SerializedName("lookup")
    public LookupConfig mLookupConfig = new LookupConfig();

    @SerializedName("smoothing")
    public SmoothingConfig mSmoothingConfig;

    /**
     * Each "stretch" key maps to a JSON array of numbers, read as boxed Float. A JSON null inside
     * an array becomes a null element.
     */
    @SerializedName("stretch")
    public Map<String, List<Float>> mStretch;

    /**
     * The empty list is the value only when "reslist" is absent. When it is present, Gson puts its
     * own parsed list in place of this instance.
     */
    @SerializedName("reslist")
    public List<MagicEmojiItem> mItems = new ArrayList<MagicEmojiItem>();

    @SerializedName("topic")
    public Map<String, String> mTopic;

    @SerializedName("localeTips")
    public Map<String, String> mLocaleTips;

    @SerializedName("maxFaceCount")
    public int mMaxFaceCount = DEFAULT_MAX_FACE_COUNT;

    @SerializedName("disableAutoFocus")
    public boolean mDisableAutoFocus = false;

    @SerializedName("disableCustomBeautify")
    public boolean mDisableCustomBeautify;

    @SerializedName("disableCustomMakeup")
    public boolean mDisableCustomMakeUp;

    @SerializedName("disableCustomColorFilter")
    public boolean mDisableCustomColorFilter;

    @SerializedName("camera")
    public CameraConfig mCameraConfig;

    @SerializedName("delay")
    public DelayConfig mDelayConfig;

    /**
     * Defaults to true, unlike most boolean flags here, which default to false. A package must set
     * "requireFace": false to turn it off.
     */
    @SerializedName("requireFace")
    public boolean mRequireFaceTip = true;

    @SerializedName("requireFaceProperty")
    public FacePropertyConfig mRequireFaceProperty;

    @SerializedName("splash")
    public Map<String, SplashConfig> mSplashConfig;

    @SerializedName("needLocation")
    public boolean mNeedLocation = false;

    @SerializedName("activityId")
    public int mActivityId = 0;

    @SerializedName("scriptCtr")
    public ScriptManagerConfig mScriptManagerConfig;

    @SerializedName("comprehensive")
    public JsonObject mComprehensiveConfig;

    @SerializedName("erasure")
    public boolean mErasure = false;

    @SerializedName("sprite_face")
    public JsonObject mSpriteFaceConfig;

    @SerializedName("sprite_face_multiple")
    public JsonObject mSpriteFaceMultipleConfig;

    @SerializedName("mask_lookup")
    public MaskLookupConfig mMaskLookupConfig;

    @SerializedName("filters")
    public List<String> mFilterFileNames;

    @SerializedName("hasRedPacketScore")
    public boolean mHasRedPacketScore = false;

    /**
     * Detection defaults to the "fast" mode string, and minFaceSize defaults to -1 when the keys
     * are absent.
     */
    @SerializedName("detectMode")
    public String mDetectMode = "fast";

    @SerializedName("minFaceSize")
    public int mDetectMinFaceSize = -1;

    @SerializedName("swap")
    public SwapFaceConfig mSwapFaceConfig;
    @SerializedName("swap_pic")
    public SwapPicConfig mSwapPicConfig;

    @SerializedName("swap_same")
    public SwapSameFaceConfig mSwapSameFaceConfig;

    @SerializedName("sprite_interchange")
    public JsonObject mSpriteInterChangeConfig;

    @SerializedName("sprite_face_multiple_blend")
    public JsonObject mSpriteFaceMultipleBlendConfig;

    /**
     * Unlike mItems, this list defaults to null, so code reading "manager" has to handle a null
     * list when the key is missing.
     */
    @SerializedName("manager")
    public List<ToggleConfig> mToggleConfigs = null;

    /**
     * RandomTriggerConfig declares no fields, so Gson builds an empty instance whatever the
     * "random" object contains.
     */
    @SerializedName("random")
    public RandomTriggerConfig mTriggerActionConfig;

    @SerializedName("preferCPUDeformVersion")
    public boolean mPreferCPUDeformVersion = false;

    @SerializedName("face_shader")
    public FaceShaderConfig mFaceShaderConfig;

    @SerializedName("disableAnimation2dEulerRotation")
    public boolean mDisableAnimation2dEulerRotation = false;

    /**
     * The strict-mode integer defaults to 1, so it is on unless the package sets another value.
     */
    @SerializedName("cgeWrapperStrictMode")
    public int mCGEWrapperStrictMode = 1;

    @SerializedName("giftDisplayTime")
    public int mGiftDisplayTime = DEFAULT_GIFT_DISPLAY_TIME;

    @SerializedName("backCameraLocaleTips")
    public Map<String, String> mBackCameraLocaleTips;

    @SerializedName("frontCameraLocaleTips")
    public Map<String, String> mFrontCameraLocaleTips;

    @SerializedName("voiceChange")
    public VoiceChangeConfig mVoiceChangeConfig;

    /**
     * Still bound to "androidFrameworkVersion", so old packages that carry the key parse; the
     * field defaults to 0.
     */
    @SerializedName("androidFrameworkVersion")
    @Deprecated
    public int mAndroidFrameworkVersion = 0;

    @SerializedName("useSoftEncoding")
    public boolean mUseSoftEncoding = false;

    @SerializedName("supportDynamicResolution")
    public boolean mSupportDynamicResolution = true;

    @SerializedName("useLastFrameForCover")
    public boolean mUseLastFrameForCover = false;

    @SerializedName("needTouch")
    public boolean mNeedTouch = false;

    @SerializedName("needSwipe")
    public boolean mNeedSwipe = false;

    @SerializedName("needPinch")
    public boolean mNeedPinch = false;

    /**
     * "total_time" defaults to 11000 when the package gives no value.
     */
    @SerializedName("total_time")
    public int mTotalTime = 11000;

    @SerializedName("disableBackgroundMusic")
    public boolean mDisableBackgroundMusic = false;

    @SerializedName("audioRecognization")
    public AudioRecognitionConfig mAudioRecognitionConfig;

    @SerializedName("user_info")
    public UserInfoConfig mUserInfoConfig;

    /**
     * This default instance has maxMissNum 5 and handType 0, so a package without "hand_gesture"
     * still yields a non-null config with a null gestureType.
     */
    @SerializedName("hand_gesture")
    public HandGestureDetectConfig mHandGestureDetectConfig = new HandGestureDetectConfig();

    @SerializedName("imageLocaleTips")
    public ImageLocaleTipsConfig mImageLocaleTipsConfig;

    /**
     * This default instance carries mode "normal", deferred output on and all tuning values null,
     * so readers can apply their own defaults when nothing is given.
     */
    @SerializedName("pose_estimation")
    public PoseEstimationConfig mPoseEstimationConfig = new PoseEstimationConfig();

    @SerializedName("orientationLocked")
    public boolean mOrientationLocked = false;
    @SerializedName("resetWhenRecord")
    public boolean mResetWhenRecord = true;

    @SerializedName("disableEarDetect")
    public boolean mDisableEarDetect = true;

    @SerializedName("useLegacyFilters")
    public boolean mUseLegacyFilters = false;

    @SerializedName("hasAudio")
    public boolean mHasAudio = false;

    /**
     * This default instance leaves intensity adjustment disabled, with a starting intensity of
     * 0.5.
     */
    @SerializedName("adjustFilterIntensity")
    public AdjustFilterIntensityConfig mAdjustFilterIntensity = new AdjustFilterIntensityConfig();

    @SerializedName("enableAudioBeatControl")
    public boolean mEnableAudioBeatControl = false;
    @SerializedName("popup_window")
    public PopupWindowConfig mPopupWindowConfig;

    /**
     * The "quad" and "distortion" sections are kept as raw JsonArray trees, with element layout
     * left to their consumers.
     */
    @SerializedName("quad")
    public JsonArray mQuadConfig;

    @SerializedName("feedforward")
    public FeedForwardConfig mfeedForwardConfig;

    @SerializedName("makeup")
    public MakeupConfig mMakeupConfig;

    @SerializedName("distortion")
    public JsonArray mDistortionConfig;

    @SerializedName("flappy")
    public JsonObject mFlappy;

    /**
     * Builds a new Gson and parses the whole document into a generic JsonObject tree. It fills
     * only mOriginalData; the typed fields above come from a separate parse. A null string makes
     * Gson return null, which leaves mOriginalData null. Malformed JSON makes Gson throw instead
     * of returning.
     */
    public void setOriginalData(String jsonstring) {
        Gson gson = new Gson();
        mOriginalData = gson.fromJson(jsonstring, JsonObject.class);
    }

    /**
     * Reads one top-level section from the tree stored by setOriginalData and binds it to the
     * given class. Calling it before setOriginalData throws a NullPointerException on
     * mOriginalData. A missing key gives a null element, and Gson returns null for it. For
     * example, getConfig("lookup", LookupConfig.class) builds a fresh LookupConfig, and any key
     * absent from that section keeps its initializer value, such as mId -2.
     */
    public <T> T getConfig(String tableName, Class<T> type) {
        Gson gson = new Gson();
        JsonElement data = mOriginalData.get(tableName);
        return gson.fromJson(data, type);
    }

    /**
     * Holds the untyped tree. It is declared after the methods, but Java field order has no effect
     * on use.
     */
    private JsonObject mOriginalData;

    /**
     * Returns the stored tree itself, not a copy. Changes made through the result are seen by
     * later getConfig calls.
     */
    public JsonObject getOriginalData() {
        return mOriginalData;
    }

    /**
     * These are the values of mSplashConfig, one per string key of the "splash" object.
     */
    public static class SplashConfig implements Serializable {
        private static final long serialVersionUID = -7695463782946822127L;

        @SerializedName("image")
        public String mImagePath;

        @SerializedName("title")
        public String mTitle;

        @SerializedName("description")
        public String mDescription;
    }

    /**
     * One entry of PopupWindowSubConfig.mData: a title, an input hint and the candidate words
     * listed under "alternative".
     */
    public static class PopupWindowDataConfig implements Serializable {

        private static final long serialVersionUID = 5430841293605315100L;
        @SerializedName("title")
        public String mTitle;
        @SerializedName("input_hint")
        public String mInputHint;
        @SerializedName("alternative")
        public String[] mCandidateWords;
    }

    /**
     * A single element of the "config" array of a popup window. Input length defaults to 8, and
     * every other number defaults to 0 when its key is absent.
     */
    public static class PopupWindowSubConfig implements Serializable {

        private static final long serialVersionUID = 6939178238102995142L;
        @SerializedName("max_input_length")
        public int mMaxInputLength = 8;
        @SerializedName("trigger_area")
        public int[] mTriggerArea;
        @SerializedName("split_count")
        public int mSplitCount;
        @SerializedName("column_space")
        public int mColumnSpace;
        @SerializedName("character_size")
        public int mCharacterSize;
        @SerializedName("text_color")
        public String mTextColor;
        @SerializedName("display_count")
        public int mDisplayCount;

        @SerializedName("data")
        public Map<String, PopupWindowDataConfig> mData;
    }

    /**
     * Wraps the "config" array. With no "config" key, mConfig stays null.
     */
    public static class PopupWindowConfig implements Serializable {
        private static final long serialVersionUID = 3184770266104443300L;
        @SerializedName("config")
        public PopupWindowSubConfig[] mConfig;

    }

    /**
     * Maps locale keys to tips, with a display duration that defaults to 4000.
     */
    public static class ImageLocaleTipsConfig implements Serializable {
        private static final long serialVersionUID = -9212680584033381385L;
        @SerializedName("tips")
        public Map<String, String> mTips;
        @SerializedName("displayDuration")
        public int mDisplayDuration = 4000;
    }
    /**
     * Filter intensity adjustment is off by default, with an intensity of 0.5 when it is turned
     * on.
     */
    public static class AdjustFilterIntensityConfig implements Serializable {
        @SerializedName("enabled")
        public boolean enabled = false;
        @SerializedName("defaultIntensity")
        public float defaultIntensity = 0.5f;
    }

    /**
     * Location and user info default to false. The face-count and red-packet flags have no
     * initializer, so they are also false when absent.
     */
    public static class KLSFConfig implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("needLocation")
        public boolean mNeedLocation = false;
        @SerializedName("needMaxFaceCount")
        public boolean mNeedMaxFaceCount;
        @SerializedName("hasRedPacketScore")
        public boolean mHasRedPacketScore;
        @SerializedName("needUserInfo")
        public boolean mNeedUserInfo = false;
    }
    /**
     * Pairs a texture name with a blend mode string that defaults to "normal".
     */
    public static class TextureBlendConfig implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("blend")
        public String blend = "normal";
    }

    /**
     * Each scale type is annotated with its own name, so only the exact strings FIT_XY, FIT_CENTER
     * and CENTER_CROP match. Gson turns any other string into null, which replaces the FIT_XY
     * default.
     */
    public static class VideoBlendConfig implements Serializable {
        public enum ScaleType {
            @SerializedName("FIT_XY")
            FIT_XY,
            @SerializedName("FIT_CENTER")
            FIT_CENTER,
            @SerializedName("CENTER_CROP")
            CENTER_CROP
        }
        @SerializedName("name")
        public String name;
        @SerializedName("restoreAlpha")
        public boolean restoreAlpha = false;
        @SerializedName("blend")
        public String blend = "normal";
        @SerializedName("keepRender")
        public boolean keepRender = true;
        /**
         * Position and size are two-element arrays with defaults {0.5, 0.5} and {1, 1}. A JSON
         * array replaces the whole array, and its length is not checked here.
         */
        @SerializedName("position")
        public float[] videoPosition = new float[]{0.5f, 0.5f};
        @SerializedName("size")
        public float[] videoSize = new float[]{1.0f, 1.0f};
        @SerializedName("hasAudioTrack")
        public boolean hasAudioTrack = false;
        @SerializedName("manuallyControl")
        public boolean manuallyControl = false;
        @SerializedName("scaleType")
        public ScaleType videoScaleType = ScaleType.FIT_XY;
        @SerializedName("previewPosition")
        public float[] previewPosition = new float[]{0.5f, 0.5f};
        @SerializedName("previewSize")
        public float[] previewSize = new float[]{1.0f, 1.0f};
        @SerializedName("previewScaleType")
        public ScaleType previewScaleType = ScaleType.FIT_XY;
        /**
         * The loop count defaults to 0 when "loopCount" is absent.
         */
        @SerializedName("loopCount")
        public int loopCount = 0;
    }

    /**
     * Boxed Integer fields keep 5 and 0 when their keys are absent, but turn null if the JSON
     * gives an explicit null.
     */
    static public class HandGestureDetectConfig implements Serializable {
        @SerializedName("gestureType")
        public String type;
        @SerializedName("maxMissNum")
        public Integer maxMissNum = 5;
        @SerializedName("handType")
        public Integer handType = 0;
    }

    /**
     * The tuning values are boxed and start at null, so a reader can tell a key that was left out
     * from one set to zero. Only mode, deferred output and mUseHiAi have concrete defaults.
     */
    public static class PoseEstimationConfig implements Serializable {
        @SerializedName("detectMode")
        public String mode = "normal";
        @SerializedName("useDeferredOutput")
        public boolean useDeferredOutput = true;
        @SerializedName("smoothXY")
        public Float smoothXY = null;
        @SerializedName("smoothZ")
        public Float smoothZ = null;
        @SerializedName("sensitiveXY")
        public Float sensitiveXY = null;
        @SerializedName("sensitiveZ")
        public Float sensitiveZ = null;
        @SerializedName("continuity")
        public Float continuity = null;
        @SerializedName("has3DInfo")
        public Boolean has3DInfo = null;
        @SerializedName("numDeferedFrames")
        public Integer numDeferedFrames = null;
        @SerializedName("numMotionPredictFrames")
        public Integer numMotionPredictFrames = null;
        @SerializedName("useHiAi")
        public boolean mUseHiAi = true;
    }

    /**
     * Names an effect and maps texture keys to file names.
     */
    public static class PoseFilterConfig implements Serializable{
        @SerializedName("effectName")
        public String mEffectName;
        @SerializedName("textures")
        public Map<String, String> mTextures;
    }

    /**
     * Several strings default to the literal "non" rather than null. The three distance limits
     * default to 0.0, tracking resets on tap by default, and touch transfer is off.
     */
    static public class PlanarARConfig implements Serializable {
        @SerializedName("ecsScenePath")
        public String mEcsScenePath;
        @SerializedName("sceneName")
        public String mSceneName;
        @SerializedName("sceneFileName")
        public String mSceneFileName;
        @SerializedName("clipType")
        public String mClipType = "non";
        @SerializedName("images")
        public String[] mFaceImages;
        @SerializedName("limitObjectDistanceMin")
        public float limitObjectDistanceMin = 0.0f;
        @SerializedName("limitObjectDistanceMax")
        public float limitObjectDistanceMax = 0.0f;
        @SerializedName("limitTapTargetDistanceMax")
        public float limitTapTargetDistanceMax = 0.0f;
        @SerializedName("resetTrackingOnTap")
        public boolean resetTrackingOnTap = true;
        @SerializedName("transferTouchControl")
        public boolean mTransferTouchControl = false;
        @SerializedName("threeDConfigFile")
        public String mThreeDConfigFile = "non";
    }

    /**
     * Used as the map values of "caches" in Particle2DConfig and FaceShaderConfig. Defaults are an
     * empty name, index 0 and reverse true.
     */
    public static class CacheOutputConfig implements Serializable {
        @SerializedName("name")
        public String mName = "";
        @SerializedName("index")
        public int mIndex = 0;
        @SerializedName("reverse")
        public boolean mReverse = true;
    }

    /**
     * Unlike the top-level mLookupConfig, this nested lookup has no initializer, so it is null
     * when the "lookup" key is missing.
     */
    public static class ComicEffectConfig implements Serializable {
        @SerializedName("type")
        public int type = 0;
        @SerializedName("enable")
        public boolean enable = true;

        @SerializedName("lookup")
        public LookupConfig mLookup;
    }

    /**
     * The shader names and the mesh and radius integers come straight from the JSON; rdr defaults
     * to 1.0.
     */
    public static class RippleEffectConfig implements Serializable {
        @SerializedName("vs")
        public String mVertexShader;
        @SerializedName("fs")
        public String mFragmentShader;
        @SerializedName("meshFactor")
        public int mMeshFactor;
        @SerializedName("radius")
        public int mRadius;
        @SerializedName("rdr")
        public float mRDR = 1.0f;
    }

    /**
     * The face settings of a feed-forward pass: the point indexes to pass on, plus posture and
     * multi-face flags.
     */
    public static class FeedForwardFaceConfig implements Serializable {
        @SerializedName("pointIndexes")
        public int[] pointIndexes;
        @SerializedName("needPosture")
        public boolean needPosture;
        @SerializedName("needMultiFace")
        public boolean needMultiFace;
    }

    /**
     * One shader program. Texture names map by key, and innerTextures is a plain int array.
     */
    public static class FeedForwardProgramConfig implements Serializable {
        @SerializedName("vs")
        public String vertexShader;
        @SerializedName("fs")
        public String fragmentShader;
        @SerializedName("textures")
        public Map<String, String> textures;
        @SerializedName("innerTextures")
        public int[] innerTextures;
    }

    /**
     * Groups the program list and the single face block read from the top-level "feedforward" key.
     */
    public static class FeedForwardConfig implements Serializable {
        @SerializedName("programs")
        public List<FeedForwardProgramConfig> feedForwardProgramConfigs;
        @SerializedName("face")
        public FeedForwardFaceConfig feedForwardFaceConfig;
    }

    /**
     * Holds only the resource path read from "path".
     */
    public static class VPMakeupConfig implements Serializable {

        private static final long serialVersionUID = 5743754490883486211L;
        @SerializedName("path")
        public String mResPath;
    }

    /**
     * Holds a hammer sound name and a map of texture keys to names.
     */
    public static class GameWhackConfig implements Serializable {
        @SerializedName("hammerSound")
        public String hammerSound;
        @SerializedName("textures")
        public Map<String, String> textures;
    }

    /**
     * checkType starts as an empty array, so a caller can loop over it without a null check when
     * the key is absent. An explicit JSON null still replaces it with null.
     */
    public static class AudioRecognitionConfig implements Serializable {
        private static final long serialVersionUID = 1076912274000769774L;
        @SerializedName("params")
        public String mParamsFile;
        @SerializedName("model")
        public String mModelFile;
        @SerializedName("meta")
        public String mMetaFile;
        @SerializedName("checkType")
        public int[] mCheckType = new int[0];
    }

    /**
     * The front camera is used by default, unless "front" is false.
     */
    public static class CameraConfig implements Serializable {

        private static final long serialVersionUID = 2463787625463772260L;
        @SerializedName("front")
        public boolean mIsFrontCamera = true;
    }

    /**
     * A final class whose only behaviour is cloning. It declares no JSON fields, so Gson fills
     * nothing in it.
     */
    public static final class RandomTriggerConfig implements Cloneable {
        @Override
        public final Object clone() {
            return cloneSafely();
        }

        /**
         * Object.clone makes a shallow copy. Because this final class implements Cloneable, that
         * call does not throw here, so the catch branch and its null result are not reached.
         */
        private RandomTriggerConfig cloneSafely() {
            RandomTriggerConfig object = null;
            try {
                object = (RandomTriggerConfig) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return object;
        }
    }

    /**
     * Ties an audio file to start and stop triggers and a repeat count read from "repeatNum".
     */
    public static class SoundConfig implements Serializable {

        /**
         * The trigger field takes one of the TRIGGER_TYPE constants, from 1 for init to 5 for
         * disappear. The JSON key "atOnce" maps to immediately.
         */
        public static class TriggerInfo implements Serializable {
            public static final int TRIGGER_TYPE_INIT = 1;
            public static final int TRIGGER_TYPE_TOUCH_BEGIN = 2;
            public static final int TRIGGER_TYPE_TOUCH_END = 3;
            public static final int TRIGGER_TYPE_APPEAR = 4;
            public static final int TRIGGER_TYPE_DISAPPEAR = 5;
            @SerializedName("trigger")
            public int trigger;
            @SerializedName("atOnce")
            public boolean immediately;
            @SerializedName("delay")
            public float delay;
        }

        @SerializedName("audio")
        public String audioFileName;
        @SerializedName("start")
        public TriggerInfo startTrigger;
        @SerializedName("stop")
        public TriggerInfo stopTrigger;
        @SerializedName("repeatNum")
        public int repeat;
    }

    public static class Particle2DConfig implements Serializable {
        /**
         * drawType takes the DRAW_TYPE values and pointAddMode takes the ADD_TYPE values. Both are
         * plain ints that default to 0, so an absent key means DRAW_TYPE_POINT and ADD_TYPE_TOUCH.
         */
        public static final int DRAW_TYPE_POINT = 0;
        public static final int DRAW_TYPE_SQUARE = 1;
        public static final int ADD_TYPE_TOUCH = 0;
        public static final int ADD_TYPE_TIME = 1;
        public static final int ADD_TYPE_DIS = 2;
        /**
         * This class has no fields, so Gson skips everything inside a "face" object and yields an
         * empty instance.
         */
        public static final class FaceConfig {

        }

        /**
         * Blending is off by default. The source and destination factors and the equations are
         * kept as raw strings.
         */
        public static class BlendInfo implements Serializable {
            @SerializedName("enableBlend")
            public boolean enableBlend = false;
            @SerializedName("dA")
            public String dstAlpha;
            @SerializedName("dRGB")
            public String dstRGB;
            @SerializedName("sA")
            public String srcAlpha;
            @SerializedName("sRGB")
            public String srcRGB;
            @SerializedName("AEquation")
            public String AEquation;
            @SerializedName("RGBEquation")
            public String RGBEquation;
        }
        /**
         * The minimum and maximum point distances both default to 0.
         */
        public static class DistanceRangeInfo implements Serializable {
            @SerializedName("min")
            public float min = 0;
            @SerializedName("max")
            public float max = 0;
        }

        /**
         * Flags for the touch phases begin, move and end, all false by default.
         */
        public static class PointTypesInfo implements Serializable {
            @SerializedName("begin")
            public boolean begin = false;
            @SerializedName("move")
            public boolean move = false;
            @SerializedName("end")
            public boolean end = false;

        }

        /**
         * A rectangle read from x, y, width and height, each defaulting to 0.
         */
        public static class RectInfo implements Serializable {
            @SerializedName("x")
            public float x = 0;
            @SerializedName("y")
            public float y = 0;
            @SerializedName("width")
            public float width = 0;
            @SerializedName("height")
            public float height = 0;
        }

        /**
         * There are two shader pairs: vs and fs for drawing, and calvs and calfs, which have their
         * own keys.
         */
        @SerializedName("vs")
        public String vertexShader;
        @SerializedName("fs")
        public String fragmentShader;
        @SerializedName("calvs")
        public String calVertexShader;
        @SerializedName("calfs")
        public String calFragmentShader;
        @SerializedName("numOfPoints")
        public int numOfPoints;
        @SerializedName("fillBufferWhenInit")
        public boolean fillBufferWhenInit;
        @SerializedName("textures")
        public Map<String, String> textures;

        @SerializedName("pointPerSecond")
        public int pointsPerSecond;

        @SerializedName("pointsPerTouch")
        public int pointsPerTouch;

        @SerializedName("needSmoothMove")
        public boolean needSmoothMove;

        @SerializedName("smoothMoveSpeed")
        public float smoothMoveSpeed;

        @SerializedName("passInfoBetweenFrames")
        public boolean passInfoBetweenFrames;

        @SerializedName("stillAddAfterTouchEnd")
        public boolean stillAddAfterTouchEnd;

        @SerializedName("pointAddMode")
        public int pointAddMode;

        /**
         * These three sub-objects start as default instances, so they are non-null when their keys
         * are absent. clearBtnRect has no initializer and stays null.
         */
        @SerializedName("pointDistanceRange")
        public DistanceRangeInfo pointDistanceRange = new DistanceRangeInfo();

        @SerializedName("blend")
        public BlendInfo blend = new BlendInfo();

        @SerializedName("pointTypes")
        public PointTypesInfo pointTypes = new PointTypesInfo();

        @SerializedName("drawType")
        public int drawType;

        @SerializedName("clearBtnRect")
        public RectInfo clearBtnRect;

        @SerializedName("clearPointsWhenTouchBegin")
        public boolean clearPointsWhenTouchBegin;

        @SerializedName("caches")
        public Map<String, CacheOutputConfig> mCacheOutput;
        @SerializedName("face")
        public FaceConfig faceConfig;
    }

    /**
     * r_width and r_height are read as ints, alongside per-item arrays of text, avatar, time and
     * gender layouts.
     */
    public static class UserInfoConfig implements Serializable {
        public static class StrInfo implements Serializable {
            @SerializedName("pos")
            public float[] pos;
            @SerializedName("color")
            public String color;
            @SerializedName("size")
            public float size;
            @SerializedName("anchor")
            public float[] anchor;
        }
        public static class GenderInfo implements Serializable {
            @SerializedName("m_src")
            public String maleSrc;
            @SerializedName("f_src")
            public String femaleSrc;
            @SerializedName("vertex")
            public float[] vertex;
        }
        /**
         * Extends StrInfo, and Gson also binds inherited fields, so each "time" entry can carry
         * pos, color, size and anchor as well as format and the character-map keys.
         */
        public static class TimeInfo extends StrInfo implements Serializable {
            @SerializedName("format")
            public String format;
            @SerializedName("charMap")
            public String charMap;
            @SerializedName("charMapRes")
            public String charRes;
        }
        public static class DebugInfo implements Serializable {
            @SerializedName("id")
            public String id;
            @SerializedName("name")
            public String name;
            @SerializedName("avatar")
            public String avatar;
            @SerializedName("gender")
            public int gender;
        }
        @SerializedName("r_width")
        public int mRelaWidth;
        @SerializedName("r_height")
        public int mRelaHeight;
        @SerializedName("name")
        public StrInfo[] mNames;
        @SerializedName("id")
        public StrInfo[] mIds;
        /**
         * Each avatar entry is a nested float array.
         */
        @SerializedName("avatar")
        public float[][] mAvatars;
        @SerializedName("time")
        public TimeInfo[] mTimes;
        @SerializedName("gender")
        public GenderInfo[] mGenders;
        @SerializedName("debug")
        public DebugInfo mDebug;
    }

    /**
     * Holds r_width and r_height, position and anchor arrays, a height scale, a character map with
     * its resource, and a format string.
     */
    public static class TimeConfig implements Serializable {
        @SerializedName("r_width")
        public int width;
        @SerializedName("r_height")
        public int height;
        @SerializedName("pos")
        public float[] pos;
        @SerializedName("anchor")
        public float[] anchor;
        @SerializedName("sizeHScale")
        public float sizeHScale;
        @SerializedName("charMap")
        public String charMap;
        @SerializedName("charMapRes")
        public String charMapRes;
        @SerializedName("format")
        public String format;
    }

    /**
     * mType is a primitive that defaults to 0, while mLevel is boxed and stays null when "level"
     * is absent.
     */
    public static class VoiceChangeConfig implements Serializable {
        private static final long serialVersionUID = 6722502252345726661L;
        @SerializedName("type")
        public int mType;
        @SerializedName("level")
        public Integer mLevel;
    }

    /**
     * The iris color is a float array. Blend mode defaults to "normal" and intensity to 1.
     */
    public static class IrisConfig implements Serializable {
        private static final long serialVersionUID = -5362638869364819193L;

        @SerializedName("irisTex")
        public String mIrisTex;
        @SerializedName("irisBitmap")
        public String mIrisBitmapName;
        @SerializedName("color")
        public float[] mColor;
        @SerializedName("blend")
        public String mBlendMode = "normal";
        @SerializedName("irisMask")
        public String mIrisMaskName;
        @SerializedName("intensity")
        public float mIntensity = 1.f;
    }

    /**
     * comprehensives maps names to raw JsonObject values that are not parsed further here. caches
     * reuses CacheOutputConfig.
     */
    public static class FaceShaderConfig implements Serializable {

        private static final long serialVersionUID = 8590622423057178076L;
        @SerializedName("vs")
        public String mVertexShaderName;
        @SerializedName("fs")
        public String mFragmentShaderName;
        @SerializedName("textures")
        public Map<String, String> mTextures;
        @SerializedName("comprehensives")
        public Map<String, JsonObject> mComprehensives;
        @SerializedName("caches")
        public Map<String, CacheOutputConfig> mCacheOutput;

        @SerializedName("playingTime")
        public double playingTime;

        @SerializedName("pointCoordinateSystem")
        public String mPointCoordinateSystem;

        @SerializedName("pointsIndex")
        public List<String> mPointsIndex;

        @SerializedName("audioName")
        public String audioName;

        @SerializedName("maxMovePoint")
        public int maxMovePoint;
        @SerializedName("maxPlayingCount")
        public int maxPlayingCount;
    }

    /**
     * The short JSON keys x, y, w and h map to position and size. Line text is keyed by locale.
     */
    public static class ImitateConfig implements Serializable {

        private static final long serialVersionUID = -6159011504150068999L;

        @SerializedName("loop")
        public boolean mIsLoop;
        @SerializedName("name")
        public String mFileName;
        @SerializedName("x")
        public float mPositionX;
        @SerializedName("y")
        public float mPotisionY;
        @SerializedName("w")
        public float mWidth;
        @SerializedName("h")
        public float mHeight;
        @SerializedName("localeLines")
        public Map<String, String> mLocaleLines;
        @SerializedName("sizeMode")
        public float mSizeMode;
    }

    /**
     * Holds only the total frame count, which defaults to 0.
     */
    public static class DelayConfig implements Serializable {

        private static final long serialVersionUID = 4253689495772191801L;
        @SerializedName("totalFrameCount")
        public int mTotalFrameCount;
    }

    /**
     * Each face-property request defaults to false and must be turned on one by one.
     */
    public static class FacePropertyConfig implements Serializable {

        private static final long serialVersionUID = 310209213429815949L;
        @SerializedName("needBeauty")
        public boolean needBeauty = false;

        @SerializedName("needAge")
        public boolean needAge = false;

        @SerializedName("needGlass")
        public boolean needGlass = false;

        @SerializedName("needGender")
        public boolean needGender = false;

        @SerializedName("needSmile")
        public boolean needSmile = false;
    }

    /**
     * A lookup name plus a list of box file names.
     */
    public static class SkyConfig implements Serializable {

        private static final long serialVersionUID = 4746133909956692206L;
        @SerializedName("lookup")
        public String mLookupName;

        @SerializedName("box")
        public List<String> mBox;
    }

    /**
     * Loop mode defaults to LOOP_ONCE and requireFace to true, mirroring the top-level defaults.
     * The trigger type defaults to 0.
     */
    public static class AudioConfig implements Serializable {

        private static final long serialVersionUID = 1783087893202677092L;
        @SerializedName("loop")
        public int mAudioLoopMode = LOOP_ONCE;
        @SerializedName("requireFace")
        public boolean mRequireFace = true;
        @SerializedName("audio")
        public String mAudioFileName;
        @SerializedName("trigger")
        public int mTriggerType;
        @SerializedName("needSampleBuffer")
        public boolean needSampleBuffer;
    }

    /**
     * "type" holds a single trigger and is kept for compatibility. "types" and "range" hold
     * arrays. The camera value defaults to 3, numerically USE_FRONT_CAMERA | USE_BACK_CAMERA, and
     * the faces list defaults to null.
     */
    public static class ToggleConfig implements Serializable {

        private static final long serialVersionUID = -8086154907173295903L;
        @SerializedName("default")
        public int mDefault;
        @SerializedName("type")
        @Deprecated
        public int mTriggerType;
        @SerializedName("types")
        public int[] mTriggerTypes;
        @SerializedName("range")
        public int[] mTriggerSignals;
        @SerializedName("lv")
        public int mLevel = 0;
        @SerializedName("not")
        public int mNot;
        @SerializedName("faces")
        public List<Integer> mFaces = null;
        @SerializedName("keepFrames")
        public int keepFrames;
        /**
         * "keepTimes" is read into a long. Its neighbour keepFrames is an int.
         */
        @SerializedName("keepTimes")
        public long keepTime;
        @SerializedName("keepState")
        public boolean mKeepState = false;
        @SerializedName("isReset")
        public int isReset;
        @SerializedName("camera")
        public int mCameraFacing = 3;
    }

    /**
     * The three tuning numbers are boxed and null when absent. The file name defaults to "lookup",
     * like LookupConfig.
     */
    public static class SmoothingConfig implements Serializable {

        private static final long serialVersionUID = 7817310362771618657L;
        @SerializedName("distanceNormalizationFactor")
        public Float mDistanceNormalizationFactor;
        @SerializedName("name")
        public String mFileName = "lookup";
        @SerializedName("texelSpacing")
        public Float mTexelSpacing;
        @SerializedName("weight")
        public Float mWeight;
    }

    /**
     * Start frame, end frame and count all default to 0 when their keys are missing.
     */
    public static class LoopConfig implements Serializable {

        private static final long serialVersionUID = 6341164035198723284L;
        @SerializedName("start")
        public int mStartFrame;
        @SerializedName("end")
        public int mEndFrame;
        @SerializedName("count")
        public int mLoopCount;
    }

    /**
     * Pairs a mask name with a lookup name.
     */
    public static class MaskLookupConfig implements Serializable {

        private static final long serialVersionUID = 6127834693877674068L;
        @SerializedName("mask")
        public String mMaskName;

        @SerializedName("lookup")
        public String mLookupName;
    }

    /**
     * "src" lists the source file names. "local" is a boolean that defaults to false.
     */
    public static class SwapPicConfig implements Serializable {
        private static final long serialVersionUID = 3202844241523872582L;

        @SerializedName("texName")
        public String mTexName;

        @SerializedName("picName")
        public String mPicName;

        @SerializedName("src")
        public List<String> mFileNames;

        @SerializedName("local")
        public boolean mUseLocalSource;
    }

    /**
     * Has the same two keys as SwapFaceConfig, but is a separate class bound to "swap_same".
     */
    public static class SwapSameFaceConfig implements Serializable {
        private static final long serialVersionUID = -8230281669296868876L;

        @SerializedName("texName")
        public String mTexName;

        @SerializedName("picName")
        public String mPicName;
    }

    /**
     * Bound to the top-level "swap" key.
     */
    public static class SwapFaceConfig implements Serializable {
        private static final long serialVersionUID = 1553276486102473525L;

        @SerializedName("texName")
        public String mTexName;

        @SerializedName("picName")
        public String mPicName;
    }

    /**
     * Holds only a file name.
     */
    public static class PaintConfig implements Serializable {

        private static final long serialVersionUID = 9004854071970330758L;
        @SerializedName("name")
        public String mFileName;

    }

    /**
     * A fragment shader name, a coordinate system name and a list of point index strings.
     */
    public static class MorphExConfig implements Serializable {

        private static final long serialVersionUID = -6246310833219264072L;
        @SerializedName("fs")
        public String mFragmentShaderName;

        @SerializedName("pointCoordinateSystem")
        public String mPointCoordinateSystem;

        @SerializedName("pointsIndex")
        public List<String> mPointsIndex;
    }

    /**
     * Holds three script names: face property, animoji and style.
     */
    public static class KmojiConfig implements Serializable {

        private static final long serialVersionUID = 1L;
        @SerializedName("faceprop_script")
        public String facePropScript;
        @SerializedName("animoji_script")
        public String animojiScript;
        @SerializedName("style_script")
        public String styleConfigScript;
    }

    /**
     * Most strings default to the literal "non" and animoji is off. The image and clip-range
     * arrays stay null when absent.
     */
    public static class ThreeDConfig implements Serializable {

        private static final long serialVersionUID = 3079220393239121190L;

        @SerializedName("modelName")
        public String mFace3dName = "non";

        @SerializedName("faceName")
        public String mFace2dName = "non";

        @SerializedName("threeDConfigFile")
        public String mThreeDConfigFile = "non";

        @SerializedName("ecsScenePath")
        public String mEcsScenePath = "non";

        @SerializedName("clipType")
        public String mClipType = "non";

        @SerializedName("use_animoji")
        public boolean mUseAnimoji = false;

        @SerializedName("animoji_script")
        public String mAnimojiScript = "non";

        @SerializedName("substitutionImages")
        public String[] mFaceImages;

        @SerializedName("clipBorderRange")
        public float[] mClipBorderRange;
    }

    public static class LookupConfig implements Serializable {

        /**
         * mType defaults to 0, which is TYPE_NXN, unless "type" says otherwise.
         */
        public static final int TYPE_NXN = 0;
        public static final int TYPE_1XN = 1;
        private static final long serialVersionUID = 6409423397748976965L;
        @SerializedName("id")
        public int mId = HAVE_NOT_LOOKUP_ID;
        @SerializedName("name")
        public String mFileName = "lookup";
        @SerializedName("intensity")
        public float mIntensity = 1.0f;
        /**
         * The dimension is a float that defaults to 0.
         */
        @SerializedName("dimension")
        public float mDimension = 0;
        @SerializedName("type")
        public int mType;
    }

    /**
     * The scale settings are float arrays and the offsets are boxed Float values that are null
     * when absent. interpolationPartition defaults to 2.
     */
    public static class MorphConfig implements Serializable {

        private static final long serialVersionUID = -646340416653236883L;
        @SerializedName("faceScale")
        public float[] mFaceScale;

        @SerializedName("eyeScale")
        public float[] mEyeScale;

        @SerializedName("browScale")
        public float[] mBrowScale;

        @SerializedName("noseScale")
        public float[] mNoseScale;

        @SerializedName("mouthScale")
        public float[] mMouthScale;

        @SerializedName("eyeOffset")
        public Float mEyeOffset;
        @SerializedName("browOffset")
        public Float mBrowOffset;
        @SerializedName("noseOffset")
        public Float mNoseOffset;
        @SerializedName("lipOffset")
        public Float mLipOffset;
        @SerializedName("mouthOffset")
        public Float mMouthOffset;
        @SerializedName("outterRatio")
        public Float mOutterRatio;

        @SerializedName("interpolationPartition")
        public int mInterpolationPartition = 2;
    }

    /**
     * requiredFaceCount defaults to 0. displayTime defaults to 3000.
     */
    public static class CoverConfig implements Serializable {

        private static final long serialVersionUID = 8423583325397819573L;
        @SerializedName("requiredFaceCount")
        public int mRequiredFaceCount;

        @SerializedName("name")
        public String mFileName;

        @SerializedName("displayTime")
        public int mDisplayTime = 3000;
    }

    /**
     * The frame count, total duration and folder of a makeup image sequence.
     */
    public static class MakeupSequenceItem implements Serializable {

        private static final long serialVersionUID = -3863097799413365427L;

        @SerializedName("frameCount")
        public int mFrameCount;
        @SerializedName("totalDuration")
        public int mTotalDuration;
        @SerializedName("folderName")
        public String mFolderName;
    }

    /**
     * "type" is a list of strings. blend defaults to "normal", and scaleRatio maps keys to boxed
     * Float values.
     */
    public static class MakeupConfig implements Serializable {

        private static final long serialVersionUID = 174949089412852948L;
        @SerializedName("name")
        public String mFileName;
        @SerializedName("type")
        public List<String> mTypes;
        @SerializedName("sequence")
        public MakeupSequenceItem mSequenceItem;
        @SerializedName("mask")
        public String mMaskFileName;
        @SerializedName("blend")
        public String mBlendMode = "normal";
        @SerializedName("fixMirror")
        public boolean mFixMirror = false;
        @SerializedName("scaleRatio")
        public Map<String, Float> mScaleRatio;

    }

    /**
     * These defaults are what the top-level mBeautify holds when "beautify" is missing: soften 50,
     * bright 50, pink 100, enabled, mode "normal".
     */
    public static class Beautify implements Serializable {

        private static final long serialVersionUID = -3467331090557395647L;
        @SerializedName("soften")
        public int mSoften = 50;
        @SerializedName("bright")
        public int mBright = 50;
        @SerializedName("pink")
        public int mPink = 100;
        @SerializedName("enabled")
        public boolean mEnabled = true;
        @SerializedName("mode")
        public String mMode = "normal";
    }

    /**
     * Several keys differ from the field names: "duration" fills mInterval, default 50; "fileName"
     * fills mDirectoryName; and "frameCount" fills mCount. The loop settings come as both a
     * LoopConfig object and a plain count, and each is read separately.
     */
    public static class MagicEmojiItem implements Serializable {

        private static final long serialVersionUID = -3467331090557395647L;
        @SerializedName("duration")
        public int mInterval = 50;
        @SerializedName("displayRatio")
        public float mRatioToFace;
        @SerializedName("sprite")
        public int[] mSprite;
        @SerializedName("width")
        public int mWidth;
        @SerializedName("height")
        public int mHeight;
        @SerializedName("alignY")
        public int mAlignCenterY;
        @SerializedName("alignX")
        public int mAlignCenterX;
        @SerializedName("rotateCenterIndex")
        public List<Integer> mRotateCenterIndex;
        @SerializedName("blend")
        public String mBlendMode = "normal";
        @SerializedName("trigger")
        public int mTriggerType;
        @SerializedName("requireFace")
        public boolean mRequireFace = true;
        @SerializedName("rotateCenterIndexEx")
        public int[] mRotateCenterIndexEx;
        @SerializedName("fixedPosition")
        public int mFixedPosition;
        @SerializedName("decibelAnchor")
        public float[] mDecibelAnchor;
        @SerializedName("fullScreen")
        public int mFullScreen;
        @SerializedName("triggerRange")
        public List<Integer> mTriggerRange;
        @SerializedName("fileName")
        public String mDirectoryName;
        @SerializedName("frameCount")
        public int mCount;
        /**
         * "order" is kept as a raw JsonElement, so it may be any JSON shape.
         */
        @SerializedName("order")
        public JsonElement mOrderConfig;
        @SerializedName("loop")
        public LoopConfig mLoopConfig;
        @SerializedName("loopCount")
        public int mLoopCount = 0;
        /**
         * The decibel threshold defaults to 55.0 and the multiplier to 0.
         */
        @SerializedName("decibelThreshold")
        public float mDecibelThreshold = 55.0f;
        @SerializedName("decibelMultiplier")
        public float mDecibelMultiplier = 0;
    }

    /**
     * Lists the trigger types from "triggers" and a script name.
     */
    public static class ScriptManagerConfig implements Serializable {

        @SerializedName("triggers")
        public int[] mTriggerTypes;

        @SerializedName("name")
        public String mScriptName;

    }
}
