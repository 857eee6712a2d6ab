/*
 * Drives a row of four hero name buttons plus a more button inside an injected header view. onBind
 * looks up the views, makes this presenter their click listener, selects the first slot and fills
 * the texts through refreshHeroes. Clicks move the single selection between slots and report the
 * chosen name to heroListener, while the more button only forwards a request; both paths are
 * logged through GameEventLogger.
 */
package com.velbeno.gifshow.game.detail.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.game.detail.GameEventLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;

import java.util.List;

public class GameDetailLiveHeroPresenter extends PresenterV2 implements View.OnClickListener {
    /**
     * These four fields are set by GameDetailLiveHeroInjector; heroHeaderView must be non-null
     * before onBind, since its child views are looked up without a check.
     */
    QGameInfo gameInfo;
    View heroHeaderView;
    List<String> heroNames;
    HeroListener heroListener;


    /**
     * Slot marked selected by the next refreshHeroes; onBind resets it to 0 and clicks do not
     * change it.
     */
    public int currentHeroIndex;
    private View selectedHero;
    private TextView[] heroViews;

    @Override
    protected final void onBind() {
        super.onBind();
        TextView hero1 = (TextView) heroHeaderView.findViewById(R.id.game_detail_live_hero1);
        TextView hero2 = (TextView) heroHeaderView.findViewById(R.id.game_detail_live_hero2);
        TextView hero3 = (TextView) heroHeaderView.findViewById(R.id.game_detail_live_hero3);
        TextView hero4 = (TextView) heroHeaderView.findViewById(R.id.game_detail_live_hero4);
        ImageView heroMore = (ImageView) heroHeaderView.findViewById(R.id.game_detail_live_hero_more);

        hero1.setOnClickListener(this);
        hero2.setOnClickListener(this);
        hero3.setOnClickListener(this);
        hero4.setOnClickListener(this);
        heroMore.setOnClickListener(this);

        heroViews = new TextView[]{ hero1, hero2, hero3, hero4 };
        currentHeroIndex = 0;

        refreshHeroes(true);

        GameEventLogger.logShowWithIndex(gameInfo, "", 30506, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_detail_live_hero1:
            case R.id.game_detail_live_hero2:
            case R.id.game_detail_live_hero3:
            case R.id.game_detail_live_hero4:
                // Clicking the slot that is already selected does nothing, so the listener and
                // logging fire once per change of selection.
                if (!v.isSelected()) {
                    v.setSelected(true);
                    if (selectedHero != null) {
                        selectedHero.setSelected(false);
                    }
                    selectedHero = v;

                    String heroName = ((TextView) v).getText().toString();
                    if (heroListener != null) {
                        heroListener.onHeroSelected(heroName);
                    }
                    // The logged index is the name's place in heroNames, which is -1 when the
                    // shown text is not in the list.
                    GameEventLogger.logGameItemClick(gameInfo, heroNames.indexOf(heroName), heroName);
                }
                break;

            case R.id.game_detail_live_hero_more:
                if (heroListener != null) {
                    heroListener.onMoreClick();
                }
                GameEventLogger.logClick(gameInfo, "", 30506);
                break;
            default:
                break;
        }
    }

    /**
     * Writes up to four names into the slots: with six names, slots 0 to 3 get names 0 to 3; with
     * two, slots 2 and 3 keep their old text and selection. tag decides whether each shown name is
     * also logged, and a null list leaves every slot untouched.
     */
    public final void refreshHeroes(boolean tag) {
        if (heroNames != null) {
            for (int i = 0; i < heroNames.size() && i <= heroViews.length - 1; i++) {
                heroViews[i].setText(heroNames.get(i));
                if (tag) {
                    GameEventLogger.logGameItemShow(gameInfo, i, heroNames.get(i));
                }
                if (i == currentHeroIndex) {
                    heroViews[i].setSelected(true);
                    selectedHero = heroViews[i];
                } else {
                    heroViews[i].setSelected(false);
                }
            }
        }
    }

    public interface HeroListener {
        void onHeroSelected(String hero);
        void onMoreClick();
    }
}
