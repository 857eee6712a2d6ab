/*
 * Fills the summary row of a feed card: the subject line, the private-photo marker and the top
 * tag, all driven by the injected video and common models. onBind resets the like-count flag and
 * applies the current video model once. It then applies every update emitted for that model until
 * the recycler host is destroyed. Updates whose business id differs from the bound model are
 * ignored. The constructor argument fixes the subject mode for the presenter's whole life.
 */
package com.velbeno.gifshow.homepage.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.common.base.Optional;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.feed.FeedCommonModel;
import com.velbeno.gifshow.entity.feed.VideoImageModel;
import com.velbeno.gifshow.recycler.RecyclerHost;
import com.velbeno.gifshow.util.DisposableHelper;
import com.velbeno.gifshow.util.TimeFormatter;
import com.velbeno.utility.StringUtils;

public class CommonSummaryPresenter extends PresenterV2 {

    RecyclerHost recyclerHost;
    VideoImageModel videoModel;

    @BindView(R.id.cover_summary)
    TextView mCoverSummary;
    FeedCommonModel commonModel;

    @BindView(R.id.secret_mark)
    ImageView mSecretView;

    @BindView(R.id.story_mark)
    View mStoryMark;

    @BindView(R.id.subject)
    TextView mSubject;

    @BindView(R.id.tag_top)
    View mTagTop;
    QPhoto photo;
    private final int subjectType;
    /**
     * Keeps updateSubject from subscribing to like-count updates more than once per bind, since it
     * runs on every model update. onBind sets it back to false.
     */
    private boolean mLikeCountObserved;

    public CommonSummaryPresenter(int subjectType) {
        this.subjectType = subjectType;
    }

    // Subject line by type: 1 = location distance, 2 = like count, 3 = creation time; anything else hides it.
    private void updateSubject() {
        // Mode 0 is checked before the pending state, so even a pending video shows no subject in
        // this mode.
        if (this.subjectType == 0) {
            this.mSubject.setVisibility(View.GONE);
            return;
        }
        // In every other mode, a pending upload replaces the usual content with the pending label
        // and its icon.
        if (this.videoModel != null && this.videoModel.isPending()) {
            this.mSubject.setVisibility(View.VISIBLE);
            this.mSubject.setCompoundDrawablesWithIntrinsicBounds(R.drawable.feed_icon_cloudhandle_grey_m_normal, 0, 0, 0);
            this.mSubject.setText(R.string.video_is_pending);
            return;
        }
        if (this.subjectType == 2) {
            if (this.videoModel != null) {
                showLikeCount(this.videoModel);
                if (!this.mLikeCountObserved) {
                    this.mLikeCountObserved = true;
                    addDisposable(DisposableHelper.observeUntilDestroy(this.videoModel, this.recyclerHost).subscribe(this::showLikeCount));
                }
                return;
            } else {
                // INVISIBLE rather than GONE keeps the row's layout space when there is no video
                // model.
                this.mSubject.setVisibility(View.INVISIBLE);
                return;
            }
        }
        if (this.subjectType == 3) {
            this.mSubject.setVisibility(View.VISIBLE);
            // Reads commonModel without a null check, so this mode expects it to be injected. A
            // creation time of zero or below hides the text.
            long created = this.commonModel.mCreated;
            if (created <= 0) {
                this.mSubject.setVisibility(View.INVISIBLE);
                return;
            } else {
                this.mSubject.setText(TimeFormatter.formatTime(GifshowApplication.getAppContext(), created));
                this.mSubject.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                return;
            }
        }
        if (this.subjectType == 1) {
            String distance = this.commonModel.mLocationDistanceStr;
            // A null or empty distance string hides the subject but keeps its space.
            if (StringUtils.isEmpty((CharSequence) distance)) {
                this.mSubject.setVisibility(View.INVISIBLE);
                return;
            }
            this.mSubject.setVisibility(View.VISIBLE);
            this.mSubject.setText(distance);
            this.mSubject.setCompoundDrawablesWithIntrinsicBounds(R.drawable.feed_icon_location_grey_m_normal_new, 0, 0, 0);
            return;
        }
        this.mSubject.setVisibility(View.GONE);
    }

    /**
     * Shows the like count beside a liked or unliked heart icon. A null model counts as 0 for the
     * text, and a count of 0 or less shows empty text. For example, 0 shows "", while 1200 shows
     * whatever StringUtils.formatCount makes of it.
     */
    final void showLikeCount(VideoImageModel videoImageModel) {
        this.mSubject.setVisibility(View.VISIBLE);
        int likeCount = Optional.fromNullable(videoImageModel).transform(model -> model.mLikeCount).or(Integer.valueOf(0)).intValue();
        if (likeCount <= 0) {
            this.mSubject.setText("");
        } else {
            this.mSubject.setText(StringUtils.formatCount(likeCount));
        }
        this.mSubject.setCompoundDrawablesWithIntrinsicBounds(videoImageModel.isLiked() ? R.drawable.feed_icon_like_grey_m_liked : R.drawable.feed_icon_like_grey_m_like, 0, 0, 0);
    }

    /**
     * Acts only when both models exist and the update carries a non-empty business id equal to the
     * bound one. It then shows the privacy marker for non-public items and redraws the subject.
     */
    void onVideoModelUpdated(VideoImageModel videoImageModel) {
        if (videoImageModel == null || this.videoModel == null) {
            return;
        }
        if (!StringUtils.isEmpty((CharSequence) videoImageModel.getBizId()) && videoImageModel.getBizId().equals(this.videoModel.getBizId())) {
            if (!videoImageModel.isPublic()) {
                this.mSecretView.setVisibility(View.VISIBLE);
                this.mSecretView.setImageResource(R.drawable.feed_tag_privacy_normal);
            } else {
                this.mSecretView.setVisibility(View.GONE);
            }
            updateSubject();
        }
    }

    @Override // com.smile.gifmaker.mvps.presenter.PresenterV2
    protected final void onBind() {
        // Reset so that updateSubject can subscribe to like counts again for the newly bound
        // model.
        this.mLikeCountObserved = false;
        if (this.videoModel != null) {
            // Applies the current state right away rather than waiting for the first update.
            onVideoModelUpdated(this.videoModel);
            addDisposable(DisposableHelper.observeUntilDestroy(this.videoModel, this.recyclerHost).subscribe(this::onVideoModelUpdated));
        }
        // A top-tagged item shows the top tag and hides the story mark. Otherwise only the top tag
        // is hidden, and the story mark keeps whatever visibility it had.
        if (this.videoModel != null && this.videoModel.mTagTop) {
            this.mTagTop.setVisibility(View.VISIBLE);
            this.mStoryMark.setVisibility(View.GONE);
        } else {
            this.mTagTop.setVisibility(View.GONE);
        }
        // Runs even if onVideoModelUpdated already ran it, so modes that read only commonModel are
        // still filled when there is no video model.
        updateSubject();
        this.mCoverSummary.setVisibility(View.GONE);
    }
}
