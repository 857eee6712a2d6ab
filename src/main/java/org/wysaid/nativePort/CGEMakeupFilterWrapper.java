/*
 * Wraps a native makeup filter and the native makeup element sets it renders with. create builds
 * the filter and runs nativeInit with two folder paths, releasing the filter and returning null if
 * either step fails. loadMakeupElem gets an array of element addresses from native code and copies
 * it into a direct, native-ordered LongBuffer. setMakeupElem and renderWithMakeupElem then pass
 * that buffer on together with the array length. Filters and element sets are freed separately,
 * through release and MakeupElements.release.
 */
package org.wysaid.nativePort;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.LongBuffer;

public class CGEMakeupFilterWrapper
{
	/**
	 * Native filter handle; zero when nativeCreateFilter failed.
	 */
	protected long mNativeAddress;

	protected CGEMakeupFilterWrapper() {}

	static
	{
        NativeLibraryLoader.load();
	}

	protected native boolean nativeInit(long nativeAddress, String myFilterFolderPath, String specialFolderPath);
	protected native void nativeRender(long nativeAddress, int srcTexture, int dstTexture, int minPassLevel, int maxPassLevel);
	protected native void nativeUpdateKeyPoints(long nativeAddress, FloatBuffer points, int count, int width, int height);
	protected native void nativeRenderWithMakeupElem(long nativeAddress, LongBuffer elementAddress,int length, int textureSizeLevel, int numPass, int srcTexture, float scaleAdjust, int dstTexture);

	/**
	 * Holds the same native element addresses in two forms. The Java array supplies the length and
	 * is what release frees, and the direct buffer is what the native calls receive.
	 */
	public static class MakeupElements
	{
		protected long[] elemAddr;
		protected LongBuffer elemBuffer;

		public MakeupElements() {}

		/**
		 * Shares the other instance's array and buffer references rather than copying them.
		 */
		public MakeupElements(MakeupElements elem)
		{
			elemAddr = elem.elemAddr;
			elemBuffer = elem.elemBuffer;
		}

		public void release()
		{
			// Nulling elemAddr after the native release stops a second release on this instance
			// from freeing the elements again.
			if(elemAddr != null)
			{
				CGEMakeupFilterWrapper.nativeReleaseMakeupElem(elemAddr);
				elemAddr = null;
			}
		}
	}

	protected native void nativeSetMakeupElem(long nativeAddress, LongBuffer elementAddress,int length);

	protected static native void nativeReleaseFilter(long nativeAddress);

	protected static native long[] nativeLoadMakeupElem(int maxTextureSizeLevel, String makeupFilterFolderPath, String myFilterFolderPath);

	protected static native void nativeReleaseMakeupElem(long[] elem);

	protected static native long nativeCreateFilter();

	public static  CGEMakeupFilterWrapper create(String myFilterFolderPath, String specialFolderPath)
	{
		CGEMakeupFilterWrapper filter = new CGEMakeupFilterWrapper();
		filter.mNativeAddress = nativeCreateFilter();

		// Because of short-circuiting, nativeInit never runs with a zero handle, and release skips
		// the native call when the handle is zero.
		if(filter.mNativeAddress == 0 || !filter.nativeInit(filter.mNativeAddress, myFilterFolderPath, specialFolderPath))
		{
			filter.release();
			filter = null;
		}

		return filter;
	}
	
	public void release()
	{
		if(mNativeAddress != 0) nativeReleaseFilter(mNativeAddress);
	}

	public void updateKeyPoints(FloatBuffer points, int count, int width, int height)
	{
		nativeUpdateKeyPoints(mNativeAddress, points, count, width, height);
	}

	public static MakeupElements loadMakeupElem(int maxTextureSizeLevel, String makeupFilterFolderPath, String myFilterFolderPath)
	{
		long elem[] = nativeLoadMakeupElem(maxTextureSizeLevel, makeupFilterFolderPath, myFilterFolderPath);
		MakeupElements ret = null;

		// A null or empty array from native code yields null. Callers must check for it, because
		// setMakeupElem and renderWithMakeupElem dereference elem.
		if(elem!=null && elem.length != 0) {
			ret = new MakeupElements();
			ret.elemAddr = elem;
			// Allocates 8 bytes per address (Long.SIZE is 64 bits) in native byte order; for
			// example, 3 addresses take 24 bytes.
			ret.elemBuffer = ByteBuffer.allocateDirect(ret.elemAddr.length * Long.SIZE / 8).order(ByteOrder.nativeOrder()).asLongBuffer();
			ret.elemBuffer.put(ret.elemAddr);
		}

		return ret;
	}

	public void setMakeupElem(MakeupElements elem)
	{
		nativeSetMakeupElem(mNativeAddress, elem.elemBuffer,elem.elemAddr.length);
	}

	public void render(int srcTexture, int dstTexture, int minPassLevel, int maxPassLevel)
	{
		nativeRender(mNativeAddress, srcTexture, dstTexture, minPassLevel, maxPassLevel);
	}

	public void renderWithMakeupElem(MakeupElements elem, int textureSizeLevel, int numPass, int srcTexture, float scaleAdjust, int dstTexture)
	{
		nativeRenderWithMakeupElem(mNativeAddress, elem.elemBuffer,elem.elemAddr.length, textureSizeLevel, numPass, srcTexture, scaleAdjust, dstTexture);
	}
}
