/*
 * Runs one photo's detail-page playback. At construction, initSource picks a URL strategy.
 * Multi-rate photos get a RepresentationSource and a PhotoUrlSwitcher fed through switchSubject.
 * Pay courses get a CdnUrlEmitter. Every other photo gets a CdnHostSwitcher, and host events for
 * both of these arrive on hostSwitchSubject. Those events return through HostSwitchConsumer to
 * onHostSwitched, and source changes return to onSourceChanged; each handler updates playUrl,
 * localPath and playSource and then calls prepare. prepare only starts the player when attached
 * and otherwise leaves playState at 1, so that onAttach can run it later. detach tears down the
 * player but keeps the module reusable, while release completes the subjects and resets playState
 * to 0.
 */
package com.velbeno.gifshow.detail.player;

import android.net.Uri;
import android.support.v4.util.ArraySet;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.kwai.cache.AwesomeCache;
import com.smile.gifmaker.mvps.utils.ProviderHelper;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.detail.LongVideoProgressCache;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.VideoFeed;
import com.velbeno.gifshow.entity.feed.VideoModel;
import com.velbeno.gifshow.media.player.PhotoPlayerConfig;
import com.velbeno.gifshow.model.CDNUrl;
import com.velbeno.gifshow.model.DownloadHostEvent;
import com.velbeno.gifshow.detail.playurl.PlayUrlSource;
import com.velbeno.gifshow.util.CdnUrlUtil;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.util.ExceptionHandler;
import com.velbeno.gifshow.util.FileCacheUtils;
import com.velbeno.plugin.media.player.KwaiMediaPlayerHolder;
import com.velbeno.plugin.media.player.PerfTimer;
import com.velbeno.plugin.media.player.PlayerOptions;
import com.velbeno.plugin.media.player.PlayerReleaseHolder;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.Log;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;
import com.velbeno.video.proxy.CacheListener;

