/*
 * Wraps a native skin-smoothing filter whose handle lives in mFilter. CFilter_alloc supplies that
 * handle. The setters push brightness, softening, fast mode, eye points, quality and a lookup
 * image to it. processBytesNV21 hands two NV21 buffers, an output size, a rotation code and mirror
 * flags to native code. The locked calls first check mFilter against 0, so once onDestroy has
 * cleared it they do nothing. create builds an instance and configures it in one step.
 */
package com.cyrilio.VPCFiltersPlatform.android.FaceColorFilter;

import com.cyrilio.VPCFiltersPlatform.android.CGPUImageFilter;

import java.nio.ByteBuffer;

public class FCSkinSmootherCPUFilter extends CGPUImageFilter {

	/**
	 * Zero-length array used only as a monitor. Bright, soften, fast mode, eye point, frame
	 * processing and onDestroy all lock it, so these native calls never run while the handle is
	 * being released.
	 */
	private final byte[] mLock = new byte[0];

    /**
     * Base-class hook for the native handle; here it comes straight from the native alloc().
     */
    @Override
	protected long CFilter_alloc() {
		return alloc();
	}

    /** 调试使用。 */
    public void setTestEnabled(boolean testEnabled) {
        setTestEnabled(mFilter, testEnabled);
    }

    /** 美白美肤滤镜。 */
    public void setBright(float bright) {
    	// A zero handle, the value onDestroy leaves, makes this a silent no-op.
    	synchronized (mLock) {
			if (mFilter != 0) {
				setBright(mFilter, bright);
			}
		}
    }

    /** 柔肤滤镜。 */
    public void setSoften(float soften) {
    	synchronized (mLock) {
			if (mFilter != 0) {
				setSoften(mFilter, soften);
			}
		}
    }

    /** 设置质量因子。 */
    public void setQuality(float quality) {
        setQuality(mFilter, quality);
    }

    /** 加载lookup图片。 */
    public void loadLookupFromPath(String path) {
        loadLookupFromPath(mFilter, path);
    }

    /**
     * processBytesNV21 sends getValue() to native code; the values equal the ordinals 0 to 4.
     */
    public enum Rotation {
        ROTATION_NORMAL(0),
        ROTATION_90(1),
        ROTATION_180(2),
        ROTATION_270(3),
        GPUIMAGE_KSFILTER_NUMFILTERS(4);

        private final int value;

        Rotation(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * 设置快速模式。
     */
    public void setFastMode(boolean fastMode) {
    	synchronized (mLock) {
			if (mFilter != 0) {
				setFastMode(mFilter, fastMode);
			}
		}
    }

    public void setEyePoint(float x1, float y1, float x2, float y2) {
    	synchronized (mLock) {
			if (mFilter != 0) {
				setEyePoint(mFilter, x1, y1, x2, y2);
			}
		}
    }

    /**
     * data0 is w0×h0 and data1 is w1×h1, and ow×oh is the output size. If either buffer is null or
     * the handle is 0, nothing happens. rotation must be non-null because getValue is called on
     * it.
     */
    public void processBytesNV21(ByteBuffer data0, int w0, int h0, ByteBuffer data1, int w1, int h1, int ow, int oh, Rotation rotation, boolean mirror, boolean mirrorV) {
    	synchronized (mLock) {
			if (data0 != null && data1 != null && mFilter != 0) {
				processBytesNV21(mFilter, data0, w0, h0, data1, w1, h1, ow, oh, rotation.getValue(), mirror, mirrorV);
			}
		}
    }

	@Override
	public void onDestroy() {
		synchronized (mLock) {
			super.onDestroy();
			// Clearing the handle in the same lock as the release makes every later locked call
			// see 0 and return.
			mFilter = 0;
		}
	}

    /**
	 * @param bright 美白参数
	 * @param soften 磨皮参数
	 * @param usePadding 是否开启快速模式
	 * @param lookupPath lookup图片路径
	 * @return 美颜处理对象
	 */
	public static FCSkinSmootherCPUFilter create(float bright, float soften, boolean usePadding, String lookupPath) {
		// usePadding is the value passed to setFastMode. Quality is always 0.25 here. Settings are
		// applied in this order: fast mode, quality, soften, bright, then the lookup path.
		FCSkinSmootherCPUFilter skinSmoother = new FCSkinSmootherCPUFilter();
		skinSmoother.setFastMode(usePadding);
		skinSmoother.setQuality(0.25f);
		skinSmoother.setSoften(soften);
		skinSmoother.setBright(bright);
		skinSmoother.loadLookupFromPath(lookupPath);
		return skinSmoother;
	}

    private static native long alloc();
    private static native void setTestEnabled(long filter, boolean testEnabled);
    private static native void loadLookupFromPath(long filter, String path);
    private static native void setQuality(long filter, float quality);
    private static native void processBytesNV21(long filter, ByteBuffer data0, int w0, int h0, ByteBuffer data1, int w1, int h1, int ow, int oh, int rotation, boolean mirror, boolean mirrorV);
    private static native void setFastMode(long filter, boolean fastMode);
    private static native void setSoften(long filter, float soften);
    private static native void setBright(long filter, float bright);
    private static native void setEyePoint(long filter, float x1, float y1, float x2, float y2);
}
