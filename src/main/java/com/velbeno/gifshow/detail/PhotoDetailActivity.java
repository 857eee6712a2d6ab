/*
 * Shows one photo's detail page, either as a slide-play pager or as a single fragment. The choice
 * is made from the launch parameters. PhotoDetailParam gathers those parameters through chained
 * setters, is wrapped with Parceler into the intent under "PHOTO", and is launched by the static
 * start helpers. Before launching, those helpers register a video play module and work out the
 * scale-up transition. onCreate restores the param, picks the theme, layout and swipe handling to
 * match the slide-play flag, and binds the global presenter. onResume and onPause drive the stay
 * timer and audio focus. onDestroy frees view pools, logs stay statistics in slide-play mode, and
 * detaches the data fetcher keyed by mSlidePlayId.
 */
package com.velbeno.gifshow.detail;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.kwai.android.gzone.R;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.PageTracker;
import com.velbeno.gifshow.detail.player.DetailVideoPlayModule;
import com.velbeno.gifshow.detail.comment2.PhotoDetailFragment;
import com.velbeno.gifshow.detail.slideplay.BaseSlidePlayFragment;
import com.velbeno.gifshow.detail.slideplay.PhotoDetailDataFetcher;
import com.velbeno.gifshow.detail.slideplay.SlidePlayPlan;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayViewPager;
import com.velbeno.gifshow.entity.PhotoType;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.TagDetailItem;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.DetailLogProvider;
import com.velbeno.gifshow.log.LogManager;
import com.velbeno.gifshow.log.PhotoDetailLogger;
import com.velbeno.gifshow.log.SlidePlayLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.homepage.http.BaseHomeFeedPageList;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.recycler.widget.CustomRecyclerView;
import com.velbeno.gifshow.util.AudioFocusManager;
import com.velbeno.gifshow.util.SwipeLayoutHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.util.swipe.SwipeBackHandler;
import com.velbeno.gifshow.util.swipe.SwipeDownMovement;
import com.velbeno.gifshow.util.swipe.SwipeFragmentHolder;
import com.velbeno.gifshow.util.swipe.SwipeHelper;
import com.velbeno.gifshow.util.swipe.SwipeListener;
import com.velbeno.gifshow.util.swipe.SwipeType;
import com.velbeno.gifshow.util.swipe.TouchHandler;
import com.velbeno.gifshow.widget.SwipeLayout;
import com.velbeno.gifshow.detail.presenter.global.PhotoDetailFlowContext;
import com.velbeno.gifshow.detail.presenter.global.PhotoDetailGlobalPresenter;
import com.velbeno.utility.ChannelCodeUtils;
import com.velbeno.utility.NetworkTypeMonitor;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.parceler.Parcel;
import org.parceler.Parcels;

public class PhotoDetailActivity extends GifshowActivity {
    public SlidePlayViewPager slidePlayViewPager;
    public boolean slidePlayEnabled;
    public PhotoDetailParam param;
    /**
     * getSlidePlayLogger reads a logger from this only when it is a BaseSlidePlayFragment; the
     * default PhotoDetailFragment is checked the same way.
     */
    public BaseRecyclerFragment fragment = new PhotoDetailFragment();
    String fromSource;
    private ClientEvent.UrlPackage urlPackage;
    /**
     * Static, so it is shared by every instance in the process. Once set, the disclaimer toast
     * stays suppressed until resetToastFlag clears it.
     */
    private static boolean toastShown;

    /**
     * Audio focus is requested in onResume and abandoned in onPause.
     */
    private AudioFocusManager pageMonitor = new AudioFocusManager();
    private PhotoDetailGlobalPresenter globalPresenter = new PhotoDetailGlobalPresenter();

    public final DetailLogProvider detailStat = new DetailLogProvider();
    public final PhotoDetailContext detailStatus = new PhotoDetailContext();
    private final PhotoDetailFlowContext slidePlayPresenter = new PhotoDetailFlowContext();

    public SwipeLayout swipeLayout;
    public SwipeDownMovement swipeDownMovement;
    public SwipeBackHandler swipeController;

    /**
     * In the code here it is only ever cleared, by the network-change event handler at the end of
     * the class.
     */
    public boolean pendingRefresh;


