/*
 * Feeds a profile's photo list into a recycler with a sticky header, showing each item either as a
 * grid cell or as a larger strip card. A boolean holder picks the mode. getItemViewType turns each
 * photo into an even grid type or an odd strip type by media kind, and createItemView and
 * createItemPresenter both branch on that type to choose the layout and the presenters bound to
 * it. The header gets its own view plus toolbar and logging presenters. Pre-info about the photo
 * that opened the host activity is read from that activity's intent and handed to the header
 * presenter and to the PhotoItemParams supplied as an extra item.
 */
package com.velbeno.gifshow.profile.header;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.holder.ValueHolder;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.detail.presenter.noneslide.label.PhotoLabelPresenter;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.feed.ExtParams;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.visibility.HidePresenter;
import com.velbeno.gifshow.visibility.ShowPresenter;
import com.velbeno.gifshow.homepage.HomePhotoPresenter;
import com.velbeno.gifshow.homepage.feed.FeedNavigator;
import com.velbeno.gifshow.homepage.presenter.ImageSummaryPresenter;
import com.velbeno.gifshow.homepage.presenter.PhotoClickPresenter;
import com.velbeno.gifshow.homepage.presenter.LiveStreamClickPresenter;
import com.velbeno.gifshow.homepage.presenter.StoryMarkPresenter;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.callback.ValueLogCallback;
import com.velbeno.gifshow.log.callback.PhotoLogCallbacks;
import com.velbeno.gifshow.profile.model2.IntPair;
import com.velbeno.gifshow.profile.presenter.PhotoCoverPresenter;
import com.velbeno.gifshow.profile.presenter.PhotoMarkPresenter;
import com.velbeno.gifshow.profile.presenter.PhotoPlayPresenter;
import com.velbeno.gifshow.profile.presenter.ProfilePhotoLogPresenter;
import com.velbeno.gifshow.profile.presenter.ProfilePhotoToolbarPresenter;
import com.velbeno.gifshow.profile.log.ProfileBlockHelper;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.StickyHeaderAdapter;
import com.velbeno.gifshow.util.PhotoDiffCallback;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.TouchUtils;
import com.velbeno.utility.ArrayUtils;
import com.velbeno.utility.ClickHandler;

import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;

import org.parceler.Parcels;

import java.util.ArrayList;

public class ProfilePhotoAdapter extends StickyHeaderAdapter<QPhoto, QPhoto> {
    /**
     * Public and reassignable: ProfilePhotoProvider reads and replaces it under the name
     * PHOTO_PLAY_EVENT, so code that grabbed the earlier instance keeps the old subject after a
     * replace.
     */
    public PublishSubject<IntPair> photoPlaySubject = PublishSubject.create();
    /**
     * Read on every call, never cached: true means grid mode for getItemViewType and forces
     * getItemId to -1, so flipping it changes both view types and ids on the next query.
     */
    private ValueHolder<Boolean> flagSupplier;
    private QUser user;
    /**
     * Public because ProfilePhotoProvider reads and writes it under the name TAB_ID.
     */
    public int tabId;

    public ProfilePhotoAdapter(QUser user, int tabId, ValueHolder<Boolean> flagSupplier) {
        super(new PhotoDiffCallback());
        this.user = user;
        this.tabId = tabId;
        this.flagSupplier = flagSupplier;
    }

