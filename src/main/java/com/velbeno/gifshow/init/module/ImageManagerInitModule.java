/*
 * Sets up image loading at application start. It first configures the KPG decoder library, then
 * builds a Fresco pipeline config with an OkHttp network fetcher, request listeners, a custom
 * cache key factory, a small-image disk cache and a KPG decoding capability, and initializes
 * Fresco with it. It then reaches into the built pipeline by reflection to swap the local video
 * thumbnail producer and to overwrite the static HEIF header suffix list used by format detection.
 * The KPG step and the Fresco step each catch any Throwable and report it, so a failure in one
 * does not stop the other. The reflection steps sit outside any try block and read the pipeline
 * factory that Fresco.initialize creates.
 */
package com.velbeno.gifshow.init.module;

import android.app.Application;

import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.core.ProducerSequenceFactory;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.producers.BitmapMemoryCacheGetProducer;
import com.facebook.imagepipeline.producers.BitmapMemoryCacheKeyMultiplexProducer;
import com.facebook.imagepipeline.producers.BitmapMemoryCacheProducer;
import com.facebook.imagepipeline.producers.LocalVideoThumbnailProducer;
import com.facebook.imagepipeline.producers.ThreadHandoffProducer;
import com.kwai.imsdk.internal.util.ProcessUtil;
import com.kwai.sdk.libkpg.KpgDecoder;
import com.kwai.sdk.libkpg.KpgFormatChecker;
import com.kwai.sdk.libkpg.KpgImageFormat;
import com.kwai.sdk.libkpg.KpgUtil;
import com.kwai.sdk.libkpg.config.KpgConfig;
import com.smile.gifshow.AppPreferences;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.image.BitmapMemoryCacheParamsSupplier;
import com.velbeno.gifshow.image.DecodeTimingListener;
import com.velbeno.gifshow.image.FrescoImageConfig;
import com.velbeno.gifshow.image.NetworkMetricsListener;
import com.velbeno.gifshow.image.VideoThumbnailProducer;
import com.velbeno.gifshow.image.tools.ImageCacheKeyFactory;
import com.velbeno.gifshow.init.AppInitModule;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.utility.Log;
import com.velbeno.utility.reflect.Reflect;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import timber.log.Timber;

public class ImageManagerInitModule extends AppInitModule {

