/*
 * Shows a first-run guide where the user picks game categories from a grid of cells that each show
 * a cover and a name. When the view is created, it fetches the tags and the selection limit from
 * the live service if the network is up. It reads a bundled JSON resource instead when offline or
 * when that fetch fails, and either result refills recommendTags and rebuilds the grid. Checkbox
 * listeners update the shared fields selectedTags, selectedCount and the enter button. Enter hands
 * the chosen tags to the home activity, skip hands it null, and both mark the guide page as shown.
 */
package com.velbeno.gifshow.fragment.guide;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.smile.gifshow.AppPreferences;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.adapter.ViewHolderAdapter;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.gifshow.gamelive.PlaceholderHolder;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.api.response.CustomGameRecommendResponse;
import com.velbeno.gifshow.gamelive.model.RecommendGameTag;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.gifshow.util.ViewHolder;
import com.velbeno.retrofit.function.ResponseFunction;
import com.velbeno.utility.NetworkUtil;
import com.velbeno.utility.UiUtils;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.io.FileUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.internal.functions.Functions;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UserGameCategoryGuideFragment extends BaseRecyclerFragment implements SkipPolicy {
    /**
     * Upper bound on checked cells; the remote response's limit replaces it, but it stays at 6
     * when only the local list loads.
     */
    int maxSelectCount = 6;
    /**
     * Number of checked cells, kept by SelectionChangeListener alongside selectedTags and shown on
     * the enter button.
     */
    int selectedCount;
    @BindView(R.id.enter_button)
    TextView mEnterButton;
    @BindView(R.id.tags)
    GridView mGridView;
    @BindView(R.id.status_bar_padding_view)
    View mStatusBarPaddingView;
    private View rootView;
    /**
     * Chosen tags in the order they were checked; each cell reads it to restore its checkbox when
     * the grid rebinds.
     */
    LinkedList<RecommendGameTag> selectedTags;
    /**
     * Backing list for the grid; the consumers clear and refill it in place, and the field is
     * never reassigned.
     */
    List<RecommendGameTag> recommendTags = new ArrayList<>();

    /**
     * One grid cell; ButterKnife fills its view fields on each bind, and tag records which
     * recommendation the cell currently shows so the listeners know what to add or remove.
     */
    class CustomGameRecommendViewHolder extends ViewHolder {
        UserGameCategoryGuideFragment fragment;
        @BindView(R.id.game_custom_category_cover)
        KwaiImageView mCategoryCoverView;
        @BindView(R.id.game_custom_checked_button)
        CheckBox mCheckBox;
        @BindView(R.id.game_custom_name)
        TextView mTitleTextView;
        RecommendGameTag tag;

        public CustomGameRecommendViewHolder(View itemView) {
            super(itemView);
            // the listeners reach the owning fragment through this reference
            fragment = UserGameCategoryGuideFragment.this;
        }
    }

    public UserGameCategoryGuideFragment() {
        LinkedList<RecommendGameTag> linkedList = new LinkedList<>();
        this.selectedTags = linkedList;
    }

    /**
     * Inflates the layout only once and returns the cached root on later calls, so a recreated
     * view reuses the first tree instead of inflating a new one.
     */
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.user_guide_fragment, root, false);
        }
        return this.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // On Marshmallow or newer, with a context present, the spacer is given the status bar's
        // height and made visible; otherwise it keeps its layout defaults.
        if (StatusBarUtils.isMarshmallowOrAbove() && getContext() != null) {
            int h = UiUtils.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams params = this.mStatusBarPaddingView.getLayoutParams();
            params.height = h;
            this.mStatusBarPaddingView.setVisibility(View.VISIBLE);
        }
        // Shows the starting count and limit, 0 and 6, before any tags have loaded.
        this.mEnterButton.setText(String.format(getString(R.string.game_custom_page_done), this.selectedCount, this.maxSelectCount));
        // Remote path: the subscription ends at DESTROY, success goes to InterestsConsumer, and
        // any error goes to LoadErrorConsumer, which loads the local list instead.
        if (NetworkUtil.isNetworkConnected(getContext())) {
            GameLiveServices.liveService().fetchInterestConfig().map(new ResponseFunction<>()).compose(RxLifecycle.bindUntilEvent(this.lifecycle(), FragmentEvent.DESTROY)).subscribe(new InterestsConsumer(this), new LoadErrorConsumer(this));
            return;
        }
        // Offline goes straight to the bundled list, so the limit keeps its current value.
        loadLocalTags();
    }

    /**
     * Reads the bundled interest list on a background scheduler and delivers it on the main
     * thread, where InterestsRefreshConsumer swaps in the tags; read or parse failures reach an
     * empty consumer and leave the grid as it was.
     */
    @SuppressLint("CheckResult")
    final void loadLocalTags() {
        new Observable<CustomGameRecommendResponse>() {
            @Override
            protected final void subscribeActual(Observer<? super CustomGameRecommendResponse> observer) {
                CustomGameRecommendResponse response;
                InputStream in = null;
                try {
                    in = UserGameCategoryGuideFragment.this.getResources().openRawResource(R.raw.interest_games);
                    // A failure while opening or parsing is sent as onError and nothing is
                    // emitted; the finally block closes the stream on both outcomes.
                    response = ApiGsonConfig.typeAdaptedGson.fromJson(new InputStreamReader(in), CustomGameRecommendResponse.class);
                } catch (Exception e) {
                    observer.onError(e);
                    return;
                } finally {
                    FileUtils.closeQuietly(in);
                }
                observer.onNext(response);
                observer.onComplete();
            }
        }.subscribeOn(AsyncSchedulers.ASYNC).observeOn(AsyncSchedulers.MAIN).compose(RxLifecycle.bindUntilEvent(this.lifecycle(), FragmentEvent.DESTROY)).subscribe(new InterestsRefreshConsumer(this), Functions.emptyConsumer());
    }

    /**
     * Builds a fresh adapter over recommendTags and attaches it, so each load redraws the whole
     * grid.
     */
    final void bindGridAdapter() {
        ViewHolderAdapter adapter = new ViewHolderAdapter() {
            @Override
            public final void bindViewHolder(int i, ViewHolder viewHolder) {
                CustomGameRecommendViewHolder customViewHolder = (CustomGameRecommendViewHolder) viewHolder;
                RecommendGameTag reward = UserGameCategoryGuideFragment.this.recommendTags.get(i);
                // Binding here, on every bind, means a reused cell has its views looked up again.
                ButterKnife.bind(customViewHolder, customViewHolder.view);
                customViewHolder.tag = reward;
                customViewHolder.mCategoryCoverView.setPlaceHolderImage(PlaceholderHolder.getPlaceholder0());
                customViewHolder.mCategoryCoverView.bindUrl(reward.mCoverUrl);
                // Tapping the cover flips the checkbox, so both the cover and the box select the
                // tag.
                customViewHolder.mCategoryCoverView.setOnClickListener(new CheckToggleClickListener(customViewHolder));
                customViewHolder.mTitleTextView.setText(String.valueOf(reward.getDiaPlayGameName()));
                // The listener is detached while the stored state is applied; otherwise restoring
                // a checked cell would run SelectionChangeListener and count the same tag again.
                customViewHolder.mCheckBox.setOnCheckedChangeListener(null);
                customViewHolder.mCheckBox.setChecked(UserGameCategoryGuideFragment.this.selectedTags.contains(reward));
                customViewHolder.mCheckBox.setOnCheckedChangeListener(new SelectionChangeListener(customViewHolder));
            }

            @Override
            public final ViewHolder createViewHolder(int i, ViewGroup viewGroup) {
                return new CustomGameRecommendViewHolder(UiUtils.inflateView(viewGroup, R.layout.guide_page_game_tab));
            }

            @Override
            public final long getItemId(int i) {
                // Positions serve as ids, so an id names a position, not a particular tag, across
                // reloads.
                return (long) i;
            }

            @Override
            public final Object getItem(int i) {
                return UserGameCategoryGuideFragment.this.recommendTags.get(i);
            }
        };
        adapter.setItems(this.recommendTags);
        this.mGridView.setAdapter(adapter);
    }

    /**
     * Skip path: logs how many tags were already chosen, records that skip was clicked, and
     * notifies the home activity with null instead of a list.
     */
    @OnClick({2131493994})
    public void clickSkip() {
        int selectedGameCount = this.selectedTags.size();
        ClientEvent.ElementPackage payload = new ClientEvent.ElementPackage();
        payload.action = 30723;
        payload.value = selectedGameCount;
        ClientLogger.logClickEvent(1, payload, null);
        AppPreferences.setHomeGameGuideClickSkip(true);
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).onGameInterestsSelected((List) null);
        }
        // The page is marked done after the activity is notified, as in enter.
        AppPreferences.markFirstShowHomeGuidePageDone();
    }

    /**
     * Logs the chosen tags as JSON with their count, then passes the selectedTags field's own list
     * reference to the home activity.
     */
    @OnClick({2131493226})
    public void enter() {
        List selectedTags = this.selectedTags;
        ClientEvent.ElementPackage payload = new ClientEvent.ElementPackage();
        payload.action = 30722;
        payload.name = ApiGsonConfig.typeAdaptedGson.toJson(selectedTags);
        payload.value = selectedTags.size();
        ClientLogger.logClickEvent(1, payload, null);
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).onGameInterestsSelected(this.selectedTags);
        }
        AppPreferences.markFirstShowHomeGuidePageDone();
    }

    @Override
    public final int getPageId() {
        return 30136;
    }

    @Override
    public final String getPageName() {
        return "ks://game/interest/select";
    }

    @Override
    public final int getPageCategory() {
        return 1;
    }

    /**
     * Returns false for this page regardless of the skip button wired to clickSkip.
     */
    @Override
    public final boolean isSkipEnabled() {
        return false;
    }
}
