/*
 * Java front end for a native 3D virtual-face renderer. It holds one native handle in nativePtr,
 * which init creates and destroy frees, and each instance method passes that handle to a matching
 * native method. Scene, configuration, face, pose, touch, gesture, AR and sensor inputs are pushed
 * in through setters, while update takes per-frame texture and viewport arguments and returns the
 * native result. Calls made before init or after destroy pass a handle of 0. The static helpers
 * turn a sensor rotation vector into the pitch, roll and yaw that setDeviceRotation accepts.
 */
package com.velbeno.plugin.magicemoji.virtualface;

import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import com.velbeno.plugin.magicemoji.module.gesture.GestureModule.GestureInfo;
import com.velbeno.plugin.magicemoji.media.Logger;

import org.wysaid.a.a;
import org.wysaid.performance.GPUPerformance;

public class ThreedDRenderer {

    /**
     * A value of 0 means no native instance exists; init and destroy check it so the instance is
     * neither created nor freed twice.
     */
    private long nativePtr = 0;

    static {
        // Runs once when the class is first initialized, so the library is loaded before any
        // native method, onload included, can be called; a missing library fails here with
        // UnsatisfiedLinkError.
        System.loadLibrary("vf");
        onload();
    }

    /**
     * Action codes for native touch input; updateTouchInput maps MotionEvent actions onto these
     * three values.
     */
    public static class InputTypeTouch {
        public static final int TOUCH_INPUT_BEGIN = 1;
        public static final int TOUCH_INPUT_MOVE = 2;
        public static final int TOUCH_INPUT_END = 3;
    }

    /**
     * The getDeviceRotation docs describe their pitch, roll and yaw as the values that
     * sensor-rotation input needs.
     */
    public static class InputType {
        public static final int AR_ANCHOR = 0;
        public static final int SENSOR_ROTATION = 1;
        public static final int POSE_KEYPOINT = 2;
        public static final int TOUCH = 3;
    }

    public boolean init( int width, int height,
                         String msgConfig,
                         String cameraConfig,
                         String modelFrame,
                         String modelMorph,
                         float fixedVal0, float fixedVal1 ) {

        // Once a handle exists, init returns true without using the new width, height or config
        // paths, so changing them needs destroy first.
        if (nativePtr != 0) return true;

        // The value from GPUPerformance.a() is read before the native instance is created and is
        // passed to ntInit as its final gl argument.
        int gl = GPUPerformance.a();

        // The handle is stored before ntInit runs, so destroy frees it whatever ntInit returns.
        nativePtr = ntCreate();

        boolean ret = ntInit( nativePtr,
                width, height,
                msgConfig, cameraConfig, modelFrame, modelMorph,
                fixedVal0, fixedVal1,gl );

        return ret;
    }

    /**
     * These setters forward straight to native code; several of the native calls return a long
     * that the wrappers drop.
     */
    public void setScene( String scene, String basePath ) { ntSetScene( nativePtr, scene, basePath ); }
    public void setEcsScene(String scene) { ntSetEcsScene(nativePtr, scene); }
    public void updateAnimojiData( long timestamp, int index ) { ntUpdateAnimojiInput( nativePtr, timestamp, index ); }
    public void updatePoseKeypoints (float[] keypoints) { ntUpdatePoseKeypointInput (nativePtr, keypoints); }
    public void setFaceNameForAllVirtualFaces(String name) { ntSetFaceNameForAllVirtualFaces(nativePtr, name); }
    public void setDecorationNameForAllVirtualFaces(String name) { ntSetDecorationNameForAllVirtualFaces(nativePtr, name); }

    public void setDecorationNameForAllVirtualObjects(String name) { ntSetDecorationNameForAllVirtualObjects(nativePtr, name); }

    public void setFakeARConfigFile (String pathConfig) { ntSetFakeARConfigFile(nativePtr, pathConfig); }
    public void setChangeFaceTexId (int id) { ntSetChangeFaceTexture(nativePtr, id); }
    public void configWithFile(String file) { ntConfigWithFile(nativePtr, file); }

