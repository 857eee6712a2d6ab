/*
 * Full-screen page with two tabs, each a LocalVideosListFragment that gets a different arg_mode.
 * onCreateView moves the title and pager down by the status bar height. onViewCreated makes sure
 * storage write permission is held before setupTabs runs. setupTabs builds the pager adapter,
 * picks the first tab from requestedTabTitle or defaultTabIndex, and links the tab strip to the
 * pager.
 */
package com.kwai.livepartner.live.fragment;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.FragmentTabDelegate;
import com.velbeno.gifshow.fragment.FragmentTabPagerAdapter;
import com.velbeno.gifshow.init.module.AppDirInitModule;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.FileCacheUtils;
import com.velbeno.gifshow.util.PermissionHelper;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.PagerSlidingTabStrip;
import com.velbeno.utility.UiUtils;

import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.List;

public class LocalVideosFragment extends BaseRecyclerFragment {
    /**
     * Used only when requestedTabTitle is empty; a negative value picks no title.
     */
    protected int defaultTabIndex;
    @BindView(R.id.fake_status_bar) View mFakeStatusBar;
    @BindView(R.id.title_wrapper) View mTitleWraper;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.tabs) PagerSlidingTabStrip mTabStrip;
    @BindView(R.id.bottom) View mBottomView;
    @BindView(R.id.left_btn) ImageView mLeftBtn;
    FragmentTabPagerAdapter pagerAdapter;
    int selectedTabIndex;
    /**
     * Matched against the tab tags, which here are the same strings as the titles.
     */
    public String requestedTabTitle;

    @Override public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_partner_local_videos, null);
        ButterKnife.bind(this, view);

        // These casts need the three views to have FrameLayout parents in the layout.
        FrameLayout.LayoutParams lp1 = (FrameLayout.LayoutParams) mFakeStatusBar.getLayoutParams();
        lp1.height = UiUtils.getStatusBarHeight(getActivity());
        mFakeStatusBar.setLayoutParams(lp1);

        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) mTitleWraper.getLayoutParams();
        lp2.topMargin = UiUtils.getStatusBarHeight(getActivity());
        mTitleWraper.setLayoutParams(lp2);

        FrameLayout.LayoutParams lp3 = (FrameLayout.LayoutParams) mViewPager.getLayoutParams();
        // The pager sits under the status bar plus a 55 dp title area, e.g. a 72 px status bar at
        // density 3 gives 72 + 165 = 237 px.
        lp3.topMargin = UiUtils.getStatusBarHeight(getActivity()) + DimenUtils.dpToPx(55.0F);
        mViewPager.setLayoutParams(lp3);
        return view;
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without the permission, tabs are set up only after the user grants it; a denial that
        // still leaves it missing shows a toast and closes the activity.
        if (!PermissionHelper.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionHelper.requestPermission((GifshowActivity) getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .map(permission -> permission.granted)
                .subscribe(new io.reactivex.functions.Consumer() {
                    @Override public final void accept(Object o) {
                        if (!(Boolean) o) {
                            if (!PermissionHelper.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                ToastUtil.alertNativeToast("请授权存储权限");
                                getActivity().finish();
                            }
                        } else {
                            setupTabs();
                        }
                    }
                }, Functions.emptyConsumer());
        } else {
            // Re-create the app directories when the root dir is not on external storage
            if (!FileCacheUtils.isUnder(GifshowApplication.kwaiGameRootDir, Environment.getExternalStorageDirectory())) {
                AppDirInitModule.createAppDirs(getContext());
            }
            setupTabs();
        }
    }

    final void setupTabs() {
        pagerAdapter = new FragmentTabPagerAdapter(getActivity(), getChildFragmentManager());
        List<FragmentTabDelegate> list = new ArrayList<>();
        {
            PagerSlidingTabStrip.Tab tag = new PagerSlidingTabStrip.Tab( "我的视频", "我的视频");
            Bundle args = new Bundle();
            // arg_mode tells the two LocalVideosListFragment tabs apart: 0 for the first, 1 for
            // the second.
            args.putInt("arg_mode", 0);
            list.add(new FragmentTabDelegate(tag, LocalVideosListFragment.class, args));
        }
        {
            PagerSlidingTabStrip.Tab tag = new PagerSlidingTabStrip.Tab( "精彩时刻", "精彩时刻");
            Bundle args = new Bundle();
            args.putInt("arg_mode", 1);
            list.add(new FragmentTabDelegate(tag, LocalVideosListFragment.class, args));
        }
        mViewPager.setAdapter(pagerAdapter);
        // Both tabs were just added, so this branch always runs here.
        if (!list.isEmpty()) {
            pagerAdapter.setTabs(list);
            pagerAdapter.notifyDataSetChanged();
            int i;
            // With no requested title and defaultTabIndex 0, the title of tab 0 is looked up and
            // position 0 is chosen; a title that matches no tag gives a negative position, which
            // falls back to 0.
            if (getRequestedTabTitle() != null && pagerAdapter != null) {
                String requestedTabTitle = getRequestedTabTitle();
                i = pagerAdapter.getPositionByTag(requestedTabTitle);
                if (i < 0) {
                    i = 0;
                }
            } else {
                i = 0;
            }
            selectedTabIndex = i;
            mViewPager.setCurrentItem(i, false);
        }
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.setOnPageChangeListener(pageChangeListener);
    }

    private String getRequestedTabTitle() {
        // Returns an empty string when there is no requested title and defaultTabIndex is
        // negative.
        String str = "";
        if (!TextUtils.isEmpty(requestedTabTitle)) {
            str = requestedTabTitle;
        } else if (defaultTabIndex >= 0) {
            // Needs pagerAdapter to exist, which holds because only setupTabs calls this, after
            // creating it.
            str = pagerAdapter.getPageTitle(defaultTabIndex);
        }
        return str;
    }

    @OnClick(R.id.left_btn) void close() {
        getActivity().finish();
    }

    private ViewPager.OnPageChangeListener pageChangeListener;

    @Override
    public final int getPageCategory() {
        return super.getPageCategory();
    }

    @Override
    public final int getPageId() {
        return super.getPageId();
    }
}