  @Override
  public final void onApplicationCreate(Application application) {
    // Returns before any setup when the current process is the message process, so that process
    // never configures KPG or Fresco and never runs the reflection below.
    if (ProcessUtil.isMessageProcess(
        application, ProcessUtil.getProcessName(application))) {
      return;
    }

    // Both listeners end up in the pipeline config through setRequestListeners further down.
    Set<com.facebook.imagepipeline.listener.RequestListener> listeners = new HashSet<>();
    listeners.add(new NetworkMetricsListener());
    listeners.add(new DecodeTimingListener());

    try {
      KpgConfig.context = application;
      KpgConfig.delegate = new FrescoImageConfig.ImageConfig();

      KpgConfig.context = GifshowApplication.getAppContext().getApplicationContext();
      // Only a stored decoder type of 2 enables Qy265; every other value falls to the default
      // branch and disables it.
      switch (AppPreferences.getKpgDecoderType()) {
        case 2:
          KpgUtil.enableQy265(true, GifshowApplication.getAppContext());
          break;
        default:
          KpgUtil.enableQy265(false, GifshowApplication.getAppContext());
          break;
      }

      // Logs the stored preference next to what the library reports as actually enabled, so the
      // two can be compared in debug output.
      Timber.d(
          "[decodeProfile] after initKpgDecoder,  PreferenceUtil.getKpgDecoderType():%d, isQy265ActuallyEnabled:%b",
          AppPreferences.getKpgDecoderType(),
          KpgUtil.isQy265ActuallyEnabled());
    } catch (Throwable e) {
      ClientLogger.logCustomEvent("KpgInitError", Log.getStackTraceString(e));
      Bugly.postCatchedException(e);
    }

    try {
      // The same pool factory goes to the pipeline builder and to KpgDecoder, so KPG decoding
      // draws on the pools the pipeline itself uses.
      PoolFactory memoryFactory = new PoolFactory(PoolConfig.newBuilder().build());

      FrescoImageConfig.CallFactory callFactory = new FrescoImageConfig.CallFactory();
      ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(application);
      builder.setNetworkFetcher(new OkHttpNetworkFetcher(callFactory));
      builder.setRequestListeners(listeners);
      builder.setCacheKeyFactory(new ImageCacheKeyFactory());
      // Only the small-image disk cache gets this config; the main disk cache keeps the builder's
      // defaults.
      com.facebook.cache.disk.DiskCacheConfig.Builder diskCacheBuilder = com.facebook.cache.disk.DiskCacheConfig.newBuilder(application);
      // 10 MB
      diskCacheBuilder.setMaxCacheSize(10485760L);
      builder.setSmallImageDiskCacheConfig(diskCacheBuilder.build());
      builder.setBitmapMemoryCacheParamsSupplier(new BitmapMemoryCacheParamsSupplier());
      builder.setIsPrefetchEnabledSupplier(new FrescoImageConfig.ImageCacheConfig());
      builder.setPoolFactory(memoryFactory);

      // register the KPG format checker and decoder
      com.facebook.imagepipeline.decoder.ImageDecoderConfig.Builder decoderConfigBuilder =
          com.facebook.imagepipeline.decoder.ImageDecoderConfig.newBuilder();
      com.facebook.imageformat.ImageFormat kpgFormat = KpgImageFormat.KPG;
      KpgFormatChecker kpgFormatChecker = new KpgFormatChecker();
      KpgDecoder kpgDecoder = new KpgDecoder(memoryFactory);
      // The checker recognizes KPG bytes and the decoder turns them into images, so the pipeline
      // routes KPG data to the custom decoder while other formats keep their default decoders.
      decoderConfigBuilder.addDecodingCapability(kpgFormat, kpgFormatChecker, kpgDecoder);
      builder.setImageDecoderConfig(decoderConfigBuilder.build());
      // Downsampling lets the pipeline decode at a reduced size when the requested resize is
      // smaller than the source image.
      builder.setDownsampleEnabled(true);
      // This is the last step of the block, and the reflection below reads the pipeline factory
      // created here.
      com.facebook.drawee.backends.pipeline.Fresco.initialize(application, builder.build());
    } catch (Throwable e) {
      ClientLogger.logCustomEvent("FrescoInitError", Log.getStackTraceString(e));
      Bugly.postCatchedException(e);
    }

    // Replace the local video thumbnail producer with our own, reusing its executor.
    BitmapMemoryCacheProducer bitmapMemoryCacheProducer =
        (BitmapMemoryCacheProducer) Reflect.getFieldValue(
            (BitmapMemoryCacheKeyMultiplexProducer) Reflect.getFieldValue(
                (ThreadHandoffProducer) Reflect.getFieldValue(
                    (BitmapMemoryCacheGetProducer) Reflect.invokeMethod(
                        (ProducerSequenceFactory) Reflect.getFieldValue(
                            com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory(),
                            "mProducerSequenceFactory"),
                        "getLocalVideoFileFetchSequence"),
                    "mInputProducer"),
                "mInputProducer"),
            "mInputProducer");

    // The BitmapMemoryCacheProducer reached through the chain above wraps a
    // LocalVideoThumbnailProducer in mInputProducer, and its mExecutor is read so the replacement
    // runs on that same executor. Every cast in the chain throws ClassCastException if the
    // pipeline has a different shape, and nothing here catches it.
    Executor executor = (Executor) Reflect.getFieldValue(
        (LocalVideoThumbnailProducer) Reflect.getFieldValue(bitmapMemoryCacheProducer, "mInputProducer"),
        "mExecutor");
    // From here on, video thumbnail requests that pass the bitmap memory cache producer are served
    // by VideoThumbnailProducer instead of the default producer.
    Reflect.setField(bitmapMemoryCacheProducer, "mInputProducer", new VideoThumbnailProducer(executor));

    // Replaces the static suffix array the default format checker compares against when
    // recognizing HEIF headers with these six values.
    Reflect.setStaticField(com.facebook.imageformat.DefaultImageFormatChecker.class, "HEIF_HEADER_SUFFIXES",
        (Object) new String[]{"heic", "heix", "hevc", "hevx", "mif1", "msf1"});
  }
}