    /**
     * Parceler writes the non-transient fields through the companion wrapper class, which writes
     * every field except the transient ones. So mFragment, mActivity and mSourceView are null in a
     * param rebuilt from an intent or from saved state. The Serializable and Cloneable paths are
     * separate from that wrapper.
     */
    @Parcel
    public static class PhotoDetailParam implements Serializable, Cloneable {

        private static final long serialVersionUID = -7275785934992873189L;
        public QPhoto mPhoto;
        public TagDetailItem mTagDetailItem;
        public int mPhotoIndex;
        public int mPhotoIndexByLog;
        public int mThumbX;
        public int mThumbY;
        public int mThumbWidth;
        public int mThumbHeight;
        public int mIdentity;
        public int mViewWidth;
        public int mViewHeight;
        public float mPhotoCoorX;
        public float mPhotoCoorY;
        public boolean mShowComment;
        public boolean mShowEditor;
        public boolean mIsFromFollowTopLive;
        //是否可以循环播放
        public boolean mIsCanLoop;
        public boolean mIsFromProfile;
        public boolean mIsFromUserProfile;
        public int mSource = 0;
        // 前序的信息
        public QPreInfo mPreInfo;
        public String mSlidePlayId;
        public String mSourceLiveStreamId;

        public int mSwipeStyle = SwipeDownMovement.SwipeStyle.FADEOUT.getStyle();
        public QComment mComment;

        /**
         * Final and fixed to PLAN_B at construction; only the parcel reader, by reflection, puts
         * another value here.
         */
        public final SlidePlayPlan mSlidePlayPlan = SlidePlayPlan.PLAN_B;

        public transient BaseRecyclerFragment mFragment;
        public transient GifshowActivity mActivity;
        public transient View mSourceView;


        public PhotoDetailParam() {
        }

        /**
         * Copies only the listed routing and flag fields. The photo, index, thumb and view
         * geometry, coordinates, comment, swipe style and transient references keep their
         * defaults.
         */
        public PhotoDetailParam(PhotoDetailParam from) {
            mShowEditor = from.mShowEditor;
            mTagDetailItem = from.mTagDetailItem;
            mSource = from.mSource;
            mPreInfo = from.mPreInfo;
            mIdentity = from.mIdentity;
            mSlidePlayId = from.mSlidePlayId;
            mIsFromFollowTopLive = from.mIsFromFollowTopLive;
            mIsCanLoop = from.mIsCanLoop;
            mIsFromProfile = from.mIsFromProfile;
            mIsFromUserProfile = from.mIsFromUserProfile;
        }

        /**
         * Object.clone makes a shallow copy, so mPhoto, mPreInfo, mComment and the transient
         * references are shared with the original. If CloneNotSupportedException is thrown, the
         * trace is printed and null is returned.
         */
        @Override
        public PhotoDetailParam clone() {
            PhotoDetailParam newParam = null;
            try {
                newParam = (PhotoDetailParam) super.clone();
            } catch (CloneNotSupportedException e) {
                ThrowableExtension.printStackTrace(e);
            }

            return newParam;
        }

        /**
         * Changing the three fields on the copy leaves the original untouched. Calling a setPre
         * setter on the copy, however, writes into the QPreInfo it shares with the original.
         */
        public PhotoDetailParam cloneWithoutUnnecessaryFields() {
            final PhotoDetailParam clone = clone();
            clone.setShowComment(false);
            clone.setShowEditor(false);
            clone.setComment(null);
            return clone;
        }

        public PhotoDetailParam(GifshowActivity activity, QPhoto photo) {
            mActivity = activity;
            mPhoto = photo;
        }

        public PhotoDetailParam setFragment(BaseRecyclerFragment fragment) {
            mFragment = fragment;
            return this;
        }

        public PhotoDetailParam setComment(QComment comment) {
            mComment = comment;
            return this;
        }

        public PhotoDetailParam setSourceView(View view) {
            mSourceView = view;
            return this;
        }

        public PhotoDetailParam setShowEditor(boolean showPlayerControlPanel) {
            mShowEditor = showPlayerControlPanel;
            return this;
        }

        public PhotoDetailParam setShowComment(boolean showComment) {
            mShowComment = showComment;
            return this;
        }