    /**
     * This is the per-frame entry point: it passes the input and output texture ids, camera
     * facing, viewport rectangle and two frustum values, then returns the native int unchanged.
     */
    public int update( int texid,
                       int outTexId,
                        boolean front_facing,
                       int viewport_x, int viewport_y, int viewport_width, int viewport_height,
                       float frustumLeft, float frustumTop
    ) {
        return ntUpdate ( nativePtr,
                          texid,
                          outTexId,
                          front_facing,
                          viewport_x, viewport_y, viewport_width, viewport_height,
                          frustumLeft,  frustumTop);
    }

    /**
     * The angles go in the same order that getDeviceRotation returns them (pitch, roll, yaw), in
     * radians as Math.atan2 produces them there.
     */
    public void setDeviceRotation(float pitch, float roll, float yaw) { ntSetDeviceRotation(nativePtr, pitch, roll, yaw); }
    public void setDeviceCameraFacing(boolean front_facing, boolean mirror) { ntSetDeviceCameraFacing(nativePtr, front_facing, mirror); }

    /**
     * UserData keeps its arrays by reference, so native code receives the very arrays the caller
     * built.
     */
    public void setFaceData (UserData uds) { ntSetFaceData(nativePtr, uds); }
    public void setExpressionData (int[] exps) { ntSetExpressionData(nativePtr, exps); }

    public void restartScene() {
        ntRestartScene(nativePtr);
    }

    public void pause() { ntPause(nativePtr); }
    public void resume() { ntResume(nativePtr); }
    public void stop() { ntStop(nativePtr); }

    public void setExternalTex2DRes(String path, int v, int w, int h, boolean bnogl) {
        ntSetExternalTex2DRes(nativePtr, path, v, w, h, bnogl);
    }

    public boolean hasCustomData() { return ntHasCustomData(nativePtr); }
    public double getCustomData() { return ntGetCustomData(nativePtr); }
    public void startRecording() { ntStartRecording(nativePtr); }
    public void resetRecording(boolean bstart) { ntResetRecording(nativePtr, bstart); }


    /************************************************************
     *  触摸接入
     ************************************************************/

    /**
     * 更新用户的触摸信号.
     *
     * @param input_type 输入的触摸类型，见{@link InputTypeTouch}
     * @param pos        触摸点的矩阵，nx2，n是触摸点个数，2是x和y坐标（归一化到[0,1]）
     */
    public void updateTouchData(int input_type, float[] pos) {
        // Unlike updateTouchInput, the caller supplies both the action code and positions that are
        // already normalized, laid out as x0, y0, x1, y1 and so on.
        ntUpdateTouchInput(nativePtr, input_type, pos);
    }

    /**
     * 手势事件接入，传入手势的类型和位置.
     *
     * @param gesture_info 手势信息 {@link GestureInfo}
     */
    public void updateHandGestureInput(GestureInfo gesture_info) {
        // landmarks[0] and landmarks[1] go to the native x and y parameters, then confidence, then
        // the gesture x and y cast to float as hand_x and hand_y; a null gesture_info or a
        // landmarks array shorter than two throws before the native call.
        ntUpdateHandGestureInput(nativePtr,
                gesture_info.gestureType,
                gesture_info.landmarks[0],
                gesture_info.landmarks[1],
                gesture_info.confidence,
                (float) gesture_info.x,
                (float) gesture_info.y);
    }

