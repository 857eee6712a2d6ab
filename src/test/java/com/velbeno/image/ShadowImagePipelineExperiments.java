package com.velbeno.image;

import com.facebook.imagepipeline.core.ImagePipelineExperiments;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On the JVM Fresco's image pipeline runs with its native code off, its own mode for a process
 * without its native libraries (libimagepipeline, the native JPEG transcoder): buffers on the Java
 * heap and the Java transcoder. With native code on, the pipeline's first buffer allocation throws
 * UnsatisfiedLinkError on a Fresco worker thread, which ends that thread, so no image request ever
 * finishes and the image loader's callbacks (BitmapLoader, the share thumbnails, the avatar crop)
 * never arrive. Registered in robolectric.properties.
 */
@Implements(value = ImagePipelineExperiments.class, isInAndroidSdk = false)
public class ShadowImagePipelineExperiments {
  @Implementation
  protected boolean isNativeCodeDisabled() {
    return true;
  }
}
