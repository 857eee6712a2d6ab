/*
 * Serializable pair of a category name and its list of hero names, with public mutable fields.
 */
package com.velbeno.gifshow.game.detail.module;

import java.io.Serializable;
import java.util.List;

public class GameHero implements Serializable {

    private static final long serialVersionUID = -2262284328280173044L;

    public GameHero(String category, List<String> heros) {
        mCategory = category;
        // The caller's list is stored by reference, so later edits to it show through.
        mHeros = heros;
    }

    public String   mCategory;
    public List<String> mHeros;


}
