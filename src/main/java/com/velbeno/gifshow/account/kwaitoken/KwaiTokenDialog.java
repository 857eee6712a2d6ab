/*
 * Shows a dialog that describes a resolved share token, with one of two layouts chosen by the
 * dialog type carried in the fragment arguments. onCreateView reads the ShareTokenInfo, inflates
 * the matching layout, and creates the matching presenter. It hands that presenter the callback,
 * then creates it on the layout and binds it with the token info and this dialog. Each presenter
 * fills its views from the token's ShareTokenDialog model. On any tap it dismisses the dialog,
 * then opens the action or source URI through DeepLinkHelper when one is set.
 */
package com.velbeno.gifshow.account.kwaitoken;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.fragment.BaseDialogFragment;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.util.DeepLinkHelper;
import com.velbeno.gifshow.util.FeedUtils;
import com.velbeno.plugin.kwaitoken.model.ShareTokenDialog;
import com.velbeno.plugin.kwaitoken.model.ShareTokenInfo;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

public class KwaiTokenDialog extends BaseDialogFragment {
    /**
     * This callback is handed to whichever presenter is created; TokenDialogCallback declares no
     * methods.
     */
    private TokenDialogCallback callback;

    @Override
    public final View onCreateView(
            @android.support.annotation.NonNull LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // The width is given in dp and converted to pixels for dialogWidth. At a density of 2.0,
        // for example, 270 dp becomes 540 px.
        final int width = 270;
        Context context = GifshowApplication.getAppContext();
        this.dialogWidth = UiUtils.dpToPx(context, width);
        setNoTitle(true);

        View layout = null;
        PresenterV2 presenter = null;
        // The arguments must exist and must hold a ShareTokenInfo under this key, with a non-null
        // mTokenDialog. Otherwise the lines below throw a NullPointerException.
        final ShareTokenInfo tokenInfo = (ShareTokenInfo) getArguments().getSerializable("data_kwai_token_token_info");
        // Only type 2 selects the second layout. Any other value, such as 0 or 1, falls through to
        // layout 1.
        switch(tokenInfo.mTokenDialog.mType) {
            case 2:
                layout = inflater.inflate(R.layout.kwai_token_resolve_dialog2, container, false);
                KwaiTokenDialogPresenter2 presenter2 = new KwaiTokenDialogPresenter2();
                presenter = presenter2;
                ((KwaiTokenDialogPresenter2) presenter).callback = this.callback;
                break;
            default:
                layout = inflater.inflate(R.layout.kwai_token_resolve_dialog1, container, false);
                KwaiTokenDialogPresenter1 presenter1 = new KwaiTokenDialogPresenter1();
                presenter = presenter1;
                ((KwaiTokenDialogPresenter1) presenter).callback = this.callback;
                break;
        }

        // The presenter is created on the inflated layout before it is bound to the token info and
        // this dialog.
        presenter.create(layout);
        presenter.bind(tokenInfo, this);
        setCancelable(true);
        // The dialog can be dismissed with back but not by tapping outside it, so the close view
        // or a button tap ends it.
        getDialog().setCanceledOnTouchOutside(false);
        return layout;
    }

    /**
     * Declares no methods; it only passes a value type from the dialog to its presenters.
     */
    public interface TokenDialogCallback {

    }

    /**
     * Presenter for every dialog type other than 2. It shows an avatar, title, cover photo, source
     * and action button, and marks the cover for live streams and image posts.
     */
    public static class KwaiTokenDialogPresenter1 extends PresenterV2 {
        @BindView(R.id.avatar)
        KwaiImageView mAvatarView;

        @BindView(R.id.title)
        TextView mTitleView;

        @BindView(R.id.photo)
        KwaiImageView mPhotoView;

        @BindView(R.id.image_mark)
        ImageView mImageMarkView;

        @BindView(R.id.live_mark)
        ImageView mLiveMarkView;

        @BindView(R.id.action)
        Button mActionView;

        @BindView(R.id.source)
        TextView mSourceView;

        /**
         * Read in onBind and in both click handlers; it must be set before either runs.
         */
        ShareTokenInfo tokenInfo;

        /**
         * The dialog to close on any tap; dismiss tolerates null.
         */
        KwaiTokenDialog dialog;

        KwaiTokenDialog.TokenDialogCallback callback;

        @Override
        protected final void onBind() {
            super.onBind();

            ShareTokenDialog model = this.tokenInfo.mTokenDialog;
            //avatar
            mAvatarView.setPlaceHolderImage(model.mAvatarPlaceHolderImage);
            mAvatarView.bindUrls(model.mAvatarUrls);

            //cover
            Drawable drawable = new ColorDrawable(model.mCoverPlaceHolderColor);
            // Until the cover URLs load, the cover shows a solid placeholder in the model's cover
            // colour.
            mPhotoView.setPlaceHolderImage(drawable);
            mPhotoView.bindUrls(model.mCoverUrls);

            mTitleView.setText(model.mTitle);
            mSourceView.setText(model.mSource);
            mActionView.setText(model.mAction);

            // The extras are cast to TokenInfoModel, so extras of any other type throw a
            // ClassCastException here. Null extras simply skip the mark logic.
            TokenInfoModel dialogModel = (TokenInfoModel) this.tokenInfo.mExtras;
            // With no photo, both marks keep whatever visibility the layout gives them.
            if (dialogModel != null && dialogModel.mDialogModel.mPhoto != null) {
                QPhoto qPhoto = dialogModel.mDialogModel.mPhoto;
                // INVISIBLE hides the live mark but keeps its space, so the layout does not shift
                // between live and non-live covers.
                mLiveMarkView.setVisibility(qPhoto.isLiveStream() ? View.VISIBLE : View.INVISIBLE);

                // Image posts show the tag icon that FeedUtils picks for the photo, while other
                // posts hide the mark.
                if (qPhoto.isImageType()) {
                    mImageMarkView.setImageResource(FeedUtils.getPhotoTagRes(qPhoto));
                    mImageMarkView.setVisibility(View.VISIBLE);
                }
                else {
                    mImageMarkView.setVisibility(View.INVISIBLE);
                }
            }
        }

