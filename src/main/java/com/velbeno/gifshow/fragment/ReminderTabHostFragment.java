package com.velbeno.gifshow.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.kwai.imsdk.IntegerResultConsumer;
import com.kwai.imsdk.KwaiIMManager;
import com.kwai.imsdk.UnreadCountCallable;
import com.kwai.imsdk.ValueCallback;
import com.kwai.imsdk.internal.InstanceErrorConsumer;
import com.kwai.imsdk.internal.util.ThreadSchedulers;
import com.smile.gifshow.SoundSettings;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.message.MessageFragment;
import com.velbeno.gifshow.message.MessageListSource;
import com.velbeno.gifshow.reminder.ActionBarClickListener;
import com.velbeno.gifshow.reminder.notice.NoticeListFragment;
import com.velbeno.gifshow.notify.NotifyBadgeEvent;
import com.velbeno.gifshow.notify.NotifyManager;
import com.velbeno.gifshow.notify.NotifyType;
import com.velbeno.gifshow.notify.NotifyEvent;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.recycler.page.PageHelper;
import com.velbeno.gifshow.recycler.page.TabPagerFragment;
import com.velbeno.gifshow.widget.IconifyRadioButton;
import com.velbeno.gifshow.widget.KwaiActionBar;
import com.velbeno.gifshow.widget.ScrollToTopHelper;
import com.velbeno.gifshow.widget.PagerSlidingTabStrip;
import com.velbeno.utility.ColorUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Tab host for the reminder screen. It is its own pager listener so it can recolor tab labels
 * while swiping, and refresh badges and log when a page is selected.
 */