    /**
     * 把相对屏幕的触摸坐标归一化到[0,1]后连同触摸类型传给native层.
     *
     * @param view   本次的事件对应的操作的View
     * @param ev     本次触摸操作的事件
     * @return native层处理的结果
     */
    public boolean updateTouchInput (View view, MotionEvent ev) {
        // Every pointer in the event is sent, not only the one whose action changed.
        int fingerCount = ev.getPointerCount();
        int action = 0;

        // Two floats per pointer, x then y, so three fingers give six values.
        float [] pos = new float[2*fingerCount];

        for (int i = 0; i  < fingerCount; ++i){
            // x is divided by the view width and y is flipped so 0 is the bottom edge: in a
            // 1080x1920 view, a touch at (540, 480) becomes (0.5, 0.75).
            pos[2*i] = ev.getX(i) / view.getWidth();
            pos[2*i+1] = 1 - ev.getY(i) / view.getHeight();
        }

        // DOWN and POINTER_DOWN map to BEGIN and MOVE maps to MOVE; every other action, including
        // UP, POINTER_UP and CANCEL, maps to END, so lifting one of two fingers sends END with
        // both positions.
        switch (ev.getActionMasked()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                action = InputTypeTouch.TOUCH_INPUT_BEGIN;
                break;
            case MotionEvent.ACTION_MOVE:
                action = InputTypeTouch.TOUCH_INPUT_MOVE 	;
                break;
            case MotionEvent.ACTION_CANCEL:
            default:
                action = InputTypeTouch.TOUCH_INPUT_END;
                break;
        }
        return ntUpdateTouchInput(nativePtr,action, pos);
    }

    /**
     * 更新ecsar送入的数据.
     *
     * @param pos_orientation  位置和方向数据
     * @param len              数据的长度
     * @return 发送的数据是否正确
     */
    public boolean updateEcsARInputData(float[] pos_orientation, int len) {
        // len is passed as given and is not compared with the array length here.
        return ntUpdateEcsARInput(nativePtr, pos_orientation, len);
    }

    /**
     * 更新anchor的数据.
     * @param pos_rotation anchor数据
     * @return anchor是否正确
     */
    public boolean updateARAnchorInput(float[] pos_rotation) {
        return ntUpdateARAnchorInput(nativePtr, pos_rotation);
    }

    /************************************************************
     *  足球游戏API
     ************************************************************/

    /**
     * 获取当前得分
     *
     * @return 当前游戏得分
     */
    public int getFootballScore() {
        return ntGetFootballScore(nativePtr);
    }

    /**
     * 获取当前游戏状态
     *
     * @return 游戏状态
     */
    public int getFootballStatus() {
        return ntGetFootballStatus(nativePtr);
    }

    /**
     * 开始游戏
     *
     */
    public void startFootballGame() {
        Logger.debug("football", "startFootballGame");
        ntStartFootballGame(nativePtr);
    }

    /**
     * 暂停游戏
     *
     */
    public void pauseFootballGame() {
        Logger.debug("football", "pauseFootballGame");
        ntPauseFootballGame(nativePtr);
    }

    /**
     * 恢复游戏
     *
     */
    public void resumeFootballGame() {
        Logger.debug("football", "resumeFootballGame");
        ntResumeFootballGame(nativePtr);
    }
    /**
     * 重置游戏
     *
     */
    public void resetFootballGame() {
        Logger.debug("football", "resetFootballGame");
        ntResetFootballGame(nativePtr);
    }

    /**
     * 强制结束游戏
     *
     */
    public void forceFootballGameOver() {
        Logger.debug("football", "forceFootballGameOver");
        ntForceFootballGameOver(nativePtr);
    }

    /**
     * 返回上一次游戏的n次得分的个数
     *
     * @return 得分的次数
     */
    public int getFootballGameHistoryScoreNum() {
        return ntGetFootballGameHistoryScoreNum(nativePtr);
    }

    /**
     * 返回上一次游戏的第i次得分
     *
     * @param i 得分的序号
     * @return 第i次得分的得分
     */
    public int getFootballGameHistoryScore(int i) {
        // Use getFootballGameHistoryScoreNum to learn how many entries exist; i is passed to
        // native code without any range check here.
        return ntGetFootballGameHistoryScore(nativePtr, i);
    }

    /************************************************************
     *  足球游戏API 结束
     ************************************************************/

