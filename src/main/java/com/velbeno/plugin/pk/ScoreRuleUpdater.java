/*
 * Consumer fed LivePkConfig objects. When the audience part's score view is on screen and the
 * config carries a non-empty score rule, it sets that rule on the view and shows the rule bubble;
 * otherwise it does nothing.
 */
package com.velbeno.plugin.pk;

import com.velbeno.plugin.pk.model.LivePkConfig;
import com.velbeno.utility.StringUtils;

import io.reactivex.functions.Consumer;

final class ScoreRuleUpdater implements Consumer {
    private final LivePkAudiencePart owner;

    ScoreRuleUpdater(LivePkAudiencePart owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        LivePkAudiencePart owner = this.owner;
        LivePkConfig config = (LivePkConfig) obj;
        if (owner.mScoreView.isShown() && !StringUtils.isEmpty((CharSequence) config.mScoreRule)) {
            owner.mScoreView.setPkRule(config.mScoreRule);
            owner.mScoreView.showPkRuleBubble();
        }
    }
}