public class ReminderTabHostFragment extends TabPagerFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.title_root)
    public KwaiActionBar mActionBar;
    @BindView(R.id.status_bar_padding_view)
    View mStatusBarPaddingView;

    private String tabType;
    private boolean hasUnreadBadge;
    private int messageCount;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        if (intent == null) {
            this.tabType = "notice";
        } else {
            // INSIDE_MESSAGE_INDEX picks the starting tab: 0 is news, 2 is message, and anything
            // else is notice, including a missing extra, which defaults to 1. The choice is also
            // written back as show_tab_type, so later readers of the same activity intent see it.
            switch (intent.getIntExtra("INSIDE_MESSAGE_INDEX", 1)) {
                case 0:
                    this.tabType = "news";
                    intent.putExtra("show_tab_type", "news");
                    break;
                case 2:
                    this.tabType = "message";
                    intent.putExtra("show_tab_type", "message");
                    break;
                default:
                    this.tabType = "notice";
                    intent.putExtra("show_tab_type", "notice");
                    break;
            }
        }
        // Paired with the unregister in onDestroy. The NotifyUpdateEvent subscriber below depends
        // on it to keep the badges current.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        // Unregistering before super.onDestroy means no badge event is delivered to a fragment
        // that is being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Turns tabType back into a pager index: message is 2, notice is 1, and anything else is
        // 0.
        byte tabIndex;
        switch (this.tabType) {
            case "message":
                tabIndex = (byte) 2;
                break;
            case "notice":
                tabIndex = (byte) 1;
                break;
            default:
                tabIndex = (byte) 0;
                break;
        }
        // Keep this call ahead of super.onViewCreated.
        setInitialPosition(tabIndex);
        super.onViewCreated(view, savedInstanceState);
        // The views are bound only after super.onViewCreated, so mStatusBarPaddingView and
        // mActionBar are null before this line.
        ButterKnife.bind(this, view);
        View mStatusBarPaddingView = this.mStatusBarPaddingView;
        PageHelper config = this.pageHelper;
        // With immersive status bars the padding view takes the status bar height, so the action
        // bar sits below it. Otherwise the view keeps its layout values.
        if (StatusBarUtils.isMarshmallowOrAbove()) {
            mStatusBarPaddingView.getLayoutParams().height = UiUtils.getStatusBarHeight(config.context);
            mStatusBarPaddingView.setVisibility(View.VISIBLE);
        }
        this.mActionBar.setup(R.drawable.nav_btn_back_black, 0, R.string.reminder);
        this.mActionBar.backEnabled = true;
        setOffscreenPageLimit(2);
        this.pageChangeListener = this;
        this.tabStrip.setTabGravity(17);
        updateTabBadges();
    }

    @Override
    public final String getPageUrl() {
        String page = this.tabType;
        switch ((this.viewPager == null) ? -1 : this.viewPager.getCurrentItem()) {
            case 0:
                page = "news";
                break;
            case 1:
                page = "notice";
                break;
            case 2:
                page = "message";
                break;
        }
        return new StringBuilder("ks://reminder").append(TextUtils.isEmpty(page) ? "" : "/" + page).toString();
    }

    @Override
    public final String getPageName() {
        return getPageUrl();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.reminder_tab_host;
    }

    @Override
    public final List<FragmentTabDelegate> createPageList() {
        List<FragmentTabDelegate> tabs = new ArrayList<>();
        FragmentActivity activity = getActivity();
        IconifyRadioButton childRadioButton = (IconifyRadioButton) UiUtils.inflateView(new LinearLayout(activity), R.layout.home_tab_view);
        childRadioButton.setText(getActivity().getString(R.string.reminder));
        childRadioButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        PagerSlidingTabStrip.Tab tab = new PagerSlidingTabStrip.Tab("notice", childRadioButton);
        tab.clickListener = new ActionBarClickListener(this, "notice");
        tabs.add(new FragmentTabDelegate(tab, NoticeListFragment.class, null));
        return tabs;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotifyEvent refreshBadgeEvent) {
        updateTabBadges();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Pager callbacks can arrive after the fragment is detached. getResources would then
        // throw, so the whole body is skipped.
        if (isAdded()) {
            Fragment currentFragment = getCurrentFragment();
            // With polling on, a message list with new messages pending (NEW_MESSAGE) is refreshed as
            // soon as it is scrolled into. With polling off, a message list is refreshed on every scroll
            // callback.
            if (true == SoundSettings.isMessagePollEnabled()) {
                if (currentFragment != null && (currentFragment instanceof MessageFragment)) {
                    PagedList pollData = ((MessageFragment) currentFragment).dataSource;
                    if (pollData != null && (pollData instanceof MessageListSource)) {
                        MessageListSource pageList = (MessageListSource) pollData;
                        if (NotifyManager.getInstance().getCount(NotifyType.NEW_MESSAGE) > 0) {
                            ((MessageFragment) currentFragment).refresh();
                        }
                    }
                }
            } else if (currentFragment != null && (currentFragment instanceof MessageFragment)) {
                ((MessageFragment) currentFragment).refresh();
            }
            int normalColor = getResources().getColor(R.color.text_color15_normal);
            int whiteColor = getResources().getColor(R.color.translucent_80_white);
            // Cross-fades the labels during a swipe. The tab at position and the tab at position +
            // 1 are blended between whiteColor and normalColor by positionOffset, in opposite
            // directions. Every other tab stays normalColor.
            for (int childIndex = 0; childIndex < this.tabStrip.getTabsContainer().getChildCount(); childIndex++) {
                IconifyRadioButton textView = (IconifyRadioButton) this.tabStrip.getTabsContainer().getChildAt(childIndex);
                if (textView != null) {
                    if (childIndex == position) {
                        textView.setTextColor(ColorUtils.blend(whiteColor, normalColor, positionOffset));
                    } else if (childIndex == position + 1) {
                        textView.setTextColor(ColorUtils.blend(normalColor, whiteColor, positionOffset));
                    } else {
                        textView.setTextColor(normalColor);
                    }
                }
            }
        }
    }

    @Override
    public final void onPageSelected(int position) {
        String tabName;
        // Refreshing the badges first re-evaluates hasUnreadBadge against the newly selected page.
        updateTabBadges();
        // Log names by position: 1 is NOTIFICATIONS, 2 is MESSAGE, and any other position is NEWS.
        if (position == 1) {
            tabName = "NOTIFICATIONS";
        } else if (position == 2) {
            tabName = "MESSAGE";
        } else {
            tabName = "NEWS";
        }
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.name = tabName;
        elementPackage.type = 1;
        elementPackage.status = 0;
        elementPackage.action = 803;
        ClientLogger.logClickEvent(5, elementPackage, null);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final int getPageType() {
        return 1;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // This is the only place hasUnreadBadge is set to true. updateTabBadges clears it once the
        // current page has nothing unread.
        if (hasUnreadFor(getCurrentFragment())) {
            this.hasUnreadBadge = true;
        }
        if (getCurrentFragment() instanceof PageLifecycleCallback) ((PageLifecycleCallback) getCurrentFragment()).onPageShow();
    }

    @Override
    public final void scrollToTop() {
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment.isAdded()) {
            // If the list is already at the top, measured against the action bar's bottom edge,
            // every shown list is brought to its top. The page is then scrolled only if it still has unread items. The
            // cast assumes every tab page is a BaseRecyclerFragment.
            if (!isListScrolledPastOffset((RecyclerView) fragment.getView().findViewById(R.id.recycler_view), this.mActionBar.getY() + ((float) this.mActionBar.getHeight()))) {
                ScrollToTopHelper.scrollToTop(getActivity());
                if (!hasUnreadFor(fragment)) {
                    return;
                }
            }
            ((BaseRecyclerFragment) fragment).scrollToTop();
        }
    }

    /**
     * True when the page's own unread source is positive. NewsFragment uses the NEWS_GOSSIP count
     * and NoticeListFragment uses the notice count (NEW_NOTICE). Message pages use the polled NEW_MESSAGE count, or
     * the last chat count stored in messageCount. Null or any other fragment gives false.
     */
    private boolean hasUnreadFor(Fragment fragment) {
        NotifyManager notifyManager = NotifyManager.getInstance();
        return fragment instanceof NewsFragment && notifyManager.getCount(NotifyType.NEWS_GOSSIP) > 0
                || fragment instanceof NoticeListFragment && notifyManager.getCount(NotifyType.NEW_NOTICE) > 0
                || ((fragment instanceof MessageFragment))
                && (SoundSettings.isMessagePollEnabled() ? notifyManager.getCount(NotifyType.NEW_MESSAGE) : this.messageCount) > 0;
    }

    private void updateTabBadges() {
        ViewGroup tabsContainer = this.tabStrip.getTabsContainer();
        // Badges are written only when the strip holds exactly three tabs, indexed news, notice,
        // message. With any other count, only the hasUnreadBadge reset below runs.
        if (tabsContainer != null && tabsContainer.getChildCount() == 3) {
            NotifyManager notifyManager = NotifyManager.getInstance();
            int discoverBadge = notifyManager.getCount(NotifyType.NEW_NOTICE);
            int followBadge = notifyManager.getCount(NotifyType.NEWS_GOSSIP);
            ((IconifyRadioButton) this.tabStrip.getTabsContainer().getChildAt(0)).setBadgeCount(followBadge, this.hasUnreadBadge);
            ((IconifyRadioButton) this.tabStrip.getTabsContainer().getChildAt(1)).setBadgeCount(discoverBadge, this.hasUnreadBadge);
            int messageCount;
            if (SoundSettings.isMessagePollEnabled()) {
                messageCount = notifyManager.getCount(NotifyType.NEW_MESSAGE);
                ((IconifyRadioButton) this.tabStrip.getTabsContainer().getChildAt(2)).setBadgeCount(messageCount, this.hasUnreadBadge);
                // The aggregate flag is true if any count is positive. For example, 0 notices, 0
                // gossip and 3 messages posts true; all zeros posts false.
                EventBus.getDefault().post(new NotifyBadgeEvent(2, (messageCount + followBadge) + discoverBadge > 0));
            } else {
                // Without polling, the message badge is filled in asynchronously by
                // fetchMessageCount.
                fetchMessageCount();
            }
        }
        // This runs whether or not the badges were written above.
        if (!hasUnreadFor(getCurrentFragment())) {
            this.hasUnreadBadge = false;
        }
    }

    /**
     * Refreshes messageCount and the message tab badge from the chat unread count. When no user is
     * logged in nothing happens, and messageCount keeps its previous value.
     */
    public final void fetchMessageCount() {
        KwaiIMManager chatManager = KwaiIMManager.getInstance();
        ValueCallback<Integer> listener = new ValueCallback<Integer>() {
            @Override
            public final void onValue(Integer count) {
                // The stored count is what hasUnreadFor uses for message pages when polling is
                // off.
                ReminderTabHostFragment.this.messageCount = count;
                ((IconifyRadioButton) ReminderTabHostFragment.this.tabStrip.getTabsContainer().getChildAt(2)).setBadgeCount(ReminderTabHostFragment.this.messageCount, false);
                NotifyManager notifyManager = NotifyManager.getInstance();
                // Here the message part of the aggregate is any unread chat counted as 1, not
                // the unread count.
                EventBus.getDefault().post(new NotifyBadgeEvent(2, ((notifyManager.getCount(NotifyType.NEW_NOTICE) + notifyManager.getCount(NotifyType.NEWS_GOSSIP)) + (count > 0 ? 1 : 0)) > 0));
            }

            @Override
            public final void onFailure() {
            }
        };
        // Queries the chat unread count and reports it through the listener.
        if (GifshowApplication.currentUser.isLogined()) {
            // The count is fetched on ThreadSchedulers.IO_THREAD and delivered on AsyncSchedulers.MAIN,
            // so the listener can touch views.
            io.reactivex.Observable.fromCallable(new UnreadCountCallable(chatManager)).observeOn(AsyncSchedulers.MAIN)
                    .subscribeOn(ThreadSchedulers.IO_THREAD).subscribe(new IntegerResultConsumer(chatManager, listener), new InstanceErrorConsumer(listener));
        }
    }
}
