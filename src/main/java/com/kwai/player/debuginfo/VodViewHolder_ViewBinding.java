/*
 * Binds a VodViewHolder's fields to views in a debug-info layout and clears them again. The
 * constructor looks up each view by resource ID under the given root and stores it in the holder,
 * failing at once if any view is absent. unbind then nulls the same fields and drops the holder
 * reference. A binding can be unbound once, and the fields written in the constructor and cleared
 * in unbind must be kept in step when the layout or holder changes.
 */
package com.kwai.player.debuginfo;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beiing.leafchart.LeafLineChart;
import com.kwai.android.gzone.R;

public class VodViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields are bound; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private VodViewHolder target;

    /**
     * The holder's fields are assigned directly, not through setters, so they must be accessible
     * from this package.
     */
    public VodViewHolder_ViewBinding(VodViewHolder vodViewHolder, View view) {
        this.target = vodViewHolder;
        // findRequiredView throws with the quoted field description when the ID is not found under
        // view, so a layout missing any of these views fails here rather than at first use.
        vodViewHolder.mRootDebugInfo = Utils.findRequiredView(view, R.id.kwai_player_debug_info_vod_root, "field 'mRootDebugInfo'");
        vodViewHolder.mDebugInfoVodRuntime = Utils.findRequiredView(view, R.id.kwai_player_debug_info_vod_runtime, "field 'mDebugInfoVodRuntime'");
        vodViewHolder.mDebugInfoVodStaticDetail = Utils.findRequiredView(view, R.id.layout_root_debug_info_vod_static_detail, "field 'mDebugInfoVodStaticDetail'");
        vodViewHolder.mDebugInfoVodAdaptive = Utils.findRequiredView(view, R.id.layout_root_debug_info_vod_adaptive, "field 'mDebugInfoVodAdaptive'");
        // The AsType variant also casts the found view to the given class and fails if the view is
        // of another type. Changing a widget's kind in the layout therefore needs a matching
        // change to the class passed here and to the holder field's type.
        vodViewHolder.mMediaType = Utils.findRequiredViewAsType(view, R.id.tv_val_media_type, "field 'mMediaType'", TextView.class);
        vodViewHolder.mTvHostIp = Utils.findRequiredViewAsType(view, R.id.tv_val_host_ip, "field 'mTvHostIp'", TextView.class);
        vodViewHolder.mTvPreLoad = Utils.findRequiredViewAsType(view, R.id.tv_val_preload, "field 'mTvPreLoad'", TextView.class);
        vodViewHolder.mTvDimenFpsKps = Utils.findRequiredViewAsType(view, R.id.tv_val_meta_dimen_fps_kps, "field 'mTvDimenFpsKps'", TextView.class);
        vodViewHolder.mTvVideoCodec = Utils.findRequiredViewAsType(view, R.id.tv_val_meta_video_codec, "field 'mTvVideoCodec'", TextView.class);
        vodViewHolder.mTvAudioCodec = Utils.findRequiredViewAsType(view, R.id.tv_val_meta_audio_codec, "field 'mTvAudioCodec'", TextView.class);
        vodViewHolder.mTvPrepare = Utils.findRequiredViewAsType(view, R.id.tv_val_prepare, "field 'mTvPrepare'", TextView.class);
        vodViewHolder.mTvFirstRender = Utils.findRequiredViewAsType(view, R.id.tv_val_first_render, "field 'mTvFirstRender'", TextView.class);
        vodViewHolder.mTvStartPlayBlockStatus = Utils.findRequiredViewAsType(view, R.id.tv_val_start_play_block_status, "field 'mTvStartPlayBlockStatus'", TextView.class);
        vodViewHolder.mTvPlayerStatus = Utils.findRequiredViewAsType(view, R.id.tv_val_player_status, "field 'mTvPlayerStatus'", TextView.class);
        vodViewHolder.mTvBlockInfo = Utils.findRequiredViewAsType(view, R.id.tv_val_block_info, "field 'mTvBlockInfo'", TextView.class);
        vodViewHolder.mPbPlayProgress = Utils.findRequiredViewAsType(view, R.id.pb_play_progress, "field 'mPbPlayProgress'", ProgressBar.class);
        // The field name is spelled exactly as in the holder; the quoted description only appears
        // in error messages.
        vodViewHolder.mTvPosiotionDuration = Utils.findRequiredViewAsType(view, R.id.tv_val_position_duration, "field 'mTvPosiotionDuration'", TextView.class);
        vodViewHolder.mVideoPacketInfo = Utils.findRequiredViewAsType(view, R.id.tv_val_video_packet_info, "field 'mVideoPacketInfo'", TextView.class);
        vodViewHolder.mAudioPacketInfo = Utils.findRequiredViewAsType(view, R.id.tv_val_audio_packet_info, "field 'mAudioPacketInfo'", TextView.class);
        vodViewHolder.mSectionNativeCache = Utils.findRequiredViewAsType(view, R.id.tv_section_native_cache, "field 'mSectionNativeCache'", TextView.class);
        vodViewHolder.mPbTotalCacheRatio = Utils.findRequiredViewAsType(view, R.id.pb_total_cache_ratio, "field 'mPbTotalCacheRatio'", ProgressBar.class);
        vodViewHolder.mTvCacheTotalSpace = Utils.findRequiredViewAsType(view, R.id.tv_val_cache_total_space_info, "field 'mTvCacheTotalSpace'", TextView.class);
        vodViewHolder.mTvCachingInfo = Utils.findRequiredViewAsType(view, R.id.tv_val_caching_info, "field 'mTvCachingInfo'", TextView.class);
        vodViewHolder.mPbCurrentDownloadProgress = Utils.findRequiredViewAsType(view, R.id.pb_cur_dl_progress, "field 'mPbCurrentDownloadProgress'", ProgressBar.class);
        vodViewHolder.mTvPlayingUri = Utils.findRequiredViewAsType(view, R.id.tv_val_playing_uri, "field 'mTvPlayingUri'", TextView.class);
        vodViewHolder.mTvDccAlgStatus = Utils.findRequiredViewAsType(view, R.id.tv_val_dcc_alg_status, "field 'mTvDccAlgStatus'", TextView.class);
        vodViewHolder.mTvDownloadStatus = Utils.findRequiredViewAsType(view, R.id.tv_val_download_status, "field 'mTvDownloadStatus'", TextView.class);
        // Bound as LeafLineChart, the same chart type that ChartAxisConfigurator takes in its
        // constructor.
        vodViewHolder.mCacheSpeedChart = Utils.findRequiredViewAsType(view, R.id.leaf_chart_cache_speed, "field 'mCacheSpeedChart'", LeafLineChart.class);
        vodViewHolder.mTvUri = Utils.findRequiredViewAsType(view, R.id.tv_val_uri, "field 'mTvUri'", TextView.class);
        vodViewHolder.mTvMetaComment = Utils.findRequiredViewAsType(view, R.id.tv_val_meta_comment, "field 'mTvMetaComment'", TextView.class);
        vodViewHolder.mTvVodAdaptiveInfo = Utils.findRequiredViewAsType(view, R.id.tv_val_vod_adaptive_info, "field 'mTvVodAdaptiveInfo'", TextView.class);
        vodViewHolder.mTvPlayerConfigs = Utils.findRequiredViewAsType(view, R.id.tv_val_player_configs, "field 'mTvPlayerConfigs'", TextView.class);
        vodViewHolder.mTvExtraAppInfo = Utils.findRequiredViewAsType(view, R.id.tv_val_extra_info_of_app, "field 'mTvExtraAppInfo'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        VodViewHolder vodViewHolder = this.target;
        // A null target means unbind already ran, so a second call throws IllegalStateException
        // instead of passing silently.
        if (vodViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder reference is cleared before the view fields, so the binding itself keeps
        // nothing alive after this call.
        this.target = null;
        // Each bound field goes back to null so the holder no longer refers to views of the
        // unbound layout. A field added to the constructor needs a matching line here.
        vodViewHolder.mRootDebugInfo = null;
        vodViewHolder.mDebugInfoVodRuntime = null;
        vodViewHolder.mDebugInfoVodStaticDetail = null;
        vodViewHolder.mDebugInfoVodAdaptive = null;
        vodViewHolder.mMediaType = null;
        vodViewHolder.mTvHostIp = null;
        vodViewHolder.mTvPreLoad = null;
        vodViewHolder.mTvDimenFpsKps = null;
        vodViewHolder.mTvVideoCodec = null;
        vodViewHolder.mTvAudioCodec = null;
        vodViewHolder.mTvPrepare = null;
        vodViewHolder.mTvFirstRender = null;
        vodViewHolder.mTvStartPlayBlockStatus = null;
        vodViewHolder.mTvPlayerStatus = null;
        vodViewHolder.mTvBlockInfo = null;
        vodViewHolder.mPbPlayProgress = null;
        vodViewHolder.mTvPosiotionDuration = null;
        vodViewHolder.mVideoPacketInfo = null;
        vodViewHolder.mAudioPacketInfo = null;
        vodViewHolder.mSectionNativeCache = null;
        vodViewHolder.mPbTotalCacheRatio = null;
        vodViewHolder.mTvCacheTotalSpace = null;
        vodViewHolder.mTvCachingInfo = null;
        vodViewHolder.mPbCurrentDownloadProgress = null;
        vodViewHolder.mTvPlayingUri = null;
        vodViewHolder.mTvDccAlgStatus = null;
        vodViewHolder.mTvDownloadStatus = null;
        // After unbind the holder's views, this chart included, are null, so code that uses them
        // must not run until a new binding is made.
        vodViewHolder.mCacheSpeedChart = null;
        vodViewHolder.mTvUri = null;
        vodViewHolder.mTvMetaComment = null;
        vodViewHolder.mTvVodAdaptiveInfo = null;
        vodViewHolder.mTvPlayerConfigs = null;
        vodViewHolder.mTvExtraAppInfo = null;
    }
}
