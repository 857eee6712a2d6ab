package com.velbeno.gifshow.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;

import com.smile.gifshow.annotation.inject.Injectors;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.homepage.http.HomeVideoPageList;
import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.gifshow.stub.FeedStubHandlers;
import com.velbeno.router.RouteType;
import com.velbeno.router.model.Host;
import com.velbeno.utility.prefs.PreferencesWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hot tab's feed against the API stand-in: first page, load more, pull to refresh.
 * Parked: the feed loads from the stand-in, then inflating the grid item stops in Fresco (its
 * animated-drawable module, com.facebook.fresco:animated-drawable, is not a dependency yet).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private ApiStubServer mApi;
    private FeedStubHandlers mFeeds;

    @Before
    public void setUp() throws Exception {
        // The codec PreferenceInitModule installs at start (that module is not in the build yet).
        com.smile.gifshow.PreferencesTest.installCodec();
        // and the presenters' injectors and the home list's binders MVPInitModule installs through
        // ProviderRegistry (neither in the build yet: these are its lines for the home feed).
        com.smile.gifshow.annotation.provider.v2.BinderRegistry.registerDefaults();
        com.smile.gifshow.annotation.provider.v2.BinderRegistry.register(QPhoto.class, new com.velbeno.gifshow.entity.QPhotoAnnotationProvider());
        com.smile.gifshow.annotation.provider.v2.BinderRegistry.register(HomeFeedFragment.class, new TabIdProvider());
        com.smile.gifshow.annotation.provider.v2.BinderRegistry.register(HomeTabContext.class, new HomeVideoEventBinder());
        com.smile.gifshow.annotation.provider.v2.BinderRegistry.register(HomeFeedAdapter.HomeFeedHolder.class, new PhotoClickProvider());
        com.smile.gifshow.annotation.provider.v2.BinderRegistry.register(com.velbeno.gifshow.recycler.PresenterViewHolder.BindState.class, new com.velbeno.gifshow.recycler.DetailParamInjector());
        com.smile.gifshow.annotation.provider.v2.BinderRegistry.register(com.velbeno.gifshow.recycler.BaseRecyclerListFragment.class, new com.velbeno.gifshow.recycler.RecyclerBinder());
        com.smile.gifshow.annotation.provider.v2.BinderRegistry.register(com.velbeno.gifshow.recycler2.PresenterAdapter.PresenterHolder.class, new com.velbeno.gifshow.recycler2.PresenterBinder());
        com.smile.gifshow.annotation.registry.Annotations.provider = new com.velbeno.gifshow.util.mvp.MvpProvider();
        // The injectors PresenterRegistry.registerAllPresenters gives these presenters (that class is not in the build yet).
        Injectors.register(com.velbeno.gifshow.recycler.sync.AdapterSyncPresenter.class, new com.velbeno.gifshow.recycler.sync.AdapterSyncInjector());
        Injectors.register(com.velbeno.gifshow.recycler.sync.LoadMorePresenter.class, new com.velbeno.gifshow.recycler.sync.LoadMoreInjector());
        Injectors.register(com.velbeno.gifshow.recycler.sync.RefreshPresenter.class, new com.velbeno.gifshow.recycler.sync.RefreshInjector());
        Injectors.register(com.velbeno.gifshow.recycler.sync.PageListPresenter.class, new com.velbeno.gifshow.recycler.sync.PageListPresenterInjector());
        Injectors.register(HomePhotoPresenter.class, new HomePresenterInjector());
        Injectors.register(com.velbeno.gifshow.homepage.presenter.CommonSummaryPresenter.class, new com.velbeno.gifshow.homepage.presenter.CommonSummaryPresenterInjector());
        Injectors.register(com.velbeno.gifshow.detail.presenter.PhotoCoverPresenter.class, new com.velbeno.gifshow.detail.presenter.PhotoCoverPresenterBinder());
        Injectors.register(com.velbeno.gifshow.homepage.presenter.ExpTagPresenter.class, new com.velbeno.gifshow.homepage.presenter.ExpTagPresenterInjector());
        Injectors.register(com.velbeno.gifshow.homepage.presenter.PhotoPrefetchPresenter.class, new com.velbeno.gifshow.homepage.presenter.PhotoPrefetchPresenterInjector());
        // What CurrentUserInitModule sets at start (not in the build yet): nobody logged in.
        com.velbeno.gifshow.GifshowApplication.currentUser = new com.velbeno.gifshow.entity.QCurrentUser(RuntimeEnvironment.getApplication());
        new com.velbeno.gifshow.init.module.LogManagerInitModule().onApplicationAttachBaseContext(RuntimeEnvironment.getApplication());
        new com.velbeno.gifshow.retrofit.RetrofitInitializer().onApplicationCreate(RuntimeEnvironment.getApplication());
        // What ImageManagerInitModule does at start (not in the build yet).
        com.facebook.soloader.SoLoader.setInTestMode();
        com.facebook.drawee.backends.pipeline.Fresco.initialize(RuntimeEnvironment.getApplication());
        mApi = new ApiStubServer();
        mFeeds = FeedStubHandlers.install(mApi);
        mApi.start(0);
        PreferencesWrapper routes = PreferencesWrapper.open(RuntimeEnvironment.getApplication(), "router");
        for (RouteType type : RouteType.values()) {
            type.getImpl().setHost(new Host(mApi.host()));
            type.getImpl().saveTo(routes);
        }
        HomeVideoPageList.clearCache();
    }

    @After
    public void tearDown() {
        mApi.stop();
    }

    @Test
    public void hotFeedLoadsAPageLoadsMoreAndRefreshes() throws Exception {
        for (int i = 0; i < 13; i++) {
            mFeeds.addVideo("101", "more " + i);
        }
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final HomeVideoFragment fragment = new HomeVideoFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.getDataSource().getItemCount() > 0);
        assertEquals(20, fragment.getDataSource().getItemCount());
        assertEquals("video 1", fragment.getDataSource().getItems().get(0).getCaption());
        assertTrue(fragment.getDataSource().hasMore());
        assertEquals(20, fragment.getRecyclerView().getAdapter().getItemCount()
                - fragment.getLayoutHelper().getHeaderCount() - fragment.getLayoutHelper().getFooterCount());

        fragment.getDataSource().loadNextPage();
        waitFor(() -> fragment.getDataSource().getItemCount() > 20);
        assertEquals(25, fragment.getDataSource().getItemCount());
        assertFalse(fragment.getDataSource().hasMore());

        mFeeds.photos.remove(0);
        fragment.refresh();
        waitFor(() -> !"video 1".equals(fragment.getDataSource().getItems().get(0).getCaption()));
        List<String> captions = new ArrayList<>();
        for (QPhoto photo : fragment.getDataSource().getItems()) {
            captions.add(photo.getCaption());
        }
        assertEquals("video 2", captions.get(0));
        assertEquals(20, captions.size());
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(0);
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
