/*
 * Gives a dialog-capable page the same list wiring as the list fragment base class: subclasses
 * supply the item adapter and the paged data source, and onViewCreated installs a vertical layout
 * manager, the header/footer wrapper, the refresh helper, the loader and the page controller
 * before requesting the first load. Lifecycle steps are published as numbered RecyclerEvents on a
 * RecyclerEventBus that this fragment owns, not on a presenter. Every lifecycle override here is
 * final, so subclasses shape behaviour only through createModelAdapter and createDataSource.
 * Activity results and permission results are forwarded to child fragments.
 */
package com.velbeno.gifshow.recycler;

import android.app.Dialog;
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
import com.velbeno.gifshow.fragment.PageLifecycleCallback;
import com.velbeno.gifshow.fragment.callback.RefreshableFragment;
import com.velbeno.gifshow.log.period.PeriodLogger;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.page.DialogPageFragment;
import com.velbeno.gifshow.recycler.widget.HeaderFooterAdapter;
import com.velbeno.gifshow.util.FragmentPresenterHelper;
import com.velbeno.widget.refresh.RefreshLayout;

import java.util.List;

public abstract class BaseRefreshRecyclerFragment<MODEL>
        extends DialogPageFragment
        implements RefreshableFragment, PageLifecycleCallback,
        PageListener, RecyclerHost<MODEL, Fragment>,
        FragmentPresenterHelper.Callback {

    /**
     * Private here; it is created in onCreate and holds the root view and the RecyclerView.
     */
    private RecyclerFragmentDelegate<MODEL, DialogPageFragment> recyclerHelper;
    protected RecyclerView recyclerView;
    protected RecyclerLoadListener pageList;
    protected RecyclerAdapter<MODEL> modelAdapter;
    protected PagedList<?, MODEL> dataSource;
    private HeaderFooterAdapter recyclerAdapter;
    protected final PeriodLogger<MODEL> periodLogger = new PeriodLogger<>();
    private RecyclerPageController eventBinder;
    /**
     * Created with the fragment and handed to the page controller; every lifecycle code is
     * published through it.
     */
    private RecyclerEventBus lifecycleEvents = new RecyclerEventBus();
    protected RefreshLayout refreshLayout;

    private FragmentPresenterHelper sharedHelper;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recyclerHelper and sharedHelper are created here and read by onCreateView and
        // onViewCreated, so onCreate must run before either.
        this.recyclerHelper = new RecyclerFragmentDelegate<>(this);
        sharedHelper = RecyclerFragmentDelegate.createHelper(this, this);
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is fixed, with no getLayoutId hook.
        View rootView = this.recyclerHelper.createView(inflater, container, R.layout.base_refresh_recycler_list_layout, R.id.recycler_view);
        this.recyclerView = this.recyclerHelper.recyclerView;
        return rootView;
    }

    @Override
    public final void onAttachFragment(Fragment currentFragment) {
        super.onAttachFragment(currentFragment);
    }

    @Override
    public final void onActivityCreated(Bundle result) {
        super.onActivityCreated(result);
    }

    @Override
    public final void onSaveInstanceState(Bundle result) {
        super.onSaveInstanceState(result);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        // Every non-null child gets the permission result, hidden children included, unlike in
        // onActivityResult below.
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

    protected abstract RecyclerAdapter<MODEL> createModelAdapter();

    protected abstract PagedList<?, MODEL> createDataSource();

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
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
            // Only children with isAdded() true and isHidden() false receive the result.
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Animations are turned off first, then the layout manager and the wrapped adapter are
        // installed; modelAdapter must exist before bindPageList later in this method.
        recyclerView.setItemAnimator(null);
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public final void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
                super.onDetachedFromWindow(view, recycler);
            }
        };

        recyclerView.setLayoutManager(manager);
        this.modelAdapter = createModelAdapter();
        this.recyclerAdapter = new HeaderFooterAdapter(modelAdapter);
        recyclerView.setAdapter(this.recyclerAdapter);
        this.dataSource = createDataSource();
        // Needs the dataSource just created and sharedHelper from onCreate.
        this.refreshHelper = new RecyclerRefreshHelper<MODEL>(this, dataSource, sharedHelper);
        this.refreshHelper.findRefreshLayout(this.recyclerHelper.rootView);
        refreshLayout = this.refreshHelper.refreshLayout;
        this.listHelper = new RecyclerLoaderFactory(this, this.refreshHelper);
        // The loader comes straight from listHelper; this class has no createPageList hook.
        this.pageList = this.listHelper.createLoader();

        // Uses lifecycleEvents where the list base class uses its presenter; onDestroyView removes
        // the registration.
        this.eventBinder = new RecyclerPageController<>(this, this.lifecycleEvents, dataSource);
        this.eventBinder.dataSource = this.dataSource;
        this.eventBinder.registerListener(this);
        this.recyclerHelper.bindPageList(this.modelAdapter, dataSource);
        this.recyclerHelper.refreshData();
        this.periodLogger.attach(this);
        refresh();
    }

    @Override
    public final void refresh() {
        // refreshHelper is assigned only in onViewCreated, so earlier calls do nothing.
        if (this.refreshHelper != null)
            this.refreshHelper.updateLoadHelper();
    }

    private RecyclerRefreshHelper<MODEL> refreshHelper;

    @Override
    public final void onPageShow() {
        // A null adapter skips the reload; only an existing adapter with zero items triggers one.
        if (this.modelAdapter != null && this.modelAdapter.getItemCount() == 0) {
            this.refreshHelper.updateLoadHelper();
        }
        // Event codes are 3 on show, 2 on hide, 4 from onPause(), 1 from onResume() and 5 from onDestroy().
        // Listeners tell these steps apart only by the number.
        this.lifecycleEvents.publish(new RecyclerEvent(3, this));
    }

    @Override
    public final void onPageHide() {
        this.lifecycleEvents.publish(new RecyclerEvent(2, this));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.recyclerHelper.recyclerView.clearOnChildAttachStateChangeListeners();
        this.eventBinder.unregisterListener();
    }

    @Override
    public final void onPause() {
        // Published before super.onPause(), so listeners see code 4 before the superclass step runs.
        this.lifecycleEvents.publish(new RecyclerEvent(4, this));
        super.onPause();
        this.periodLogger.pause();
    }

    @Override
    public final void onResume() {
        this.lifecycleEvents.publish(new RecyclerEvent(1, this));
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        this.lifecycleEvents.publish(new RecyclerEvent(5, this));
        // Completed only after code 5 is published, so that event is sent before the stream
        // completes.
        this.lifecycleEvents.events.onComplete();
        super.onDestroy();
        // The adapter is cleared after super.onDestroy() has run.
        this.recyclerHelper.clearAdapter();
    }

    @Override
    public final int getValue() {
        return 0;
    }

    /**
     * Static, so it cannot be overridden per instance; it always returns false.
     */
    public static boolean isFooterEnabled() {
        return false;
    }

    private RecyclerLoaderFactory listHelper;

    @android.support.annotation.NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }
}