    /**
     * Pulls the QPreInfo out of the PhotoDetailParam the host activity was started with under the
     * "PHOTO" extra. It returns null when the activity or its intent is null, the extra is absent,
     * the unwrapped param is null, or unwrapping or casting throws. The exception is only printed,
     * so every caller must accept a null result.
     */
    private static QPreInfo getPreInfo(Activity activity) {
        QPreInfo preInfo = null;
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null && intent.hasExtra("PHOTO")) {
                try {
                    // Parcels.unwrap rebuilds the object from its Parcelable wrapper; if the extra
                    // holds another type the cast throws ClassCastException, which the catch below
                    // absorbs.
                    PhotoDetailActivity.PhotoDetailParam photoDetailParam = (PhotoDetailActivity.PhotoDetailParam) Parcels.unwrap(intent.getParcelableExtra("PHOTO"));
                    if (photoDetailParam != null) {
                        preInfo = photoDetailParam.getPreInfo();
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return preInfo;
    }

    // Grid view types; the odd ones use the strip layout.
    private static boolean isGridType(int viewType) {
        // These are exactly the types getItemViewType returns when the grid flag is set, which
        // keeps createItemView and createItemPresenter in step with it.
        return viewType == 2 || viewType == 4 || viewType == 6;
    }

    @Override
    public final ValueLogCallback createLogger() {
        return new ValueLogCallback<QPhoto>() {
            @Override
            public final void log(QPhoto photo, String visitedUid, int index, int style) {
                String liveStreamId;
                ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
                // Live streams get package type 2 and their live stream id as identity; every
                // other photo gets type 1 and its photo id.
                if (photo.isLiveStream()) {
                    photoPackage.type = 2;
                    liveStreamId = photo.getLiveStreamId();
                } else {
                    photoPackage.type = 1;
                    liveStreamId = photo.getPhotoId();
                }
                photoPackage.identity = liveStreamId;
                // A missing list load sequence id is sent as an empty string rather than null.
                photoPackage.llsid = StringUtils.emptyIfNull(photo.getListLoadSequenceID());
                // Adapter positions start at zero while the logged index starts at one, so
                // position 0 is logged as 1.
                photoPackage.index = index + 1;
                ClientContent.ProfilePackage profilePackage = new ClientContent.ProfilePackage();
                // Visited uid and style come straight from the caller, while the tab is read from
                // AppPreferences at log time rather than from this adapter's tabId.
                profilePackage.visitedUid = visitedUid;
                profilePackage.style = style;
                profilePackage.tab = AppPreferences.getProfileTabId();
                ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                contentPackage.photoPackage = photoPackage;
                contentPackage.profilePackage = profilePackage;
                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                elementPackage.type = 14;
                elementPackage.name = "profile_photo_show";
                elementPackage.action = 804;
                ClientEvent.ShowEvent showEvent = new ClientEvent.ShowEvent();
                showEvent.contentPackage = contentPackage;
                showEvent.elementPackage = elementPackage;
                // The event is sent through the application's log manager on each call.
                GifshowApplication.getLogManager().logShowEvent(showEvent);
            }
        };
    }

    @Override
    public final View createHeaderView(ViewGroup viewGroup) {
        return TouchUtils.inflateViewWithAttach(viewGroup, R.layout.list_item_photo_operation, false);
    }

    /**
     * Every type starts with HomePhotoPresenter and a consumer that ignores images. Grid types add
     * a click presenter (LiveStreamClickPresenter for 6, PhotoClickPresenter plus
     * ImageSummaryPresenter for 2 and 4), then the cover, mark and story mark presenters. Strip
     * types 3 and 5 add ShowPresenter, PhotoLabelPresenter and PhotoPlayPresenter. Any other type,
     * including 7 and -1, gets only HidePresenter.
     */
    protected PresenterV2 createItemPresenter(int viewType) {
        PresenterV2 presenter = new PresenterV2();
        io.reactivex.functions.Consumer<VideoImageModel> imageCallback = Functions.emptyConsumer();
        presenter.add(new HomePhotoPresenter(imageCallback));
        if (isGridType(viewType)) {
            if (viewType == 6) {
                presenter.add(new LiveStreamClickPresenter(this.host.getValue()));
            } else {
                presenter.add(new PhotoClickPresenter(this.host.getValue())).add(new ImageSummaryPresenter());
            }
            presenter.add(new PhotoCoverPresenter()).add(new PhotoMarkPresenter()).add(new StoryMarkPresenter());
        } else if (viewType == 3 || viewType == 5) {
            PresenterV2 chain = presenter.add(new ShowPresenter());
            getPreInfo(this.host.getFragment().getActivity());
            chain.add(new PhotoLabelPresenter(this.host.getValue(), false, false));
            presenter.add(new PhotoPlayPresenter());
        } else {
            presenter.add(new HidePresenter());
        }
        return presenter;
    }

    @Override
    public final PresenterV2 createPresenter() {
        // Header presenters: ProfilePhotoToolbarPresenter receives the possibly null pre-info and
        // the host value, followed by ProfilePhotoLogPresenter; the host must already have a
        // fragment.
        return new PresenterV2().add(new ProfilePhotoToolbarPresenter(getPreInfo(this.host.getFragment().getActivity()), this.host.getValue())).add(new ProfilePhotoLogPresenter());
    }

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup viewGroup, int viewType) {
        // Layout and presenters are both chosen from the same viewType, so a type added to
        // getItemViewType must also be handled in createItemView and createItemPresenter.
        return new PresenterViewHolder(createItemView(viewGroup, viewType), createItemPresenter(viewType));
    }

    protected View createItemView(ViewGroup viewGroup, int viewType) {
        // Grid types use the grid item layout. All others, strip types and -1 alike, inflate
        // list_item_photo_profile through a ContextThemeWrapper, so the Kwai_Theme_Profile style
        // applies to that view without changing the parent's context.
        return isGridType(viewType) ? TouchUtils.inflateViewWithAttach(viewGroup, R.layout.list_item_photo_profile_grid_item, false) : LayoutInflater.from(new ContextThemeWrapper(viewGroup.getContext(), R.style.Kwai_Theme_Profile)).inflate(R.layout.list_item_photo_profile, viewGroup, false);
    }

    @Override
    public final ArrayList<Object> getExtraItems() {
        // A new PhotoItemParams is built on each call, re-reading pre-info from the activity
        // intent; the user must be non-null because PhotoItemParams calls getId on it.
        return ArrayUtils.newArrayList(this, new PhotoItemParams(this.user, getPreInfo(this.host.getFragment().getActivity())));
    }

    @Override
    public final long getItemId(int position) {
        QPhoto photo;
        // Grid mode, a null item and live streams all report -1, so only non-live photos in strip
        // mode get real ids.
        if (this.flagSupplier.get().booleanValue() || (photo = (QPhoto) getItem(position)) == null || photo.isLiveStream()) {
            return -1;
        }
        if (photo.getPhotoId() != null) {
            try {
                // Numeric photo ids are used directly, so "5123" gives 5123.
                return Long.parseLong(photo.getPhotoId());
            } catch (NumberFormatException e) {
                ThrowableExtension.printStackTrace(e);
                // A non-numeric id falls back to the absolute value of its string hash, and the
                // parse error is printed on every such call.
                return (long) Math.abs(photo.getPhotoId().hashCode());
            }
        }
        return -1;
    }

    // 2/3: video, 4/5: image, 6/7: live stream; the even type is used in grid mode.
    @Override
    public int getItemViewType(int position) {
        // A null item or a photo that is neither video, image nor live stream yields -1, which
        // createItemPresenter handles with HidePresenter and createItemView with the strip layout.
        QPhoto photo = (QPhoto) getItem(position);
        if (photo == null) {
            return -1;
        }
        boolean gridMode = this.flagSupplier.get().booleanValue();
        if (photo.isVideoType()) {
            if (gridMode) {
                return 2;
            }
            return 3;
        } else if (photo.isImageType()) {
            if (gridMode) {
                return 4;
            }
            return 5;
        } else if (!photo.isLiveStream()) {
            return -1;
        } else {
            if (gridMode) {
                return 6;
            }
            return 7;
        }
    }

    /**
     * Bundles the profile user, their id, the pre-info, and the navigation and click-logging
     * callbacks, and is handed out through getExtraItems.
     */
    public static class PhotoItemParams {
        CommentActionListener detailCallback;
        ClickHandler.ViewClickCallback cardHolder;
        ImageView coverView;
        String userId;
        public final QUser user;
        QPreInfo preInfo;
        /**
         * Navigator for grid cells; stripPhotoCallback below differs only in giving no card size.
         */
        FeedNavigator photoCallback = new FeedNavigator() {
            // Cards are a third of the screen wide and keep the photo's aspect ratio.
            @Override
            public int[] computeCardSize(QPhoto photo, FeedCommonModel feedCommonModel, ExtParams extParams) {
                int screenWidth = UiUtils.getScreenWidth(GifshowApplication.getAppContext()) / 3;
                // On a 1080-pixel-wide screen the card is 360 wide, and a 720×1280 photo gets
                // 1280/720×360 = 640 high; the ratio is computed in float and truncated to int.
                return new int[]{screenWidth, (int) (photo.getHeight() * 1.0f / photo.getWidth() * screenWidth)};
            }

            @Override
            public void sendPreInfo(String str, String str2, String str3, String str4, boolean flag, int value) {
            }

            @Override
            public void startDetail(Intent intent, PhotoDetailActivity.PhotoDetailParam photoDetailParam) {
                // Both navigators pass the intent and param unchanged to
                // ProfileBlockHelper.setupDetailIntent.
                ProfileBlockHelper.setupDetailIntent(intent, photoDetailParam);
            }
        };
        /**
         * Click counterpart of the adapter's show logger: it builds the same photo and profile
         * packages with a one-based index, but fixes style at 1 and sends profile_photo_click
         * through ClientLogger.logClickEvent.
         */
        PhotoLogCallbacks.PhotoLogListener clickLogger = new PhotoLogCallbacks.PhotoLogListener() {
            @Override
            public void log(QPhoto photo, String visitedUid, int index) {
                ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
                photoPackage.type = photo.isLiveStream() ? 2 : 1;
                photoPackage.identity = photo.isLiveStream() ? photo.getLiveStreamId() : photo.getPhotoId();
                photoPackage.llsid = StringUtils.emptyIfNull(photo.getListLoadSequenceID());
                photoPackage.index = index + 1;
                ClientContent.ProfilePackage profilePackage = new ClientContent.ProfilePackage();
                profilePackage.visitedUid = visitedUid;
                profilePackage.style = 1;
                profilePackage.tab = AppPreferences.getProfileTabId();
                ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                contentPackage.photoPackage = photoPackage;
                contentPackage.profilePackage = profilePackage;
                ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                elementPackage.type = 1;
                elementPackage.name = "profile_photo_click";
                elementPackage.action = 805;
                ClientLogger.logClickEvent(1, elementPackage, contentPackage);
            }
        };
        FeedNavigator stripPhotoCallback = new FeedNavigator() {
            @Override
            public void startDetail(Intent intent, PhotoDetailActivity.PhotoDetailParam photoDetailParam) {
                ProfileBlockHelper.setupDetailIntent(intent, photoDetailParam);
            }

            @Override
            public void sendPreInfo(String str, String str2, String str3, String str4, boolean flag, int value) {
            }

            // No fixed card size in the strip layout.
            @Override
            public int[] computeCardSize(QPhoto photo, FeedCommonModel feedCommonModel, ExtParams extParams) {
                return null;
            }
        };

        public PhotoItemParams(QUser user, QPreInfo preInfo) {
            this.user = user;
            // The id is copied once, so userId does not follow later changes to the user object's
            // id.
            this.userId = user.getId();
            this.preInfo = preInfo;
        }
    }
}