        /**
         * mPhotoIndexByLog gets the same value. Outside this setter it is set only by the parcel
         * reader.
         */
        public PhotoDetailParam setPhotoIndex(int photoIndex) {
            mPhotoIndex = photoIndex;
            mPhotoIndexByLog = photoIndex;
            return this;
        }

        public PhotoDetailParam setSourceLiveStreamId(String mLiveStreamId) {
            mSourceLiveStreamId = mLiveStreamId;
            return this;
        }

        public PhotoDetailParam setFromFollowTopLive(boolean fromKLiveStink) {
            mIsFromFollowTopLive = fromKLiveStink;
            return this;
        }

        public PhotoDetailParam setCanLoop(boolean isCanLoop) {
            mIsCanLoop = isCanLoop;
            return this;
        }

        public PhotoDetailParam setFromProfile(boolean isFromProfile) {
            mIsFromProfile = isFromProfile;
            return this;
        }

        public PhotoDetailParam setFromUserProfile(boolean fromUserProfile) {
            mIsFromUserProfile = fromUserProfile;
            return this;
        }

        public int getPhotoIndex() {
            return mPhotoIndex;
        }

        public PhotoDetailParam setTagDetailItem(TagDetailItem detailItem) {
            mTagDetailItem = detailItem;
            return this;
        }

        public PhotoDetailParam setThumbWidth(int width) {
            mThumbWidth = width;
            return this;
        }

        public PhotoDetailParam setThumbHeight(int height) {
            mThumbHeight = height;
            return this;
        }


        public PhotoDetailParam setSource(int source) {
            mSource = source;
            return this;
        }

        public PhotoDetailParam setPhotoCoorX(float photoCoorX) {
            mPhotoCoorX = photoCoorX;
            return this;
        }

        /**
         * Each setPre setter creates QPreInfo on first use, so any one of them is enough to make
         * mPreInfo non-null.
         */
        public PhotoDetailParam setPreExpTag(String expTag) {
            if (mPreInfo == null) {
                mPreInfo = new QPreInfo();
            }
            mPreInfo.mPreExpTag = expTag;
            return this;
        }

        public PhotoDetailParam setPrePhotoId(String photoId) {
            if (mPreInfo == null) {
                mPreInfo = new QPreInfo();
            }
            mPreInfo.mPrePhotoId = photoId;
            return this;
        }

        public PhotoDetailParam setPreUserId(String userId) {
            if (mPreInfo == null) {
                mPreInfo = new QPreInfo();
            }
            mPreInfo.mPreUserId = userId;
            return this;
        }

        public PhotoDetailParam setPrePhotoIndex(int prePhotoIndex) {
            if (mPreInfo == null) {
                mPreInfo = new QPreInfo();
            }
            mPreInfo.mPrePhotoIndex = prePhotoIndex;
            return this;
        }

        public PhotoDetailParam setPreLLSId(String llsId) {
            if (mPreInfo == null) {
                mPreInfo = new QPreInfo();
            }
            mPreInfo.mPreLLSId = llsId;
            return this;
        }

        public PhotoDetailParam setPreLiveStreamId(String preLiveStreamId) {
            if (mPreInfo == null) {
                mPreInfo = new QPreInfo();
            }
            mPreInfo.mPreLiveStreamId = preLiveStreamId;
            return this;
        }

        public String getPreExpTag() {
            return mPreInfo == null ? null: mPreInfo.mPreExpTag;
        }

        public String getPrePhotoId() {
            return mPreInfo == null ? null: mPreInfo.mPrePhotoId;
        }

        public String getPreUserId() {
            return mPreInfo == null ? null: mPreInfo.mPreUserId;
        }

        /**
         * Returns -1 rather than 0 when no previous-page info was ever set.
         */
        public int getPrePhotoIndex() {
            return mPreInfo == null ? -1 : mPreInfo.mPrePhotoIndex;
        }

        public String getPreLLSId() {
            return mPreInfo == null ? null: mPreInfo.mPreLLSId;
        }

        public QPreInfo getPreInfo() {
            return mPreInfo;
        }


        public PhotoDetailParam setPhotoCoorY(float photoCoorY) {
            mPhotoCoorY = photoCoorY;
            return this;
        }

        public PhotoDetailParam setIdentity(int identity) {
            mIdentity = identity;
            return this;
        }

