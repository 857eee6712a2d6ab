/*
 * Renders one tag row in search and handles its click. A tag that carries music shows the music
 * icon and a music title; any other tag shows the tag icon, its name, and a tip when the name
 * matches an activity in a list loaded at create time. A click reports the item when the page
 * allows it, then logs the tag click with the current keyword. The static buildMusicTitle joins a
 * music's name, artist and type label.
 */
package com.velbeno.plugin.search.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.entity.TagItem;
import com.velbeno.gifshow.model.Music;
import com.velbeno.gifshow.model.config.ActivityInfo;
import com.velbeno.gifshow.util.FeedUtils;
import com.velbeno.plugin.search.SearchLogger;
import com.velbeno.plugin.search.SearchPage;
import com.velbeno.plugin.search.host.SearchCallback;
import com.velbeno.utility.StringUtils;

import java.util.List;

public class SearchTagPresenter extends PresenterV2 {
    /**
     * Read from preferences once in onCreate and used on every bind to decide whether the activity
     * tip shows.
     */
    private List<ActivityInfo> mActivityTags;
    @BindView(2131494215)
    TextView mActivityTagTip;
    @BindView(2131493486)
    ImageView mIconView;
    SearchItem mItem;
    SearchPage mSearchPage;
    TagItem mTagItem;
    @BindView(2131494216)
    TextView mTitleView;
    SearchCallback mQueryHolder;

    @Override
    protected final void onCreate() {
        super.onCreate();
        // The anonymous TypeToken subclass keeps the generic List<ActivityInfo> type, so the list
        // can be read back with its element type.
        this.mActivityTags = AppPreferences.getActivityInfoList(new TypeToken<List<ActivityInfo>>() {}.getType());
    }

    @Override
    protected final void onBind() {
        super.onBind();
        int iconRes;
        // A tag with music gets the music icon; every other tag gets the tag icon.
        switch (this.mTagItem.mMusic != null ? 1 : 0) {
            case 1:
                iconRes = R.drawable.search_icon_music_m;
                break;
            default:
                iconRes = R.drawable.search_icon_tag_m;
                break;
        }
        this.mIconView.setImageResource(iconRes);
        // On the RECOMMEND page a music title is just the name; on every other page it is the full
        // name, artist and type text.
        switch (this.mTagItem.mMusic != null ? 1 : 0) {
            case 1:
                String title;
                Music music = this.mTagItem.mMusic;
                if (music == null) {
                    title = "";
                } else if (this.mSearchPage == SearchPage.RECOMMEND) {
                    title = music.mName;
                } else {
                    title = buildMusicTitle(music);
                }
                // Both branches set the tip's visibility explicitly, so each bind decides it
                // whatever it was before.
                this.mActivityTagTip.setVisibility(View.GONE);
                this.mTitleView.setText(title);
                return;
            default:
                // A non-null match for the tag's name shows the tip; no match hides it.
                if (FeedUtils.findActivityInfo(this.mActivityTags, this.mTagItem.mName) != null) {
                    this.mActivityTagTip.setVisibility(View.VISIBLE);
                } else {
                    this.mActivityTagTip.setVisibility(View.GONE);
                }
                this.mTitleView.setText(this.mTagItem.mName);
                return;
        }
    }

    @OnClick({2131493102})
    void onItemClick(View v) {
        // The search item is reported only when the page says real clicks count; the tag click is
        // logged in every case.
        if (this.mSearchPage.reportSearchRealClick()) {
            SearchLogger.reportSearchItem(this.mItem);
        }
        // The keyword is null when there is no query holder.
        SearchLogger.logClickSearchTag(this.mItem, this.mSearchPage, this.mQueryHolder != null ? this.mQueryHolder.getKeyword() : null);
    }

    /**
     * Given "Song", artist "Ann" and type COVER, it returns "Song - Ann - " plus the cover label;
     * with no artist, "Song - " plus the label. A type outside the four cases gives "Song - Ann",
     * or just "Song", and null music gives "".
     */
    public static String buildMusicTitle(Music music) {
        if (music == null) {
            return "";
        }
        String typeName = null;
        switch (music.mType) {
            case COVER:
                typeName = GifshowApplication.getAppContext().getString(R.string.cover_version);
                break;
            case ORIGINAL:
                typeName = GifshowApplication.getAppContext().getString(R.string.original);
                break;
            case KARA:
                typeName = GifshowApplication.getAppContext().getString(R.string.music_kara);
                break;
            case LIP:
                typeName = GifshowApplication.getAppContext().getString(R.string.record_lip);
                break;
        }
        if (!StringUtils.isEmpty((CharSequence) typeName)) {
            if (!StringUtils.isEmpty((CharSequence) music.mArtist)) {
                return String.format("%s - %s - %s", music.mName, music.mArtist, typeName);
            }
            return String.format("%s - %s", music.mName, typeName);
        } else if (StringUtils.isEmpty((CharSequence) music.mArtist)) {
            return music.mName;
        } else {
            return String.format("%s - %s", music.mName, music.mArtist);
        }
    }
}
