package com.velbeno.gifshow.detail.presenter.lyric;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.Holder;
import com.velbeno.gifshow.detail.event.PlayProgressEvent;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.lyrics.LyricsLoader;
import com.velbeno.gifshow.music.Lyrics;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.listener.ListenerSet;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.util.List;

/**
 * The button that switches a KTV song photo between collapsed and expanded lyrics. It also loads
 * the lyrics (downloading the file first when it is not cached) and publishes them on DETAIL_LYRIC.
 */
public class LyricTogglePresenter extends PresenterV2 {
    List slidePlayListeners;
    Holder<Boolean> slidePlayEnabled;
    PublishSubject<Boolean> lyricModeSubject;
    Holder<Boolean> lyricModeState;
    io.reactivex.subjects.Subject<Lyrics> lyricsSubject;
    QPhoto photo;
    PlayProgressEvent lyricEventHolder;
    ListenerSet textureViewHolder;
    @BindView(R.id.lyric_toggle)
    CompoundButton mBtn;

    private final SlidePlayListener mSlideListener = new SlidePlayListener() {
        @Override
        public void onPlayStart() {
        }

        @Override
        public void onPlayStop() {
        }

        @Override
        public void onSlideIn() {
        }

        // Leaving the photo returns its lyrics to the collapsed mode.
        @Override
        public void onSlideOut() {
            if (mBtn.isChecked()) {
                new ToggleLyricModeTask(LyricTogglePresenter.this).run();
            }
        }
    };

    @Override
    protected final void onBind() {
        if (!this.photo.isKtvSong()) {
            this.mBtn.setVisibility(View.GONE);
            return;
        }
        this.mBtn.setVisibility(View.VISIBLE);
        this.mBtn.setChecked(this.lyricModeState != null && Boolean.TRUE.equals(this.lyricModeState.get()));
        this.mBtn.setOnClickListener(v -> toggleLyricMode());
        if (this.slidePlayListeners != null && !this.slidePlayListeners.contains(this.mSlideListener)) {
            this.slidePlayListeners.add(this.mSlideListener);
        }
        File lyricsFile = LyricsLoader.getLrcFile(this.photo);
        if (lyricsFile != null && lyricsFile.exists()) {
            // Posted, so the lyric views bound after this presenter have subscribed to DETAIL_LYRIC.
            ThreadUtils.post(this::loadLyrics);
        } else if (lyricsFile != null) {
            Schedulers.io().scheduleDirect(new LyricDownloadTask(this));
        }
    }

    @Override
    protected final void onDestroy() {
        if (this.slidePlayListeners != null) {
            this.slidePlayListeners.remove(this.mSlideListener);
        }
    }

    /** Parses the cached lyrics file and publishes the lyrics; an unreadable file publishes nothing. */
    final void loadLyrics() {
        Lyrics lyrics = LyricsLoader.parseLyrics(this.photo);
        if (lyrics != null && this.lyricsSubject != null) {
            this.lyricsSubject.onNext(lyrics);
        }
    }

    /** Shows the expanded lyrics while the button is checked, the collapsed ones otherwise. */
    final void toggleLyricMode() {
        boolean expanded = this.mBtn.isChecked();
        if (this.lyricModeState != null) {
            this.lyricModeState.set(expanded);
        }
        setVisible(R.id.lyric_expand, expanded);
        setVisible(R.id.soundtrack_title, expanded);
        setVisible(R.id.lyric_collapse, !expanded);
        if (this.lyricModeSubject != null) {
            this.lyricModeSubject.onNext(expanded);
        }
    }

    private void setVisible(int id, boolean visible) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