import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DetailVideoPlayModule {
    /**
     * Process-wide registry of modules keyed by caller-chosen strings. It is guarded by the class
     * monitor in register and unregister.
     */
    static Map<String, DetailVideoPlayModule> accelerators = new HashMap<>();
    private CdnUrlEmitter courseDelegate;
    public CdnHostSwitcher cdnPlayer;
    /**
     * Never assigned in the module itself. attachPlayerListeners installs an FftDataListener on
     * the holder directly instead.
     */
    IjkMediaPlayer.OnFftDataCaptureListener fftListener;
    /**
     * Request headers from the last host event. prepare forwards them to the player for photos
     * that are not pay courses.
     */
    private Map<String, String> headers;
    HostSwitchSource adaptationSource;
    public PhotoUrlSwitcher multiRatePlayer;
    /**
     * Cleared by HostSwitchConsumer whenever a host event arrives.
     */
    boolean switchingHost;
    public String representationId;
    /**
     * The string actually handed to the player: a local file path, a proxy URL or a raw host URL,
     * depending on the branch that set it.
     */
    String playSource;
    public String playUrl;
    public long cachedBytes;
    public String localPath;
    public boolean cached;
    public String cacheKey;
    public CacheListener proxyServer;
    private io.reactivex.disposables.Disposable hostSwitchSubscription;
    private io.reactivex.disposables.Disposable prepareSubscription;
    String sourceUrl;
    public QPhoto photo;
    public boolean attached;
    public KwaiMediaPlayerHolder player = new KwaiMediaPlayerHolder(true);
    public PublishSubject<DownloadHostEvent> playStartSubject = PublishSubject.create();
    Set<IMediaPlayer.OnBufferingUpdateListener> bufferingListeners = new ArraySet<>();
    public PublishSubject<QPhoto> playEndSubject = PublishSubject.create();
    PublishSubject<DownloadHostEvent> hostSwitchSubject = PublishSubject.create();
    PublishSubject<PlayUrlSource> switchSubject = PublishSubject.create();
    List<IMediaPlayer.OnInfoListener> infoListeners;
    List<IMediaPlayer.OnSeekCompleteListener> seekListeners = new ArrayList();
    /**
     * Set to 1 when a prepare was requested, 2 while an attached prepare is under way, and back to
     * 0 by release.
     */
    int playState = 0;
    private int screenWidth;
    private int screenHeight;
    /**
     * Only ever set to false in the constructor, so attachPlayerListeners never takes its FFT
     * branch.
     */
    private boolean released;
    private boolean useSimplePlayer;
    public List<IMediaPlayer.OnPreparedListener> preparedListeners;
    boolean pendingPlay;
    boolean hostSwitchPending;
    boolean prepareError;

    /**
     * A second registration under an existing key does not overwrite the first. The module that is
     * already registered stays, and the conflict is reported to Bugly as a caught exception.
     */
    public static synchronized void register(String key, DetailVideoPlayModule player) {
        synchronized (DetailVideoPlayModule.class) {
            if (accelerators.get(key) == null) {
                accelerators.put(key, player);
            } else {
                Bugly.postCatchedException(new IllegalStateException("can not put more Accelerator:" + key));
            }
        }
    }

    /**
     * Returns the removed module, or null when nothing was registered under the key.
     */
    public static synchronized DetailVideoPlayModule unregister(String key) {
        DetailVideoPlayModule remove;
        synchronized (DetailVideoPlayModule.class) {
            remove = accelerators.remove(key);
        }
        return remove;
    }

    public DetailVideoPlayModule(QPhoto photo) {
        this(photo, false);
    }

    /**
     * The flag is stored in attached. Passing true therefore lets prepare start the player at once
     * instead of waiting for onAttach.
     */
    public DetailVideoPlayModule(QPhoto photo, boolean isBackground) {
        this.photo = photo;
        this.attached = isBackground;
        this.released = false;
        this.screenWidth = UiUtils.getScreenWidth(GifshowApplication.getAppContext());
        this.screenHeight = UiUtils.getRealScreenHeight(GifshowApplication.getAppContext());
        initSource();
    }

    public void initSource() {
        QPhoto photo = this.photo;
        // hasMultiRate needs both the VideoModel multi-rate flag and caching in the player, so a
        // false value on either side falls through to the CDN branch.
        this.adaptationSource = hasMultiRate(photo) ? new RepresentationSource(photo) : null;
        if (this.adaptationSource != null) {
            // Disposes any earlier switchSubject subscription before subscribing again, so a
            // repeated initSource does not deliver each source change twice.
            this.prepareSubscription = DisposableHelper.disposeAndThen(this.prepareSubscription, new DetailSubscribeFunction(this));
            this.multiRatePlayer = new PhotoUrlSwitcher(this.player, this.photo, PhotoDetailActivity.buildPhotoUri(this.photo), this.adaptationSource, this.switchSubject, this.playEndSubject);
            PhotoUrlSwitcher switcher = this.multiRatePlayer;
            if (switcher.photo != null && switcher.photo.getType() == PhotoType.VIDEO.toInt()) {
                // Video photos push the source's PlayUrlSource onto the switcher right away, with
                // no wait for a host event.
                switcher.urlSubject.onNext(switcher.hostSwitchSource.getCurrentHostEvent());
            }
        } else {
            if (isOnlineVideo() || isPhotoMultiRate(this.photo)) {
                // isOnlineVideo is true for every photo that is not a pay course, so the cache key
                // is skipped only for pay courses that fail isPhotoMultiRate.
                this.cacheKey = FileCacheUtils.getPhotoCacheKey(this.photo);
            }
            if (isPayCourse(this.photo)) {
                this.courseDelegate = new CdnUrlEmitter(this.photo, this.hostSwitchSubject);
            } else {
                PhotoPlayerConfig.init();
                this.useSimplePlayer = true;
                // Setting useSimplePlayer here sends buildCandidates below down the plain
                // video-URL path.
                this.cdnPlayer = new CdnHostSwitcher(this.player, this.photo, PhotoDetailActivity.buildPhotoUri(this.photo), this.hostSwitchSubject, this.playEndSubject, isPhotoMultiRate(this.photo));
            }
            this.sourceUrl = CdnUrlUtil.getDefaultCdnUrl(this.photo).getUrl();
            String str = this.sourceUrl;
            this.playUrl = str;
            // A usable local file short-circuits the network: its absolute path becomes the source
            // and cached is set. prepare runs before the host-switch subscription exists, and
            // while detached it only leaves playState at 1.
            if (CdnUrlUtil.hasLocalFile(this.photo)) {
                File file = new File(Uri.parse(this.sourceUrl).getPath());
                if (file.isFile()) {
                    this.localPath = file.getAbsolutePath();
                    this.cached = true;
                    str = this.localPath;
                    this.playSource = str;
                    prepare();
                }
            }
            // Subscribes HostSwitchConsumer to hostSwitchSubject, first disposing any earlier
            // subscription.
            this.hostSwitchSubscription = DisposableHelper.disposeAndThen(this.hostSwitchSubscription, new HostSwitchSubscribeFunction(this));
            if (TextUtils.isEmpty(this.localPath)) {
                this.localPath = "";
                // With no local file, player-side caching consults AwesomeCache for the cache key.
                // Online video photos instead play through the proxy URL, and cached comes from
                // the proxy manager.
                if (isPhotoMultiRate(this.photo)) {
                    this.cached = AwesomeCache.isFullyCached(this.cacheKey);
                } else if (isOnlineVideo() && this.photo.getType() == PhotoType.VIDEO.toInt()) {
                    this.localPath = GifshowApplication.getProxyManager().getProxyUrl(this.playUrl, this.cacheKey);
                    if (GifshowApplication.getProxyManager().isCached(this.cacheKey)) {
                        this.cached = true;
                    }
                }
            }
            // Also overwrites the local-file source set above, with the same path.
            this.playSource = this.localPath;
            if (isPayCourse(this.photo)) {
                this.courseDelegate.emitFirstUrl();
            } else {
                CDNUrl[] urls;
                if (this.useSimplePlayer) {
                    urls = CdnUrlUtil.getVideoCdnUrls(this.photo);
                } else {
                    // SD urls first, followed by the regular video urls
                    QPhoto qPhoto = this.photo;
                    CDNUrl[] videoUrls = CdnUrlUtil.getVideoCdnUrls(qPhoto);
                    urls = qPhoto.getSdVideoUrl();
                    if (urls != null && videoUrls != null) {
                        urls = ArrayUtils.concat(CDNUrl.class, new CDNUrl[][]{urls, videoUrls});
                    }
                }
                // Hands the candidate list to the host switcher. Its chosen host comes back
                // through hostSwitchSubject.
                this.cdnPlayer.buildCandidates(urls);
            }
        }
    }

    /**
     * The list is created lazily and set back to null by release, so adding after release starts a
     * fresh list.
     */
    public final void addOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        if (this.infoListeners == null) {
            this.infoListeners = new ArrayList();
        }
        this.infoListeners.add(listener);
    }

    public final void removeOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        if (this.infoListeners != null) {
            this.infoListeners.remove(listener);
        }
    }

    public final void onAttach() {
        this.attached = true;
        // Only a prepare that was deferred while detached (state 1) is replayed. A module that is
        // idle at state 0 or already preparing at state 2 is left alone.
        if (this.playState == 1) {
            // cachedBytes is the local file length when the file is fully cached. Otherwise, when
            // caching in the player is off, it is the proxy's cached length. A pay course leaves
            // it unchanged.
            if (isLocalCached()) {
                if (this.cached && new File(this.localPath).isFile()) {
                    this.cachedBytes = new File(this.localPath).length();
                } else if (!PhotoPlayerConfig.isCacheEnabledInPlayer()) {
                    this.cachedBytes = GifshowApplication.getProxyManager().getCachedLength(this.cacheKey);
                }
            }
            prepare();
        }
    }

    /**
     * With disable true the player is released asynchronously and null is returned. Otherwise
     * releaseAndDetach returns a holder that carries the player over to the caller.
     */
    public final PlayerReleaseHolder detach(boolean disable) {
        PerfTimer timer = new PerfTimer("DetailVideoPlayerModule.detach");
        PlayerReleaseHolder moveRef;
        if (disable) {
            this.player.releaseAsync();
            timer.mark("mPlayer.releaseAsync");
            moveRef = null;
        } else {
            moveRef = this.player.releaseAndDetach();
            timer.mark("mPlayer.releaseMoveRef");
        }
        this.attached = false;
        // Dropping 2 to 1 makes the next onAttach prepare again. The subjects stay open, so unlike
        // release the module can be attached again.
        if (this.playState == 2) {
            this.playState = 1;
        }
        if (isOnlineVideo()) {
            releaseLocalProxy();
        }
        if (this.cdnPlayer != null) {
            this.cdnPlayer.releaseCurrentTask();
        }
        if (this.multiRatePlayer != null) {
            this.multiRatePlayer.release();
        }
        timer.finish("mHostSwitcher.unbind");
        return moveRef;
    }

    /**
     * Despite its name, this only saves the current position into LongVideoProgressCache for long
     * videos and pay courses. prepare reads that position back as the resume point.
     */
    public final void checkAndPlay() {
        if ((this.photo.isLongVideo() || isPayCourse(this.photo)) && !this.player.isReleased()) {
            getDetailModule().putProgress(this.photo, this.player.getCurrentPosition());
        }
    }

    public final void prepare() {
        // State 1 is recorded even when detached, which is how onAttach knows a prepare is owed.
        this.playState = 1;
        if (this.attached) {
            Log.i("DetailVideoPlayModule", "call prepare");
            this.playState = 2;
            try {
                // The holder must be idle. Calling prepare twice without a release in between
                // throws here, and the catch below resets playState to 1.
                if (this.player.prepared || this.player.preparing) {
                    throw new IllegalStateException("Player just can be called on idle state");
                }
                this.player.enableLog();
                // Listeners are set once before prepare and again after it, because the FFT and
                // buffering listeners reach the underlying player only when holder.player is
                // non-null.
                attachPlayerListeners();
                PlayerOptions options = new PlayerOptions();
                LongVideoProgressCache module = getDetailModule();
                QPhoto qPhoto = this.photo;
                // Returns -1 when the progress cache is not ready or has no entry for this photo
                // id.
                long position = module.isReady("get") ? Optional.fromNullable(module.progressMap.get(qPhoto.getPhotoId())).or(Long.valueOf(-1L)).longValue() : -1L;
                // A stored position above zero starts the player there, paused. For example, a
                // stored 45000 sets positionMs to 45000 and paused to true, while -1 or 0 leaves
                // both options at their defaults.
                if (position > 0) {
                    Log.d("DetailVideoPlayModule", "found position" + position + " send to player");
                    options.positionMs = position;
                }
                if (position > 0) {
                    options.paused = true;
                }
                if (hasMultiRate(this.photo)) {
                    options.muted = true;
                    options.videoWidth = this.screenWidth;
                    options.videoHeight = this.screenHeight;
                    // network hint: 1 wifi, 2 4g, 3 3g, 4 2g, 0 otherwise
                    int i = 0;
                    if (NetworkUtil.isWifiConnected(GifshowApplication.getAppContext())) {
                        i = 1;
                    } else {
                        switch (NetworkUtil.getNetworkTypeName(GifshowApplication.getAppContext())) {
                            case "4g":
                                i = 2;
                                break;
                            case "3g":
                                i = 3;
                                break;
                            case "2g":
                                i = 4;
                                break;
                            default:
                                break;
                        }
                    }
                    options.rotation = i;
                }
                // The pre-read duration is chosen in order: the long-video setting first, then the
                // pay-course setting, then the general setting.
                options.preReadDurationMs = this.photo.isLongVideo() ? PhotoPlayerConfig.getPreReadDurMsForLongVideo() : isPayCourse(this.photo) ? PhotoPlayerConfig.getPreReadDurMsForPayCourse() : PhotoPlayerConfig.getPreReadDurationMs();
                options.prepared = isPhotoMultiRate(this.photo);
                if (!isPayCourse(this.photo)) {
                    options.headers = this.headers;
                }
                // The CDN host switcher gets a fresh proxy listener for each prepare. When
                // stopPlayerOnSwitch is set it goes on the player's cache session. Otherwise it
                // replaces the previous listener registered with the proxy manager under cacheKey.
                if (!hasMultiRate(this.photo) && ((isOnlineVideo() || isPhotoMultiRate(this.photo)) && !isPayCourse(this.photo))) {
                    CdnHostSwitcher hostSwitcher = this.cdnPlayer;
                    String localProxyFile = this.localPath;
                    String source = this.playUrl;
                    if (hostSwitcher.stopPlayerOnSwitch) {
                        if (hostSwitcher.proxyListener != null) {
                            KwaiMediaPlayerHolder.noOpInit();
                        }
                        hostSwitcher.proxyListener = hostSwitcher.createProxyListener(source, true);
                        hostSwitcher.mediaPlayer.addCacheSessionListener(hostSwitcher.proxyListener);
                    } else {
                        if (hostSwitcher.proxyListener != null) {
                            GifshowApplication.getProxyManager().unregisterListener(hostSwitcher.proxyListener);
                        }
                        hostSwitcher.proxyListener = hostSwitcher.createProxyListener(source, true);
                        GifshowApplication.getProxyManager().registerListener(hostSwitcher.proxyListener, this.cacheKey);
                    }
                }
                // Same listener swap for the multi-rate switcher: on the player's cache session
                // when caching happens in the player, otherwise through the proxy manager. The
                // proxy case also copies playUrl into the switcher.
                if (this.adaptationSource != null) {
                    PhotoUrlSwitcher photoUrlSwitcher = this.multiRatePlayer;
                    String source = this.playUrl;
                    String localProxyFile = this.localPath;
                    if (isPhotoMultiRate(photoUrlSwitcher.photo)) {
                        if (photoUrlSwitcher.proxyListener != null) {
                            KwaiMediaPlayerHolder.noOpInit();
                        }
                        photoUrlSwitcher.proxyListener = photoUrlSwitcher.createProxyListener();
                        photoUrlSwitcher.mediaPlayer.addCacheSessionListener(photoUrlSwitcher.proxyListener);
                    } else {
                        photoUrlSwitcher.playUrl = source;
                        if (photoUrlSwitcher.proxyListener != null) {
                            GifshowApplication.getProxyManager().unregisterListener(photoUrlSwitcher.proxyListener);
                        }
                        photoUrlSwitcher.proxyListener = photoUrlSwitcher.createProxyListener();
                        GifshowApplication.getProxyManager().registerListener(photoUrlSwitcher.proxyListener, this.cacheKey);
                    }
                }
                if (isPayCourse(this.photo)) {
                    this.player.startOnPrepared = true;
                }
                // Success is reported to PlayerPreparedDispatcher and errors to
                // PlayerErrorListener, both of which hold this module.
                this.player.prepareVodWithHeaders(this.playSource, this.representationId, this.cacheKey, new PlayerPreparedDispatcher(this), new PlayerErrorListener(this), !isPhotoMultiRate(this.photo), isPayCourse(this.photo), options);
                if (this.player.player != null) {
                    attachPlayerListeners();
                }
                if (this.adaptationSource != null) {
                    // For multi-rate photos, playUrl is taken from the player's adaptive URL so
                    // that it can be looked up in the source's URL map.
                    if (hasMultiRate(this.photo)) {
                        this.playUrl = this.player.getVodAdaptiveUrl();
                    }
                    PhotoUrlSwitcher photoUrlSwitcher2 = this.multiRatePlayer;
                    if (hasMultiRate(photoUrlSwitcher2.photo)) {
                        photoUrlSwitcher2.playUrl = photoUrlSwitcher2.mediaPlayer.getVodAdaptiveUrl();
                    }
                    // No host model is emitted when playUrl is not one of the urls built by
                    // the source.
                    DownloadHostEvent hostModel = this.adaptationSource.findHostModel(this.playUrl);
                    if (hostModel != null) {
                        this.playStartSubject.onNext(hostModel);
                    }
                }
                Log.v("DetailVideoPlayModule", "Setting hevc_codec_name" + "libqy265dec");
                // The HEVC decoder name is set as config JSON after prepareVodWithHeaders. A JSON
                // failure is only logged and does not abort the prepare.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("hevc_codec_name", "libqy265dec");
                    this.player.setConfigJson(jSONObject.toString());
                } catch (JSONException e) {
                    Log.d("DetailVideoPlayModule", "Ignore JSON exception", e);
                }
            } catch (Throwable t) {
                Log.e("DetailVideoPlayModule", "call prepare fail:", t);
                this.playState = 1;
                t.printStackTrace();
                ExceptionHandler.handleException(GifshowApplication.getAppContext(), t);
            }
        }
    }

    /**
     * Each dispatcher holds this module, so player callbacks are routed back into the module's
     * listener sets. The holder keeps the buffering listener and the FFT listener, and both are
     * applied to the underlying player only when it already exists.
     */
    private void attachPlayerListeners() {
        if (this.player != null) {
            this.player.setInfoListener(new PlayerInfoListener(this));
            if (this.released) {
                KwaiMediaPlayerHolder holder = this.player;
                FftDataListener fftDataListener = new FftDataListener(this);
                holder.fftDataCaptureListener = fftDataListener;
                if (holder.player != null) {
                    holder.player.setEnableAudioSpectrum(true);
                    holder.player.setOnFftDataCaptureListener(fftDataListener);
                }
            }
            this.player.setSeekCompleteListener(new SeekCompleteDispatcher(this));
            KwaiMediaPlayerHolder holder = this.player;
            holder.bufferingUpdateListener = new BufferingDispatcher(this);
            if (holder.player != null) {
                holder.player.setOnBufferingUpdateListener(holder.bufferingUpdateListener);
            }
        }
    }

    private static LongVideoProgressCache getDetailModule() {
        return ImplRegistry.getInstance(LongVideoProgressCache.class);
    }

    /**
     * Completes hostSwitchSubject, playStartSubject and playEndSubject, which ends their
     * subscribers. It then frees the proxy, the host switchers and the player, and resets
     * playState to 0.
     */
    public final void release() {
        PerfTimer timer = new PerfTimer("DetalVideoPlayerModule.release");
        this.hostSwitchSubject.onComplete();
        this.playStartSubject.onComplete();
        this.playEndSubject.onComplete();
        timer.mark("mXXXPublisher.onComplete");
        if (this.infoListeners != null) {
            this.infoListeners.clear();
            this.infoListeners = null;
        }
        if (isOnlineVideo()) {
            releaseLocalProxy();
        }
        timer.mark("clearOnInfoListeners");
        if (this.cdnPlayer != null) {
            this.cdnPlayer.releaseCurrentTask();
        }
        if (this.multiRatePlayer != null) {
            this.multiRatePlayer.release();
        }
        timer.mark("mHostSwitcher.unbind");
        this.player.releaseAsync();
        this.attached = false;
        this.playState = 0;
        if (this.proxyServer != null) {
            GifshowApplication.getProxyManager().unregisterListener(this.proxyServer);
        }
        timer.finish("mPlayer.releaseAsync");
    }

    /**
     * Plays the new URL through a fresh prepare, which needs the holder to be idle again.
     */
    final void onSourceChanged(PlayUrlSource host) {
        this.playSource = host.getUrl();
        prepare();
    }

    /**
     * representationId takes the resolved host name, and stays null when the event was not
     * resolved through DNS. Player-side caching, and anything that is not online video, plays the
     * URL directly. Other online video goes through a proxy URL keyed by cacheKey.
     */
    final void onHostSwitched(DownloadHostEvent model) {
        String hostName = model.resolvedHost == null ? null : model.resolvedHost.host;
        this.playUrl = model.url;
        this.representationId = hostName;
        this.headers = model.headers;
        if (isPhotoMultiRate(this.photo) || !isOnlineVideo()) {
            String str = model.url;
            this.localPath = str;
            this.playSource = str;
        } else {
            this.localPath = GifshowApplication.getProxyManager().getProxyUrl(this.playUrl, this.cacheKey);
            this.playSource = this.localPath;
        }
        prepare();
    }

    /**
     * Skipped when localPath is empty, which is the case when initSource found neither a local
     * file nor a proxy URL.
     */
    final void releaseLocalProxy() {
        if (!TextUtils.isEmpty(this.localPath)) {
            GifshowApplication.getProxyManager().releaseProxy(this.localPath);
        }
    }

    public final boolean isOnlineVideo() {
        return !isPayCourse(this.photo);
    }

    /**
     * Long videos always count. Any other photo counts only when caching in the player is enabled,
     * whether or not it is a pay course.
     */
    public static boolean isPhotoMultiRate(QPhoto photo) {
        if (photo.isLongVideo()) {
            return true;
        }
        return isPayCourse(photo) ? PhotoPlayerConfig.isCacheEnabledInPlayer() : PhotoPlayerConfig.isCacheEnabledInPlayer();
    }

    /**
     * A true result also calls PhotoPlayerConfig.init each time, and prepare calls this method
     * several times.
     */
    private static boolean hasMultiRate(QPhoto photo) {
        if (ProviderHelper.getBoolean(photo.getEntity(), VideoModel.class, VideoModel::hasMultiRate) && PhotoPlayerConfig.isCacheEnabledInPlayer()) {
            PhotoPlayerConfig.init();
            return true;
        }
        return false;
    }

    public final boolean isLocalCached() {
        return !isPayCourse(this.photo);
    }

    /**
     * Read from the VideoFeed entity through ProviderHelper.
     */
    private static boolean isPayCourse(@android.support.annotation.NonNull QPhoto photo) {
        return ProviderHelper.getBoolean(photo.getEntity(), VideoFeed.class, VideoFeed::isPayCourse);
    }
}
