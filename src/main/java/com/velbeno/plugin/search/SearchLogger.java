/*
 * Builds analytics records for search screens and hands them to the app's loggers. Most public
 * methods fill an ElementPackage with an element type, a numeric action code and a name, add an
 * optional ContentPackage, and pass it to ClientLogger as a click event (first argument 1) or a
 * show event (first argument 6). The batch reporters turn whole result or suggestion lists into
 * SearchResultPackage arrays inside a SearchLogInfo for the log manager. Private builders share
 * the per-item mapping, including up to three preview photos. The class keeps no state of its own;
 * the user events read GifshowApplication.currentUser.
 */
package com.velbeno.plugin.search;

import android.annotation.SuppressLint;

import com.kuaishou.client.log.content.packages.nano.ClientContent.ContentPackage;
import com.kuaishou.client.log.content.packages.nano.ClientContent.PhotoPackage;
import com.kuaishou.client.log.content.packages.nano.ClientContent.SearchResultPackage;
import com.kuaishou.client.log.content.packages.nano.ClientContent.UserPackage;
import com.kuaishou.client.log.event.packages.nano.ClientEvent.ElementPackage;
import com.kuaishou.client.log.event.packages.nano.ClientEvent.UrlPackage;
import com.kuaishou.protobuf.nano.MessageTypes.Envelope;
import com.kuaishou.protobuf.nano.MessageTypes.Item;
import com.kuaishou.protobuf.nano.MessageTypes.Bundle2;
import com.kuaishou.protobuf.nano.MessageTypes.Option2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.entity.SuggestItem;
import com.velbeno.gifshow.entity.TagItem;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.SearchLogInfo;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import java.util.List;

import okhttp3.MediaType;

public final class SearchLogger {
    private static final MediaType OCTET_STREAM_TYPE = MediaType.parse("application/octet-stream");

    /**
     * Builds an Item from a rank and a session id; a null sessionId leaves title at the Item's
     * default instead of an empty string.
     */
    @SuppressLint({"RxJavaEmptyErrorConsumer"})
    public static void reportSessionId(int rank, String sessionId) {
        Item item = new Item();
        item.rank = rank;
        if (sessionId != null) {
            item.title = StringUtils.emptyIfNull(sessionId);
        }
        new Envelope().setPayload(item);
    }

    /**
     * Wraps one result's kind and id from buildItemPackage under a fixed rank of 1, so searchItem
     * and the field its type reads must be non-null.
     */
    @SuppressLint({"RxJavaEmptyErrorConsumer"})
    public static void reportSearchItem(SearchItem searchItem) {
        Option2 option = buildItemPackage(searchItem);
        Item item = new Item();
        item.rank = 1;
        item.detail = option;
        item.title = StringUtils.emptyIfNull(searchItem.getSessionId());
        new Envelope().setPayload(item);
    }

    /**
     * Same Item shape as reportSearchItem, but the caller gives the kind and tag id directly
     * instead of deriving them from a SearchItem; null ids become empty strings.
     */
    @SuppressLint({"RxJavaEmptyErrorConsumer"})
    public static void reportSearchTag(int rank, int kind, String tagId, String logSessionId) {
        Option2 option = new Option2();
        option.kind = kind;
        option.value = StringUtils.emptyIfNull(tagId);
        Item item = new Item();
        item.rank = rank;
        item.detail = option;
        item.title = StringUtils.emptyIfNull(logSessionId);
        new Envelope().setPayload(item);
    }

    /**
     * Prefers the list load sequence id and falls back to the search ussid only when the first is
     * null or empty; for example "" and "s1" gives "s1".
     */
    public static String getPhotoUssid(QPhoto qPhoto) {
        if (!StringUtils.isEmpty(qPhoto.getListLoadSequenceID())) {
            return qPhoto.getListLoadSequenceID();
        }
        return qPhoto.getSearchUssid();
    }

    /**
     * Priority is the reverse of getPhotoUssid: the search ussid wins and llsid is the fallback.
     */
    public static String getUserUssid(QUser qUser) {
        if (!StringUtils.isEmpty(qUser.getSearchUssid())) {
            return qUser.getSearchUssid();
        }
        return qUser.getLlsid();
    }