        public PhotoDetailParam setSlidePlayId(String slidePlayId) {
            mSlidePlayId = slidePlayId;
            return this;
        }

        public PhotoDetailParam setThumbX(int thumbX) {
            mThumbX = thumbX;
            return this;
        }

        public PhotoDetailParam setThumbY(int thumbY) {
            mThumbY = thumbY;
            return this;
        }

        public PhotoDetailParam setViewWidth(int viewWidth) {
            mViewWidth = viewWidth;
            return this;
        }

        public PhotoDetailParam setViewHeight(int viewHeight) {
            mViewHeight = viewHeight;
            return this;
        }

        public PhotoDetailParam setSwipeStyle(int swipeStyle) {
            mSwipeStyle = swipeStyle;
            return this;
        }

        /**
         * A null activity is a no-op. Otherwise the live plugin gets mPhoto, mSource, mPhotoIndex
         * and the value 1025, the same value the detail launches below pass.
         */
        public void openLive(GifshowActivity activity) {
            if (activity == null) {
                return;
            }

            LivePlugin plugin = ImplRegistry.getInstance(LivePlugin.class);
            plugin.startLivePlayActivityForResult(activity, mPhoto, null, 1025, mSource,
                    mPhotoIndex);
        }

        /**
         * mPhoto must be non-null, since its id is read for the data Uri before any other check.
         * mActivity must be set whenever an exp tag is present, because the page path is then read
         * from it. The intent always carries this param under "PHOTO", and live-stream photos also
         * carry source and index extras.
         */
        public Intent build(View sourceView) {
            Intent intent = new Intent(mActivity, PhotoDetailActivity.class);
            intent.setData(Uri.parse(ChannelCodeUtils.format("ksgz://work/%s", mPhoto.getPhotoId())));
            intent.putExtra("PHOTO", Parcels.wrap(this));
            if (mPhoto != null && mPhoto.isLiveStream()) {
                intent.putExtra("source", mSource);
                intent.putExtra("indexInAdapter", getPhotoIndex());
            }
            if (mPreInfo != null && mPreInfo.mPreExpTag != null) {
                intent.putExtra("arg_photo_exp_tag", mPreInfo.mPreExpTag);
                intent.putExtra("page_path",
                        mActivity.getPagePath(sourceView));
            }
            return intent;
        }

        /**
         * Same as build(View), except the page path is looked up with a null view.
         */
        public Intent build() {
            Intent intent = new Intent(mActivity, PhotoDetailActivity.class);
            intent.setData(Uri.parse(ChannelCodeUtils.format("ksgz://work/%s", mPhoto.getPhotoId())));
            intent.putExtra("PHOTO", Parcels.wrap(this));

            if (mPhoto != null && mPhoto.isLiveStream()) {
                intent.putExtra("source", mSource);
                intent.putExtra("indexInAdapter", getPhotoIndex());
            }

            if (mPreInfo != null && mPreInfo.mPreExpTag != null) {
                intent.putExtra("arg_photo_exp_tag", mPreInfo.mPreExpTag);
                intent.putExtra("page_path",
                        mActivity.getPagePath((View) null));
            }

            return intent;

        }
    }

    public static String buildPhotoUri(QPhoto photo) {
        return photo == null ? "ks://photo" : String.format(Locale.US,
                "ks://photo/%s/%s/%d/%s",
                photo.getUserId(), photo.getPhotoId(), photo.getType(), photo.getExpTag());
    }

    /**
     * Requires mActivity and mPhoto to be set. The source fragment is recorded for the launching
     * activity, the param identity becomes that activity's hashCode, and for a video a play module
     * is registered under the photo id before the intent leaves. The "From" extra comes back in
     * restoreParam as fromSource.
     */
    public static void startWithFrom(PhotoDetailParam param, String from) {
        SwipeFragmentHolder.of(param.mActivity).sourceFragment = param.mFragment;
        SwipeHelper.getInstance(param.mActivity);
        param.setIdentity(param.mActivity.hashCode());
        if (param.mPhoto.getType() == PhotoType.VIDEO.toInt()) {
            DetailVideoPlayModule.register(
                    param.mPhoto.getPhotoId(), new DetailVideoPlayModule(param.mPhoto, true));
        }
        Intent intent = param.build();
        intent.putExtra("From", from);
        param.mActivity.startActivity(intent);
    }

