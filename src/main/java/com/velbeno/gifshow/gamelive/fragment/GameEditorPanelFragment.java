/*
 * Keeps one ordered list of game tags, loaded from AppPreferences into tagStore.tags, and shows it
 * in a horizontal RecyclerView. Every change (reload, a toggle through matches, a drag swap or a
 * dismiss) edits that single list and then pushes it to the adapter and the EditorListener. The
 * editing flag is flipped only by EventBus events: GameSignalEvent sets it, and GameStateEvent
 * clears it and then either saves the tags or reloads them. The adapter reads the flag to choose
 * each row's view type, so a full data refresh after each flip rebuilds rows with the matching
 * presenter.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.gamelive.adapter.GameCustomTagListAdapter;
import com.velbeno.gifshow.gamelive.event.GameDismissEvent;
import com.velbeno.gifshow.gamelive.event.GameSignalEvent;
import com.velbeno.gifshow.gamelive.event.GameStateEvent;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.RecommendGameTag;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The custom game tags panel above the game category list: the saved tags in order, and while
 * editing, removing (dismiss button), reordering (drag) and adding or removing tags by tapping
 * games in the list (it is the list's tag filter). The edit button starts editing
 * (GameSignalEvent); the edit bar's save finishes it (GameStateEvent true saves the tags and posts
 * GameDismissEvent so the home tabs are rebuilt, false drops the changes).
 */