    /**
     * A null or empty list builds nothing; otherwise one Option2 per item is built, in list order.
     */
    @SuppressLint({"RxJavaEmptyErrorConsumer"})
    public static void reportSearchItems(List<SearchItem> searchItems) {
        Envelope envelope = null;
        if (!CollectionUtils.isEmpty(searchItems)) {
            Bundle2 bundle = new Bundle2();
            // The whole batch is named after the first item's session id, so the items are
            // expected to share one session.
            bundle.name = StringUtils.emptyIfNull(searchItems.get(0).getSessionId());
            bundle.entries = new Option2[searchItems.size()];
            for (int i = 0; i < searchItems.size(); i++) {
                bundle.entries[i] = buildItemPackage(searchItems.get(i));
            }
            envelope = new Envelope();
            envelope.kind = 1;
            envelope.payload = bundle;
        }
    }

    /**
     * Maps an item type to a numeric kind plus an id. PHOTO and LIVE_STREAM both read mPhoto, and
     * TAG reads mTag (kind 4 for a music tag, else 2), so those fields must be non-null for their types. Any type
     * not listed returns an Option2 with default kind and value.
     */
    private static Option2 buildItemPackage(SearchItem searchItem) {
        Option2 option = new Option2();
        // A null mItemType throws a NullPointerException here, since a Java switch on a null enum
        // does so.
        switch (searchItem.mItemType) {
            case PHOTO:
                option.kind = 5;
                option.value = StringUtils.emptyIfNull(searchItem.mPhoto.getPhotoId());
                break;
            case USER:
                option.kind = 1;
                option.value = StringUtils.emptyIfNull(searchItem.mUser.getId());
                break;
            case TAG:
                // A music tag gets kind 4 but the value is still the tag's own mId, unlike
                // buildTagResultPackage, which reports the music id.
                option.kind = searchItem.mTag.mMusic != null ? 4 : 2;
                option.value = StringUtils.emptyIfNull(searchItem.mTag.mId);
                break;
            case LIVE_STREAM:
                option.kind = 6;
                option.value = StringUtils.emptyIfNull(searchItem.mPhoto.getPhotoId());
                break;
        }
        return option;
    }

    /**
     * The action code depends on the page group: AGGREGATE, USER and TAG give 845, TAG_RECO and
     * RECOMMEND give 846, and any other page logs action 0; searchType comes from the page itself.
     */
    public static void logClickSearchTag(SearchItem searchItem, SearchPage searchPage, String keyword) {
        int searchType = searchPage.getLogSearchType();
        int action = 0;
        switch (searchPage) {
            case AGGREGATE:
            case USER:
            case TAG:
                action = 845;
                break;
            case TAG_RECO:
            case RECOMMEND:
                action = 846;
                break;
        }
        ContentPackage contentPackage = new ContentPackage();
        contentPackage.searchResultPackage = buildTagResultPackage(searchItem, searchType, keyword);
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 15;
        elementPackage.action = action;
        elementPackage.name = "click_search_tag";
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }

    /**
     * Uses 929 on result pages and 878 on recommendation pages, then goes through
     * logSearchItemEvent, which builds a user package, so searchItem.mUser must be non-null.
     */
    public static void logClickSearchUser(SearchItem searchItem, SearchPage searchPage, String keyword) {
        int searchType = searchPage.getLogSearchType();
        int action = 0;
        switch (searchPage) {
            case AGGREGATE:
            case USER:
            case TAG:
                action = 929;
                break;
            case TAG_RECO:
            case RECOMMEND:
                action = 878;
                break;
        }
        logSearchItemEvent(searchItem, searchType, action, "click_search_user", keyword);
    }

    /**
     * Unlike the click methods, searchType is not taken from getLogSearchType: result pages give
     * 2, recommendation pages 1, and other pages 0, with a fixed action 31.
     */
    public static void logFollowSearchUser(SearchItem searchItem, SearchPage searchPage, String keyword) {
        int searchType = 0;
        switch (searchPage) {
            case AGGREGATE:
            case USER:
            case TAG:
                searchType = 2;
                break;
            case TAG_RECO:
            case RECOMMEND:
                searchType = 1;
                break;
        }
        logSearchItemEvent(searchItem, searchType, 31, "follow_search_user", keyword);
    }