    /**
     * Unlike startWithFrom, this method also tags the source view, opens live streams directly
     * when slide play is off, and adds a scale-up animation when a source view is given.
     */
    public static void startWithTransition(PhotoDetailParam param) {
        final View sourceView = param.mSourceView;
        if (sourceView != null) {
            // With mSource 0, the tag is set to 42. Otherwise the view's current tag under the
            // same key is written back unchanged.
            if (param.mSource == 0) {
                sourceView.setTag(R.id.tag_view_refere, 42);
            } else {
                sourceView.setTag(R.id.tag_view_refere, sourceView.getTag(R.id.tag_view_refere));
            }
        }
        // 未开启滑动播放时，直播直接进入直播播放界面
        if (param.mPhoto != null && param.mPhoto.isLiveStream()
                && !param.mSlidePlayPlan.enableSlidePlay()) {
            param.openLive(param.mActivity);
        } else {
            SwipeFragmentHolder.of(param.mActivity).sourceFragment = param.mFragment;
            SwipeHelper.getInstance(param.mActivity);
            param.setIdentity(param.mActivity.hashCode());
            if (param.mPhoto.getType() == PhotoType.VIDEO.toInt()) {
                DetailVideoPlayModule.register(
                        param.mPhoto.getPhotoId(), new DetailVideoPlayModule(param.mPhoto, true));
            }
            // Without a source view, the launch goes through startActivityForResultTracked with no
            // animation options.
            if (param.mSourceView != null) {
                int width = param.mSourceView.getWidth();
                int height = param.mSourceView.getHeight();
                final int screenWidth = UiUtils
                        .getScreenWidth(GifshowApplication.getAppContext());
                final int screenHeight = UiUtils
                        .getScreenHeight(GifshowApplication.getAppContext());
                final int[] loc = {0, 0};
                param.mSourceView.getLocationOnScreen(loc);
                // Centre of the source view as a fraction of the screen; width / 2 is integer
                // division. Example: loc x 100, width 200, screen width 1080 gives (100 + 100) /
                // 1080 ≈ 0.185.
                param.setPhotoCoorX((loc[0] + (width / 2)) * 1F / screenWidth)
                        .setPhotoCoorY((loc[1] + (height / 2)) * 1F / screenHeight);
                param.setViewWidth(width);
                param.setViewHeight(height);

                // The operation bar height is scaled by the view's share of screen width. Example:
                // a view 540 wide on a 1080 screen with a 96px bar gives 0.5 × 96 = 48.
                int offset = (int) ((param.mSourceView.getWidth() * 1F / UiUtils
                        .getScreenWidth(GifshowApplication.getAppContext() )) * (
                        param.mActivity
                            .getResources().getDimensionPixelSize(R.dimen.photo_operation_bar_height)));
                // The same offset is subtracted from the y argument and added to the thumb height.
                android.support.v4.app.ActivityOptionsCompat options = android.support.v4.app.ActivityOptionsCompat.makeScaleUpAnimation(
                        param.mSourceView, 0, 0 - offset,
                        param.mThumbWidth, offset + param.mThumbHeight);
                // 防止没有tag
                if (param.mPreInfo != null && param.mPreInfo.mPreExpTag == null) {
                    // Once non-null, the exp tag passes build's check, so the exp tag and page
                    // path extras are added to the intent.
                    param.mPreInfo.mPreExpTag = "";
                }
                param.mActivity.startActivityWithOptions(param.build(sourceView),
                        1025,
                        options.toBundle(), sourceView);
            } else {
                param.mActivity
                    .startActivityForResultTracked(param.build(sourceView),
                            1025,
                            sourceView);
            }
        }
    }

    /**
     * Never returns null. In slide play, the pager's current logger is used when available.
     * Otherwise the fragment's logger is used when it is a BaseSlidePlayFragment. Failing both, a
     * new PhotoDetailLogger is made on each call, so state set on that fallback is not kept
     * between calls.
     */
    public final SlidePlayLogger getSlidePlayLogger() {
        SlidePlayLogger logger = null;

        if (slidePlayEnabled) {
            if (slidePlayViewPager != null) {
                logger = slidePlayViewPager.getCurrLogger();
            }

            if (logger == null) {
                logger = new PhotoDetailLogger();
            }
        } else {
            if (this.fragment instanceof BaseSlidePlayFragment) {
                logger = ((BaseSlidePlayFragment) this.fragment).getSlidePlayLogger();
            } else {
                logger = new PhotoDetailLogger();
            }
        }
        return logger;
    }

