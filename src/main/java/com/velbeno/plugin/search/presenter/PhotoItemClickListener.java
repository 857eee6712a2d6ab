/*
 * Handles a tap on one photo in search results. It first records the selection on the search
 * callback and logs the action through the fragment's period logger. Then, for a photo that is not
 * a live stream and has an activity available, it opens the photo detail screen with a transition
 * from the thumbnail and logs a click event. All shared state comes from the PhotoLayoutPresenter
 * passed in: search page, fragment, callback, tag, user, holder and photoWidth. The thumbnail,
 * photo and list position are captured at construction.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.plugin.search.SearchLogger;
import com.velbeno.utility.StringUtils;

final class PhotoItemClickListener implements View.OnClickListener {
    private final PhotoLayoutPresenter presenter;
    private final KwaiImageView thumbView;
    private final QPhoto photo;
    /**
     * Zero-based index of the photo in its list; it is logged one-based.
     */
    private final int position;

    PhotoItemClickListener(PhotoLayoutPresenter presenter, KwaiImageView thumbView, QPhoto photo, int pos) {
        this.presenter = presenter;
        this.thumbView = thumbView;
        this.photo = photo;
        this.position = pos;
    }

    @Override
    public final void onClick(View v) {
        // Only when the page reports real clicks is the photo entity synced with the fragment
        // lifecycle and the search tag reported, with the item's session id.
        if (this.presenter.searchPage.reportSearchRealClick()) {
            this.photo.mEntity.startSyncWithFragment(this.presenter.fragment.lifecycle());
            SearchLogger.reportSearchTag(1, 5, this.photo.getPhotoId(), this.presenter.searchItem.getSessionId());
        }
        // These two steps run before the guard below, so they happen even for live streams or when
        // no activity is attached.
        this.presenter.callback.getResultHelper().setSelectedPhoto(this.photo);
        this.presenter.fragment.periodLogger.logAction("click_photo", this.photo);
        GifshowActivity activity = (GifshowActivity) this.presenter.getActivity();
        // A live stream or a missing activity skips navigation and click logging entirely.
        if (activity != null && !this.photo.isLiveStream()) {
            // The search user, when injected, is attached to the photo before the detail screen
            // reads it.
            if (this.presenter.user != null) {
                this.photo.setUser(this.presenter.user);
            }
            // Example: a 720x1280 photo with photoWidth 360 gives thumbHeight 1280*360/720 = 640.
            // The multiplication happens before the integer division, and an unknown size falls
            // back to a square thumbnail of photoWidth.
            int thumbWidth = this.presenter.photoWidth;
            // keep the photo's aspect ratio for the thumbnail when its size is known
            int thumbHeight = this.photo.getWidth() > 0 && this.photo.getHeight() > 0
                    ? this.photo.getHeight() * this.presenter.photoWidth / this.photo.getWidth() : thumbWidth;
            PhotoDetailActivity.PhotoDetailParam param = new PhotoDetailActivity.PhotoDetailParam(activity, this.photo)
                    .setSourceView(this.thumbView).setThumbWidth(this.presenter.photoWidth).setThumbHeight(thumbHeight);
            int source;
            // Photos opened from a tag list use the fixed source 15; otherwise the search page
            // supplies its page id. The same value is stored on the thumbnail under
            // tag_view_refere.
            if (this.presenter.tag != null) {
                source = 15;
            } else {
                source = this.presenter.searchPage.pageId();
            }
            param.setSource(source);
            if (this.thumbView != null) {
                this.thumbView.setTag(R.id.tag_view_refere, Integer.valueOf(source));
            }
            PhotoDetailActivity.startWithTransition(param);
            new PhotoDetailActivity.PhotoDetailParam(activity, this.photo);
            ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
            // position + 1 makes the logged index one-based, so the first photo is logged as 1.
            contentPackage.photoPackage = SearchLogger.buildPhotoPackage(this.photo, this.position + 1);
            // A tag package is added only for tag lists. It needs the ADAPTER_POSITION holder to
            // be injected, because holder.get() is read at click time and so reflects the item's
            // current position.
            if (this.presenter.tag != null) {
                ClientContent.TagPackage tagPackage = new ClientContent.TagPackage();
                tagPackage.identity = this.photo.getPhotoId();
                tagPackage.expTag = StringUtils.emptyIfNull(this.photo.getExpTag());
                tagPackage.llsid = StringUtils.emptyIfNull(this.presenter.tag.getPhotoLlsid());
                tagPackage.index = this.presenter.holder.get().intValue();
                tagPackage.type = 2;
                // A music tag is named by its built music title; any other tag uses its own name.
                tagPackage.name = this.presenter.tag.mMusic != null
                        ? SearchTagPresenter.buildMusicTitle(this.presenter.tag.mMusic) : this.presenter.tag.mName;
                contentPackage.tagPackage = tagPackage;
            }
            ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
            // The element name depends only on whether a search user was injected, not on the tag.
            elementPackage.name = this.presenter.user != null ? "search_photo_click" : "recommend_tag_photo_click";
            elementPackage.type = 4;
            elementPackage.action = 805;
            ClientLogger.logClickEvent(1, elementPackage, contentPackage);
        }
    }
}