    /**
     * Uses the same page-to-searchType mapping as logFollowSearchUser, builds a tag package as the
     * base, then overwrites some of its fields with game data.
     */
    public static void logFollowSearchGame(QGameInfo qGameInfo, SearchItem searchItem, SearchPage searchPage, String keyword) {
        int searchType = 0;
        switch (searchPage) {
            case AGGREGATE:
            case USER:
            case TAG:
                searchType = 2;
                break;
            case TAG_RECO:
            case RECOMMEND:
                searchType = 1;
                break;
        }
        ContentPackage contentPackage = new ContentPackage();
        contentPackage.searchResultPackage = buildTagResultPackage(searchItem, searchType, keyword);
        // qGameInfo must be non-null, since mGameName is read from it two lines later.
        contentPackage.gameZoneGamePackage = GameZoneLogger.buildGameZoneGamePackage(qGameInfo);
        // buildTagResultPackage skips an empty keyword, but here it is always set, with null
        // becoming ""; the tag name is then replaced by the game name even when a tag is present.
        contentPackage.searchResultPackage.keyword = StringUtils.emptyIfNull(keyword);
        contentPackage.searchResultPackage.name = StringUtils.emptyIfNull(qGameInfo.mGameName);
        contentPackage.searchResultPackage.position = searchItem.mPosition;
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 1;
        elementPackage.action = 40012;
        elementPackage.name = "follow_search_game";
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }

