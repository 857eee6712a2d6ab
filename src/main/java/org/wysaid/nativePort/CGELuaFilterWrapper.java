/*
 * Wraps a native Lua-scripted filter in a Java object that holds only the native handle and a
 * face-image request callback. A caller gets an instance through create, which yields null when
 * the native side returns a zero handle. The caller then feeds per-frame tracking data (faces,
 * pose, hands, body contour, gestures, time, sensor angle) and calls render with a texture ID.
 * Game-state flags, need* flags and the red-packet score are read back from the native filter, and
 * release frees it and zeroes the handle. Only the three touch methods check the handle; every
 * other call passes it through unchecked.
 */
package org.wysaid.nativePort;

import java.nio.FloatBuffer;

public class CGELuaFilterWrapper
{
	/**
	 * Native handle returned by nativeCreate. Zero means creation failed or release has run, and
	 * only the touch handlers check for that value.
	 */
	private long mNativeAddress;
	/**
	 * Implemented by the host and invoked through requestFaceImage, which passes the force flag on
	 * unchanged.
	 */
	public static interface RequestFaceImageCallback
	{
		public void requestFaceImage(boolean force);
	}
	/**
	 * Null until setRequestFaceImageCallback is called; while null, requestFaceImage returns false
	 * instead of forwarding.
	 */
	private RequestFaceImageCallback mRequestFaceImageCallback;

	static {
        // Runs once at class initialization, so the library is loaded before any native method of
        // this class is bound.
        NativeLibraryLoader.load();
	}

	/**
	 * Returns the native handle, or zero on failure. create passes its filePath argument here as
	 * the first parameter.
	 */
	protected native long nativeCreate(String luaCode, String vertexShaderString);

	protected native void nativeRelease(long addr);
	protected native void nativeSetCacheManager(long addr, long cacheManagerAddr);
	protected native boolean nativeNeedContour(long addr);
	protected native boolean nativeNeedHairCoord(long addr);
	protected native boolean nativeNeedFace(long addr);
	protected native boolean nativeNeedPose(long addr);
	protected native boolean nativeNeedHandPose(long addr);
	protected native boolean nativeNeedGeneralHandPose(long addr);
	protected native void nativeUpdateMask(long addr, int maskTexID);
	protected native void nativeUpdateFaceCount(long addr, int count);
	protected native void nativeUpdateIsPoseValid(long addr, boolean pv);
	protected native void nativeUpdateFaceOrient(long addr, int index, float yaw, float pitch, float roll);
	protected native void nativeUpdateEarData(long addr, int index, float left, float right, float top, float bottom);
	protected native void nativeSetFace(long addr, FloatBuffer buffer, int facePointCount);
	protected native void nativeOnTouchBegin(long addr, float[] x, int length);
	protected native void nativeOnTouchMove(long addr, float[] x, int length);
	protected native void nativeOnTouchEnd(long addr, float[] x, int length);
	protected native void nativeSetPose(long addr, FloatBuffer buffer, int facePointCount);
	protected native void nativeSetHandPose(long addr, FloatBuffer buffer, int facePointCount);
	protected native void nativeSetBodyContour(long addr, FloatBuffer[] buffer, int[] pointCount);
	protected native void nativeSetGestureInfo(long addr, FloatBuffer buffer);
	protected native void nativeOnInit(long addr);
	protected native void nativeOnOutputSizeChanged(long addr, int width, int height);
	protected native void nativeUpdateCurrentTime(long addr, double currentTimeInterval);
	protected native void nativeUpdateMusicTime(long addr, double musicTimeInterval);
	protected native void nativeRender(long addr, int texID);
	protected native void nativeOnPause(long addr);
	protected native void nativeOnResume(long addr);
	protected native void nativeReset(long addr);
	protected native void nativeUpdateSensorRotate(long addr, float angle);
	protected native void nativeUpdateFilterIntensity(long addr, float intensity);
	protected native void nativeUpdateGameInfo(long addr, int index, int count);
	protected native void nativeUpdateUserInfo(long addr, int age, int sex, int userID,String userName,String userPic,int userRank);
	protected native void nativeUpdateLocation(long addr, String locationStr);
	protected native double nativeGetRedPacketScore(long addr);
	protected native void nativeUpdateCurrentVolume(long addr, float volume);
	protected native void nativeUpdateInputText(long addr, String str);
	protected native void nativeUpdateMaxFaceCount(long addr, int count);
	protected native boolean nativeShouldGameStart(long addr);
	protected native boolean nativeShouldGamePause(long addr);
	protected native boolean nativeShouldGameResume(long addr);
	protected native boolean nativeShouldGameReset(long addr);
	protected native boolean nativeShouldGameStop(long addr);
	protected native boolean nativeUpdateFaceImage(long addr, int width, int height, int faceIndex, FloatBuffer buffer, float yaw, float pitch, float roll);
	protected native void nativeUpdateFacePropertys(long addr, int index, FloatBuffer buffer);

