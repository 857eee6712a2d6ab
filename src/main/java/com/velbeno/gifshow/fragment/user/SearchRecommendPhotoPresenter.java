package com.velbeno.gifshow.fragment.user;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.image.PhotoImageContext;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.image.tools.ImageSource;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.plugin.impl.live.LivePlugin;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.search.SearchFragment;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.impl.ImplRegistry;

import java.util.List;

/**
 * Shows up to three square cover thumbnails for a recommended user. Each opens live play or photo
 * detail and logs the click.
 */
public class SearchRecommendPhotoPresenter extends BaseRecyclerPresenter<QUser> {
    @BindView(R.id.photo_1)
    KwaiImageView mPhoto1View;
    @BindView(R.id.photo_2)
    KwaiImageView mPhoto2View;
    @BindView(R.id.photo_3)
    KwaiImageView mPhoto3View;
    @BindView(R.id.photo_list_layout)
    View mPhotoListLayout;
    private int photoWidth;

    @Override
    protected final void onCreate() {
        super.onCreate();
        ButterKnife.bind(this, getView());
        // Each square's side is the screen width minus every horizontal margin, split three ways,
        // with the remainder dropped. For example, a 1080 screen with 24 of list margins and 12
        // per photo gives (1080 - 24 - 36) / 3 = 340.
        this.photoWidth = (UiUtils.getScreenWidth(getActivity()) - getHorizontalMargin(this.mPhotoListLayout) - getHorizontalMargin(this.mPhoto1View) - getHorizontalMargin(this.mPhoto2View) - getHorizontalMargin(this.mPhoto3View)) / 3;
        setSquareSize(this.mPhoto1View);
        setSquareSize(this.mPhoto2View);
        setSquareSize(this.mPhoto3View);
    }

    private void setSquareSize(View view) {
        view.getLayoutParams().width = this.photoWidth;
        view.getLayoutParams().height = this.photoWidth;
    }

    private static int getHorizontalMargin(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Layout params that carry no margins count as zero.
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return 0;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
        return params.leftMargin + params.rightMargin;
    }

    @Override
    protected final void onBind() {
        QUser user = this.mModel;
        // A null model leaves the views as they were last bound.
        if (user != null) {
            bindPhoto(this.mPhoto1View, user, 0);
            bindPhoto(this.mPhoto2View, user, 1);
            bindPhoto(this.mPhoto3View, user, 2);
        }
    }

    private void bindPhoto(KwaiImageView photoImageView, final QUser user, int photoIndex) {
        QPhoto qPhoto;
        List<QPhoto> photoList = user.getPhotoList();
        // A missing list, or fewer photos than photoIndex, hides this slot.
        if (photoList == null || photoList.size() <= photoIndex) {
            qPhoto = null;
        } else {
            qPhoto = photoList.get(photoIndex);
        }
        final QPhoto clickedPhoto = qPhoto;
        if (clickedPhoto == null) {
            photoImageView.setVisibility(8);
        } else {
            // Positions are 1-based; the click log reports this value as the index.
            clickedPhoto.setCurrentPosition(photoIndex + 1);
            photoImageView.setVisibility(0);
            PhotoImageContext.Builder callerContextBuilder = new PhotoImageContext.Builder();
            callerContextBuilder.imageSource = ImageSource.FEED_COVER;
            callerContextBuilder.url = clickedPhoto.getCoverThumbnailUrl();
            callerContextBuilder.photoId = clickedPhoto.getPhotoId();
            PhotoImageContext callerContext = callerContextBuilder.withPhoto(clickedPhoto).build();
            ImageRequest[] newResRequest = PhotoImageRequests.createThumbnailRequests(clickedPhoto, PhotoImageSize.SMALL);
            photoImageView.setPlaceHolderImage(R.drawable.placeholder);
            AbstractDraweeController controller = null;
            // With no requests the view is given a null controller, so it does not keep the old
            // controller.
            if (newResRequest.length > 0) {
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                builder.setCallerContext(callerContext);
                // Passing the old controller lets a recycled view reuse it.
                builder.setOldController(photoImageView.getController());
                controller = builder.setFirstAvailableImageRequests(newResRequest, false).build();
            }
            photoImageView.setController(controller);
        }
        final View view = photoImageView;
        // The listener is set even on a hidden slot; doClick does nothing when clickedPhoto is
        // null.
        photoImageView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void doClick(View v) {
                if (clickedPhoto != null) {
                    // The user is attached at click time from whatever model is bound then.
                    clickedPhoto.setUser(SearchRecommendPhotoPresenter.this.mModel);
                    if (clickedPhoto.isLiveStream()) {
                        int from = SearchRecommendPhotoPresenter.this.getPageInfo().mSourceType;
                        ((LivePlugin) ImplRegistry.getInstance(LivePlugin.class)).startLivePlayActivityForResult((GifshowActivity) SearchRecommendPhotoPresenter.this.getActivity(), clickedPhoto, null, 1025, SearchRecommendPhotoPresenter.this.getFragment().getPage(), from);
                    } else {
                        int thumbHeight;
                        int thumbWidth = SearchRecommendPhotoPresenter.this.photoWidth;
                        // Thumb height keeps the photo's aspect ratio at photoWidth, and falls
                        // back to square when a dimension is unknown. For example, 720x1280 at 340
                        // wide gives 1280 * 340 / 720 = 604.
                        if (clickedPhoto.getWidth() <= 0 || clickedPhoto.getHeight() <= 0) {
                            thumbHeight = thumbWidth;
                        } else {
                            thumbHeight = (clickedPhoto.getHeight() * SearchRecommendPhotoPresenter.this.photoWidth) / clickedPhoto.getWidth();
                        }
                        if (view != null) {
                            view.setTag(R.id.tag_view_refere, Integer.valueOf(1));
                        }
                        PhotoDetailActivity.start(new PhotoDetailActivity.PhotoDetailParam((GifshowActivity) SearchRecommendPhotoPresenter.this.getActivity(), clickedPhoto).setSourceView(view).setThumbWidth(SearchRecommendPhotoPresenter.this.photoWidth).setThumbHeight(thumbHeight));
                    }
                    ClientContent.PhotoPackage photoPackage = new ClientContent.PhotoPackage();
                    photoPackage.expTag = StringUtils.emptyIfNull(clickedPhoto.getExpTag());
                    if (clickedPhoto.isLiveStream()) {
                        photoPackage.type = 2;
                        photoPackage.identity = StringUtils.emptyIfNull(clickedPhoto.getLiveStreamId());
                    } else {
                        photoPackage.type = 1;
                        photoPackage.identity = StringUtils.emptyIfNull(clickedPhoto.getPhotoId());
                    }
                    photoPackage.llsid = StringUtils.emptyIfNull(clickedPhoto.getListLoadSequenceID());
                    photoPackage.index = clickedPhoto.getCurrentPosition();
                    ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
                    elementPackage.name = "search_photo_click";
                    elementPackage.type = 1;
                    elementPackage.action = 805;
                    ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
                    contentPackage.photoPackage = photoPackage;
                    ClientLogger.logClickEvent(1, elementPackage, contentPackage);
                    if (SearchRecommendPhotoPresenter.this.getFragment() instanceof BaseRecyclerListFragment) {
                        ((BaseRecyclerListFragment) SearchRecommendPhotoPresenter.this.getFragment()).mItemActionListener.onAction("click_photo", clickedPhoto);
                    }
                    if (SearchRecommendPhotoPresenter.this.getFragment() instanceof SearchFragment) {
                        clickedPhoto.getUser();
                    }
                }
            }
        });
    }
}
