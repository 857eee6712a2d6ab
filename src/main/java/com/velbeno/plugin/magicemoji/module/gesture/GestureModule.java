/*
 * Module exposing the Android ModelObservable used for ModelObserver registration, plus
 * GestureInfo, a KSGestureID subclass that adds coordinates, a gesture type, a landmarks array and
 * a confidence value.
 */
package com.velbeno.plugin.magicemoji.module.gesture;

import com.kwai.kscnnrenderlib.YCNNModelInfo;
import com.velbeno.plugin.magicemoji.module.Module;

public interface GestureModule extends Module {
    ModelObservable getObservable();

    public final class GestureInfo extends YCNNModelInfo.KSGestureID {
        public double x;
        public double y;
        public int gestureType;
        public float[] landmarks;
        public float confidence;
    }
}
