/*
 * Selects one of ten preset color filters in native code. The constructor allocates a native
 * handle for the chosen InsFilterType and stores it in mFilter directly; the no-argument
 * constructor picks Clarendon.
 */
package com.cyrilio.VPCFiltersPlatform.android.InsFilter;

import com.cyrilio.VPCFiltersPlatform.android.CGPUImageFilter;

/**
 * 对应C++中KSImageInsFilter滤镜的JNI类。
 */
public class KSImageInsFilter extends CGPUImageFilter {

	/**
	 * Returns 0 because the handle is assigned by the constructor instead.
	 */
	@Override
	protected long CFilter_alloc() {
		return 0;
	}

	public KSImageInsFilter() {
		this(InsFilterType.Clarendon);
	}

	public KSImageInsFilter(InsFilterType fitlerType) {
		mFilter = alloc(fitlerType.getValue());
	}

    /**
     * getValue is the int passed to alloc. GPUIMAGE_KSFILTER_NUMFILTERS (10) equals the count of
     * the ten types before it.
     */
    public enum InsFilterType {
        Clarendon(0),
        Gingham(1),
        Moon(2),
        Lark(3),
        Reyes(4),
        Juno(5),
        Nashville(6),
        Toaster(7),
        Kelvin(8),
        Marvel(9),
        GPUIMAGE_KSFILTER_NUMFILTERS(10);

        private final int value;

        InsFilterType(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    private static native long alloc(int filterType);
}
