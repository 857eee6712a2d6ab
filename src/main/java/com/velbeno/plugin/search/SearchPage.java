/*
 * Describes each search page as a constant that answers its page ids, display name, sub-page URL,
 * log search type, click-report flag and item type. Values repeat across constants: AGGREGATE and
 * USER share pageId 2, and TAG and TAG_RECO share pageId 15 and the same sub-page. RECOMMEND,
 * AGGREGATE, USER and TAG all use page 145. fromSearchItemType maps an item type back to the first
 * constant, in declaration order, that carries it.
 */
package com.velbeno.plugin.search;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.SearchItem.SearchItemType;

public enum SearchPage {
  /**
   * Declared first, so fromSearchItemType(UNKNOWN) returns RECOMMEND ahead of AGGREGATE and
   * TAG_RECO, which also report UNKNOWN.
   */
  RECOMMEND {
    @Override
    public final int pageId() {
      return 1;
    }

    @Override
    public final String pageName() {
      return "";
    }

    @Override
    public final int page() {
      return 145;
    }

    @Override
    public final int getLogSearchType() {
      return 1;
    }

    @Override
    public final boolean reportSearchRealClick() {
      return false;
    }

    @Override
    public final String getSubPage() {
      return "ks://search/recommend";
    }

    @Override
    public final SearchItemType getSearchItemType() {
      return SearchItemType.UNKNOWN;
    }
  },
  AGGREGATE {
    @Override
    public final int pageId() {
      return 2;
    }

    @Override
    public final String pageName() {
      // The name is looked up from resources on every call, not stored in the constant.
      return GifshowApplication.getAppContext().getString(R.string.search_aggregation);
    }

    @Override
    public final int page() {
      return 145;
    }

    @Override
    public final int getLogSearchType() {
      return 2;
    }

    @Override
    public final boolean reportSearchRealClick() {
      return true;
    }

    @Override
    public final String getSubPage() {
      return "ks://search/aggregate";
    }

    @Override
    public final SearchItemType getSearchItemType() {
      return SearchItemType.UNKNOWN;
    }
  },
  USER {
    @Override
    public final int pageId() {
      return 2;
    }

    @Override
    public final String pageName() {
      return GifshowApplication.getAppContext().getString(R.string.user);
    }

    @Override
    public final int page() {
      return 145;
    }

    @Override
    public final int getLogSearchType() {
      return 2;
    }

    @Override
    public final boolean reportSearchRealClick() {
      return true;
    }

    @Override
    public final String getSubPage() {
      return "ks://search/user";
    }

    @Override
    public final SearchItemType getSearchItemType() {
      return SearchItemType.USER;
    }
  },
  TAG {
    @Override
    public final int pageId() {
      return 15;
    }

    @Override
    public final int page() {
      return 145;
    }

    @Override
    public final int getLogSearchType() {
      return 2;
    }

    @Override
    public final boolean reportSearchRealClick() {
      return true;
    }

    @Override
    public final String getSubPage() {
      return "ks://search/tag";
    }

    @Override
    public final String pageName() {
      return GifshowApplication.getAppContext().getString(R.string.tag);
    }

    @Override
    public final SearchItemType getSearchItemType() {
      return SearchItemType.TAG;
    }
  },
  TAG_RECO {
    @Override
    public final int pageId() {
      return 15;
    }

    @Override
    public final String pageName() {
      // Unlike the other constants this returns null, so any caller that shows the name has to
      // allow for it.
      return null;
    }

    @Override
    public final int page() {
      return 146;
    }

    @Override
    public final int getLogSearchType() {
      return 1;
    }

    @Override
    public final boolean reportSearchRealClick() {
      return false;
    }

    @Override
    public final String getSubPage() {
      return "ks://search/tag";
    }

    @Override
    public final SearchItemType getSearchItemType() {
      return SearchItemType.UNKNOWN;
    }
  },

  SEARCH_LIVE {
    @Override
    public final int pageId() {
      return 200;
    }

    @Override
    public final String pageName() {
      return GifshowApplication.getAppContext().getString(R.string.search_live_title);
    }

    // SEARCH_LIVE, SEARCH_GAME and SEARCH_VIDEO each use their own page value, unlike the 145
    // shared by the first four constants.
    @Override
    public final int page() {
      return 50008;
    }

    @Override
    public final int getLogSearchType() {
      return 1;
    }

    @Override
    public final boolean reportSearchRealClick() {
      return false;
    }

    @Override
    public final String getSubPage() {
      return "ks://search/live";
    }

    @Override
    public final SearchItemType getSearchItemType() {
      return SearchItemType.LIVE_STREAM;
    }
  },

  SEARCH_GAME {
    @Override
    public final int pageId() {
      return 202;
    }

    @Override
    public final int page() {
      return 50009;
    }

    @Override
    public final String pageName() {
      return GifshowApplication.getAppContext().getString(R.string.search_game_title);
    }

    @Override
    public final String getSubPage() {
      return "ks://search/game";
    }

    @Override
    public final int getLogSearchType() {
      return 1;
    }

    @Override
    public final boolean reportSearchRealClick() {
      return false;
    }

    @Override
    public final SearchItemType getSearchItemType() {
      return SearchItemType.LIVE_GAME;
    }
  },
  SEARCH_VIDEO {
    @Override
    public final int pageId() {
      return 201;
    }

    @Override
    public final int page() {
      return 25;
    }

    @Override
    public final String pageName() {
      return GifshowApplication.getAppContext().getString(R.string.search_video_title);
    }

    @Override
    public final String getSubPage() {
      return "ks://search/video";
    }

    @Override
    public final int getLogSearchType() {
      return 1;
    }

    @Override
    public final boolean reportSearchRealClick() {
      return false;
    }

    @Override
    public final SearchItemType getSearchItemType() {
      return SearchItemType.PHOTO;
    }
  };

  /**
   * 1 for RECOMMEND, TAG_RECO and the live, game and video pages; 2 for AGGREGATE, USER and TAG.
   */
  public abstract int getLogSearchType();

  public abstract int page();

  public abstract int pageId();

  public abstract String pageName();

  /**
   * True for exactly the three constants whose log search type is 2, and false for the rest.
   */
  public abstract boolean reportSearchRealClick();

  public abstract String getSubPage();

  public abstract SearchItemType getSearchItemType();

  /**
   * Returns the first match in declaration order, or null when no constant carries the type.
   * Traced: USER gives USER, TAG gives TAG, LIVE_STREAM gives SEARCH_LIVE, LIVE_GAME gives
   * SEARCH_GAME, PHOTO gives SEARCH_VIDEO and UNKNOWN gives RECOMMEND. A null argument matches
   * nothing, because every constant returns a non-null type.
   */
  public static SearchPage fromSearchItemType(SearchItemType itemType) {
    for (SearchPage page : values()) {
      if (page.getSearchItemType() != null && page.getSearchItemType() == itemType) {
        return page;
      }
    }
    return null;
  }
}
