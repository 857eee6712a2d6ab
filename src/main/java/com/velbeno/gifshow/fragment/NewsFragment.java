package com.velbeno.gifshow.fragment;

import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;

/**
 * The reminder's news page. The reminder tab host only tells it apart from the other pages to read
 * its unread count (NEWS_GOSSIP); the host lists no news tab today, so the page has no list of its
 * own.
 */
public class NewsFragment extends BaseRecyclerFragment {
}