    public boolean SetMemojiUserStyle (String style_key, String style_value) { return ntSetMemojiUserConfig(nativePtr, style_key, style_value); }
    public boolean SetMemojiUserStyleJson (String json_value) { return ntSetMemojiUserConfigJson(nativePtr, json_value); }
    public boolean SetMemojiEditMode (boolean edit_mode) { return ntSetMemojiEditMode(nativePtr, edit_mode); }
    /**
     * The native side works on the caller's array with the given w and h; the array's size is not
     * checked here.
     */
    public void GetMemojiIconBuffer (byte[] pDataRgba8888, int w, int h) { ntGetMemojiIconBuffer(nativePtr, pDataRgba8888, w, h); }

    public void destroy() {

        // Resetting the handle to 0 makes a second destroy do nothing and lets a later init create
        // a fresh native instance.
        if (nativePtr != 0 ) {
            ntDestroy(nativePtr);
            nativePtr = 0;
        }

    }

    /**
     * 获取设备的方位角度.
     *
     * 三个值分别是INPUT_TYPE_SENSOR_ROTATION类型需要的 pitch, roll, yaw。
     *
     * @param rotation_vector 传感器的ROTATION_VECTOR数值
     * @param bEvenCount 当前未使用
     * @return pitch, roll, yaw
     */
    public static float[] getDeviceRotation( float[] rotation_vector, boolean bEvenCount ) {

        // With fewer than three components, the result is {0, 0, 0} and the sensor API is not
        // called.
        if ( rotation_vector.length < 3 ) return new float[3];

        // A 16-element array makes SensorManager fill a 4x4 matrix, one of the two sizes it
        // accepts.
        float[] rotationMatrix = new float[16];
        SensorManager.getRotationMatrixFromVector(rotationMatrix, rotation_vector);

        // The 16 values are given to the a constructor, and extractDeviceRotationFromMatrix reads
        // the instance through a(i, j) calls.
        a ref_matrix =  new a(rotationMatrix);
        return extractDeviceRotationFromMatrix(ref_matrix, bEvenCount);
    }

    /**
     * 获取设备的方位角度.
     *
     * 三个值分别是INPUT_TYPE_SENSOR_ROTATION类型需要的 pitch, roll, yaw。
     *
     * @param rotation_vector 传感器的ROTATION_VECTOR数值
     * @param bEvenCount 当前未使用
     * @return pitch, roll, yaw；rotation_vector为null时返回null
     */
    public static float[] getDeviceRotation( double[] rotation_vector, boolean bEvenCount ) {
        // Each element is cast to float and the float overload does the work, so its rule for
        // fewer than three values still applies; only a null array yields null.
        float [] fv = null;

        if (rotation_vector != null) {
            fv = new float[rotation_vector.length];
            for (int i = 0; i < rotation_vector.length; ++i) {
                fv[i] = (float) rotation_vector[i];
            }

            fv = getDeviceRotation(fv, bEvenCount);
        }

        return fv;
    }

    /**
     * 从参考坐标系获取设备的方位角度.
     *
     * 三个值分别是INPUT_TYPE_SENSOR_ROTATION类型需要的 pitch, roll, yaw。
     *
     * @param ref_matrix 参考点坐标系
     * @param bEvenCount 当前未使用
     * @return pitch, roll, yaw
     */
    public static float[] extractDeviceRotationFromMatrix(a ref_matrix, boolean bEvenCount ) {

        // Math.atan2 gives pitch in radians, within -π to π.
        float pitch = (float)Math.atan2( ref_matrix.a(2, 1), ref_matrix.a(2, 2)  );
        float cp = (float)Math.cos( pitch );
        float sp = (float)Math.sin( pitch );
        // The second atan2 argument normally divides a(2,2) by cos(pitch). When |cos(pitch)| <
        // 0.01, meaning pitch is within about 0.57° of ±90°, it uses a(2,1)/sin(pitch) instead,
        // where the sine is near ±1. The atan2 result is then negated.
        float roll = -(float)Math.atan2( -ref_matrix.a(2, 0), (Math.abs(cp) < 0.01f )? (ref_matrix.a(2, 1) /sp ) : (ref_matrix.a(2, 2) /cp)  );
        float yaw = (float)Math.atan2( ref_matrix.a(1, 0), ref_matrix.a(0, 0)  );

        // Example: with a(2,1)=0, a(2,2)=1, a(2,0)=0, a(1,0)=0 and a(0,0)=1, pitch, roll and yaw
        // all come out 0.
        return new float[] { pitch, roll, yaw };
    }


