package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.entity.TagItem;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.PhotoImageContext;
import com.velbeno.gifshow.image.tools.ImageSource;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.image.tools.PhotoImageSize;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.plugin.search.SearchPage;
import com.velbeno.plugin.search.host.SearchCallback;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.UiUtils;

import java.util.List;

/**
 * Fills a row of three square photo thumbnails from the bound photo list, and hides the whole row
 * when the list is null or empty. The tile size is worked out from the window's content width on
 * the first bind and kept in photoWidth for later binds. Each slot loads its cover through Fresco.
 * Every slot also gets a click listener that carries the photo and its slot position.
 */
public class PhotoLayoutPresenter extends PresenterV2 {
    /**
     * Zero means the size has not been computed yet.
     */
    int photoWidth;

    @BindView(R.id.photo_list_layout)
    View mPhotoLayout;
    @BindView(R.id.photo_1)
    KwaiImageView mPhoto1View;
    @BindView(R.id.photo_2)
    KwaiImageView mPhoto2View;
    @BindView(R.id.photo_3)
    KwaiImageView mPhoto3View;

    SearchItem searchItem;
    SearchPage searchPage;
    TagItem tag;
    Holder<Integer> holder;
    QUser user;
    List<QPhoto> photos;
    BaseRecyclerListFragment fragment;
    SearchCallback callback;

    @Override
    protected final void onBind() {
        super.onBind();

        if (CollectionUtils.isEmpty(photos)) {
            mPhotoLayout.setVisibility(View.GONE);
        } else {
            mPhotoLayout.setVisibility(View.VISIBLE);
            // Worked out once per presenter; later binds reuse the sizes already set on the views.
            if (photoWidth == 0) {
                int layoutWidth = UiUtils.getContentView(getActivity().getWindow()).getWidth();
                int layoutPadding = mPhotoLayout.getPaddingLeft() + mPhotoLayout.getPaddingRight();
                // Example: content width 1080, padding 24 + 24 and a middle left margin of 12 give
                // (1080 - 48 - 24) / 3 = 336; integer division drops any remainder.
                photoWidth = ((layoutWidth - layoutPadding) - ((ViewGroup.MarginLayoutParams) mPhoto2View.getLayoutParams()).leftMargin * 2) / 3;
                setSize(mPhoto1View);
                setSize(mPhoto2View);
                setSize(mPhoto3View);
            }
            bindPhoto(mPhoto1View, 0);
            bindPhoto(mPhoto2View, 1);
            bindPhoto(mPhoto3View, 2);
        }
    }

    private void bindPhoto(KwaiImageView photoView, final int position) {
        // A missing list or one shorter than the slot gives null, and only the first three photos
        // are ever used.
        final QPhoto photo = this.photos != null && this.photos.size() > position ? this.photos.get(position) : null;
        if (photo == null) {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the other tiles stay in
            // place.
            photoView.setVisibility(View.INVISIBLE);
        } else {
            // Positions stored on the photo are one-based: slot 0 becomes 1.
            photo.setCurrentPosition(position + 1);
            photoView.setVisibility(View.VISIBLE);
            PhotoImageContext.Builder imageContextBuilder = new PhotoImageContext.Builder();
            imageContextBuilder.imageSource = ImageSource.FEED_COVER;
            imageContextBuilder.url = photo.getCoverThumbnailUrl();
            imageContextBuilder.photoId = photo.getPhotoId();
            PhotoImageContext imageContext = imageContextBuilder.withPhoto(photo).build();
            ImageRequest[] requests = PhotoImageRequests.createThumbnailRequests(photo, PhotoImageSize.SMALL);
            photoView.setPlaceHolderImage(R.drawable.placeholder);
            AbstractDraweeController controller = null;
            // With no thumbnail requests the controller stays null, so setController clears any
            // image left from an earlier bind.
            if (requests.length > 0) {
                // Reuses the view's old controller and shows the first of the requests that can be
                // loaded.
                controller = Fresco.newDraweeControllerBuilder()
                        .setCallerContext(imageContext)
                        .setOldController(photoView.getController())
                        .setFirstAvailableImageRequests(requests, false)
                        .build();
            }
            photoView.setController(controller);
        }

        // Set for empty slots as well, with a null photo.
        photoView.setOnClickListener(new PhotoItemClickListener(this, photoView, photo, position));
    }

    private void setSize(View photoView) {
        // Width and height are equal, so each tile is square.
        photoView.getLayoutParams().width = photoWidth;
        photoView.getLayoutParams().height = photoWidth;
    }
}
