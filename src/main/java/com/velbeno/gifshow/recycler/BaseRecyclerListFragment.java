/*
 * Supplies the shared base for paged list fragments: a subclass supplies the item adapter and the
 * paged data source, and this class wires them into a RecyclerView, a header/footer wrapper, a
 * refresh layout, a loader and a page controller. onCreate builds the delegate and the presenter
 * helper, onCreateView inflates the layout through that delegate, and onViewCreated builds
 * everything else in a fixed order before requesting the first load with refresh(). Lifecycle
 * steps and load starts are published on the presenter as numbered RecyclerEvents, and load
 * results feed the period logger. Activity results and permission results received here are
 * forwarded to child fragments.
 */
package com.velbeno.gifshow.recycler;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.annotation.registry.NamedValue;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.PageLifecycleCallback;
import com.velbeno.gifshow.fragment.callback.RefreshableFragment;
import com.velbeno.gifshow.homepage.HomeFragment;
import com.velbeno.gifshow.log.period.PeriodLogger;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.recycler.page.TabLayoutFragment;
import com.velbeno.gifshow.recycler.page.TabPagerFragment;
import com.velbeno.gifshow.recycler.sync.AdapterSyncPresenter;
import com.velbeno.gifshow.recycler.sync.LoadMorePresenter;
import com.velbeno.gifshow.recycler.sync.PageListPresenter;
import com.velbeno.gifshow.recycler.sync.RefreshPresenter;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.gifshow.util.FragmentPresenterHelper;
import com.velbeno.widget.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseRecyclerListFragment<MODEL>
        extends BaseRecyclerFragment
        implements RefreshableFragment, PageLifecycleCallback,
        PageListener, RecyclerHost<MODEL, Fragment>,
        FragmentPresenterHelper.Callback {

    /**
     * Taken from the delegate in onCreateView and null until then, so setupRecyclerView and
     * configureRecycledPool need the view to exist.
     */
    public RecyclerView recyclerView;
    /**
     * Built by the subclass in setupRecyclerView and wrapped by recyclerAdapter, which is the
     * adapter actually set on the RecyclerView.
     */
    protected RecyclerAdapter<MODEL> modelAdapter;
    /**
     * Created by createDataSource in onViewCreated and shared with the refresh helper, the page
     * controller and the delegate.
     */
    public PagedList<?, MODEL> dataSource;
    public HeaderFooterAdapter recyclerAdapter;
    public RefreshLayout refreshLayout;
    public RecyclerRefreshHelper<MODEL> refreshHelper;
    private RecyclerPageController eventBinder;
    /**
     * Attached in onViewCreated, paused in onPause, and told about each successful load in
     * onLoadSuccess.
     */
    public final PeriodLogger<MODEL> periodLogger = new PeriodLogger<>();


    /**
     * Created in onCreate and handed to the RecyclerRefreshHelper built in onViewCreated.
     */
    private FragmentPresenterHelper sharedHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be created here, because onCreateView, onViewCreated and the later lifecycle
        // callbacks all read recyclerHelper.
        this.recyclerHelper = new RecyclerFragmentDelegate<>(this);
        sharedHelper = RecyclerFragmentDelegate.createHelper(this, this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The layout comes from the overridable getLayoutId(), and R.id.recycler_view is passed
        // along with it.
        View rootView = this.recyclerHelper.createView(inflater, container, getLayoutId(), R.id.recycler_view);
        this.recyclerView = this.recyclerHelper.recyclerView;
        return rootView;
    }

    @Override
    public void onAttachFragment(Fragment currentFragment) {
        super.onAttachFragment(currentFragment);
    }

    @Override
    public final void onActivityCreated(Bundle result) {
        super.onActivityCreated(result);
    }

    public void setupRecyclerView() {
        // Item animations are turned off before the layout manager and the adapter are installed.
        recyclerView.setItemAnimator(null);

        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        this.modelAdapter = createModelAdapter();
        this.recyclerAdapter = new HeaderFooterAdapter(modelAdapter);
        recyclerView.setAdapter(this.recyclerAdapter);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        // Unlike onActivityResult, every non-null child gets the permission result, including
        // hidden children and children that are not added.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }

        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResult);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager manager = getChildFragmentManager();
        if (manager == null) {
            return;
        }

        List<Fragment> fragments = manager.getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }

        // forward the result to the child fragments
        for (Fragment fragment : fragments) {
            // Hidden children and children that are no longer added are skipped.
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first: it creates modelAdapter, which bindPageList needs further down.
        setupRecyclerView();

        this.dataSource = createDataSource();
        // Needs dataSource from the line above and sharedHelper from onCreate.
        this.refreshHelper = new RecyclerRefreshHelper<MODEL>(this, dataSource, sharedHelper);
        // Searches the root view that the delegate kept in onCreateView.
        this.refreshHelper.findRefreshLayout(this.recyclerHelper.rootView);
        refreshLayout = this.refreshHelper.refreshLayout;
        // listHelper must exist before createPageList, because its default implementation asks
        // listHelper for a loader.
        this.listHelper = new RecyclerLoaderFactory(this, this.refreshHelper);
        this.pageList = createPageList();

        // The controller gets the presenter and the data source and registers this fragment as a
        // listener; onDestroyView removes the registration.
        this.eventBinder = new RecyclerPageController<>(this, presenter, dataSource);
        this.eventBinder.dataSource = this.dataSource;
        this.eventBinder.registerListener(this);
        this.recyclerHelper.bindPageList(this.modelAdapter, dataSource);
        this.recyclerHelper.refreshData();
        this.periodLogger.attach(this);
        // The first load is requested only after all the helpers above are wired.
        refresh();
    }

    /**
     * 基本 Presenter
     * PageList / LoadMore / Refresh / Adapter
     */
    @Override
    public PresenterV2 onCreatePresenter() {
        PresenterV2 recyclerPresenter = new PresenterV2();
        recyclerPresenter.add(new PageListPresenter());
        recyclerPresenter.add(new LoadMorePresenter(this));
        // Receives refreshHelper as it stands when this runs; the field is assigned only in
        // onViewCreated.
        recyclerPresenter.add(new RefreshPresenter(refreshHelper, this));
        recyclerPresenter.add(new AdapterSyncPresenter());
        return recyclerPresenter;
    }

    /**
     * 默认: List[Fragment, 命名为 "FRAGMENT" 的 Fragment]
     */
    public List<Object> getBindContexts() {
        // Wrapped in an ArrayList so the returned list is resizable, since the list from
        // Arrays.asList is fixed-size.
        List<Object> objects = new ArrayList<>(Arrays.<Object>asList(this, new NamedValue("FRAGMENT", this)));
        return objects;
    }

    public final void onForceLoadChanged(boolean forceLoad) {

    }

    @Override
    public boolean isLoading2() {
        // True by default; under a TabPagerFragment it is true only if that pager's current
        // fragment is this one, so the second tab returns false while the first is shown.
        boolean is = true;
        if (getParentFragment() instanceof TabPagerFragment) {
            is = ((TabPagerFragment) getParentFragment()).getCurrentFragment() == this;
        }
        return is;
    }

    @Override
    public boolean isPageEnabled() {
        return false;
    }

    @Override
    public void refresh() {
        // refreshHelper is null before onViewCreated, so an early refresh() does nothing.
        if (refreshHelper != null)
            this.refreshHelper.updateLoadHelper();
    }

    @Override
    public void onPageShow() {
        // Only an empty list is reloaded on show; code 3 is published either way.
        if (isListEmpty()) {
            this.refreshHelper.updateLoadHelper();
        }
        presenter.publish(new RecyclerEvent(3, this));
    }

    @Override
    public void onPageHide() {
        presenter.publish(new RecyclerEvent(2, this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the listener setup from onViewCreated and relies on eventBinder having been
        // created there.
        this.recyclerHelper.recyclerView.clearOnChildAttachStateChangeListeners();
        this.eventBinder.unregisterListener();
    }

    @Override
    public final boolean hasMore() {
        // true only when this fragment is the selected one in its parent containers
        RecyclerFragmentDelegate delegate = this.recyclerHelper;
        // Directly under a HomeFragment, this page counts only while it is that fragment's current
        // page.
        if (delegate.fragment.getParentFragment() instanceof HomeFragment) {
            if (((HomeFragment) delegate.fragment.getParentFragment()).getCurrentFragment() != delegate.fragment) {
                return false;
            }
        } else if (delegate.fragment.getParentFragment() instanceof TabPagerFragment) {
            // With two pager levels, this fragment must be current in its parent, and the parent must
            // be current in the parent's parent.
            if (delegate.fragment.getParentFragment().getParentFragment() instanceof TabPagerFragment) {
                if (((TabPagerFragment) delegate.fragment.getParentFragment()).getCurrentFragment() != delegate.fragment
                        || ((TabPagerFragment) delegate.fragment.getParentFragment().getParentFragment()).getCurrentFragment() != delegate.fragment.getParentFragment()) {
                    return false;
                }
            } else if (delegate.fragment.getParentFragment().getParentFragment() instanceof HomeFragment) {
                if (((TabPagerFragment) delegate.fragment.getParentFragment()).getCurrentFragment() != delegate.fragment
                        || ((HomeFragment) delegate.fragment.getParentFragment().getParentFragment()).getCurrentFragment() != delegate.fragment) {
                    return false;
                }
            } else if (((TabPagerFragment) delegate.fragment.getParentFragment()).getCurrentFragment() != delegate.fragment) {
                return false;
            }
        } else if (delegate.fragment.getParentFragment() instanceof TabLayoutFragment
                && ((TabLayoutFragment) delegate.fragment.getParentFragment()).getCurrentFragment() != delegate.fragment) {
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        // Code 4 goes out before super.onPause(), and the logger pauses after it.
        presenter.publish(new RecyclerEvent(4, this));
        super.onPause();
        this.periodLogger.pause();
    }

    @Override
    public void onResume() {
        presenter.publish(new RecyclerEvent(1, this));
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Code 5 is published before events.onComplete(), and the adapter is cleared only after
        // super.onDestroy().
        presenter.publish(new RecyclerEvent(5, this));
        presenter.events.onComplete();
        super.onDestroy();
        this.recyclerHelper.clearAdapter();
    }

    /**
     * Override to provide proper list layout.
     */
    public int getLayoutId() {
        return R.layout.base_refresh_recycler_list_layout;
    }

    /**
     * Keeps up to 30 recycled views of view type 0.
     */
    public final void configureRecycledPool() {
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 30);
    }

    /**
     * Whether the adapter has no items; an empty list is reloaded when the page is shown.
     */
    public boolean isListEmpty() {
        // A null adapter means the view is not set up yet; it counts as not empty, so onPageShow
        // does not reload.
        return modelAdapter != null && modelAdapter.getItemCount() == 0;
    }

    public abstract RecyclerAdapter<MODEL> createModelAdapter();

    public abstract PagedList<?, MODEL> createDataSource();

    public RecyclerLoadListener createPageList() {
        // Depends on listHelper, which onViewCreated assigns just before calling this.
        return listHelper.createLoader();
    }

    public RecyclerLoadListener getPageList2() {
        return pageList;
    }

    public boolean isFooterEnabled() {
        return false;
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // A default vertical LinearLayoutManager; the anonymous subclass only forwards
        // onDetachedFromWindow to super.
        return new LinearLayoutManager(getContext()) {
            @Override
            public final void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
                super.onDetachedFromWindow(view, recycler);
            }
        };
    }

    public boolean isDefaultEnabled() {
        return true;
    }

    /**
     * Created in onCreate; it holds the root view and the RecyclerView made in onCreateView.
     */
    public RecyclerFragmentDelegate<MODEL, BaseRecyclerFragment> recyclerHelper;
    public RecyclerLoadListener pageList;

    private RecyclerLoaderFactory listHelper;

    @Override
    public void onLoadStart(boolean refresh, boolean empty) {
        // Nothing is published when getActivity() is null or isFinishing().
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Code 6 carries the refresh flag; the empty flag is not passed on.
        presenter.publish(new RecyclerEvent(6, this, refresh));
    }

    @Override
    public void onLoadSuccess(boolean refresh, boolean empty) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The logger is told first, then a refresh load inside a GifshowActivity logs page leave
        // with 1, then the logger reports; non-refresh loads only reach onLoaded and report.
        periodLogger.onLoaded(refresh);
        if (refresh && getActivity() instanceof GifshowActivity) {
            logPageLeave(1);
        }
        periodLogger.report();
    }

    @Override
    public void onLoadError(boolean refresh, Throwable e) {
        // instanceof is false for null, so no separate null check on getActivity() is needed here.
        if (refresh && getActivity() instanceof GifshowActivity) {
            // Only refresh errors are logged, with 2; errors on later pages log nothing here.
            logPageLeave(2);
        }
    }

    @Override
    public final RecyclerAdapter<MODEL> getPageList() {
        // Returns the item adapter itself; getLayoutHelper returns the header/footer wrapper.
        return modelAdapter;
    }

    @Override
    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public final HeaderFooterAdapter getLayoutHelper() {
        return recyclerAdapter;
    }

    @Override
    public final PagedList<?, MODEL> getDataSource() {
        return dataSource;
    }

    @Override
    public int getValue() {
        return 0;
    }

    /** A change of items changes nothing here: the page list's tips helper shows the new state. */
    @Override
    public void onItemsChanged(boolean cleared) {
    }

    /** Whether the tips helpers show the loading tip; list pages show it unless they override this. */
    @Override
    public boolean isLoading() {
        return true;
    }
}
