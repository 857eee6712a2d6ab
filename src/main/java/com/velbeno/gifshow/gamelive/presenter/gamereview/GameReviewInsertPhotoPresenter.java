/*
 * Turns each tap on the photo icon into an RxJava chain: InsertPhotoLimitMapper, then
 * InsertPhotoLimitFilter, then InsertPhotoPickAction with a permissions helper, ending in
 * PhotoInsertConsumer or, on error, PhotoPickErrorConsumer. Every stage gets this presenter, so
 * all share its bound views and photoFile.
 */
package com.velbeno.gifshow.gamelive.presenter.gamereview;

import android.annotation.SuppressLint;
import android.view.View;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.velbeno.gifshow.widget.EmojiEditText;

import java.io.File;

public class GameReviewInsertPhotoPresenter extends PresenterV2 {
    @BindView(R.id.photo_icon)
    View mPhotoIcon;
    @BindView(R.id.title_edit)
    EmojiEditText mTitleEditor;
    @BindView(R.id.content_edit)
    EmojiEditText mEditor;
    File photoFile;

    @Override
    @SuppressLint("CheckResult")
    protected final void onBind() {
        super.onBind();
        // Built from the host activity on each bind, so onBind needs the presenter attached to an
        // activity.
        RxPermissions permissions = new RxPermissions(getActivity());
        RxView.clicks(mPhotoIcon)
                .flatMap(new InsertPhotoLimitMapper(this))
                .filter(new InsertPhotoLimitFilter(this))
                .flatMap(new InsertPhotoPickAction(this, permissions))
                .subscribe(new PhotoInsertConsumer(this),
                        new PhotoPickErrorConsumer(this));
    }
}
