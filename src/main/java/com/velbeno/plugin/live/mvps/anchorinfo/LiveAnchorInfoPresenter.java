/*
 * Shows the live anchor's avatar, an optional avatar frame and the nickname. onCreate sets the
 * placeholder image. onBind reads the photo from the injected caller context, so the injector must
 * have set callerContext before binding. It then loads the avatar at MIDDLE size, shows the frame
 * when head-frame URLs exist, sends avatar taps to AnchorHeadClickListener, and fits the formatted
 * name into the TextView's maximum width.
 */
package com.velbeno.plugin.live.mvps.anchorinfo;

import android.os.Build;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.image.tools.PhotoImageRequests;
import com.velbeno.gifshow.util.UserNameFormatter;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;

/**
 * 主播头像和昵称
 */
public class LiveAnchorInfoPresenter extends PresenterV2 {

    /**
     * Assigned by AnchorInfoInjector before binding; read in onBind and, through the presenter, by
     * AnchorHeadClickListener.
     */
    LivePlayCallerContext callerContext;
    @BindView(R.id.avatar)
    KwaiImageView mAvatar;
    @BindView(R.id.avatar_frame)
    KwaiImageView mAvatarFrame;
    /**
     * Bound as an optional view, so it can be null, which onBind checks.
     */
    @BindView(R.id.name_tv)
    TextView mNameTv;
    //region data
    QPhoto photo;
    //endregion

    @Override
    protected final void onCreate() {
        super.onCreate();
        mAvatar.setPlaceHolderImage(R.drawable.detail_avatar_secret);
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // Kept in a field because AnchorHeadClickListener reads presenter.photo on each tap; with
        // a null photo the views are left untouched.
        photo = callerContext.photo;
        if (photo != null) {
            QUser user = photo.getUser();
            final HeadImageSize middle = HeadImageSize.MIDDLE;
            mAvatar.setVisibility(View.INVISIBLE);
            ImageRequest[] requests = PhotoImageRequests.createAvatarRequests(user, middle);
            PipelineDraweeControllerBuilder controller = mAvatar.buildPipelineController(null, null, requests);
            mAvatar.setVisibility(View.VISIBLE);
            mAvatar.setController(controller != null ? controller.build() : null);
            // The frame is made visible only when the photo has at least one head-frame URL; this
            // method does not hide it in the other case.
            if (photo.getHeadFrame() != null && photo.getHeadFrame().length > 0) {
                mAvatarFrame.bindUrls(photo.getHeadFrame());
                mAvatarFrame.setVisibility(View.VISIBLE);
            }
            // A new listener is attached on every bind and replaces the previous one on the view.
            mAvatar.setOnClickListener(new AnchorHeadClickListener(this));

            if (mNameTv != null) {
                CharSequence formatSubstringName = UserNameFormatter.format(photo.getUserId(), photo.getUserName());

                if (Build.VERSION.SDK_INT >= 16) {
                    TextPaint tp = mNameTv.getPaint();
                    // Example: a name measuring 300 px against a max width of 200 px, with "..."
                    // measuring 20 px, is cut at the end to fit 180 px. The whole check is skipped
                    // below API 16, where TextView.getMaxWidth is not available.
                    if ((int) Layout.getDesiredWidth(formatSubstringName, tp) > mNameTv.getMaxWidth()) {
                        String ellipsis = "...";
                        int columnIndex = (int) Layout.getDesiredWidth(ellipsis, tp);
                        formatSubstringName = TextUtils.ellipsize(formatSubstringName,
                                tp, mNameTv.getMaxWidth() - columnIndex, TextUtils.TruncateAt.END);
                    }
                }
                mNameTv.setText(formatSubstringName);
            }
        }
    }
}
