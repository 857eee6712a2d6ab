/*
 * Stand-in for the effects engine's camera parameter type (GPUImage's util.ICameraParameter in the
 * effects build, which no registry serves): the camera's parameters handed to an effect filter.
 * Callers only hold and pass it on, so it declares no members.
 */
package jp.co.cyberagent.android.gpuimage.util;

public interface ICameraParameter {
}
