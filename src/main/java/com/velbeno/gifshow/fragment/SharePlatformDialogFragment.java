/*
 * Shows share platforms as pages of a grid in a ViewPager with an indicator of dots, plus an im
 * list row that is hidden when imUsers is empty. platforms must be set before the view is created,
 * or the dialog dismisses itself. onViewCreated and each configuration change rebuild the pages
 * for the current orientation. Each page is a SharePlatformFragment whose clicks come back through
 * ShareItemClickListener; the cancel button uses CancelClickListener.
 */
package com.velbeno.gifshow.fragment;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.SharePlatformGridItem;
import com.velbeno.gifshow.entity.ShareParams;
import com.velbeno.utility.AnimUtils;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;

public final class SharePlatformDialogFragment extends ThemedDialogFragment {
    private ViewPager pager;
    View imTitleView;
    View dividerView;
    RecyclerView imRecyclerView;
    private LinearLayout pageIndicator;
    public SharePlatformFragment.OnSharePlatformClickListener shareListener;

    public List<SharePlatformGridItem> platforms;
    public List<ShareParams> imUsers;
    private int pagerBaseHeight;

    private View indicatorDivider;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.forward, container, false);
        this.pager = (ViewPager) contentView.findViewById(R.id.pager);
        this.imTitleView = contentView.findViewById(R.id.im_send_to_title);
        this.indicatorDivider = contentView.findViewById(R.id.indicator_divider);
        this.dividerView = contentView.findViewById(R.id.share_platform_divide);
        this.imRecyclerView = (RecyclerView) contentView.findViewById(R.id.share_im_list);
        this.imRecyclerView.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.pageIndicator = (LinearLayout) contentView.findViewById(R.id.page_indicator);
        // The pager's layout height is kept as the height of one row; buildPages scales it by the
        // number of rows used.
        this.pagerBaseHeight = this.pager.getLayoutParams().height;
        contentView.findViewById(R.id.cancel_button).setOnClickListener(new CancelClickListener(this));
        return contentView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = this.getDialog();
        Window window = dialog == null?null:dialog.getWindow();
        if(window != null) {
            // Window animations come from Theme_SlideOut; the entry is run by
            // AnimUtils.slideInOnPreDraw in onViewCreated.
            window.setWindowAnimations(R.style.Theme_SlideOut);
        }

    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // hasPlatforms calls dismissAllowingStateLoss() when platforms is null. In that case nothing is built.
        if(this.hasPlatforms()) {
            this.hideEmptyViews();
            this.buildPages();
            view.findViewById(R.id.cancel_button);
            AnimUtils.slideInOnPreDraw(view);
        }

    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilt on a configuration change because the column and row counts depend on
        // isLandscape.
        if(this.hasPlatforms()) {
            this.hideEmptyViews();
            this.buildPages();
        }

    }

    private void hideEmptyViews() {
        // A null list counts as no im users.
        if (imUsers == null || CollectionUtils.isEmpty(this.imUsers)) {
            ThreadUtils.runOnUiThread(new HideViewsTask(this));
        }
    }

    private boolean hasPlatforms() {
        boolean has = true;
        if(this.platforms == null) {
            this.dismissAllowingStateLoss();
            has = false;
        }

        return has;
    }

    private void buildPages() {
        boolean isLandscape = GifshowApplication.isLandscape();
        // Landscape gives 6 columns by 1 row, 6 per page; portrait gives 4 by 2, 8 per page.
        int columns = isLandscape?6:4;
        int maxRows = isLandscape?1:2;
        this.pageIndicator.removeAllViews();
        ArrayList pages = new ArrayList();

        int i;
        // Example: 10 platforms in portrait give pages holding items 0-7 and 8-9. The end index is
        // capped at the list size, so the last page can be partial. Each page adds one dot.
        for(i = 0; i < this.platforms.size(); i += columns * maxRows) {
            SharePlatformFragment page = new SharePlatformFragment();
            page.itemClickListener = new ShareItemClickListener(this);
            List subList = this.platforms.subList(i, columns * maxRows + i > this.platforms.size()?this.platforms.size():columns * maxRows + i);
            page.adapter.clear();
            page.adapter.addAll(subList);
            // Items are set either way; the adapter is bound to the grid here only if the page
            // already has one.
            if (page.gridView != null) {
                page.gridView.setAdapter(page.adapter);
            }
            pages.add(page);
            View view =  UiUtils.inflateView(this.pageIndicator, R.layout.layout_page_indicator);
            this.pageIndicator.addView(view);
        }

        // With no platforms the loop adds no dots, so this check keeps getChildAt(0) from
        // returning null.
        if(!this.platforms.isEmpty()) {
            this.pageIndicator.getChildAt(0).setBackgroundResource(R.drawable.background_page_status_selected);
        }

        // Dots show only with more than one page, and the divider is shown exactly when the dots
        // are hidden.
        this.pageIndicator.setVisibility(pages.size() > 1?View.VISIBLE:View.GONE);
        this.indicatorDivider.setVisibility(this.pageIndicator.getVisibility() == View.VISIBLE?View.GONE:View.VISIBLE);
        // Each build makes a new adapter with fresh item ids, so FragmentPagerAdapter, which tags
        // pages by item id, does not reuse pages from an earlier build.
        this.pager.setAdapter(new PagesAdapter(this.getChildFragmentManager(), pages));
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only the dot at the selected position gets the selected background.
                for(int i = 0; i < SharePlatformDialogFragment.this.pageIndicator.getChildCount(); ++i) {
                    SharePlatformDialogFragment.this.pageIndicator.getChildAt(i).setBackgroundResource(i == position?R.drawable.background_page_status_selected:R.drawable.background_page_status_normal);
                }

            }
        });
        // Rows used, capped at maxRows. In portrait, 3 platforms give ceil(0.75) = 1 row, and 10
        // give ceil(2.5) = 3, capped to 2.
        this.pager.getLayoutParams().height = (int)(this.pagerBaseHeight * Math.min(maxRows, Math.ceil(this.platforms.size() * 1.0F / columns)));
    }

    private static final class PagesAdapter extends FragmentPagerAdapter {

        /**
         * Counter shared by every adapter; each takes the next free block of ids. For example, a
         * first adapter with 3 pages uses 0-2 and the next one starts at 3.
         */
        private static long nextBaseId;

        private final List<Fragment> pages = new ArrayList();

        private final long baseId;

        PagesAdapter(FragmentManager fm, List<Fragment> pages) {
            super(fm);
            // Copies into the adapter's own list, so later changes to the caller's list do not
            // reach the pager.
            this.pages.addAll(pages);
            this.baseId = nextBaseId;
            nextBaseId += pages.size();
        }

        @Override
        public final long getItemId(int position) {
            return this.baseId + position;
        }

        @Override
        public final int getCount() {
            return this.pages.size();
        }

        @Override
        public final Fragment getItem(int position) {
            return this.pages.get(position);
        }
    }

    public static void noOp(){

    }
}
