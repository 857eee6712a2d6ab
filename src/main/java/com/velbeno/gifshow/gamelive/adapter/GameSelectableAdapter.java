/*
 * Base for game lists whose items all share one selection subject: each bind state is a new
 * GameSelectableParams carrying that subject, and subclasses may fill its gameSubject.
 */
package com.velbeno.gifshow.gamelive.adapter;

import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.recycler.PresenterViewHolder;
import com.velbeno.gifshow.recycler.RecyclerAdapter;

import io.reactivex.subjects.Subject;

public abstract class GameSelectableAdapter<T> extends RecyclerAdapter<T> {
    Subject<Boolean> selectionSubject;

    public GameSelectableAdapter(final Subject<Boolean> selectionSubject) {
        this.selectionSubject = selectionSubject;
    }

    @Override
    public PresenterViewHolder.BindState createBindState(PresenterViewHolder.BindState bindState) {
        // The incoming bindState is not used; a fresh params object is returned on every call.
        GameSelectableParams params = new GameSelectableParams();
        params.selectedSubject = selectionSubject;
        return params;
    }

    public static final class GameSelectableParams extends PresenterViewHolder.BindState {
        /**
         * Left null here; GameRecommendCardAdapter sets it.
         */
        Subject<QGameInfo> gameSubject;
        Subject<Boolean> selectedSubject;
    }
}
