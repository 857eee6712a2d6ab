/*
 * Click handler for a tag in the game editor: it finds the presenter's tag in the editor
 * fragment's tag store and asks the adapter to dismiss that position.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.view.View;

import com.velbeno.gifshow.gamelive.model.RecommendGameTag;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.utility.Log;

final class GameTagDismissListener implements View.OnClickListener {
    private final GameEditorPanelFragment.GameCustomEditPresenter presenter;

    GameTagDismissListener(final GameEditorPanelFragment.GameCustomEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View view) {
        GameEditorPanelFragment.GameCustomEditPresenter gameCustomEditPresenter = this.presenter;
        GameEditorPanelFragment.GameEditorAdapter adapter = gameCustomEditPresenter.fragment.adapter;
        RecommendGameTag o = gameCustomEditPresenter.tag;
        Log.d("GameEditorPanelFragment", (("itemDismiss: o:" + ApiGsonConfig.typeAdaptedGson.toJson(o))));
        // Compares with equals and stops at the first match, passing that store index to
        // dismissItem. A tag no longer in the store leaves the list unchanged.
        for(int i = 0 ; i < adapter.fragment.tagStore.tags.size(); i++){
            RecommendGameTag tag = adapter.fragment.tagStore.tags.get(i);
            if(tag.equals(o)){
                adapter.dismissItem(i);
                break;
            }
        }

    }
}
