package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.gamelive.model.GameBanner;

import java.io.Serializable;
import java.util.List;

/**
 * The banners of the home page and how they rotate (ms between pages, ms paused after a touch).
 */
public class HomeBannerResponse implements Serializable {
    private static final long serialVersionUID = 239014331189096693L;

    @SerializedName("banners")
    public List<GameBanner> banners;

    @SerializedName("carouselInterval")
    public long carouselInterval;

    @SerializedName("pauseInterval")
    public long pauseInterval;
}
