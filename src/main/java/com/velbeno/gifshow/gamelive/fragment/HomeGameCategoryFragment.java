/*
 * Shows games in a three-column grid beside a vertical list of category titles, and keeps the two
 * in step. Scrolling the grid selects the title of the section at its top, and tapping a title
 * scrolls the grid to that section. Both paths, as well as selectCategoryAt, write
 * selectedCategoryName, which each title presenter reads in onBind to decide its highlight.
 * Section starts come from GameCategoryList.categoryNames, a map from grid position to category
 * name. A child GameEditorPanelFragment serves as the grid adapter's tag filter, and two event bus
 * events switch selection mode on or off and reload.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.GameCategoryBottomBehavior;
import android.support.design.widget.GameCategoryTopBehavior;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.HomeActivity;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.fragment.FragmentTabPagerAdapter;
import com.velbeno.gifshow.gamelive.adapter.GameCustomTagListAdapter;
import com.velbeno.gifshow.gamelive.api.request.GameCategoryList;
import com.velbeno.gifshow.gamelive.widget.SpaceItemDecoration;
import com.velbeno.gifshow.gamelive.event.GameRefreshEvent;
import com.velbeno.gifshow.gamelive.event.GameStateEvent;
import com.velbeno.gifshow.gamelive.model.QGameCategory;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;
import com.velbeno.widget.NpaGridLayoutManager;

import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class HomeGameCategoryFragment extends BaseRecyclerListFragment<QGameInfo>
                                      implements FragmentTabPagerAdapter.OnTabBundleListener {

  /**
   * Created in createModelAdapter; onViewCreated, the editor listener and both event handlers use
   * it and assume it is already set.
   */
  private GameCustomTagListAdapter tagListAdapter;
  CategoryTitleAdapter categoryAdapter;
  private RecyclerView categoryList;
  private View placeholderFooter;
  private boolean gameMode;
  private GameEditorPanelFragment editorPanel;
  /**
   * Display name of the highlighted category, shared by the scroll listener, title clicks,
   * selectCategoryAt and every title presenter.
   */
  String selectedCategoryName;

  /**
   * Pixel sizes computed once from the application context when the class is first used.
   */
  private static final int itemSpacing =
    UiUtils.dpToPx(GifshowApplication.getAppContext(), 4F);
  private static final int startPadding =
    UiUtils.dpToPx(GifshowApplication.getAppContext(), 12F);
  private static final int endPadding =
    UiUtils.dpToPx(GifshowApplication.getAppContext(), 4F);

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View contentView = super.onCreateView(inflater, container, savedInstanceState);

    // onCreateView can run again for the same fragment when its view is rebuilt, and registration
    // lasts until onDestroy. Since EventBus throws when a subscriber registers twice, the call is
    // guarded.
    if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
      org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    // The decoration and the scroll listener are kept in fields across view rebuilds, so each is
    // created only once.
    if (spacingDecoration == null) {
      spacingDecoration = new SpaceItemDecoration(3, itemSpacing, 0) {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
          int position = parent.getChildLayoutPosition(view);
          // Every cell gets itemSpacing on both sides, so neighbouring cells sit two spacings
          // apart: 8dp with the 4dp value.
          outRect.left = itemSpacing;
          outRect.right = itemSpacing;
          outRect.bottom = 0;

          GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
          GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
          int spanSize = spanSizeLookup.getSpanSize(position);
          // 3 is the span count set in createLayoutManager, so only rows that the span lookup
          // marks full width take this branch. They get no top offset and 28dp below. Single cells
          // get 24dp below and a negative 8dp top, which pulls each cell 8dp up into the gap above
          // it.
          if (spanSize == 3) { // full span
            outRect.top = 0;
            outRect.bottom = DimenUtils.dpToPx(28.0F);
          } else {
            outRect.bottom = DimenUtils.dpToPx(24.0F);
            outRect.top = DimenUtils.dpToPx(-8.0F);
          }
        }
      };
    }

    categoryList = (RecyclerView) contentView.findViewById(R.id.category_list);

    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) contentView
      .findViewById(R.id.right_container).getLayoutParams();
    params.setBehavior(new GameCategoryBottomBehavior());
    params = (CoordinatorLayout.LayoutParams) contentView
      .findViewById(R.id.top_container).getLayoutParams();
    params.setBehavior(new GameCategoryTopBehavior());

    if (categoryAdapter == null) {
      categoryAdapter = new CategoryTitleAdapter();
    }

    categoryList.setAdapter(categoryAdapter);
    categoryList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    categoryList.getLayoutManager().setAutoMeasureEnabled(true);

    // Removing before adding stops a reused decoration from being applied twice to the same
    // RecyclerView; removing one that is not attached does nothing.
    recyclerView.removeItemDecoration(spacingDecoration);
    recyclerView.addItemDecoration(spacingDecoration);

    // The 12dp start and 4dp end padding add to the per-cell side offsets.
    recyclerView.setPadding(startPadding, 0, endPadding, 0);

    if (scrollListener == null) {
      scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          GridLayoutManager gridLayoutManager =
            (GridLayoutManager) recyclerView.getLayoutManager();
          int topItemPosition = gridLayoutManager.findFirstVisibleItemPosition();

          GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
          // lastItemPosition stays -1 when no item is completely visible.
          View lastItemView = layoutManager.findViewByPosition(layoutManager.findLastCompletelyVisibleItemPosition());
          int lastItemPosition = lastItemView == null ? -1 : layoutManager.getPosition(lastItemView);

          // Once the last data item is fully in view, the last title is selected even if its
          // section never reaches the top. With no data and nothing fully visible, both sides are
          // -1, so this branch also runs then.
          if (lastItemPosition == dataSource.copyItems().size() - 1) {
            categoryAdapter.selectCategoryAt(categoryAdapter.getItems().size() - 1);
            return;
          }
          Map<Integer, String> categoryNames =
            ((GameCategoryList) dataSource).categoryNames;
          int index = 0;
          // Finds the greatest section start at or before the first visible position, relying on
          // ascending key order. For example, with starts 0, 7 and 15 and top position 9, the loop
          // stops at 15 and keeps 7. If no key qualifies, index stays 0.
          for (int k : categoryNames.keySet()) {
            if (k > topItemPosition) {
              break;
            }
            index = k;
          }

          CategoryTitleAdapter adapter = categoryAdapter;
          String name = categoryNames.get(index);
          // If no title carries that name, the previous selection stays, but the titles are still
          // redrawn.
          for (QGameCategory gameCategory : adapter.getItems()) {
            if (StringUtils.equals(gameCategory.mDisplayName, name)) {
              selectedCategoryName = gameCategory.mDisplayName;
              break;
            }
          }
          adapter.notifyDataSetChanged();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
        }
      };
    } else {
      // A listener kept from an earlier view is removed first, so it is attached only once below.
      recyclerView.removeOnScrollListener(scrollListener);
    }
    recyclerView.addOnScrollListener(scrollListener);

    return contentView;
  }

  private RecyclerView.ItemDecoration spacingDecoration;
  private RecyclerView.OnScrollListener scrollListener;

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    recyclerAdapter.setRecyclerView(recyclerView);

    final GridLayoutManager gridLayoutManager =
      (GridLayoutManager) recyclerView.getLayoutManager();
    // The full-row result equals the span count of 3, which is what the decoration in onCreateView
    // tests for, so the two must change together.
    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // headers, footers and items of type 2 take the whole row
        boolean isHeaderOrFooter = recyclerAdapter.isHeaderPosition(position)
                                      || recyclerAdapter.isFooterPosition(position);
        if (isHeaderOrFooter) {
          return gridLayoutManager.getSpanCount();
        }
        if (getPageList().getItemViewType(position) == 2) {
          return gridLayoutManager.getSpanCount();
        }
        return 1;
      }
    });

    ButterKnife.bind(this, view);

    // The panel is placed in game_selected_container and doubles as the grid adapter's tag filter.
    // commit is asynchronous, so the panel's own views may not exist yet when this method returns.
    if (getChildFragmentManager() != null) {
      editorPanel = new GameEditorPanelFragment();
      getChildFragmentManager().beginTransaction().replace(R.id.game_selected_container, editorPanel, "GAME_FRAGMENT_TAG").commit();
      tagListAdapter.tagFilter = editorPanel;
    }

    // Only onEditorChanged redraws the grid; onTagsUpdated just stores the new tags on the adapter
    // and triggers no redraw itself.
    editorPanel.listener = new GameEditorPanelFragment.EditorListener() {
      @Override
      public void onEditorChanged() {
        tagListAdapter.notifyDataSetChanged();
      }

      @Override
      public void onTagsUpdated(RecommendGameTagHelper tags) {
        tagListAdapter.selectedTags = tags;
      }
    };
  }

  @Override
  public RecyclerAdapter<QGameInfo> createModelAdapter() {
    tagListAdapter = new GameCustomTagListAdapter();
    return tagListAdapter;
  }

  @Override
  public PagedList<?, QGameInfo> createDataSource() {
    return new GameCategoryList();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_game_category_recycler;
  }

  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    return new NpaGridLayoutManager(getContext(), 3);
  }

  @Override
  public int getPageId() {
    // The page id depends on gameMode, which the two event handlers below set.
    return gameMode ? 30137 : 50002;
  }

  @Override
  public int getPageCategory() {
    return 1;
  }

  @Override
  public void onLoadSuccess(boolean reload, boolean fromCache) {
    super.onLoadSuccess(reload, fromCache);
    // Only a full reload replaces the category titles and selects the first one; later appended
    // pages leave the selection alone.
    if (reload) {
      categoryAdapter.setList(((GameCategoryList) dataSource).categories);
      categoryAdapter.selectCategoryAt(0);
    }

    if (getActivity() instanceof HomeActivity) {
      // Inflated once and reused. It is shown as a footer only while the adapter has no items, and
      // removed once it has some.
      if (placeholderFooter == null) {
        placeholderFooter = UiUtils.inflateViewFromContext(getContext(),
          R.layout.profile_placeholder_footer);
      }
      if (recyclerAdapter.getItemCount() == 0) {
        recyclerAdapter.addFooterView(placeholderFooter);
      } else {
        recyclerAdapter.removeFooterView(placeholderFooter);
      }
    }
  }

  /**
   * Runs on the main thread; priority -1 places it after higher-priority subscribers. It turns on
   * selection mode in the grid and reloads, and the mode change also switches getPageId.
   */
  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
  public void onGameActionBarChange(GameRefreshEvent event) {
    tagListAdapter.setSelectionMode(true);
    gameMode = true;

    refresh();
  }

  /**
   * The reverse of onGameActionBarChange: selection mode off, gameMode false, then a reload.
   */
  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
  public void onEvent(GameStateEvent gameStateEvent) {
    tagListAdapter.setSelectionMode(false);
    gameMode = false;

    refresh();
  }

  @Override
  public void onDestroy() {
    // Unregistered here rather than when the view is destroyed, so the subscription outlives view
    // rebuilds, matching the guarded register in onCreateView.
    org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  @Override
  public void onPageShow() {
    super.onPageShow();
    GameEditorPanelFragment panel = editorPanel;
    // The guide is anchored on the panel's mEdit view. The preference is marked done right after
    // show, so the guide appears only once even if it is closed at once.
    if (AppPreferences.isFirstShowHomeManagerGuide()) {
      new GameGuideDialog((GifshowActivity) panel.getActivity(), panel.mEdit, R.layout.home_manager_guide).show();
      AppPreferences.markFirstShowHomeManagerGuideDone();
    }

    // Tags reload on every page show, whether or not the guide appeared.
    editorPanel.reloadTags();
  }

  @Override
  public void onTabBundle(Bundle bundle) {
    // Tab bundles reload tags only while the panel exists and is in editing state.
    if (editorPanel != null && editorPanel.isEditing()) {
      editorPanel.reloadTags();
    }
  }

  /**
   * Binds one category title: its text, its highlight from selectedCategoryName, and a click
   * listener built around this presenter.
   */
  public class GameCustomCategoryTitleListPresenter extends PresenterV2 {
    QGameCategory category;

    @BindView(R.id.game_interest_title)
    TextView mTitleView;

    @Override
    protected void onBind() {
      mTitleView.setText(category.mDisplayName);

      // Both the selected state and the typeface are set in each branch, because rows are reused
      // and would otherwise keep the previous row's look.
      if (StringUtils.equals(category.mDisplayName, selectedCategoryName)) {
        mTitleView.setSelected(true);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
      } else {
        mTitleView.setSelected(false);
        mTitleView.setTypeface(Typeface.DEFAULT);
      }

      mTitleView.setOnClickListener(new GameCustomCategoryTitleClickListener(this));
    }

    void onClick() {
      String name = category.mDisplayName;
      ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
      elementPackage.action = 30725;
      elementPackage.name = name;
      ClientLogger.logClickEvent(1, elementPackage, null);

      // Keys are grid positions, so the key whose name matches this title is where its section
      // starts in the grid.
      Map<Integer, String> categoryNames =
        ((GameCategoryList) dataSource).categoryNames;
      for (int k : categoryNames.keySet()) {
        String name0 = categoryNames.get(k);
        if (StringUtils.equals(name0, category.mDisplayName)) {
          // scrollToPosition only brings the item into view; scrollToPositionWithOffset with 0
          // then pins it to the top edge, where the scroll listener reads it as the same section.
          recyclerView.scrollToPosition(k);
          ((GridLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(k, 0);
          selectedCategoryName = category.mDisplayName;
          break;
        }
      }
      // If no section matches, the selection is unchanged but the titles redraw anyway.
      categoryAdapter.notifyDataSetChanged();
    }
  }

  public final class CategoryTitleAdapter extends RecyclerAdapter<QGameCategory> {
    @Override
    public PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
      return new PresenterViewHolder(UiUtils.inflateView(parent, R.layout.list_item_game_category_title),
        new GameCustomCategoryTitleListPresenter());
    }

    /**
     * Walks items counting from 0 and selects the name at position; for example, with three
     * titles, position 2 selects the third. A negative or too large position selects nothing and
     * only redraws.
     */
    final void selectCategoryAt(int position) {
      int index = 0;
      for (QGameCategory gameCategory : items) {
        if (index++ == position) {
          selectedCategoryName = gameCategory.mDisplayName;
          break;
        }
      }
      notifyDataSetChanged();
    }
  }
}