    /**
     * Each shouldGame* query reads a flag from the native filter on every call and keeps no
     * Java-side state.
     */
    public boolean shouldGameStart() { return nativeShouldGameStart(mNativeAddress); }

    public boolean shouldGamePause() { return nativeShouldGamePause(mNativeAddress); }

    public boolean shouldGameResume() { return nativeShouldGameResume(mNativeAddress); }

    public boolean shouldGameReset() { return nativeShouldGameReset(mNativeAddress); }

    public boolean shouldGameStop() { return nativeShouldGameStop(mNativeAddress); }

    public void setRequestFaceImageCallback(RequestFaceImageCallback callback)
	{
		mRequestFaceImageCallback = callback;
	}

	public boolean updateFaceImage(int faceIndex, int faceCount, int frameID, FloatBuffer buffer, float yaw, float pitch, float roll)
	{
		// The buffer and the three angles are passed straight through, and the native boolean
		// result is returned unchanged.
		return nativeUpdateFaceImage(mNativeAddress, faceIndex, faceCount, frameID, buffer, yaw, pitch, roll);
	}

	public void updateFacePropertys(int frameID, FloatBuffer buffer)
	{
		// frameID goes into the native index parameter, as it also does in updateFaceOrient and
		// updateEarData.
		nativeUpdateFacePropertys(mNativeAddress, frameID, buffer);
	}

	/**
	 * request face image  from lua
	 * @param force
	 * @return true if a request callback is set
     */
	public boolean requestFaceImage(boolean force)
	{
		if(null != mRequestFaceImageCallback)
		{
			mRequestFaceImageCallback.requestFaceImage(force);
			return true;
		}

		return false;
	}

    /**
     * The Java object is allocated first because nativeCreate is an instance method. If the native
     * side returns zero, the object is dropped and null is returned, so callers must null-check.
     */
    public static CGELuaFilterWrapper create(String filePath, String vertexShaderString)
	{
		CGELuaFilterWrapper filter = new CGELuaFilterWrapper();
		filter.mNativeAddress = filter.nativeCreate(filePath, vertexShaderString);
		return (filter.mNativeAddress == 0) ? null : filter;
	}

	/**
	 * Private, so instances come only from create, which is what sets mNativeAddress.
	 */
	private CGELuaFilterWrapper() {}

	public void release()
	{
		nativeRelease(mNativeAddress);
		// Zeroing the handle turns later touch events into no-ops; the other methods would still
		// pass zero to native code.
		mNativeAddress = 0;
	}

	public void setCacheManager(CGECacheManagerWrapper cacheManager)
	{
		// A null cache manager is ignored and no native call is made.
		if(null != cacheManager)
			nativeSetCacheManager(mNativeAddress, cacheManager.getNativeAddress());
	}

    /**
     * Each need* method asks the native filter whether it uses one kind of tracking input, letting
     * the caller decide which per-frame setters to feed. The answer is not cached on the Java
     * side.
     */
    public boolean needContour()
	{
		return nativeNeedContour(mNativeAddress);
	}

	/**
	 * update mask texture ID.
	 * @param maskTexID 硬模板中的mask ID
     */
    public void updateMask(int maskTexID)
	{
		nativeUpdateMask(mNativeAddress, maskTexID);
	}

    public boolean needHairCoord()
	{
		return nativeNeedHairCoord(mNativeAddress);
	}

    public boolean needFace()
	{
		return nativeNeedFace(mNativeAddress);
	}

    public boolean needPose()
	{
		return nativeNeedPose(mNativeAddress);
	}

    public boolean needHandPose()
	{
		return nativeNeedHandPose(mNativeAddress);
	}

    public boolean needGeneralHandPose()
	{
		return nativeNeedGeneralHandPose(mNativeAddress);
	}

	public void updateFaceCount(int faceCount)
	{
		nativeUpdateFaceCount(mNativeAddress, faceCount);
	}

	public void updateIsPoseValid(boolean isValid)
	{
		nativeUpdateIsPoseValid(mNativeAddress, isValid);
	}

	public void updateFaceOrient( int frameID,float yaw, float pitch, float roll)
	{
		nativeUpdateFaceOrient(mNativeAddress, frameID, yaw, pitch, roll);
	}