    @Override
    public final PageTracker getPageTracker() {
        return pageTracker;
    }

    public final ClientEvent.UrlPackage getUrlPackage() {
        // Fetched once and cached, so later calls keep the package that was current at first use.
        if (this.urlPackage == null) {
            this.urlPackage = ClientLogger.getCurrentUrlPackage();
        }
        return this.urlPackage;
    }

    @Override
    public final int getValue() {
        // A param carrying a source live-stream id reports 7 instead of the inherited value.
        if (param != null && param.mSourceLiveStreamId != null) {
            return 7;
        }
        return super.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The keep-screen-on flag is added to the window before super.onCreate runs.
        super.onCreate(savedInstanceState);
        // On restore failure, the activity finishes before EventBus registration and before any
        // view is built. swipeDownMovement then stays null, which onBackPressed allows for.
        if (!restoreParam(savedInstanceState)) {
            finish();
            return;
        }
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        this.detailStat.urlPackage = getUrlPackage();
        EventBus.getDefault().register(this);

        // This flag selects the theme, layout and swipe setup below, and it also decides whether
        // onDestroy logs stay statistics.
        this.slidePlayEnabled = this.param.mSlidePlayPlan.enableSlidePlay();

        this.detailStat.enterTime = System.currentTimeMillis();
        if (slidePlayEnabled) {
            // The theme is set after super.onCreate but before setContentView, so the inflated
            // layout picks it up.
            setTheme(R.style.Kwai_Theme_Photo_Black_Translucent_Slide);
            StatusBarUtils.applyStatusBarStyle(this, Color.TRANSPARENT, false);
            setContentView(R.layout.activity_vertical_photo_detail);
        } else {
            StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);
            setContentView(R.layout.activity_photo_detail);
        }

        swipeDownMovement = new SwipeDownMovement(this);

        this.swipeLayout = SwipeLayoutHelper.attachSwipeLayout(this);

        this.swipeLayout.setDirection(SwipeLayout.Direction.LEFT);
        this.swipeLayout.setIgnoreEdge(false);

        if (!this.slidePlayEnabled) {

            this.swipeController = new SwipeBackHandler(this);
            // In the swipe chain, the down-swipe movement handles touches first and passes on to
            // the back handler through next.
            this.swipeLayout.setSwipeHandler(swipeDownMovement);

            this.swipeController.attachLayout(this.swipeLayout);
            this.swipeDownMovement.next = this.swipeController;

            // every handler in the chain targets recycler views
            TouchHandler h = swipeDownMovement;
            // A do-while, so the head is always visited; it relies on swipeDownMovement being
            // non-null, which the lines above ensure.
            do {
                h.targetClass = CustomRecyclerView.class;
            } while ((h = h.next) != null);
        } else {
            this.swipeController = SwipeHelper.attach(this, this.swipeLayout,
                    new SwipeListener() {
                        @Override
                        public void onSwipeFinish(SwipeType type) {
                            // Leave action 1 is stored on detailStat as well as on the logger,
                            // because onDestroy reads it from detailStat into the stat package.
                            getSlidePlayLogger().setLeaveAction(1);
                            detailStat.leaveAction = 1;
                        }

                        @Override
                        public void onSwipeStart(SwipeType type) {
                            if (slidePlayViewPager != null) {
                                slidePlayViewPager.postSlidePlayEvent();
                            }
                        }

                        @Override
                        public void onSwipeCancel() {
                        }
                    });
        }

