/*
 * Collects the settings for one camera run in public, mutable fields that start with defaults: a
 * hardware adapter, crop-center scaling, the back camera, lists of flash and focus mode
 * candidates, first-entry selectors for the fps, zoom and exposure ranges, and no zoom. Callers
 * assign fields directly or chain addFeature. Nothing is checked here, so fields with no default,
 * such as previewSizes, preferredSize or cameraListener, stay null unless set.
 */
package com.webank.mbank.wecamera;

import android.content.Context;

import com.webank.mbank.wecamera.config.Feature;
import com.webank.mbank.wecamera.config.FeatureKey;
import com.webank.mbank.wecamera.config.Selector;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.feature.ScaleType;
import com.webank.mbank.wecamera.config.feature.Size;
import com.webank.mbank.wecamera.config.selector.FirstSelector;
import com.webank.mbank.wecamera.config.selector.Selectors;
import com.webank.mbank.wecamera.config.selector.ValueSelectors;
import com.webank.mbank.wecamera.device.CameraAdapter;
import com.webank.mbank.wecamera.device.hardware.HardwareCameraAdapter;
import com.webank.mbank.wecamera.placeholder.EmptyMarker;
import com.webank.mbank.wecamera.preview.FrameMetadata;
import com.webank.mbank.wecamera.view.CameraView;

import java.util.ArrayList;
import java.util.List;

/**
 * 整个相机的配置
 */
public final class CameraConfigBuilder {
    public Context context;
    // 相机适配器
    public CameraAdapter adapter = new HardwareCameraAdapter();
    //缩放模式，默认居中裁剪
    public ScaleType scaleType = ScaleType.CROP_CENTER;
    //相机方向，前置或后置，默认后置
    public CameraFacing facing = CameraFacing.BACK;
    public FrameMetadata focusCallback = null;
    // 相机闪光模式。如：红眼、自动、臂电筒、关闭
    public Selector<String> flashModes = Selectors.composite(Selectors.equal("red-eye"), Selectors.equal("auto"),
            Selectors.equal("torch"), Selectors.equal("off"));
    //自动聚焦的模式
    public Selector<String> focusModes = Selectors.composite(ValueSelectors.equal("continuous-picture"),
            ValueSelectors.equal("auto"), ValueSelectors.equal("fixed"));
    /**
     * Has no default, unlike the range selectors below, so it is null until the caller assigns
     * one.
     */
    public Selector<Size> previewSizes;
    public Selector<Size> fpsRanges = new FirstSelector();
    public Selector<Size> zoomRanges = new FirstSelector();
    public float zoomLevel = 0.0f;//默认就不放大
    public Selector<Size> exposureRanges = new FirstSelector();
    public EmptyMarker maker;
     // 一些个性化的摄像机功能配置
    public List<Feature> features = new ArrayList<>();
    public FeatureKey preferredSize;
    public CameraView callback;
    //相机和预览的各个阶段的事件回调
    public CameraEventListener cameraListener;

    /**
     * Only the context is required; every other field keeps its default until it is assigned.
     */
    public CameraConfigBuilder(Context context) {
        this.context = context;
    }

    /**
     * 添加用户自己的配置相机的功能，如果相同的Feature先到先得。
     *
     * @param feature feature
     */
    public final CameraConfigBuilder addFeature(Feature feature) {
        // Duplicates are found with equals through contains, so the first equal Feature added is
        // kept and later ones are ignored; a null feature is added at most once.
        if (!features.contains(feature)) {
            features.add(feature);
        }
        // Returns the same builder so calls can be chained.
        return this;
    }


}