	public void updateEarData( int frameID, float left, float right, float top, float bottom)
	{
		nativeUpdateEarData(mNativeAddress, frameID, left, right, top, bottom);
	}
	
	public void setFace(FloatBuffer buffer, int facePointCount)
	{
		// The buffer and point count are passed as given; no size check happens here.
		nativeSetFace(mNativeAddress, buffer, facePointCount);
	}

	/**
	 * 响应触摸事件
	 *
	 * @param position 归一化坐标
     */
	public void onTouchBegin(float[] position,int id)
	{
		// Touch events are dropped when the handle is zero, for example after release or a failed
		// create. The position array and id are passed through as they are.
		if(mNativeAddress != 0)
		{
			nativeOnTouchBegin(mNativeAddress, position,id);
		}
	}

	/**
	 * 响应触摸事件
	 *
	 * @param position 归一化坐标
	 */
	public void onTouchMove(float[] position,int id)
	{
		if(mNativeAddress != 0)
		{
			nativeOnTouchMove(mNativeAddress, position,id);
		}
	}

	/**
	 * 响应触摸事件
	 *
	 * @param position 归一化坐标
	 */
	public void onTouchEnd(float[] position,int id)
	{
		if(mNativeAddress != 0)
		{
			nativeOnTouchEnd(mNativeAddress, position,id);
		}
	}
	public void setPose(FloatBuffer buffer, int facePointCount)
	{
		nativeSetPose(mNativeAddress, buffer, facePointCount);
	}
	
	public void setHandPose(FloatBuffer buffer, int facePointCount)
	{
		nativeSetHandPose(mNativeAddress, buffer, facePointCount);
	}

	public void setBodyContour(FloatBuffer[] buffer, int[] facePointCount)
	{
		// The two arrays travel as a pair; nothing here checks that buffer and facePointCount have
		// matching lengths.
		nativeSetBodyContour(mNativeAddress, buffer, facePointCount);
	}

	public void setGestureInfo(FloatBuffer buffer)
	{
		nativeSetGestureInfo(mNativeAddress, buffer);
	}

	public void onInit()
	{
		// onInit, onOutputSizeChanged, render, onPause, onResume and reset each forward to native
		// code with the current handle and no zero check.
		nativeOnInit(mNativeAddress);
	}

	public void onOutputSizeChanged(int width, int height)
	{
		nativeOnOutputSizeChanged(mNativeAddress, width, height);
	}

	public void updateCurrentTime(double currentTimeInterval)
	{
		// Time values are doubles forwarded without any conversion.
		nativeUpdateCurrentTime(mNativeAddress, currentTimeInterval);
	}

	public void updateMusicTime(double musicTimeInterval)
	{
		nativeUpdateMusicTime(mNativeAddress, musicTimeInterval);
	}
	
	public void render(int texID)
	{
		nativeRender(mNativeAddress, texID);
	}

	public void onPause()
	{
		nativeOnPause(mNativeAddress);
	}

	public void onResume()
	{
		nativeOnResume(mNativeAddress);
	}

	public void reset()
	{
		nativeReset(mNativeAddress);
	}
	
	public void updateSensorRotate(float angle)
	{
		nativeUpdateSensorRotate(mNativeAddress, angle);
	}
	
	public void updateFilterIntensity(float intensity)
	{
		nativeUpdateFilterIntensity(mNativeAddress, intensity);
	}

	public void updateGameInfo(int frameIndex, int frameCount)
	{
		nativeUpdateGameInfo(mNativeAddress, frameIndex, frameCount);
	}

	/**
	 * The arguments go through in the native order. The native parameters are named age, sex and userID
	 * first.
	 */
	public void updateUserInfo(int userID, int userAge, int userSex, String userName, String userPic, int userRank)
	{
		nativeUpdateUserInfo(mNativeAddress, userAge, userSex, userID, userName, userPic, userRank);
	}

	public void updateLocation(String location)
	{
		nativeUpdateLocation(mNativeAddress, location);
	}

	public double getRedPacketScore()
	{
		// The score is computed and held on the native side; nothing is stored in Java.
		return nativeGetRedPacketScore(mNativeAddress);
	}

	public void updateCurrentVolume(float volume) { nativeUpdateCurrentVolume(mNativeAddress, volume); }

	public void updateInputText(String str) { nativeUpdateInputText(mNativeAddress, str);}

	public void updateMaxFaceCount(int maxCount) { nativeUpdateMaxFaceCount(mNativeAddress, maxCount);}
}
