/*
 * Holds a list fragment and, at construction, adds a scroll listener to its RecyclerView, so the
 * fragment's recyclerView must already be set when the constructor runs. scrollPosition starts at
 * -1 and comments starts as an empty list.
 */
package com.velbeno.gifshow.game.detail.comment;

import android.support.v7.widget.RecyclerView;

import com.velbeno.gifshow.gamelive.model.QGameReviewComment;
import com.velbeno.gifshow.recycler.BaseRecyclerListFragment;

import java.util.ArrayList;
import java.util.List;

public final class CommentListScrollHelper {

    private final BaseRecyclerListFragment fragment;
    private int scrollPosition = -1;
    private List<QGameReviewComment> comments = new ArrayList<>();

    public CommentListScrollHelper(BaseRecyclerListFragment fragment) {
        this.fragment = fragment;
        // Each helper adds its own listener, so building two helpers on one fragment registers two
        // listeners.
        this.fragment.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
    }
}
