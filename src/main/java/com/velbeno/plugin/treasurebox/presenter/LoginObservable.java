package com.velbeno.plugin.treasurebox.presenter;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Starts a login carrying the fragment URL, the photo and a hint text.
 */
final class LoginObservable implements ObservableOnSubscribe {
    private final TreasureBoxPedantPresenter presenter;
    private final BaseRecyclerFragment fragment;
    private final QPhoto photo;

    LoginObservable(TreasureBoxPedantPresenter presenter, BaseRecyclerFragment fragment, QPhoto photo) {
        this.presenter = presenter;
        this.fragment = fragment;
        this.photo = photo;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        TreasureBoxPedantPresenter pedant = presenter;
        BaseRecyclerFragment frag = fragment;
        QPhoto qPhoto = photo;
        // Nothing is emitted here. LoginResultListener holds the emitter and decides whether the
        // stream emits or fails.
        GifshowApplication.currentUser.loginWithPhotoInfo(
                frag.getUrl(), "treasure_box", qPhoto, 39,
                GifshowApplication.getAppContext().getString(R.string.kshell_not_login_click_hint),
                pedant.getContext(), new LoginResultListener(pedant, emitter));
    }
}