        // The flow context is filled in (status callback, slide-play flag, end listener) before
        // bind passes it to the presenter together with the param.
        this.globalPresenter.create(findViewById(android.R.id.content));
        this.slidePlayPresenter.detailCallback = this.detailStatus;
        this.slidePlayPresenter.slidePlayEnabled = this.slidePlayEnabled;
        this.slidePlayPresenter.flowEndListener = new PhotoDetailInitTask(this);
        this.globalPresenter.bind(this.param, slidePlayPresenter);
    }

    @Override
    public void finish() {
        // Before the activity finishes, the current slide fragment is told and the pager posts its
        // slide-play event.
        if (slidePlayEnabled && slidePlayViewPager != null) {
            Fragment f = slidePlayViewPager.getCurrentFragment();
            if (f != null && (f instanceof BaseSlidePlayFragment)) {
                ((BaseSlidePlayFragment) f).onActivityFinish();
            }
            slidePlayViewPager.postSlidePlayEvent();
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Both view pools may be absent; each is cleared only if set.
        if (this.detailStatus.recycledViewPool != null) {
            this.detailStatus.recycledViewPool.clear();
        }
        if (this.detailStatus.pageRecycledViewPool != null) {
            this.detailStatus.pageRecycledViewPool.clear();
        }
        this.globalPresenter.destroy();
        // Pending pager work is removed from the thread queue before the adapter is released, so
        // queued work is not run after this point.
        if (this.slidePlayViewPager != null) {
            SlidePlayViewPager viewPager = this.slidePlayViewPager;
            ThreadUtils.removeCallbacks(viewPager.pendingTask);
            viewPager.pagerAdapter.release();
        }

        if (this.slidePlayEnabled) {
            this.detailStat.leaveTime = System.currentTimeMillis();

            ClientTaskDetail.DetailActionStatPackage statPackage = new ClientTaskDetail.DetailActionStatPackage();
            statPackage.enterTime = this.detailStat.enterTime;
            statPackage.leaveTime = this.detailStat.leaveTime;
            // Total time from the stay timer, which runs from each onResume to the next onPause.
            statPackage.stayDuration = this.detailStat.stayTimer.getTotalDuration();
            statPackage.slideUpPlayCount = this.detailStat.slideUpPlayCount;
            statPackage.slideDownPlayCount = this.detailStat.slideDownPlayCount;
            statPackage.likeCount = this.detailStat.likeCount;
            statPackage.followCount = this.detailStat.followCount;
            statPackage.forwardCount = this.detailStat.forwardCount;
            statPackage.expandCommentPopupWindowCount = this.detailStat.expandCommentCount;
            statPackage.commentCount = this.detailStat.commentCount;
            statPackage.negativeCount = this.detailStat.negativeCount;
            statPackage.reportCount = this.detailStat.reportCount;
            statPackage.leaveAction = this.detailStat.leaveAction;

            ClientTaskDetail.TaskDetailPackage taskDetail = new ClientTaskDetail.TaskDetailPackage();
            taskDetail.detailActionStatPackage = statPackage;

            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();

            ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();

            if (this.detailStat.photo != null) {
                // Any exception while reading the photo is swallowed, so the fields set before it
                // stay filled and the package is still attached.
                try {
                    photoPackage.llsid = StringUtils.emptyIfNull(String.valueOf(this.detailStat.photo.getListLoadSequenceID()));
                    photoPackage.expTag = StringUtils.emptyIfNull(this.detailStat.photo.getExpTag());
                    photoPackage.identity = this.detailStat.photo.getPhotoId();
                    photoPackage.type = 1;
                    // Position is shifted to a 1-based index: position 0 is logged as 1.
                    photoPackage.index = this.detailStat.photo.getPosition() + 1;
                } catch (Exception e) {
                }

                contentPackage.photoPackage = photoPackage;
            }

            LogManager logManager = GifshowApplication.getLogManager();
            ContentEventInfo eventInfo = ContentEventInfo.of(7, 1019);
            eventInfo.contentPackage = contentPackage;
            eventInfo.referrer = this.detailStat.requestId;
            eventInfo.urlPackage = this.detailStat.urlPackage;
            eventInfo.taskDetailPackage = taskDetail;
            logManager.logTaskEvent(eventInfo);
        }

        // clean up data fetcher
        PhotoDetailDataFetcher fetcher = PhotoDetailDataFetcher.getFetcher(this.param.mSlidePlayId);
        // Found by the param's slide-play id. Its data-source listener is removed, a
        // BaseHomeFeedPageList source gets sourceType 1, its callback and both photo lists are
        // cleared, it is dropped from the static fetchers map when its key is non-empty, and its
        // activity reference is released.
        if (fetcher != null) {
            if (fetcher.dataSource != null) {
                fetcher.dataSource.removeListener(fetcher);
                if (fetcher.dataSource instanceof BaseHomeFeedPageList) {
                    ((BaseHomeFeedPageList) fetcher.dataSource).sourceType = 1;
                }
            }

            fetcher.callback = null;
            fetcher.photos.clear();
            fetcher.allPhotos.clear();

            if (! StringUtils.isEmpty(fetcher.fetcherKey))  {
                PhotoDetailDataFetcher.fetchers.remove(fetcher.fetcherKey);
            }
            fetcher.activity = null;
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle b) {
        super.onSaveInstanceState(b);
        // Stored under the same "PHOTO" key as the launch extra. restoreParam reads it back only
        // when the intent lacks that extra.
        b.putParcelable("PHOTO", Parcels.wrap(param));
    }

    /**
     * The intent extra takes precedence over saved state. When neither yields a param, a
     * placeholder with this activity and a null photo is used. Any Throwable shows an error toast,
     * installs that placeholder and returns false, and onCreate then finishes.
     */
    private boolean restoreParam(Bundle b) {
        boolean result = true;
        try {
            if (getIntent().hasExtra("PHOTO")) {
                param = (PhotoDetailParam) Parcels.unwrap(getIntent().getParcelableExtra("PHOTO"));
            } else {
                if (b != null) {
                    param = (PhotoDetailParam) Parcels.unwrap(b.getParcelable("PHOTO"));
                }
                if (param == null) {
                    param = new PhotoDetailParam(this, null);
                }
            }
            fromSource = getIntent().getStringExtra("From");
        } catch (Throwable e) {
            ToastUtil.alertInPendingActivity(null, R.string.error, new Object[0]);
            param = new PhotoDetailParam(this, null);
            result = false;
        }
        return result;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity started from here slides in from the right.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.placehold_anim);
    }

    @Override
    public final String getPageUrl() {
        return this.param != null ? buildPhotoUri(this.param.mPhoto) : "ks://photo";
    }

    public final boolean isFromUserProfile() {
        return this.param != null && this.param.mIsFromUserProfile;
    }

    @Override
    protected void onResume() {
        super.onResume();
        String toast = AppPreferences.getDisclaimerToast();
        // The disclaimer shows once per process while toastShown is unset, only when the
        // preference text is non-empty and the photo belongs to someone other than the current
        // user.
        if (!StringUtils.isEmpty(toast)
                && !toastShown
                && param != null
                && param.mPhoto != null
                && !param.mPhoto.getUserId().equals(GifshowApplication.currentUser.getId())) {
            ToastUtil.info(toast);
            toastShown = true;
        }
        // Starts the stay timer for this visible period; onPause stops it.
        detailStat.stayTimer.start();
        pageMonitor.requestFocus();
    }

    public static void resetToastFlag() {
        toastShown = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        detailStat.stayTimer.stop();
        pageMonitor.abandonFocus();
    }

    public final QPhoto getPhoto() {
        return this.param != null ? this.param.mPhoto : null;
    }

    /**
     * With play true, onSlideIn is called on each registered listener in list order; otherwise
     * onSlideOut is called.
     */
    public final void dispatchPlayState(boolean play) {
        Iterator<SlidePlayListener> it = this.slidePlayPresenter.slidePlayList.iterator();
        while (it.hasNext()) {
            SlidePlayListener listener = it.next();
            if (play) {
                listener.onSlideIn();
            } else {
                listener.onSlideOut();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the down-swipe movement is locked. If it was never created, back
        // behaves as usual.
        if (this.swipeDownMovement == null
                || !this.swipeDownMovement.locked) {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Runs only in the main process. Landscape goes fullscreen; portrait clears fullscreen and
        // reapplies the transparent status bar.
        if (GifshowApplication.isMainProcess()) {
            if (GifshowApplication.isLandscape()) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                StatusBarUtils.applyStatusBarStyle(this, Color.TRANSPARENT, false);
            }
        }
    }

    /**
     * Delivered on the main thread through the EventBus registration made in onCreate and dropped
     * in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkTypeMonitor.ChangedEvent event) {
        this.pendingRefresh = false;
    }
}