    /**
     * A bare click with action 1767 and the caller's name, and no content package.
     */
    public static void logSearchClick(String name) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 1;
        elementPackage.action = 1767;
        elementPackage.name = name;
        ClientLogger.logClickEvent(1, elementPackage, null);
    }

    /**
     * The element index keeps the zero-based position while the result package stores it
     * one-based; position 0 logs index 0 and position 1.
     */
    public static void logSearchResultShow(String keyword, String dev, int position, boolean isUser) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 15;
        elementPackage.action = 1173;
        elementPackage.index = position;
        elementPackage.name = dev;
        SearchResultPackage searchResultPackage = new SearchResultPackage();
        searchResultPackage.position = position + 1;
        searchResultPackage.name = dev;
        searchResultPackage.keyword = keyword;
        searchResultPackage.secondaryType = isUser ? "user" : "word";
        ContentPackage contentPackage = new ContentPackage();
        contentPackage.searchResultPackage = searchResultPackage;
        ClientLogger.logShowEvent(6, elementPackage, contentPackage);
    }

    /**
     * Builds exactly the same packages as logSearchResultShow and differs only in sending a click
     * event, so changes to one should be matched in the other.
     */
    public static void logSearchResultClick(String keyword, String dev, int position, boolean isUser) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 15;
        elementPackage.action = 1173;
        elementPackage.index = position;
        elementPackage.name = dev;
        SearchResultPackage searchResultPackage = new SearchResultPackage();
        searchResultPackage.position = position + 1;
        searchResultPackage.name = dev;
        searchResultPackage.keyword = keyword;
        searchResultPackage.secondaryType = isUser ? "user" : "word";
        ContentPackage contentPackage = new ContentPackage();
        contentPackage.searchResultPackage = searchResultPackage;
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }

    /**
     * Show and click for the same element use different action codes, 30061 here and 1170 in
     * logElementClick.
     */
    public static void logElementShow(String dev, int position) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 1;
        elementPackage.index = position;
        elementPackage.action = 30061;
        elementPackage.name = dev;
        ClientLogger.logShowEvent(6, elementPackage, null);
    }

    /**
     * Click counterpart of logElementShow with action 1170 and the same index and name fields.
     */
    public static void logElementClick(String dev, int position) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 1;
        elementPackage.action = 1170;
        elementPackage.index = position;
        elementPackage.name = dev;
        ClientLogger.logClickEvent(1, elementPackage, null);
    }

    /**
     * No element type is set, so it keeps the ElementPackage default;
     * GifshowApplication.currentUser must be non-null or getId throws.
     */
    public static void logUserShow(String name, int index) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.index = index;
        elementPackage.action = 30527;
        elementPackage.name = name;
        UserPackage userInfo = new UserPackage();
        userInfo.identity = GifshowApplication.currentUser.getId();
        ContentPackage contentPackage = new ContentPackage();
        contentPackage.userPackage = userInfo;
        ClientLogger.logShowEvent(6, elementPackage, contentPackage);
    }

    /**
     * Click counterpart of logUserShow with action 30528; it has the same currentUser requirement.
     */
    public static void logUserClick(String name, int index) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.action = 30528;
        elementPackage.index = index;
        elementPackage.name = name;
        UserPackage userInfo = new UserPackage();
        userInfo.identity = GifshowApplication.currentUser.getId();
        ContentPackage contentPackage = new ContentPackage();
        contentPackage.userPackage = userInfo;
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }

    /**
     * The first step of clearing history, action 1171; logConfirmClearSearchHistory logs the
     * confirmation as 1172.
     */
    public static void logClearSearchHistory() {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 1;
        elementPackage.action = 1171;
        elementPackage.name = "clear_search_history";
        ClientLogger.logClickEvent(1, elementPackage, null);
    }

    public static void logConfirmClearSearchHistory() {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 1;
        elementPackage.action = 1172;
        elementPackage.name = "confirm_clear_search_history";
        ClientLogger.logClickEvent(1, elementPackage, null);
    }

    /**
     * The name joins both sides with "&", so "a" and "b" give "a&b"; Java string concatenation
     * writes a null side as "null".
     */
    public static void logSearchPairShow(String left, String right) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 1;
        elementPackage.action = 1176;
        elementPackage.name = left + "&" + right;
        elementPackage.index = 0;
        ClientLogger.logShowEvent(6, elementPackage, null);
    }

    /**
     * Shares action 1176 and index 0 with logSearchPairShow and differs only in the event kind.
     */
    public static void logSearchPairClick(String left, String right) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 1;
        elementPackage.action = 1176;
        elementPackage.index = 0;
        elementPackage.name = left + "&" + right;
        ClientLogger.logClickEvent(1, elementPackage, null);
    }

    /**
     * The tab name maps AGGREGATE to "variety", USER to "user" and TAG to "tag"; a null or any
     * other page keeps "FocusSearchBox".
     */
    public static void logFocusSearchBox(SearchPage searchPage) {
        String tabName = "FocusSearchBox";
        // The null check is needed because switching on a null enum would throw.
        if (searchPage != null) {
            switch (searchPage) {
                case AGGREGATE:
                    tabName = "variety";
                    break;
                case USER:
                    tabName = "user";
                    break;
                case TAG:
                    tabName = "tag";
                    break;
            }
        }
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.name = tabName;
        elementPackage.type = 8;
        elementPackage.action = 987;
        ClientLogger.logClickEvent(1, elementPackage, null);
    }

    /**
     * Shared by the user click and follow events; it always builds a user result package whatever
     * the item type is.
     */
    private static void logSearchItemEvent(SearchItem searchItem, int searchType, int action, String eventName, String keyword) {
        ContentPackage contentPackage = new ContentPackage();
        contentPackage.searchResultPackage = buildUserResultPackage(searchItem, searchType, keyword);
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 15;
        elementPackage.action = action;
        elementPackage.name = eventName;
        ClientLogger.logClickEvent(1, elementPackage, contentPackage);
    }

    /**
     * A bare click with action 1174 and the caller's name, and no content package.
     */
    public static void logSearchEntryClick(String name) {
        ElementPackage elementPackage = new ElementPackage();
        elementPackage.type = 15;
        elementPackage.action = 1174;
        elementPackage.name = name;
        ClientLogger.logClickEvent(1, elementPackage, null);
    }

    /**
     * A null or empty list logs nothing; each suggestion becomes a type-3 result numbered from 1,
     * and the record uses a fixed position 3 and page 145, while reportSearchResults takes both
     * from its caller and page.
     */
    public static void reportSuggestions(BaseRecyclerFragment fragment, List<SuggestItem> list, String keyword) {
        if (!CollectionUtils.isEmpty(list)) {
            SearchResultPackage[] resultPackages = new SearchResultPackage[list.size()];
            for (int i = 0; i < list.size(); i++) {
                SearchResultPackage resultPacket = new SearchResultPackage();
                SuggestItem item = list.get(i);
                resultPacket.position = i + 1;
                // A suggestion with a user reports that user's id and name as "user"; otherwise
                // only the typed keyword is reported, as "word", with no content id.
                if (item.mUser != null) {
                    resultPacket.contentId = item.mUser.getId();
                    resultPacket.secondaryType = "user";
                    resultPacket.name = item.mUser.getName();
                } else {
                    resultPacket.secondaryType = "word";
                    resultPacket.name = item.mKeyword;
                }
                resultPacket.type = 3;
                resultPacket.keyword = keyword;
                resultPackages[i] = resultPacket;
            }
            SearchLogInfo logInfo = new SearchLogInfo();
            logInfo.position = 3;
            UrlPackage pkg = new UrlPackage();
            pkg.page = 145;
            pkg.params = fragment.getPageTitle();
            pkg.category = fragment.getPageCategory();
            pkg.subPages = fragment.getPageName();
            logInfo.keyword = keyword;
            logInfo.resultCount = 2;
            logInfo.urlPackage = pkg;
            logInfo.searchResultPackages = resultPackages;
            GifshowApplication.getLogManager().logSearchEvent(logInfo);
        }
    }

    /**
     * Each item is mapped by its type: tags and users go through the shared builders, and photos
     * are built inline; a type not listed here, such as LIVE_STREAM, leaves its array slot null.
     */
    public static void reportSearchResults(BaseRecyclerFragment fragment, SearchPage searchPage, int position, List<SearchItem> searchItems, String keyword) {
        if (!CollectionUtils.isEmpty(searchItems)) {
            int searchType = searchPage.getLogSearchType();
            SearchResultPackage[] resultPackages = new SearchResultPackage[searchItems.size()];
            for (int i = 0; i < searchItems.size(); i++) {
                SearchItem item = searchItems.get(i);
                switch (item.mItemType) {
                    case TAG:
                        resultPackages[i] = buildTagResultPackage(item, searchType, keyword);
                        break;
                    case PHOTO:
                        SearchResultPackage resultPacket = new SearchResultPackage();
                        resultPacket.position = item.mPosition;
                        QPhoto photo = item.mPhoto;
                        // Content type 8 marks a live stream and 7 an ordinary photo; photo must
                        // be non-null for a PHOTO item.
                        resultPacket.contentType = photo.isLiveStream() ? 8 : 7;
                        resultPacket.contentId = photo.getPhotoId();
                        resultPacket.type = searchType;
                        resultPacket.expTag = StringUtils.emptyIfNull(photo.getExpTag());
                        resultPacket.llsid = StringUtils.emptyIfNull(item.getSessionId());
                        if (!StringUtils.isEmpty(keyword)) {
                            resultPacket.keyword = keyword;
                        }
                        resultPackages[i] = resultPacket;
                        break;
                    case USER:
                        resultPackages[i] = buildUserResultPackage(item, searchType, keyword);
                        break;
                }
            }
            SearchLogInfo logInfo = new SearchLogInfo();
            logInfo.position = position;
            UrlPackage pkg = new UrlPackage();
            pkg.page = searchPage.page();
            pkg.params = fragment.getPageTitle();
            pkg.category = fragment.getPageCategory();
            pkg.subPages = fragment.getPageName();
            // The keyword is copied only when it is non-null, whereas reportSuggestions assigns it
            // unconditionally.
            if (keyword != null) {
                logInfo.keyword = keyword;
            }
            // resultCount is fixed at 2 here and in reportSuggestions, independent of the list
            // size.
            logInfo.resultCount = 2;
            logInfo.urlPackage = pkg;
            logInfo.searchResultPackages = resultPackages;
            GifshowApplication.getLogManager().logSearchEvent(logInfo);
        }
    }

    /**
     * A music attached to the tag takes precedence: its id and name are used with content type 2,
     * and a plain tag uses its own id and name with type 3. A null mTag leaves those three fields
     * unset but still fills the shared fields below.
     */
    private static SearchResultPackage buildTagResultPackage(SearchItem searchItem, int searchType, String keyword) {
        SearchResultPackage resultPacket = new SearchResultPackage();
        resultPacket.position = searchItem.mPosition;
        TagItem tagItem = searchItem.mTag;
        if (tagItem != null) {
            String str;
            resultPacket.contentId = tagItem.mMusic != null ? tagItem.mMusic.mId : tagItem.mId;
            resultPacket.contentType = tagItem.mMusic != null ? 2 : 3;
            if (tagItem.mMusic != null) {
                str = tagItem.mMusic.mName;
            } else {
                str = tagItem.mName;
            }
            resultPacket.name = StringUtils.emptyIfNull(str);
        }
        resultPacket.type = searchType;
        resultPacket.expTag = StringUtils.emptyIfNull(searchItem.mExpTag);
        resultPacket.llsid = StringUtils.emptyIfNull(searchItem.getSessionId());
        if (!StringUtils.isEmpty(keyword)) {
            resultPacket.keyword = keyword;
        }
        resultPacket.count = searchItem.mPhotoCount;
        // At most three preview photos are packed, each with a 1-based index; for example, five
        // photos give packages indexed 1, 2 and 3.
        if (!CollectionUtils.isEmpty(searchItem.mPhotos)) {
            int count = Math.min(searchItem.mPhotos.size(), 3);
            resultPacket.photoPackage = new PhotoPackage[count];
            if (!CollectionUtils.isEmpty(searchItem.mPhotos)) {
                for (int i = 0; i < count; i++) {
                    QPhoto photo = searchItem.mPhotos.get(i);
                    resultPacket.photoPackage[i] = buildPhotoPackage(photo, i + 1);
                }
            }
        }
        return resultPacket;
    }

    /**
     * searchItem.mUser must be non-null. followUser is true when the user is followed or a follow
     * request is pending, and previews are capped at three as in the tag builder.
     */
    private static SearchResultPackage buildUserResultPackage(SearchItem searchItem, int searchType, String keyword) {
        SearchResultPackage resultPacket = new SearchResultPackage();
        resultPacket.position = searchItem.mPosition;
        QUser user = searchItem.mUser;
        resultPacket.contentType = 1;
        resultPacket.contentId = user.getId();
        resultPacket.name = user.getName();
        resultPacket.type = searchType;
        resultPacket.expTag = StringUtils.emptyIfNull(searchItem.mExpTag);
        resultPacket.llsid = StringUtils.emptyIfNull(searchItem.getSessionId());
        if (!StringUtils.isEmpty(keyword)) {
            resultPacket.keyword = keyword;
        }
        resultPacket.count = searchItem.mPhotoCount;
        resultPacket.followUser = user.isFollowingOrFollowRequesting();
        if (!CollectionUtils.isEmpty(searchItem.mPhotos)) {
            int count = Math.min(searchItem.mPhotos.size(), 3);
            resultPacket.photoPackage = new PhotoPackage[count];
            if (!CollectionUtils.isEmpty(searchItem.mPhotos)) {
                for (int i = 0; i < count; i++) {
                    QPhoto photo = searchItem.mPhotos.get(i);
                    resultPacket.photoPackage[i] = buildPhotoPackage(photo, i + 1);
                }
            }
        }
        return resultPacket;
    }

    /**
     * The type is 2 for a live stream and 1 otherwise; position is the caller's 1-based index, and
     * llsid is the photo's list load sequence id as text.
     */
    public static PhotoPackage buildPhotoPackage(QPhoto photo, int position) {
        PhotoPackage photoPackage = new PhotoPackage();
        photoPackage.identity = photo.getPhotoId();
        photoPackage.expTag = photo.getExpTag();
        photoPackage.type = photo.isLiveStream() ? 2 : 1;
        photoPackage.index = position;
        photoPackage.llsid = String.valueOf(photo.getListLoadSequenceID());
        ContentPackage contentPackage = new ContentPackage();
        contentPackage.photoPackage = photoPackage;
        return photoPackage;
    }
}
