/*
 * Paged recycler list of followed games, loaded through GameListPage and drawn by
 * GameFollowListAdapter, with an empty-state view built on demand. It listens on the default
 * EventBus from onCreateView until onDestroy and refreshes whenever a GameTextEvent arrives. The
 * first page show runs the base loading path once. Later shows refresh only when the app's
 * interval has passed since lastRefreshTime, and onPause resets that time.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.fragment.RefreshTipsHelper;
import com.velbeno.gifshow.gamelive.adapter.GameFollowListAdapter;
import com.velbeno.gifshow.gamelive.api.request.GameListPage;
import com.velbeno.gifshow.gamelive.event.GameTextEvent;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.recycler.sync.PageListPresenter;
import com.velbeno.gifshow.recycler.sync.RefreshPresenter;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.utility.UiUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameFollowListFragment extends BaseRecyclerListFragment<QGameInfo>{

    /**
     * Set on the first onPageShow so that the base page-show path runs only once per instance.
     */
    private boolean hasLoaded = false;

    /**
     * Set at construction, and reset by onPause and by each timed refresh, so the interval counts
     * from when the page was last left or refreshed.
     */
    private long lastRefreshTime = System.currentTimeMillis();

    @Override
    public final RecyclerAdapter<QGameInfo> createModelAdapter() {
        return new GameFollowListAdapter();
    }

    @Override
    public final RecyclerLoadListener createPageList() {
        return new RefreshTipsHelper(this) {

            private View emptyTipsView;

            @Override
            public final View getEmptyView() {
                // Inflated on first request and cached, so later empty states reuse the same view
                // with its text and icon already set.
                if (null == emptyTipsView) {
                    emptyTipsView = UiUtils.inflateView(refreshLayout, TipsType.EMPTY_FOLLOWED_GAME.mLayoutRes);
                    TextView descriptionTv = emptyTipsView.findViewById(R.id.description);
                    descriptionTv.setText(R.string.no_followed_game_hint);
                    ImageView imageView = emptyTipsView.findViewById(R.id.icon);
                    imageView.setImageResource(R.drawable.tips_empty_game);
                }
                return emptyTipsView;
            }
        };
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,ViewGroup viewGroup,Bundle bundle){
        // onCreateView can run again for the same fragment when its view is rebuilt, and the
        // default EventBus throws on a second registration of the same subscriber.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater,viewGroup,bundle);
    }

    @Override
    public final PagedList<?, QGameInfo> createDataSource() {
        return new GameListPage();
    }

    @Override
    public final PresenterV2 onCreatePresenter() {
        PresenterV2 presenter = new PresenterV2();
        presenter.add(new PageListPresenter());//分页处理
        presenter.add(new RefreshPresenter(this.refreshHelper, this));//刷新处理的
        return super.onCreatePresenter();
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameFollowChanged(GameTextEvent action) {
        // The refresh is posted to the recycler view's message queue rather than run directly
        // inside the event handler.
        recyclerView.post( () -> {
            refresh();
        });
    }

    @Override
    public final void onPageShow(){
        if(!this.hasLoaded){
            super.onPageShow();
            this.hasLoaded = true;
        }
        if(this.recyclerView != null){
            int k = AppPreferences.getAppRefreshFeedListInSecond();
            //如果是app设置的时间小于0则不刷新，大于0则需要判断当前时间小于设置的时间则不刷新，大于设置的时间则刷新
            if ((k > 0) && ((System.currentTimeMillis() - this.lastRefreshTime) >= (k * 1000)) && this.getPageList() != null && this.getPageList().getItemCount() > 0){
                // Example: with k = 300, a page shown at least 300000 ms after the last pause or
                // refresh, with at least one item loaded, refreshes here; an empty list never
                // triggers this timed refresh.
                this.lastRefreshTime = System.currentTimeMillis();
                this.refresh();
            }
        }
    }

    @Override
    public final int getPageId() {
        return 50003;
    }

    @Override
    public final int getPageCategory() {
        return 1;
    }

    @Override
    public final String getPageName(){
        return "ks://home/followGame";
    }

    @Override
    public final void onPause(){
        super.onPause();
        // Leaving the page restarts the interval, so the time away is measured from this pause.
        this.lastRefreshTime = System.currentTimeMillis();
    }
}
