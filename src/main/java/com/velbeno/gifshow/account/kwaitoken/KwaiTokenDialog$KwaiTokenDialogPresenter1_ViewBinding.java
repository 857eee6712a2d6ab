/*
 * Connects the views of the first token dialog layout to a KwaiTokenDialogPresenter1 and sends
 * taps on its action, source and close views to the presenter's handlers. The constructor finds
 * each required view in the inflated source view and casts it to its field's type. It also keeps
 * its own reference to each clickable view so that unbind can remove the listeners later. unbind
 * reverses all of this and may be called only once.
 */
package com.velbeno.gifshow.account.kwaitoken;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.image.KwaiImageView;

public class KwaiTokenDialog$KwaiTokenDialogPresenter1_ViewBinding implements Unbinder {
    /**
     * Holds the presenter until unbind; a null value marks the bindings as already cleared.
     */
    private KwaiTokenDialog.KwaiTokenDialogPresenter1 target;

    /**
     * The clickable views are kept here rather than read back from the presenter, because the
     * close view has no presenter field.
     */
    private View actionView;

    private View sourceView;

    private View closeView;

    public KwaiTokenDialog$KwaiTokenDialogPresenter1_ViewBinding(final KwaiTokenDialog.KwaiTokenDialogPresenter1 target,
            View source) {
        this.target = target;

        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", KwaiImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
        target.mPhotoView = Utils.findRequiredViewAsType(source, R.id.photo, "field 'mPhotoView'", KwaiImageView.class);
        target.mImageMarkView = Utils.findRequiredViewAsType(source, R.id.image_mark, "field 'mImageMarkView'", ImageView.class);
        target.mLiveMarkView = Utils.findRequiredViewAsType(source, R.id.live_mark, "field 'mLiveMarkView'", ImageView.class);

        // findRequiredView fails with an exception when the layout lacks this id. The description
        // string only names the field and method in that error message.
        View view = Utils.findRequiredView(source, R.id.action, "field 'mActionView' and method 'onActionClick'");
        target.mActionView = Utils.castView(view, R.id.action, "field 'mActionView'", Button.class);
        actionView = view;
        // Butter Knife's debouncing listener drops repeat taps that arrive in quick succession, so
        // one burst of taps runs onActionClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onActionClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.source, "field 'mSourceView' and method 'onSourceClick'");
        target.mSourceView = Utils.castView(view, R.id.source, "field 'mSourceView'", TextView.class);
        sourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onSourceClick();
            }
        });

        // Close is bound only to a handler and not to a field, so the view lives only in
        // closeView.
        view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        KwaiTokenDialog.KwaiTokenDialogPresenter1 target = this.target;
        // A second unbind reaches this check with a null target and throws instead of clearing
        // everything twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mAvatarView = null;
        target.mTitleView = null;
        target.mPhotoView = null;
        target.mImageMarkView = null;
        target.mLiveMarkView = null;
        target.mActionView = null;
        target.mSourceView = null;

        // Removing the listeners drops the anonymous listeners' reference to the presenter, so the
        // views no longer keep it reachable.
        actionView.setOnClickListener(null);
        actionView = null;

        sourceView.setOnClickListener(null);
        sourceView = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
