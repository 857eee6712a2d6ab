/*
 * A GPUImageFilter built from shader sources, plus a size hook that every format filter must
 * implement.
 */
package jp.co.cyberagent.android.gpuimage.color.filter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

abstract public class BaseColorFilter extends GPUImageFilter {

    public BaseColorFilter(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    public abstract void onSizeChanged(int width, int height);
}