        @butterknife.OnClick(R.id.close)
        void onCloseClick() {
            // Close only dismisses the dialog; no URI is opened.
            dismiss();
        }

        @butterknife.OnClick(R.id.action)
        void onActionClick() {
            // The dialog closes first in every case. An empty action URI or a missing activity
            // then ends the tap with nothing else done.
            dismiss();

            if (getActivity() != null && !StringUtils.isEmpty(this.tokenInfo.mTokenDialog.mActionUri)) {
                Uri uri = Uri.parse(this.tokenInfo.mTokenDialog.mActionUri);
                // The resolved intent goes straight to startActivity with both flags false.
                Intent intent = DeepLinkHelper.resolveIntent(getActivity(), uri, false, false);
                getActivity().startActivity(intent);
            }
        }

        @butterknife.OnClick(R.id.source)
        void onSourceClick() {
            // Same path as the action tap, but it uses mSourceUri.
            dismiss();

            if (getActivity() != null && !StringUtils.isEmpty(this.tokenInfo.mTokenDialog.mSourceUri)) {
                Uri uri = Uri.parse(this.tokenInfo.mTokenDialog.mSourceUri);
                Intent intent = DeepLinkHelper.resolveIntent(getActivity(), uri, false, false);
                getActivity().startActivity(intent);
            }
        }

        /**
         * dismiss is skipped when there is no dialog or it is not visible, so repeated taps do not
         * dismiss it twice.
         */
        private void dismiss() {
            if (this.dialog != null && this.dialog.isVisible()) {
                this.dialog.dismiss();
            }
        }
    }

    /**
     * Presenter for dialog type 2. In place of a cover photo it shows a description line, and it
     * shifts the action button to match.
     */
    public static class KwaiTokenDialogPresenter2 extends PresenterV2 {
        @BindView(R.id.avatar)
        KwaiImageView mAvatarView;

        @BindView(R.id.title)
        TextView mTitleView;

        @BindView(R.id.desc)
        TextView mDescView;

        @BindView(R.id.action)
        Button mActionView;

        @BindView(R.id.source)
        TextView mSourceView;

        ShareTokenInfo tokenInfo;

        KwaiTokenDialog dialog;

        KwaiTokenDialog.TokenDialogCallback callback;

        @Override
        protected final void onBind() {
            super.onBind();

            ShareTokenDialog model = this.tokenInfo.mTokenDialog;
            //avatar
            mAvatarView.setPlaceHolderImage(model.mAvatarPlaceHolderImage);
            mAvatarView.bindUrls(model.mAvatarUrls);

            mTitleView.setText(model.mTitle);
            mDescView.setText(model.mDescription);
            mSourceView.setText(model.mSource);
            mActionView.setText(model.mAction);

            // The action button's layout params must be margin params, or this cast throws. The
            // top margin then depends on whether a description is shown.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mActionView.getLayoutParams();
            // With an empty description, the text is GONE and the button moves down to a 30 dp
            // margin to fill the gap. With text, the description shows and the margin is 20 dp.
            if (StringUtils.isEmpty(model.mDescription)) {
                mDescView.setVisibility(View.GONE);
                params.topMargin = UiUtils.dpToPx(getActivity(), 30);
            }
            else {
                mDescView.setVisibility(View.VISIBLE);
                params.topMargin = UiUtils.dpToPx(getActivity(), 20);
            }
        }

        @butterknife.OnClick(R.id.close)
        void onCloseClick() {
            dismiss();
        }

        @butterknife.OnClick(R.id.action)
        void onActionClick() {
            // Dismisses first, then opens mActionUri only when an activity exists and the URI is
            // not empty.
            dismiss();

            if (getActivity() != null && !StringUtils.isEmpty(this.tokenInfo.mTokenDialog.mActionUri)) {
                Uri uri = Uri.parse(this.tokenInfo.mTokenDialog.mActionUri);
                Intent intent = DeepLinkHelper.resolveIntent(getActivity(), uri, false, false);
                getActivity().startActivity(intent);
            }
        }

        @butterknife.OnClick(R.id.source)
        void onSourceClick() {
            // Dismisses first, then opens mSourceUri under the same two checks.
            dismiss();

            if (getActivity() != null && !StringUtils.isEmpty(this.tokenInfo.mTokenDialog.mSourceUri)) {
                Uri uri = Uri.parse(this.tokenInfo.mTokenDialog.mSourceUri);
                Intent intent = DeepLinkHelper.resolveIntent(getActivity(), uri, false, false);
                getActivity().startActivity(intent);
            }
        }

        private void dismiss() {
            // Closes the dialog only while it is visible, so a tap after it has gone does nothing.
            if (this.dialog != null && this.dialog.isVisible()) {
                this.dialog.dismiss();
            }
        }
    }
}