public class GameEditorPanelFragment extends Fragment
        implements GameCustomTagListAdapter.TagFilter, DragStateListener {

    /** The category page follows the panel's tags through this listener. */
    public interface EditorListener {
        void onEditorChanged();

        /**
         * Receives the live tagStore itself, so the listener sees later edits to the same list.
         */
        void onTagsUpdated(RecommendGameTagHelper tags);
    }

    public EditorListener listener;
    /**
     * The one list that the adapter, the listener and matches all work on; the adapter is handed
     * it again through setList after each change.
     */
    RecommendGameTagHelper tagStore = new RecommendGameTagHelper();
    GameEditorAdapter adapter;
    View mEdit;
    RecyclerView mTagList;
    private boolean mEditing;

    /**
     * Ends editing through onEditFinish with true, which saves the current tags.
     */
    public static void postEditEnable() {
        EventBus.getDefault().post(new GameStateEvent(true));
    }

    /**
     * Ends editing through onEditFinish with false, which throws away the edits by reloading the
     * saved tags.
     */
    public static void postEditDisable() {
        EventBus.getDefault().post(new GameStateEvent(false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.game_editor_panel, container, false);
        mEdit = view.findViewById(R.id.game_editor_edit);
        // A tap only posts the event; editing actually starts when onEditStart receives it on the
        // main thread.
        mEdit.setOnClickListener(v -> EventBus.getDefault().post(new GameSignalEvent()));
        mTagList = (RecyclerView) view.findViewById(R.id.game_editor_tags);
        mTagList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new GameEditorAdapter(this);
        mTagList.setAdapter(adapter);
        // The drag callback gets this fragment as its DragStateListener, so drags are allowed only
        // while isDragEnabled is true and moves come back to onItemMove.
        new ItemTouchHelper(new DragItemTouchCallback(this)).attachToRecyclerView(mTagList);
        // onCreateView can run again for the same fragment, and EventBus rejects a second
        // registration of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        reloadTags();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Paired with the registration in onCreateView, so events no longer reach a fragment whose
        // mEdit view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public boolean isEditing() {
        return mEditing;
    }

    /** Reads the saved custom tags again, dropping unsaved changes. */
    public void reloadTags() {
        // The TypeToken passes the full generic List<RecommendGameTag> type, which a plain class
        // literal cannot express.
        List<RecommendGameTag> saved = AppPreferences.getGameCustomTags(
                new TypeToken<List<RecommendGameTag>>() {}.getType());
        // Null becomes an empty list, so later code never has to check for null, and the copy is
        // the list that edits change.
        tagStore.tags = saved == null ? new ArrayList<>() : new ArrayList<>(saved);
        notifyTagsChanged();
    }

    void notifyTagsChanged() {
        // adapter is null before onCreateView; the listener is still told in that case.
        if (adapter != null) {
            adapter.setList(tagStore.tags);
            adapter.notifyDataSetChanged();
        }
        if (listener != null) {
            listener.onTagsUpdated(tagStore);
            listener.onEditorChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditStart(GameSignalEvent event) {
        mEditing = true;
        mEdit.setVisibility(View.GONE);
        notifyTagsChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditFinish(GameStateEvent event) {
        mEditing = false;
        mEdit.setVisibility(View.VISIBLE);
        if (event.enabled) {
            AppPreferences.setGameCustomTags(tagStore.tags);
            RecommendGameTagHelper.reportGameTags(tagStore.tags, true);
            EventBus.getDefault().post(new GameDismissEvent());
            // The full refresh after saving rebuilds the rows with mEditing false, so their
            // dismiss buttons are hidden.
            notifyTagsChanged();
        } else {
            // reloadTags also calls notifyTagsChanged, so the rows switch back to the non-editing
            // view.
            reloadTags();
        }
    }

    /** Toggles the game among the tags while editing; true when it is a tag afterwards. */
    @Override
    public boolean matches(QGameInfo gameInfo) {
        // Linear search by mGameId. For example, with tags [A, B] while editing, matches(B)
        // removes B and returns false, and matches(C) appends C and returns true. Outside editing,
        // matches(B) returns true and matches(C) returns false, and neither call changes anything.
        for (int i = 0; i < tagStore.tags.size(); i++) {
            if (StringUtils.equals(tagStore.tags.get(i).mGameId, gameInfo.mGameId)) {
                if (mEditing) {
                    // Removing inside the loop is fine here because the method returns right after
                    // it.
                    tagStore.tags.remove(i);
                    notifyTagsChanged();
                    return false;
                }
                return true;
            }
        }
        if (!mEditing) {
            return false;
        }
        RecommendGameTag tag = new RecommendGameTag();
        tag.mGameId = gameInfo.mGameId;
        tag.mName = gameInfo.mGameName;
        tag.mCoverUrl = gameInfo.mCoverUrl;
        tagStore.tags.add(tag);
        notifyTagsChanged();
        return true;
    }

    @Override
    public boolean isDragEnabled() {
        return mEditing;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Negative positions, such as RecyclerView.NO_POSITION, are ignored.
        if (fromPosition < 0 || toPosition < 0) {
            return;
        }
        // Unlike a dismiss, a move tells the listener only onTagsUpdated and does not call
        // onEditorChanged.
        Collections.swap(tagStore.tags, fromPosition, toPosition);
        adapter.setList(tagStore.tags);
        adapter.notifyItemMoved(fromPosition, toPosition);
        if (listener != null) {
            listener.onTagsUpdated(tagStore);
        }
    }

    @Override
    public void onItemDismiss(int position) {
        adapter.dismissItem(position);
    }

    /** The tags in order; each one with a dismiss button while editing. */
    public static final class GameEditorAdapter extends RecyclerAdapter<RecommendGameTag> {
        final GameEditorPanelFragment fragment;

        GameEditorAdapter(GameEditorPanelFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public int getItemViewType(int position) {
            // The view type depends on the fragment's flag, not on the position: 1 while editing,
            // 0 otherwise. Rows already built only change type after notifyDataSetChanged.
            return fragment.mEditing ? 1 : 0;
        }

        @Override
        public PresenterViewHolder onCreatePresenterHolder(ViewGroup parent, int viewType) {
            View view = UiUtils.inflateView(parent, R.layout.list_item_game_editor_tag);
            // View type 1 gets the presenter with the dismiss button; every other value gets the
            // name-only presenter.
            return new PresenterViewHolder(view, viewType == 1
                    ? new GameCustomEditPresenter(fragment) : new UneditablePresenter());
        }

        void dismissItem(int position) {
            // Out-of-range positions are ignored, so a stale swipe cannot remove the wrong tag or
            // throw.
            if (position < 0 || position >= fragment.tagStore.tags.size()) {
                return;
            }
            fragment.tagStore.tags.remove(position);
            setList(fragment.tagStore.tags);
            // Unlike notifyTagsChanged, this notifies only the removed row, so the other rows keep
            // their holders.
            notifyItemRemoved(position);
            if (fragment.listener != null) {
                fragment.listener.onTagsUpdated(fragment.tagStore);
                fragment.listener.onEditorChanged();
            }
        }
    }

    /** A tag while editing: its name and a dismiss button. */
    public static class GameCustomEditPresenter extends PresenterV2 {
        RecommendGameTag tag;
        final GameEditorPanelFragment fragment;

        GameCustomEditPresenter(GameEditorPanelFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        protected void onBind() {
            super.onBind();
            ((TextView) getView().findViewById(R.id.game_editor_tag_name)).setText(tag.getDiaPlayGameName());
            View dismiss = getView().findViewById(R.id.game_editor_tag_dismiss);
            dismiss.setVisibility(View.VISIBLE);
            dismiss.setOnClickListener(new GameTagDismissListener(this));
        }
    }

    /** A tag outside editing: its name only. */
    public static class UneditablePresenter extends PresenterV2 {
        RecommendGameTag tag;

        @Override
        protected void onBind() {
            super.onBind();
            ((TextView) getView().findViewById(R.id.game_editor_tag_name)).setText(tag.getDiaPlayGameName());
            getView().findViewById(R.id.game_editor_tag_dismiss).setVisibility(View.GONE);
        }
    }
}