    /**
     * Called from the static initializer right after the library loads.
     */
    private static native void onload();

    private native long ntCreate();
    private native boolean ntInit( long ptr,
                                   int width, int height,
                                   String msgConfig,
                                   String cameraConfig,
                                   String modelFrame,
                                   String modelMorph,
                                   float fixedVal0, float fixedVal1,
                                   int gl);

    private native boolean ntSetMemojiUserConfig (long ptr, String config_name, String config_value );
    private native boolean ntSetMemojiUserConfigJson (long ptr, String memoji_joson);
    private native boolean ntSetMemojiEditMode (long ptr, boolean bedit);
    private native void ntGetMemojiIconBuffer (long ptr, byte[] pDataRgba8888, int w, int h);

    private native long ntSetScene( long ptr, String scene, String basePath );
    private native long ntSetEcsScene(long ptr, String scene);

    private native void ntUpdateAnimojiInput( long ptr, long timestamp, int index );
    private native void ntUpdatePoseKeypointInput( long ptr, float[] pos );
    private native long ntSetFaceNameForAllVirtualFaces(long ptr, String name);
    private native long ntSetDecorationNameForAllVirtualFaces(long ptr, String name);
    private native long ntSetDecorationNameForAllVirtualObjects(long ptr, String name);
    private native long ntConfigWithFile(long ptr, String file);

    private native long ntSetChangeFaceTexture(long ptr, int id);
    private native long ntSetFakeARConfigFile(long ptr, String config);

    // 更新背景视频纹理以及长宽
    private native void ntSetExternalTex2DRes (long ptr, String path, int v, int w, int h, boolean bnogl);


    private native int ntUpdate( long ptr,
                                  int texid,
                                  int outTexId,
                                  boolean front_facing,
                                  int viewport_x, int viewport_y, int viewport_width, int viewport_height,
                                  float frustumLeft, float frustumTop
                                  );

    private native void ntSetDeviceRotation(long ptr, float pitch, float roll, float yaw);
    private native void ntSetDeviceCameraFacing(long ptr, boolean front_facing, boolean mirror);

    private native long ntSetFaceData( long ptr, UserData uds );
    private native long ntSetExpressionData( long ptr, int[] exps );

    private native long ntRestartScene( long ptr );

    private native void ntPause(long ptr);
    private native void ntResume(long ptr);
    private native void ntStop(long ptr);

    /**
     * These two are protected rather than private, unlike most native methods here, so a subclass
     * can call them directly.
     */
    protected native boolean ntHasCustomData(long ptr);
    protected native double ntGetCustomData(long ptr);
    private native void ntStartRecording(long ptr);
    private native void ntResetRecording(long ptr, boolean bstart);

    /**
     * Only destroy calls this, and only while the handle is nonzero.
     */
    private native void ntDestroy(long ptr);

    // Touch interface
    private native boolean ntUpdateTouchInput(long ptr, int input_type, float[] pos);

    //AR Input interface
    private native void ntUpdateHandGestureInput(long ptr, int gesture_type, float x, float y, float confidence, float hand_x, float hand_y);
    private native boolean ntUpdateEcsARInput(long ptr, float [] data, int len);
    private native boolean ntUpdateARAnchorInput(long ptr, float[] data);

    // 游戏类api
    private native int ntGetFootballScore(long ptr);
    private native int ntGetFootballStatus(long ptr);
    private native void ntStartFootballGame(long ptr);
    private native void ntPauseFootballGame(long ptr);
    private native void ntResumeFootballGame(long ptr);
    private native void ntResetFootballGame(long ptr);
    private native void ntForceFootballGameOver(long ptr);
    private native int ntGetFootballGameHistoryScoreNum(long ptr);
    private native int ntGetFootballGameHistoryScore(long ptr, int i);

}
