/*
 * Binds a user's avatar into a KwaiImageView at a chosen HeadImageSize and attaches click
 * listeners to the image and, when present, to its wrapper view. The views are filled by
 * AvatarPresenter_ViewBinding. The user field must be set before onBind, because bindAvatar reads
 * it.
 */
package com.velbeno.gifshow.detail.presenter;

import android.view.View;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.callback.CommentActionListener;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QPreInfo;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

public class AvatarPresenter extends PresenterV2 {
    Holder<CommentActionListener> detailProvider;
    QPhoto photo;

    BaseRecyclerFragment callerContext;
    public QPreInfo preInfo;
    QUser user;

    Holder<Integer> indexProvider;
    @BindView(R.id.avatar)
    KwaiImageView mView;
    @BindView(R.id.avatar_wrapper)
    View mWrapper;
    boolean useDefaultSize;
    public HeadImageSize size;
    public String tag;
    public GifshowActivity.AnchorPoint anchorPoint;

    public AvatarPresenter() {
        this(HeadImageSize.SMALL);
    }

    /**
     * The defaults are assigned first and then overwritten, so size ends up as the argument and
     * useDefaultSize ends up false; this also holds for the no-argument constructor, which passes
     * SMALL.
     */
    public AvatarPresenter(@android.support.annotation.NonNull HeadImageSize size) {
        this.useDefaultSize = true;
        this.size = HeadImageSize.SMALL;
        this.tag = "avatar";
        this.anchorPoint = GifshowActivity.AnchorPoint.AVATAR;
        this.size = size;
        this.useDefaultSize = false;
    }

    @Override
    protected final void onBind() {
        this.mView.bindAvatar(this.user, this.size);
        this.mView.setOnClickListener(new AvatarHeadClickListener(this));
        // The binding looks the wrapper up with findViewById rather than as a required view, so it
        // can be null, and in that case it gets no listener.
        if (this.mWrapper != null) {
            this.mWrapper.setOnClickListener(new AvatarClickListener(this));
        }
    }
}
