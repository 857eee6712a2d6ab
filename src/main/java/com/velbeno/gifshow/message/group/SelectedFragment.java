/*
 * Shows the currently selected contacts as a horizontal strip of avatars, with a search field
 * beside it. updateSelectedUsers refills the shared selectedUsers set and asks the loader to
 * refresh. SelectedDataLoader snapshots that set on each load, and appendPage copies the snapshot
 * into the list, so the strip follows insertion order. After each successful load the strip
 * scrolls to the newest avatar. Typing in the search field ends editing mode and forwards the
 * query to searchListener. Avatar taps go to itemListener, and the editing flag decides whether
 * the last avatar shows its mask.
 */
package com.velbeno.gifshow.message.group;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.RecyclerTipsHelper;
import com.velbeno.gifshow.image.KwaiImageView;
import com.velbeno.gifshow.image.tools.HeadImageSize;
import com.velbeno.gifshow.pagelist.BasePagedLoader;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;
import com.velbeno.gifshow.recycler.BaseRecyclerPresenter;
import com.velbeno.gifshow.recycler.RecyclerLoadListener;
import com.velbeno.gifshow.users.ContactTargetItem;
import com.velbeno.utility.UiUtils;
import com.velbeno.widget.NpaLinearLayoutManager;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SelectedFragment extends BaseRecyclerListFragment<ContactTargetItem> {
  ItemSelectListener itemListener;
  SearchListener searchListener;
  @BindView(2131493352)
  EditText mEtFind;
  @BindView(2131493353)
  ImageView mfindIcon;
  private SelectedDataLoader dataLoader;
  private NpaLinearLayoutManager layoutManager;
  /**
   * Changed through setEditing, which redraws the strip only when the value actually differs.
   */
  boolean editing = false;
  /**
   * LinkedHashSet keeps insertion order and drops duplicates, so avatar order follows the order
   * users were added; the loader copies this set on every load.
   */
  Set<ContactTargetItem> selectedUsers = new LinkedHashSet<>();

  /**
   * The set is cleared and refilled from paramSet rather than replaced by it, so later changes to
   * the caller's set reach the strip only through another call. A null or empty paramSet leaves
   * the strip empty. If createDataSource has not run yet, dataLoader is null and only the set
   * changes; a later load will read it.
   */
  public final void updateSelectedUsers(Set<ContactTargetItem> paramSet) {
    this.selectedUsers.clear();
    setEditing(false);
    if ((paramSet != null) && (paramSet.size() > 0)) {
      this.selectedUsers.addAll(paramSet);
    }
    if (this.dataLoader != null) {
      this.dataLoader.refreshIfNeeded();
    }
  }

  @Override
  public final int getLayoutId() {
    return R.layout.message_friend_selected_layout;
  }

  protected final int getRecyclerViewId() {
    return R.id.recycler_view_2;
  }

  @Override
  public final void onViewCreated(View paramView, Bundle paramBundle) {
    super.onViewCreated(paramView, paramBundle);
    ButterKnife.bind(this, paramView);
    this.mEtFind.setOnKeyListener(new FindKeyListener(this));
    this.mEtFind.addTextChangedListener(new TextWatcher()
    {
      @Override
      public final void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3)
      {
      }

      @Override
      public final void onTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3)
      {
      }

      @Override
      public final void afterTextChanged(Editable paramAnonymousEditable)
      {
        // Any edit to the query leaves editing mode before the query is passed on, which hides the
        // last avatar's mask.
        SelectedFragment.this.setEditing(false);
        if (SelectedFragment.this.searchListener != null)
          SelectedFragment.this.searchListener.onQueryChanged(SelectedFragment.this.mEtFind.getText().toString());
      }
    });
    this.mEtFind.setOnFocusChangeListener(new FindFocusChangeListener(this));
  }

  @Override
  public final RecyclerLoadListener createPageList()
  {
    return new RecyclerTipsHelper(this);
  }

  /**
   * Only a real change of the flag rebinds every row and scrolls to the end; setting the same
   * value again just stores it. For example, false to true makes the last row redraw with its mask
   * shown.
   */
  final void setEditing(boolean paramBoolean)
  {
    if (this.editing != paramBoolean)
    {
      modelAdapter.notifyDataSetChanged();
      this.layoutManager.scrollToPosition(modelAdapter.getItemCount() - 1);
    }
    this.editing = paramBoolean;
  }

  @Override
  public final RecyclerView.LayoutManager createLayoutManager()
  {
    // Horizontal and not reversed, so the newest selected user sits at the right end; this is why
    // loads and edits scroll to itemCount - 1.
    this.layoutManager = new NpaLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
    return this.layoutManager;
  }

  @Override
  public final RecyclerAdapter<ContactTargetItem> createModelAdapter()
  {
    return new SelectedAdapter();
  }

  @Override
  public final PagedList<Set<ContactTargetItem>, ContactTargetItem> createDataSource()
  {
    // Kept in a field so that updateSelectedUsers can trigger a refresh on this loader.
    this.dataLoader = new SelectedDataLoader();
    return this.dataLoader;
  }

  @Override
  public final void onLoadSuccess(boolean paramBoolean1, boolean paramBoolean2)
  {
    super.onLoadSuccess(paramBoolean1, paramBoolean2);
    // For example, with 3 selected users the strip scrolls to position 2, the newest one.
    int i = modelAdapter.getItemCount();
    this.layoutManager.scrollToPosition(i - 1);
    // The search icon is GONE while any user is selected and VISIBLE only for an empty
    // strip.
    if (i > 0)
    {
      this.mfindIcon.setVisibility(View.GONE);
      return;
    }
    this.mfindIcon.setVisibility(View.VISIBLE);
  }

  public static abstract interface ItemSelectListener
  {
    public abstract void onItemSelected(ContactTargetItem paramContactTargetItem);
  }

  public static abstract interface SearchListener
  {
    public abstract void onQueryChanged(String paramString);

    public abstract void onStateChanged(boolean paramBoolean);
  }

  /**
   * Each row inflates the selected-friend item layout and attaches a single SelectedViewHolder
   * presenter to it.
   */
  public final class SelectedAdapter extends RecyclerAdapter<ContactTargetItem>
  {

    @Override
    public final PresenterViewHolder onCreatePresenterHolder(ViewGroup vg, int viewtype)
    {
      View localView = UiUtils.inflateView(vg, R.layout.message_selected_friend_item);
      BaseRecyclerPresenter s = new BaseRecyclerPresenter<ContactTargetItem>();
      s.add(new SelectedViewHolder());
      return new PresenterViewHolder(localView, s);
    }

    public final class SelectedViewHolder extends BaseRecyclerPresenter<ContactTargetItem>
    {
      @Override
      protected final void onBind()
      {
        super.onBind();
        // The click lambda captures this bound item, so a tap reports the user the row showed when
        // it was last bound.
        ContactTargetItem contactitem = this.model;

        KwaiImageView kwaiimageview = (KwaiImageView)findViewById(R.id.avatar);
        kwaiimageview.bindAvatar(contactitem.mUser, HeadImageSize.MIDDLE);
        kwaiimageview.setOnClickListener(v -> { if (itemListener != null) itemListener.onItemSelected(contactitem); });
        // The mask is set in both branches because rows are recycled and may still carry the state
        // of a previous item. The test compares against selectedUsers.size(), not the adapter
        // count.
        View view = findViewById(R.id.mask);
        // while editing, the last selected avatar is masked
        if (editing && getRecyclerConfig().position == selectedUsers.size() - 1)
        {
          view.setVisibility(View.VISIBLE);
        }
        else
        {
          view.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Single-page loader: hasMorePage always returns false, so each load replaces the whole list
   * with one snapshot of selectedUsers.
   */
  public final class SelectedDataLoader extends BasePagedLoader
  {
    @Override
    public final boolean hasMorePage(Object ub)
    {
      return false;
    }

    @Override
    public final void appendPage(Object oselecteds, List list)
    {
      // The list is cleared first, so it holds exactly the latest snapshot; a null page leaves it
      // empty.
      Set<ContactTargetItem> selecteds = (Set<ContactTargetItem>)oselecteds;
      list.clear();
      if (selecteds != null)
        list.addAll(selecteds);

    }

    @Override
    public final io.reactivex.Observable<Set<ContactTargetItem>> createPageFlowable()
    {
      // fromCallable defers the copy until subscription, so the snapshot reflects selectedUsers at
      // load time and later edits to the set do not alter a page already built.
      return io.reactivex.Observable.fromCallable(() -> new LinkedHashSet<>(selectedUsers));
    }
  }
}
